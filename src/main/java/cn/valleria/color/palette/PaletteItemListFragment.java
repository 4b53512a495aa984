/*
 * Shows the palettes of one palette group as a paged list read from the local database through
 * SugarRecord. The group comes from the fragment arguments, and the first page of 30 loads when
 * the view is created. Each load-more gesture fetches the next 30, using the number of palettes
 * already held as the offset, and a page of zero rows marks the list as finished. The
 * search_palette_id menu item opens PaletteSearchFragment.
 */
package cn.valleria.color.palette;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.base.BaseApplication;
import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.app.MainApplication;
import cn.valleria.color.model.base.PaletteGroup;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.model.handler.PaletteListAdapter;
import cn.valleria.kkcore.ad.AdLoader;

import com.orm.SugarRecord;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PaletteItemListFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;

    private PaletteGroup paletteGroup;
    private PaletteListAdapter adapter;
    /**
     * Grows page by page. Its size doubles as the offset of the next query, and the adapter shows
     * this same list.
     */
    private List<Palette> palettes = new ArrayList<>(50);
    private AdLoader adLoader;

    public static PaletteItemListFragment newInstance(Bundle args) {
        PaletteItemListFragment fragment = new PaletteItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends one page and returns its row count; with 45 palettes in the group, successive calls
     * return 30, 15 and then 0. The adapter must already exist, because it is notified here.
     */
    private int loadPalettes(int pageSize) {
        // Values fill the ? placeholders as strings. The offset is the current list size, so pages
        // follow one another without overlap.
        List<Palette> p = SugarRecord.findWithQuery(Palette.class,
                "select ID, paletteId, colors, keywords, isFavorite from color_palette where groupIndex=? limit ? offset ?",
                "" + paletteGroup.getGroupId(), "" + pageSize, "" + this.palettes.size());
        this.palettes.addAll(p);
        this.adapter.notifyDataSetChanged();
        return p.size();
    }

    private void loadAd() {
        // The application context is cast to MainApplication to reach the ad SDK handed to the
        // loader.
        BaseApplication application = (MainApplication) activity.getApplicationContext();
        adLoader = new AdLoader(activity, application.getAdSdk());
        adLoader.load();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_palette_list, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);

        // Expects a PaletteGroup stored under "ARGUMENT_PALETTE_GROUP"; the title and every query
        // depend on it.
        this.paletteGroup = (PaletteGroup) getArguments().getSerializable("ARGUMENT_PALETTE_GROUP");
        toolbar.setTitle(this.paletteGroup.getName());

        // This is a static field, so the blank "nothing more" text applies to every ClassicsFooter
        // created afterwards, not only this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        this.refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        // Only load-more is enabled; pull-to-refresh stays off.
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                int n = PaletteItemListFragment.this.loadPalettes(30);
                // Ends the footer's loading state. An empty page then marks that no more data
                // remains.
                refreshlayout.finishLoadMore();
                if (n == 0) {
                    refreshlayout.setNoMoreData(true);
                }
            }
        });

        // adapter
        this.adapter = new PaletteListAdapter(this, this.palettes);
        // The adapter is attached before the first page loads, because loadPalettes notifies it.
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);

        // load
        this.loadPalettes(30);

        loadAd();
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search_palette_id) {
            start(new PaletteSearchFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
