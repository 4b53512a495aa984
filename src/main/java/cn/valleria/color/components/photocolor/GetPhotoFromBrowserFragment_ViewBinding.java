package cn.valleria.color.components.photocolor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class GetPhotoFromBrowserFragment_ViewBinding  implements Unbinder {

    @UiThread
    public GetPhotoFromBrowserFragment_ViewBinding(GetPhotoFromBrowserFragment target, View source) {
        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

    }

}
