/*
 * Stand-in for the maker's base library event type (not available here); no event is ever sent.
 */
package unnamed;

public class we {
}
