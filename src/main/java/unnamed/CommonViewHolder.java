/*
 * Wraps one inflated list row and caches its child views by id, so repeated lookups skip
 * findViewById. Each setter looks up a view through that cache and returns the holder so calls can
 * be chained.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
  private Context context;
  private SparseArray<View> views;

  public CommonViewHolder(Context context, View itemView) {
    super(itemView);
    this.context = context;
    this.views = new SparseArray<>();
  }

  public static CommonViewHolder create(Context context,
                                        ViewGroup parent,
                                        int layoutId) {

    // attachToRoot is false: the RecyclerView adds the row itself, and parent only supplies layout
    // parameters.
    View view = LayoutInflater.from(context).inflate(layoutId, parent, false);

    return new CommonViewHolder(context, view);
  }

  public View getItemView() {
    return itemView;
  }

  public <T extends View> T findView(int viewId) {
    View view = views.get(viewId);
    // A view that is not found is cached as null, so a missing id is searched again on every call.
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
    // caller.
    return (T) view;
  }

  public CommonViewHolder setBackgroundRes(int viewId, int resId) {
    findView(viewId).setBackgroundResource(resId);
    return this;
  }

  public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
    findView(viewId).setOnClickListener(listener);
    return this;
  }

  public CommonViewHolder setText(int viewId, String text) {
    ((TextView) findView(viewId)).setText(text);
    return this;
  }

  public CommonViewHolder setVisible(int viewId, boolean visible) {
    // Hidden means GONE, so the view also gives up its space.
    findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }

  public CommonViewHolder setSelected(int viewId, boolean isSelect) {
    findView(viewId).setSelected(isSelect);
    return this;
  }
}
