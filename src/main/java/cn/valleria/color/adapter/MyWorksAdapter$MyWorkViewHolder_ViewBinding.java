/*
 * Binds a MyWorkViewHolder's twelve views by id: five code labels, five swatch TextViews, the
 * keyword TextView and the LinearLayout wrapping the row. The constructor is marked for the UI
 * thread and fails if the layout lacks any of these ids or a view has another type. unbind nulls
 * every field so the holder no longer refers to the views.
 */
package cn.valleria.color.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class MyWorksAdapter$MyWorkViewHolder_ViewBinding implements Unbinder {
  private MyWorksAdapter.MyWorkViewHolder target;

  @UiThread
  public MyWorksAdapter$MyWorkViewHolder_ViewBinding(MyWorksAdapter.MyWorkViewHolder target,
      View source) {
    // target is kept only so unbind can find the holder later.
    this.target = target;

    target.colorText1 = Utils.findRequiredViewAsType(source, R.id.colorText1, "field 'colorText1'", TextView.class);
    target.colorText2 = Utils.findRequiredViewAsType(source, R.id.colorText2, "field 'colorText2'", TextView.class);
    target.colorText3 = Utils.findRequiredViewAsType(source, R.id.colorText3, "field 'colorText3'", TextView.class);
    target.colorText4 = Utils.findRequiredViewAsType(source, R.id.colorText4, "field 'colorText4'", TextView.class);
    target.colorText5 = Utils.findRequiredViewAsType(source, R.id.colorText5, "field 'colorText5'", TextView.class);
    target.color1 = Utils.findRequiredViewAsType(source, R.id.color1, "field 'color1'", TextView.class);
    target.color2 = Utils.findRequiredViewAsType(source, R.id.color2, "field 'color2'", TextView.class);
    target.color3 = Utils.findRequiredViewAsType(source, R.id.color3, "field 'color3'", TextView.class);
    target.color4 = Utils.findRequiredViewAsType(source, R.id.color4, "field 'color4'", TextView.class);
    target.color5 = Utils.findRequiredViewAsType(source, R.id.color5, "field 'color5'", TextView.class);
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", TextView.class);
    // colorLinearLayout is the view MyWorksAdapter attaches its click and long-click listeners to.
    target.colorLinearLayout = Utils.findRequiredViewAsType(source, R.id.colorLinearLayout, "field 'colorLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorksAdapter.MyWorkViewHolder target = this.target;
    // Binding and unbinding pair one to one: target is set to null before the fields are cleared,
    // so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorText1 = null;
    target.colorText2 = null;
    target.colorText3 = null;
    target.colorText4 = null;
    target.colorText5 = null;
    target.color1 = null;
    target.color2 = null;
    target.color3 = null;
    target.color4 = null;
    target.color5 = null;
    target.keyword = null;
    target.colorLinearLayout = null;
  }
}
