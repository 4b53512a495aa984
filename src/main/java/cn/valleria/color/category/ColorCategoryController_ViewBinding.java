/*
 * Fills ColorCategoryController's color field by resolving R.color.white from a context. The View
 * constructor only forwards that view's context. No views are bound, so unbinding has nothing to
 * clear.
 */
package cn.valleria.color.category;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import cn.valleria.color.R;

public class ColorCategoryController_ViewBinding implements Unbinder {
  @UiThread
  public ColorCategoryController_ViewBinding(ColorCategoryController target, Context context) {
    // ContextCompat.getColor turns the color resource id into a packed ARGB int.
    target.toolbarTextColor = ContextCompat.getColor(context, R.color.white);
  }

  @Deprecated
  @UiThread
  public ColorCategoryController_ViewBinding(ColorCategoryController target, View source) {
    this(target, source.getContext());
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
