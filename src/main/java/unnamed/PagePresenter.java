/*
 * Stores the Activity given at construction; the class itself never reads it.
 */
package unnamed;

import android.app.Activity;

/**
 * Keeps the activity a page is attached to.
 */
public class PagePresenter {
    private final Activity activity;

    public PagePresenter(Activity activity) {
        this.activity = activity;
    }
}
