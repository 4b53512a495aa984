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
   * Every id must exist in source with a compatible type. findRequiredViewAsType throws otherwise,
   * naming the field in its message.
   */
  @UiThread
  public UpdateColorFragment_ViewBinding(UpdateColorFragment target, View source) {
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
   * Empty: the fields stay assigned after unbind, and nothing is released.
   */
  @Override
  public void unbind() {
  }
}
