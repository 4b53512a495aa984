/*
 * Looks up three views of the finger color fragment by ID and assigns them to its fields. unbind
 * does nothing, so those fields keep their views.
 */
package cn.valleria.color.components.photocolor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class FingerGetColorFragment_ViewBinding implements Unbinder {
    @UiThread
    public FingerGetColorFragment_ViewBinding(FingerGetColorFragment target, View source) {
        // Each lookup throws if the view is missing or has another type.
        target.textColor = Utils.findRequiredViewAsType(source, R.id.text_color, "field 'textColor'", TextView.class);
        target.textText = Utils.findRequiredViewAsType(source, R.id.text_text, "field 'textText'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    }

    /**
     * Left empty, so nothing is cleared when the fragment unbinds.
     */
    @Override
    public void unbind() {
    }
}
