/*
 * Binds the two view fields of PaletteItemListFragment from its inflated layout and clears them
 * again on unbind. The constructor fills listView and refreshLayout by id and expected type, and
 * unbind nulls both fields along with the stored target.
 */
package cn.valleria.color.palette;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PaletteItemListFragment_ViewBinding implements Unbinder {
    private PaletteItemListFragment target;

    @UiThread
    public PaletteItemListFragment_ViewBinding(PaletteItemListFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaletteItemListFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.refreshLayout = null;
    }
}
