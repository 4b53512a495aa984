/*
 * Butter Knife binding for PhotoColorDetailFragment. The constructor fills the image, color grid
 * and two action text fields from the inflated view, and unbind() clears them again.
 */
package cn.valleria.color.components.photocolor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class PhotoColorDetailFragment_ViewBinding implements Unbinder {
    private PhotoColorDetailFragment target;

    @UiThread
    public PhotoColorDetailFragment_ViewBinding(PhotoColorDetailFragment target, View source) {
        this.target = target;

        // A required lookup fails at once if the layout has no view with this id or it is not of
        // the given class. The quoted field name appears in that failure message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_for_extract, "field 'imageView'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_from_photo, "field 'recyclerView'", RecyclerView.class);
        target.textViewFinger = Utils.findRequiredViewAsType(source, R.id.text_view_finger, "field 'textViewFinger'", TextView.class);
        target.textViewScreenshot = Utils.findRequiredViewAsType(source, R.id.text_view_screenshot, "field 'textViewScreenshot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoColorDetailFragment target = this.target;
        // Guards against a double unbind: after the first call, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.recyclerView = null;
        target.textViewFinger = null;
        target.textViewScreenshot = null;
    }
}
