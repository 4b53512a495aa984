/*
 * Butter Knife binding for PhotoViewFragment. It sets the single PhotoView field from the inflated
 * view and clears it on unbind(), which may be called only once.
 */
package cn.valleria.color.components.photocolor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewFragment_ViewBinding implements Unbinder {
    private PhotoViewFragment target;

    @UiThread
    public PhotoViewFragment_ViewBinding(PhotoViewFragment target, View source) {
        this.target = target;

        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind() throw above.
        this.target = null;

        target.photoView = null;
    }
}
