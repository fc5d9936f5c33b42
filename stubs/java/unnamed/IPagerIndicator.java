/*
 * Stand-in for MagicIndicator's indicator interface (the library is not served here).
 */
package unnamed;

public interface IPagerIndicator {
}
