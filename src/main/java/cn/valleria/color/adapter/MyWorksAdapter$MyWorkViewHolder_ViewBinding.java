package cn.valleria.color.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import cn.valleria.color.R;

/**
 * Binds all five colour code views, five colour swatch views, the keyword view and the row layout
 * of a saved work by view id.
 */
public class MyWorksAdapter$MyWorkViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MyWorksAdapter$MyWorkViewHolder_ViewBinding(MyWorksAdapter.MyWorkViewHolder target,
      View source) {
    // Each lookup throws, naming the quoted field, when the inflated layout lacks that id or the
    // view has another type.
    target.colorText1 = c_2.c(source, R.id.colorText1, "field 'colorText1'", TextView.class);
    target.colorText2 = c_2.c(source, R.id.colorText2, "field 'colorText2'", TextView.class);
    target.colorText3 = c_2.c(source, R.id.colorText3, "field 'colorText3'", TextView.class);
    target.colorText4 = c_2.c(source, R.id.colorText4, "field 'colorText4'", TextView.class);
    target.colorText5 = c_2.c(source, R.id.colorText5, "field 'colorText5'", TextView.class);
    target.color1 = c_2.c(source, R.id.color1, "field 'color1'", TextView.class);
    target.color2 = c_2.c(source, R.id.color2, "field 'color2'", TextView.class);
    target.color3 = c_2.c(source, R.id.color3, "field 'color3'", TextView.class);
    target.color4 = c_2.c(source, R.id.color4, "field 'color4'", TextView.class);
    target.color5 = c_2.c(source, R.id.color5, "field 'color5'", TextView.class);
    target.keyword = c_2.c(source, R.id.keyword, "field 'keyword'", TextView.class);
    // The row layout is bound as a LinearLayout, so the layout must keep that type for its click
    // listeners to attach.
    target.colorLinearLayout = c_2.c(source, R.id.colorLinearLayout, "field 'colorLinearLayout'", LinearLayout.class);
  }
}
