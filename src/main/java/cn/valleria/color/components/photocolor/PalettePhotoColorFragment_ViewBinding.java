/*
 * Butter Knife binding for PalettePhotoColorFragment: the constructor looks up the works list and
 * the empty-data text in the inflated view, and resolves the toolbar text color from that view's
 * context. unbind() nulls the two view fields and can only be called once.
 */
package cn.valleria.color.components.photocolor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class PalettePhotoColorFragment_ViewBinding implements Unbinder {
    private PalettePhotoColorFragment target;

    @UiThread
    public PalettePhotoColorFragment_ViewBinding(PalettePhotoColorFragment target, View source) {
        this.target = target;

        target.recyclerViewWorks = Utils.findRequiredViewAsType(source, R.id.used_works_list, "field 'recyclerViewWorks'", RecyclerView.class);
        target.nullDataInfo = Utils.findRequiredViewAsType(source, R.id.null_data_info, "field 'nullDataInfo'", TextView.class);
        Context context = source.getContext();
        // This is a plain int read from resources, so unbind() has nothing to clear for it.
        target.toolbarTextColor = ContextCompat.getColor(context, R.color.toolbar_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        PalettePhotoColorFragment target = this.target;
        // A second unbind() fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewWorks = null;
        target.nullDataInfo = null;
    }
}
