/*
 * Assigns GetPhotoFromBrowserFragment's tvNet field from the R.id.tv_net view when
 * ButterKnife.bind runs in the fragment, and clears it again on unbind.
 */
package cn.valleria.color.components.photocolor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class GetPhotoFromBrowserFragment_ViewBinding  implements Unbinder {
    private GetPhotoFromBrowserFragment target;

    @UiThread
    public GetPhotoFromBrowserFragment_ViewBinding(GetPhotoFromBrowserFragment target, View source) {
        this.target = target;

        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetPhotoFromBrowserFragment target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNet = null;
    }

}
