package cn.valleria.color.components;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class CreateWorkFragment_ViewBinding implements Unbinder {


    @UiThread
    public CreateWorkFragment_ViewBinding(CreateWorkFragment target, View source) {
        // Binds five label TextViews and five color TextViews by id; the ids and fields must match
        // one to one.
        target.colorText1 = Utils.findRequiredViewAsType(source, R.id.color_text1, "field 'colorText1'", TextView.class);
        target.colorText2 = Utils.findRequiredViewAsType(source, R.id.color_text2, "field 'colorText2'", TextView.class);
        target.colorText3 = Utils.findRequiredViewAsType(source, R.id.color_text3, "field 'colorText3'", TextView.class);
        target.colorText4 = Utils.findRequiredViewAsType(source, R.id.color_text4, "field 'colorText4'", TextView.class);
        target.colorText5 = Utils.findRequiredViewAsType(source, R.id.color_text5, "field 'colorText5'", TextView.class);
        // The color1..color5 fields are TextViews, not plain Views, so the layout must use
        // TextView (or a subclass) for these ids.
        target.color1 = Utils.findRequiredViewAsType(source, R.id.color1, "field 'color1'", TextView.class);
        target.color2 = Utils.findRequiredViewAsType(source, R.id.color2, "field 'color2'", TextView.class);
        target.color3 = Utils.findRequiredViewAsType(source, R.id.color3, "field 'color3'", TextView.class);
        target.color4 = Utils.findRequiredViewAsType(source, R.id.color4, "field 'color4'", TextView.class);
        target.color5 = Utils.findRequiredViewAsType(source, R.id.color5, "field 'color5'", TextView.class);
        // The keyword field must be an EditText in the layout, or the bind throws.
        target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    }
}
