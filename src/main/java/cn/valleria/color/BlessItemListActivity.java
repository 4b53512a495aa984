/*
 * Lists the palettes of one group passed in the intent. onCreate reads the group, titles the
 * action bar with its name, queries up to 10000 palettes of that group on the UI thread and binds
 * them through a BlessItemAdapter. Ads are then shown, and onDestroy releases the banner if one
 * was created. The menu opens the search screen or, for Up, closes the activity.
 */
package cn.valleria.color;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import cn.valleria.ad.KKBannerAd;
import cn.valleria.ad.KKInterstitialAd;
import cn.valleria.color.model.base.PaletteGroup;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.model.handler.BlessItemAdapter;

import java.util.List;

/**
 * 分组配色列表
 */
public class BlessItemListActivity extends Activity {
    private ListView listView;
    private BlessItemAdapter blessItemAdapter;
    private List<Palette> paletteItems;
    private PaletteGroup blessGroup;
    private PaletteLoadTask paletteLoadTask;

    /** 插屏广告 */
    private KKInterstitialAd interstitialAd;

    /** 横幅广告 */
    private KKBannerAd bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_item_list);

        // 获取传递的参数
        Intent intent = getIntent();
        String groupKey = getResources().getString(R.string.intent_extra_group);
        // The group must be present under this key, because its name and id are used right away
        // for the title and the query.
        blessGroup = (PaletteGroup)intent.getSerializableExtra(groupKey);

        // 设置 ActionBar
        ActionBar actionBar = getActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(blessGroup.getName());

        // 构造 ListView 的数据
        paletteItems = loadPalettesWithLimit(10000);

        // 构造 ListView 数据源
        listView = findViewById(R.id.group_item_list);
        blessItemAdapter = new BlessItemAdapter(this, paletteItems);
        listView.setAdapter(blessItemAdapter);

        // 启用广告
        handleAd();
    }

    private void handleAd() {
        this.interstitialAd = new KKInterstitialAd(this);
        // The banner is only created when the interstitial reports that it did not show, so
        // bannerAd stays null in the other case.
        boolean alreadyShow = this.interstitialAd.showAdIfNeeded();
        if (!alreadyShow) {
            this.bannerAd = new KKBannerAd(this);
            this.bannerAd.showAdBanner();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search screen is started on top of this one, and both handled items fall through to
        // return true.
        if (id == R.id.action_search) {
            Intent intent = new Intent(this, IdiomSearchActivity.class);
            startActivity(intent);
        }
        else if (id == android.R.id.home) {
            finish();
        }
        else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // paletteLoadTask is never assigned, so this check is always false.
        // Cancelling would keep onPostExecute from running against a destroyed activity.
        if (this.paletteLoadTask != null) {
            this.paletteLoadTask.cancel(true);
        }

        // destroy banner ad
        if (this.bannerAd != null) {
            // Guarded because handleAd leaves bannerAd null when the interstitial was shown.
            this.bannerAd.destroyAd();
        }

        super.onDestroy();
    }

    /**
     * Both arguments are bound as strings: for group id 3 and limit 10000 the query receives "3"
     * and "10000", selecting the five listed columns of that group's rows.
     */
    private List<Palette> loadPalettesWithLimit(int limit) {
        String sql = "select ID, paletteId, colors, keywords, isFavorite from color_palette where groupIndex=? limit ?";
        return Palette.findWithQuery(Palette.class, sql, "" + blessGroup.getGroupId(), "" + limit);
    }


    private class PaletteLoadTask extends AsyncTask<Integer, Integer, String> {
        private List<Palette> loadedPalettes;

        PaletteLoadTask() {
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the UI thread after doInBackground has returned, so the list
            // filled by the background load is complete before the adapter is given it.
            BlessItemListActivity.this.paletteItems = this.loadedPalettes;
            BlessItemListActivity.this.blessItemAdapter.setPalettes(BlessItemListActivity.this.paletteItems);

            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(Integer... integers) {
            this.loadedPalettes = loadPalettesWithLimit(30000);
            return null;
        }

    }
}
