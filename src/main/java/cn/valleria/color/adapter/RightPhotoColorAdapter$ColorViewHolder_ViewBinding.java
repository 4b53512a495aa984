/*
 * Binds the three views of one ColorViewHolder item. The constructor looks up each id inside
 * source and assigns it to the matching holder field. If a view is missing or has the wrong type,
 * the lookup throws and quotes the field name. unbind is empty, so the holder keeps its view
 * references.
 */
package cn.valleria.color.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class RightPhotoColorAdapter$ColorViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public RightPhotoColorAdapter$ColorViewHolder_ViewBinding(RightPhotoColorAdapter.ColorViewHolder target, View source) {
        target.textViewColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'textViewColor'", TextView.class);
        target.textViewText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textViewText'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
