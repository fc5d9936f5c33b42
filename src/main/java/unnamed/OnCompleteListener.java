/*
 * Single-method callback fired when an operation finishes; it carries no result.
 */
package unnamed;

public interface OnCompleteListener {
    void onComplete();
}
