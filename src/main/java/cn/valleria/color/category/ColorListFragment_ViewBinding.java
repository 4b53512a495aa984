/*
 * Binds ColorListFragment's list view from its inflated layout when ButterKnife.bind runs.
 * Unbinding does nothing, so the field keeps its view.
 */
package cn.valleria.color.category;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class ColorListFragment_ViewBinding implements Unbinder {
  @UiThread
  public ColorListFragment_ViewBinding(ColorListFragment target, View source) {
    target.listView = Utils.findRequiredViewAsType(source, R.id.color_list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
