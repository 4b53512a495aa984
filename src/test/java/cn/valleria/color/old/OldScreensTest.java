package cn.valleria.color.old;

import static cn.valleria.color.app.AppRunner.find;
import static cn.valleria.color.app.AppRunner.idle;
import static cn.valleria.color.app.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.storage.FileStorage;

import cn.valleria.color.BlessContentActivity;
import cn.valleria.color.BlessItemListActivity;
import cn.valleria.color.IdiomSearchActivity;
import cn.valleria.color.IdiomWebViewActivity;
import cn.valleria.color.R;
import cn.valleria.color.app.AppRunner;
import cn.valleria.color.controller.DictionaryListController;
import cn.valleria.color.controller.FavoriteListController;
import cn.valleria.color.controller.HistoryListController;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.model.history.IdiomHistoryCache;

/**
 * The older palette screens on the app's color_palette data: the list screens of controller/
 * hosted in an activity, and each activity started with the intent its caller builds.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void newProcess() throws Exception {
        // Every test starts from a new process with the shipped palette data, so the rows and
        // favourites asserted below are those of that data and never of an earlier test.
        AppRunner.newProcess();
        // the app started as its launcher starts it and its policy accepted, which copies the asset database
        AppRunner.launch();
        // "继续使用" accepts the consent dialog. The idle lets the work that acceptance starts finish
        // before any screen reads the palette tables.
        find(AppRunner.dialog().getWindow().getDecorView(), "继续使用").performClick();
        idle();
    }

    /**
     * Puts a list controller into a bare FragmentActivity's content view. commitNow adds it at
     * once, so its list exists when this returns, and the idle runs whatever its loading posted.
     */
    private static FragmentActivity host(Fragment controller) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, controller).commitNow();
        idle();
        return activity;
    }

    /** Starts the activity that the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // Takes the intent of the last started activity off Robolectric's record. If nothing was
        // started it is null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component. A mismatch with the caller's type only
        // fails where the result is assigned.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A palette's page is opened the way its callers open it: the Palette row of that paletteId
     * goes in as the idiom extra. get(0) throws when no row has that id.
     */
    private static IdiomWebViewActivity page(int paletteId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdiomWebViewActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_extra_idiom),
                Palette.find(Palette.class, "paletteId=?", "" + paletteId).get(0));
        IdiomWebViewActivity activity = Robolectric.buildActivity(IdiomWebViewActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads the first text of each laid-out row only. Rows outside the visible area are not
     * counted, so larger lists are checked through the adapter count instead.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).get(0));
        }
        return rows;
    }

    private static BlessItemListActivity group(String name) throws Exception {
        FragmentActivity host = host(new DictionaryListController());
        ListView groups = host.findViewById(R.id.idiom_list);
        // Pins the order of the four groups. The click below uses the row's index among the
        // children as its position, which holds while all four fit on screen.
        assertEquals(List.of("春天", "海洋", "复古", "冬天"), rows(groups));
        View row = find(groups, name);
        groups.performItemClick(row, groups.indexOfChild(row), 0);
        return next(host);
    }

    @Test
    public void fileStorageReadsBackWhatItWroteAndNothingForAMissingFile() {
        FileStorage storage = new FileStorage(RuntimeEnvironment.getApplication());
        String path = storage.getFilesDirPath() + "/palette.txt";
        assertTrue(storage.writeString(path, "海洋"));
        assertEquals("海洋", storage.readString(path));
        // A missing file reads back as null, not as an empty string.
        assertNull(storage.readString(storage.getFilesDirPath() + "/missing.txt"));
    }

    @Test
    public void aGroupListsItsPalettesOverTheBanner() throws Exception {
        BlessItemListActivity activity = group("海洋");
        assertEquals("海洋", activity.getActionBar().getTitle());
        ListView list = activity.findViewById(R.id.group_item_list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(List.of("海洋 浪花", "收藏", "#C6F7DD", "#8AE6C4", "#4ECC69", "#BF7CA0", "#227347"),
                texts(list.getChildAt(0)));
        assertEquals(List.of("AD"), texts(activity.findViewById(R.id.adBanner_container)));
    }

    @Test
    public void aPalettesFiveColoursOpenFromItsRow() throws Exception {
        BlessItemListActivity list = group("海洋");
        ((ListView) list.findViewById(R.id.group_item_list)).getChildAt(1).performClick();
        BlessContentActivity content = next(list);
        assertEquals("配色", content.getTitle());
        assertEquals(List.of("#BAF7F4", "#8ADAE6", "#4ECCA6", "#BF7377", "#22736E"),
                texts((View) content.findViewById(R.id.palette_content_name_label1).getParent()));
        // The fifth swatch is painted with the fifth label's value at full alpha: "#22736E" gives
        // 0xFF22736E.
        assertEquals(0xFF22736E, ((ColorDrawable) content.findViewById(R.id.palette_content_color_view5).getBackground()).getColor());
    }

    @Test
    public void aPalettesPageShowsTitleAndKeywordsAndTogglesItsFavourite() {
        IdiomWebViewActivity activity = page(1);
        String html = shadowOf((WebView) activity.findViewById(R.id.activity_webView_webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h2>桃花</h2>") && html.contains("<p>春天 桃花</p>"));

        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(Palette.find(Palette.class, "paletteId=?", "1").get(0).isFavorite());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Robolectric keeps every broadcast sent, so the last one is the one this click sent.
        Intent changed = sent.get(sent.size() - 1);
        assertEquals(activity.getString(R.string.intent_action_idiom_favorite_changed), changed.getAction());
        assertTrue(((Palette) changed.getSerializableExtra(activity.getString(R.string.intent_extra_idiom))).isFavorite());

        // A second click on the same item removes the favourite again.
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(Palette.find(Palette.class, "paletteId=?", "1").get(0).isFavorite());
    }

    @Test
    public void searchFindsPalettesByWholeKeywordsOrAPartOfThemOrOfThePinyin() {
        IdiomSearchActivity activity = Robolectric.buildActivity(IdiomSearchActivity.class).setup().get();
        SearchView search = activity.findViewById(R.id.idiom_search_searchView);
        ListView list = activity.findViewById(R.id.idiom_search_listView);
        search.setQuery("海洋 深海", false);
        idle();
        assertEquals(List.of("海洋 深海"), rows(list));
        search.setQuery("yinghua", false);
        idle();
        assertEquals(List.of("春天 樱花"), rows(list));
        search.setQuery("海", false);
        idle();
        // The count comes from the adapter, because the rows for "海" may not all be laid out.
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void favouritesAreListedNewestFirstFollowTheFavouriteButtonAndCanBeRemoved() throws Exception {
        FragmentActivity host = host(new FavoriteListController());
        ListView favourites = host.findViewById(R.id.idiom_list);
        // The shipped data holds two favourites. The newest is listed first.
        assertEquals(List.of("海洋 深海", "春天 嫩芽"), rows(favourites));

        BlessItemListActivity spring = group("春天");
        find(((ListView) spring.findViewById(R.id.group_item_list)).getChildAt(0), "收藏").performClick();
        idle();
        // The list sits in another activity and updates without being reopened. The new save goes
        // on top.
        assertEquals(List.of("春天 桃花", "海洋 深海", "春天 嫩芽"), rows(favourites));

        find(favourites.getChildAt(0), "取消收藏").performClick();
        idle();
        assertEquals(List.of("海洋 深海", "春天 嫩芽"), rows(favourites));
        assertFalse(Palette.find(Palette.class, "paletteId=?", "1").get(0).isFavorite());
    }

    @Test
    public void theHistoryListsVisitedPagesNewestFirstAndOpensThem() throws Exception {
        HistoryListController controller = new HistoryListController();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The history cache is given before the transaction commits, so the controller has it from
        // its first lifecycle call.
        controller.setHistoryCache(new IdiomHistoryCache(host));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, controller).commitNow();
        // Visits 1, 37, 1 list 桃花 then 深海: the revisit moves palette 1 to the top and is not
        // listed twice.
        page(1);
        page(37);
        page(1);
        idle();
        ListView list = host.findViewById(R.id.idiom_list);
        assertEquals(List.of("桃花", "深海"), rows(list));

        // Position 1 is 深海, which is palette 37.
        list.performItemClick(list.getChildAt(1), 1, 0);
        IdiomWebViewActivity page = next(host);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.activity_webView_webView)).getLastLoadDataWithBaseURL().data.contains("深海"));
    }
}
