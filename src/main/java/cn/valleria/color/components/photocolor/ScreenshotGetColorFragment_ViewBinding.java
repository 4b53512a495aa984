package cn.valleria.color.components.photocolor;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binds the required crop view; a missing id or wrong type fails at bind time.
 */
public class ScreenshotGetColorFragment_ViewBinding implements Unbinder {
    @UiThread
    public ScreenshotGetColorFragment_ViewBinding(ScreenshotGetColorFragment target, View source) {
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'cropImageView'", CropImageView.class);
    }
}
