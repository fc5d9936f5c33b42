/*
 * find returns root.findViewById, typed as the view the caller expects, so no cast is needed.
 */
package unnamed;

import android.view.View;

/**
 * Finds views under one root.
 */
public class ViewFinder {
    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }

    public <T extends View> T find(int id) {
        return root.findViewById(id);
    }
}
