/*
 * Butter Knife binder for the order list row holder. Its constructor finds three TextViews by id
 * in the row view and stores them in the holder's fields, and unbind clears those fields once.
 */
package cn.valleria.license.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.valleria.color.R;

public class OrderListFragment$OrderItemViewHolder_ViewBinding implements Unbinder {
  private OrderListFragment.OrderItemViewHolder target;

  @UiThread
  public OrderListFragment$OrderItemViewHolder_ViewBinding(OrderListFragment.OrderItemViewHolder target,
                                                           View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a row
    // layout that lacks these ids fails when it is bound.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subtitleTextView'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.right_text_view, "field 'rightTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment.OrderItemViewHolder target = this.target;
    // A second unbind throws, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subtitleTextView = null;
    target.rightTextView = null;
  }
}
