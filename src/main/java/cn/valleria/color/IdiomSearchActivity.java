/*
 * Searches palettes as the user types. Every change to the SearchView text runs doSearch, which
 * runs a LIKE query over keywords and keyword pinyin and hands up to 50 results to a lazily
 * created BlessItemAdapter. A segmented control picks the search mode, but it is hidden and preset
 * to fuzzy, and its listener re-runs the current query when the selection changes. Touching the
 * result list hides the soft keyboard, and Umeng analytics is paused and resumed with the
 * activity.
 */
package cn.valleria.color;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;

import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.model.handler.BlessItemAdapter;

import com.umeng.analytics.MobclickAgent;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

public class IdiomSearchActivity extends Activity {
    private ListView listView;
    private List<Palette> paletteItems;
    private BlessItemAdapter blessItemAdapter;
    private SearchView searchView;
    private SegmentedGroup segmentedGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiom_search);

        ActionBar actionBar = getActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        this.searchView = findViewById(R.id.idiom_search_searchView);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
               // Returning false leaves submit handling to the SearchView itself, since the
               // results are already current from the text-change callback.
               return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                doSearch(newText);
                // A database query runs on the main thread on every text change.
                return false;
            }
        });

        this.segmentedGroup = findViewById(R.id.idiom_search_segmented);
        this.segmentedGroup.check(R.id.idiom_search_segmented_fuzzy);
        this.segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                doSearch(IdiomSearchActivity.this.searchView.getQuery().toString());
            }
        });
        // GONE hides the control and frees its space, while the fuzzy selection made above stays
        // in effect.
        this.segmentedGroup.setVisibility(View.GONE);

        this.listView = findViewById(R.id.idiom_search_listView);
        // 消除 ListView 的 Padding
        listView.setPadding(0, 0, 0, 0);
        // ListView 选择后，键盘消失
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

                // Returning false lets the list still receive the touch for scrolling and item
                // clicks.
                return false;
            }
        });
        // ListView 选择事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            }
        });
    }

    private void doSearch(String keyword) {
        // An empty keyword skips the query, so the previous results stay in paletteItems and are
        // shown again.
        if (keyword.length() > 0) {
            int checkedId = this.segmentedGroup.getCheckedRadioButtonId();
            View checkedButton = findViewById(checkedId);
            // The mode is the position of the checked button among the group's children, so
            // reordering the buttons in the layout changes which mode index 0 means. Any index
            // other than 0 runs no query.
            int modeIndex = this.segmentedGroup.indexOfChild(checkedButton);
            if (modeIndex == 0) {
                // 模糊查询
                String value = String.format("%%%s%%", keyword);
                String sql = "select ID, paletteId, colors, keywords, isFavorite from color_palette where keywords like ? or keywordsPinyin like ? limit 50";
                this.paletteItems = Palette.findWithQuery(Palette.class, sql, value, value);
            }
        }

        // The adapter is built on the first search and is afterwards only given the new list.
        if (this.blessItemAdapter == null) {
            this.blessItemAdapter = new BlessItemAdapter(this, this.paletteItems);
            this.listView.setAdapter(this.blessItemAdapter);
        }
        else {
            this.blessItemAdapter.setPalettes(this.paletteItems);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_feedback:
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking expects onPause and onResume to be called in pairs with the
        // activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
