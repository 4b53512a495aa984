/*
 * Shows a palette's detail page in a WebView. The palette from the intent is recorded in the visit
 * history and reloaded from the database by its paletteId, and its title and keywords are filled
 * into the application's HTML template. The favorite action toggles and persists the favorite
 * flag, broadcasts the changed palette and refreshes its icon. An interstitial ad is tried first,
 * and if it is not shown a banner is added whose didBannerShowed callback reloads the page.
 */
package cn.valleria.color;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import cn.valleria.ad.KKBannerAd;
import cn.valleria.ad.KKInterstitialAd;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.model.history.IdiomHistoryCache;

import java.util.List;

public class IdiomWebViewActivity extends Activity implements KKBannerAd.KKBannerAdClient {
    private WebView webView;
    private Palette paletteItem;
    private Palette detailPaletteItem;
    private Menu menu;
    private String html;

    /** 插屏广告 */
    private KKInterstitialAd interstitialAd;

    /** 横幅广告 */
    private KKBannerAd bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiom_web_view);

        // 设置 webView
        this.webView = findViewById(R.id.activity_webView_webView);
        this.webView.getSettings().setJavaScriptEnabled(true);


        // 设置 ActionBar
        ActionBar actionBar = getActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // 获取传递过来的 Item
        Intent intent = getIntent();
        String idiomKey = getResources().getString(R.string.intent_extra_idiom);
        paletteItem = (Palette) intent.getSerializableExtra(idiomKey);

        // 设置历史记录
        IdiomHistoryCache.recordVisitHistory(this, paletteItem);

        List<Palette> paletteItems = Palette.find(Palette.class, "paletteId=?", ""+paletteItem.getPaletteId());
        // The first row matching the paletteId supplies the page text and the favorite state, and
        // an empty result would make get(0) throw IndexOutOfBoundsException.
        detailPaletteItem = paletteItems.get(0);

        // The filled HTML is kept in a field so that didBannerShowed can reload the same page.
        this.html = buildHTMLData();
        loadWebData(this.html);

        // 启用广告
        handleAd();
    }

    private void handleAd() {
        this.interstitialAd = new KKInterstitialAd(this);
        boolean alreadyShow = this.interstitialAd.showAdIfNeeded();
        if (!alreadyShow) {
            this.bannerAd = new KKBannerAd(this);
            this.bannerAd.setClient(this);
            this.bannerAd.showAdBanner();
        }
    }

    private String buildHTMLData() {
        MainApplication mainApplication = (MainApplication) getApplicationContext();
        String templateHTML = mainApplication.getTemplateHTML();
        // 动态填充
        String html = templateHTML.replace("CONTENT_TITLE", detailPaletteItem.getTitle());
        html = html.replace("CONTENT_TEXT", detailPaletteItem.getKeywords());

        // 更新 HTML
        return html;
    }

    private void loadWebData(String html) {
        webView.loadData(html, "text/html;charset=UTF-8", null);
        // 加载 WebView
        String templateHTMLPath = "file:///android_asset/html/template.html";
        // The base URL points into the app's html asset folder, so relative links in the page
        // resolve against it.
        webView.loadDataWithBaseURL(templateHTMLPath, html, "text/html;charset=UTF-8", null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_idiom_detail, menu);
        // The menu is kept so that later favorite changes can update the icon, and
        // updateFavoriteActionMenu does nothing until it is set.
        this.menu = menu;
        updateFavoriteActionMenu();
        return true;
    }

    private void updateFavoriteActionMenu() {
        if (this.menu != null) {
            // The first item of menu_idiom_detail is taken as the favorite toggle.
            MenuItem menuItem = this.menu.getItem(0);
            menuItem.setIcon(detailPaletteItem.isFavorite() ? R.drawable.favorite_yes : R.drawable.favorite_no);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // 更改收藏
        if (id == R.id.action_favorite) {
            boolean favorite = detailPaletteItem.isFavorite();
            // The flipped flag is persisted, and the message, broadcast and icon below all read
            // the new value back.
            detailPaletteItem.setFavoriteAndPersistence(! favorite);

            String message = detailPaletteItem.isFavorite() ? "已收藏" : "已取消收藏";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            // 发送广播
            Intent intent = new Intent();
            intent.setAction(this.getResources().getString(R.string.intent_action_idiom_favorite_changed));
            // The updated palette is sent under the same extra key that opens this screen, so
            // receivers of this action can refresh its favorite state.
            intent.putExtra(this.getResources().getString(R.string.intent_extra_idiom), detailPaletteItem);
            this.sendBroadcast(intent);

            // 更新界面
            updateFavoriteActionMenu();

            return true;
        }

        // 处理返回键
        if (id == android.R.id.home) {
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didBannerShowed(KKBannerAd bannerAd) {
        // webView 重载数据
        loadWebData("");
        // Once the banner has been shown, the WebView is reloaded by first loading empty content
        // and then the stored HTML.
        loadWebData(this.html);
    }

}
