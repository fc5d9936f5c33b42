/*
 * Stand-in for MagicIndicator's navigator adapter (the library is not served here).
 */
package unnamed;

import android.content.Context;

public abstract class NavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerIndicator getIndicator(Context context);

    public abstract IPagerTitleView getTitleView(Context context, int index);
}
