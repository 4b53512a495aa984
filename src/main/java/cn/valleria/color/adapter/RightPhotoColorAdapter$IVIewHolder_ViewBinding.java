package cn.valleria.color.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills the holder's three fields from the item view; findRequiredViewAsType throws if a view is
 * absent or of another type.
 */
public class RightPhotoColorAdapter$IVIewHolder_ViewBinding implements Unbinder {
    @UiThread
    public RightPhotoColorAdapter$IVIewHolder_ViewBinding(RightPhotoColorAdapter.IVIewHolder iVIewHolder, View view) {
        iVIewHolder.textViewColor = Utils.findRequiredViewAsType(view, 2131231314, "field 'textViewColor'", TextView.class);
        iVIewHolder.textViewText = Utils.findRequiredViewAsType(view, 2131231323, "field 'textViewText'", TextView.class);
        iVIewHolder.linearLayout = Utils.findRequiredViewAsType(view, 2131231048, "field 'linearLayout'", LinearLayout.class);
    }

    /**
     * Nothing is released, since the holder's fields are never cleared here.
     */
    @Override
    public void unbind() {
    }
}
