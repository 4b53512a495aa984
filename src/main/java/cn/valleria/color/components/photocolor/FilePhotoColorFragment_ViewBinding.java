/*
 * Looks up the fragment's recycler view and empty-data label by ID and assigns them. unbind clears
 * both fields so the fragment no longer holds the destroyed view.
 */
package cn.valleria.color.components.photocolor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class FilePhotoColorFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it so a second unbind can be detected.
     */
    private FilePhotoColorFragment target;

    @UiThread
    public FilePhotoColorFragment_ViewBinding(FilePhotoColorFragment target, View source) {
        this.target = target;

        // Throws if the view is missing from the layout or has another type, naming the field in
        // the message.
        target.recyclerViewWorkFile = Utils.findRequiredViewAsType(source, R.id.recycler_view_work_file, "field 'recyclerViewWorkFile'", RecyclerView.class);
        target.nullDataInfo = Utils.findRequiredViewAsType(source, R.id.null_data_info, "field 'nullDataInfo'", TextView.class);
    }

    /**
     * Clears the two view fields, so the fragment lets go of the destroyed view.
     */
    @Override
    public void unbind() {
        FilePhotoColorFragment target = this.target;
        // A second call fails rather than silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewWorkFile = null;
        target.nullDataInfo = null;
    }
}
