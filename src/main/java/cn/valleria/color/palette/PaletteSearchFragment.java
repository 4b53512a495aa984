/*
 * Runs a live palette search against the local database as the user types. Every change of query
 * text, and every change of the segmented mode selector, calls search. search checks permission,
 * queries palettes whose keywords or keywordsPinyin contain the text, and shows up to 50 results.
 * The result adapter is created on the first search and updated in place afterwards, and touching
 * the result list hides the soft keyboard.
 */
package cn.valleria.color.palette;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;

import androidx.annotation.Nullable;

import app.base.BaseFragment;
import app.base.PermissionActivity;

import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.model.handler.PaletteListAdapter;

import com.orm.SugarRecord;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

/**
 * 配色搜索 fragment
 */
public class PaletteSearchFragment extends BaseFragment {
    private SearchView searchView;
    private SegmentedGroup segmentedGroup;
    private ListView resultList;
    private List<Palette> results;
    private PaletteListAdapter adapter;

    /**
     * 从数据库中查询配色
     *
     * @param query 搜索关键字
     */
    private void search(String query) {
        // When PermissionActivity.checkPermission fails, nothing is queried and the list is left
        // as it is.
        if (!PermissionActivity.checkPermission(this.activity)) {
            return;
        }

        // An empty query runs no query; the adapter below is then refreshed with whatever results
        // already holds.
        if (query.length() > 0) {
            int checkedButtonId = this.segmentedGroup.getCheckedRadioButtonId();
            // The mode is the position of the checked button inside the segmented group, and only
            // position 0, keyword search, is handled.
            int index = this.segmentedGroup.indexOfChild(this.getView().findViewById(checkedButtonId));
            switch (index) {
                case 0:
                    // 按关键字查找
                    String s = String.format("%%%s%%", query);
                    results = SugarRecord.findWithQuery(Palette.class,
                            "select ID, paletteId, colors, keywords, isFavorite from color_palette where keywords like ? or keywordsPinyin like ? limit 50",
                            s, s);
                    break;
            }
        }
        // 开始显示
        if (this.adapter == null) {
            // The adapter is created lazily on the first search and reused after that.
            this.adapter = new PaletteListAdapter(this, results);
            this.resultList.setAdapter(this.adapter);
        } else {
            this.adapter.updateData(results);
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_palette_search, container, false);
        ButterKnife.bind(this, view);
        this.initToolbar(view, R.id.toolbar);
        this.toolbar.setTitle("搜索");
        this.searchView = view.findViewById(R.id.searchView);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView; searching already happens
                // on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                PaletteSearchFragment.this.search(s);
                return false;
            }
        });

        this.segmentedGroup = view.findViewById(R.id.segmentGroup);
        // The first button is checked before the listener is attached, so this initial check does
        // not trigger a search.
        this.segmentedGroup.check(R.id.button1);
        this.segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                PaletteSearchFragment.this.search(PaletteSearchFragment.this.searchView.getQuery().toString());
            }
        });
        // The selector is hidden, so keyword search stays the active mode.
        this.segmentedGroup.setVisibility(View.GONE);

        // 结果列表
        this.resultList = view.findViewById(R.id.search_list_view);
        this.resultList.setPadding(0, 0, 0, 0);
        this.resultList.setDividerHeight(1);
        // 点击列表后关闭键盘
        this.resultList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) PaletteSearchFragment.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(PaletteSearchFragment.this.searchView.getWindowToken(), 0);
                // Returning false lets the list still handle the touch for scrolling and clicks.
                return false;
            }
        });
        this.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        return attachToSwipeBack(view);
    }
}
