/*
 * Wires UpdateColorFragment's view fields to an inflated layout. The constructor looks up each
 * field's view by id and stores it in the matching field. unbind releases those references and
 * marks the binding spent.
 */
package cn.valleria.color.components;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class UpdateColorFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also serves as the marker that the bindings were cleared.
   */
  private UpdateColorFragment target;

  @UiThread
  public UpdateColorFragment_ViewBinding(UpdateColorFragment target, View source) {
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
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  /**
   * A second call throws, because the first call set target to null. Nulling every field afterward
   * drops the fragment's references to the old view tree.
   */
  @Override
  public void unbind() {
    UpdateColorFragment target = this.target;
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
    target.linearLayout = null;
  }
}
