/*
 * Binds the detail fragment's contentContainer view into contentContainerView;
 * Utils.findRequiredView throws if the layout lacks that id, and unbind releases nothing.
 */
package cn.valleria.color.palette;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class PaletteContentFragment_ViewBinding implements Unbinder {

    @UiThread
    public PaletteContentFragment_ViewBinding(final PaletteContentFragment target, View source) {
        target.contentContainerView = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainerView'");
    }

    @Override
    public void unbind() {

    }
}
