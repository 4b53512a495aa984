/*
 * Binds MyWorksFragment's RecyclerView and empty-state TextView from the inflated layout and nulls
 * them in unbind. Both lookups are required and check the view type. unbind may run only once.
 */
package cn.valleria.color.components;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class MyWorksFragment_ViewBinding implements Unbinder {
  private MyWorksFragment target;

  @UiThread
  public MyWorksFragment_ViewBinding(MyWorksFragment target, View source) {
    this.target = target;

    target.myWorkRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_works_list, "field 'myWorkRecyclerView'", RecyclerView.class);
    target.nullInfo = Utils.findRequiredViewAsType(source, R.id.null_info, "field 'nullInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorksFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWorkRecyclerView = null;
    target.nullInfo = null;
  }
}
