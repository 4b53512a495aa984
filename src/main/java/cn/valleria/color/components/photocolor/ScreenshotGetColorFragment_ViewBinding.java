/*
 * Butter Knife binding for ScreenshotGetColorFragment. It looks up the CropImageView in the
 * inflated layout and stores it in the fragment's field; unbind() nulls that field and rejects a
 * second call.
 */
package cn.valleria.color.components.photocolor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

import com.canhub.cropper.CropImageView;

public class ScreenshotGetColorFragment_ViewBinding implements Unbinder {
    private ScreenshotGetColorFragment target;

    @UiThread
    public ScreenshotGetColorFragment_ViewBinding(ScreenshotGetColorFragment target, View source) {
        this.target = target;

        // Fails immediately if the layout lacks crop_image_view or the view there is not a
        // CropImageView.
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'cropImageView'", CropImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScreenshotGetColorFragment target = this.target;
        // Throws on a repeated unbind, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropImageView = null;
    }
}
