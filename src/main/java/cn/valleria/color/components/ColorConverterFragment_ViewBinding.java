/*
 * Assigns ColorConverterFragment's view fields by looking up their ids in the inflated layout, and
 * clears them again in unbind. The constructor must run after inflation. unbind may run only once
 * per binding.
 */
package cn.valleria.color.components;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class ColorConverterFragment_ViewBinding implements Unbinder {
    private ColorConverterFragment target;
    
    @UiThread
    public ColorConverterFragment_ViewBinding(ColorConverterFragment target, View source) {
        this.target = target;

        // The quoted field name labels the error that ButterKnife's required lookup raises when
        // the id is absent from the layout.
        target.colorView = Utils.findRequiredView(source, R.id.color_view, "field 'colorView'");
        target.hsvCell = Utils.findRequiredViewAsType(source, R.id.hsv_cell, "field 'hsvCell'", KKListViewCell.class);
        target.hexEditText = Utils.findRequiredViewAsType(source, R.id.hex_edit_text, "field 'hexEditText'", EditText.class);
        target.rgbEditText = Utils.findRequiredViewAsType(source, R.id.rgb_edit_text, "field 'rgbEditText'", EditText.class);
        target.cmykEditText = Utils.findRequiredViewAsType(source, R.id.cmyk_edit_text, "field 'cmykEditText'", EditText.class);
        target.labEditText = Utils.findRequiredViewAsType(source, R.id.lab_edit_text, "field 'labEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorConverterFragment target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so any later unbind hits the check
        // above.
        this.target = null;

        target.colorView = null;
        target.hsvCell = null;
        target.hexEditText = null;
        target.rgbEditText = null;
        target.cmykEditText = null;
        target.labEditText = null;
    }
}
