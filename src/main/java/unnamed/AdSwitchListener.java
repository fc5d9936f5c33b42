/*
 * Single-method callback that receives the ad switch state as a boolean.
 */
package unnamed;

/**
 * Told whether ads are switched on, at once when added and after every switch check.
 */
public interface AdSwitchListener {
    void onSwitchChanged(boolean on);
}
