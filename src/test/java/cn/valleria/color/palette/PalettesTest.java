/*
 * Drives the palettes tab of the app under Robolectric. Each test starts the main activity,
 * answers the consent dialog and grants the requested permissions. It then reaches groups, palette
 * lists, search, favourites or a palette's detail through clicks, menu actions and dispatched
 * touches, calling idle after each step so posted work and fragment changes finish before
 * asserting. The SupportActivity's top fragment marks the current screen, and list lookups search
 * only inside its view. Saved favourites are read straight from SQLite, newest first, and checked
 * against what the rows show.
 */
package cn.valleria.color.palette;

import static cn.valleria.color.app.AppRunner.dialog;
import static cn.valleria.color.app.AppRunner.find;
import static cn.valleria.color.app.AppRunner.idle;
import static cn.valleria.color.app.AppRunner.launch;
import static cn.valleria.color.app.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.activation.ProFragment;

import cn.valleria.color.R;
import cn.valleria.color.app.AppRunner;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Tab 1 "配色列表" through the running app: groups, a group's palettes, search, favourites and the
 * palette detail, each reached from the main screen as a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class PalettesTest {

    /**
     * Set by start(). Every helper that reads views or the top fragment uses it, so start() must
     * come first in each test.
     */
    private Activity activity;

    @Before
    public void newProcess() throws Exception {
        // Runs before every test, ahead of its start().
        AppRunner.newProcess();
    }

    /** Starts the app, agrees to the consent dialog and allows the permissions it then asks for. */
    private void start() throws Exception {
        activity = launch();
        // The button is found by its 继续使用 text and clicked. The permission request checked next
        // only exists after this answer and the idle that follows.
        find(dialog().getWindow().getDecorView(), "继续使用").performClick();
        idle();
        allowPermissions();
    }

    /**
     * The user allows what the system's permission window asks; that window covers the activity
     * (paused) until the answer comes back, then the activity resumes.
     */
    private void allowPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fails unless the last request includes external-storage write access.
        assertTrue(List.of(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // performPause and performResume are reached by reflection to pause the activity before
        // the answer arrives and resume it afterwards, matching a device's order.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A zero-filled int array means PERMISSION_GRANTED for every requested permission, because
        // that constant is 0.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // The boolean and String parameter types select the two-argument performResume; the string
        // is a reason label.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "permission answered"));
        // Gives delayed work posted on resume 200 ms to run before the test goes on.
        idle(Duration.ofMillis(200));
    }

    private SupportFragment top() {
        return ((SupportActivity) activity).getTopFragment();
    }

    private ListView groupList() {
        return activity.findViewById(R.id.list_view2);
    }

    /** The palettes tab's own toolbar (above the group list). */
    private Toolbar tabToolbar() {
        // The activity has another view with the toolbar id, used for main_search. Searching from
        // the group list's parent picks the tab's own one.
        return ((View) groupList().getParent()).findViewById(R.id.toolbar);
    }

    private void openGroup(String name) {
        ((View) find(groupList(), name).getParent()).performClick();
        idle();
    }

    private void menu(Toolbar toolbar, int id) {
        // Runs the menu item as if chosen, with no flags and without opening the overflow.
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private ListView list(int id) {
        // Limited to the top fragment's view, so an id also used by screens lower in the back
        // stack resolves to the current screen.
        return top().getView().findViewById(id);
    }

    /** Scrolls the list to the row and returns its view. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        idle();
        // Only visible rows have child views, so the adapter position becomes a child index. With
        // first visible row 10, position 12 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(View row, String text) {
        find(row, text).performClick();
        idle();
    }

    private static List<String> rowTexts(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps the first text of each laid-out row, such as a palette's title. Rows scrolled
            // out of view are not included.
            rows.add(texts(list.getChildAt(i)).get(0));
        }
        return rows;
    }

    private static List<Integer> favourites() {
        // Opens the app's colour database with the same name and version the app uses, so this
        // read sees the app's writes.
        SQLiteDatabase db = new ColorDatabaseHelper2(RuntimeEnvironment.getApplication(),
                SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyDatabase(), null,
                SQLiteConstant.SQL_VERSION.getVersion()).getReadableDatabase();
        List<Integer> ids = new ArrayList<>();
        // Tests compare against lists whose first element is the most recently saved palette.
        try (Cursor cursor = db.rawQuery("select paletteId from favorite_color order by favoriteDate desc", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        db.close();
        return ids;
    }

    /** A finger drags up over the view, as at the bottom of a list to load more. */
    private static void dragUp(View view) {
        // The finger lands at the horizontal centre, 10 px above the bottom edge.
        int x = view.getWidth() / 2;
        int from = view.getHeight() - 10;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        // Twenty moves, 10 ms apart, each lift the finger 30 px further, 600 px in all, where the
        // up event ends.
        for (int step = 1; step <= 20; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, from - step * 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, from - 600, 0));
        // One second of idling leaves room for the load the drag starts.
        idle(Duration.ofMillis(1000));
    }

    @Test
    public void theGroupsShowTwoToARowEachWithSwatchAndName() throws Exception {
        start();
        ListView list = groupList();
        // The adapter counts rows, not groups: four groups at two per row give 2.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(List.of("春天", "海洋", "复古", "冬天"), texts(list));
        View first = list.getChildAt(0).findViewById(R.id.image1_id);
        // The first group's first swatch is compared as an opaque ARGB colour read from its
        // ColorDrawable background.
        assertEquals(0xFF8AE693, ((ColorDrawable) first.getBackground()).getColor());
    }

    @Test
    public void aGroupShowsItsPalettesThirtyAtATimeWithTheBannerBelow() throws Exception {
        start();
        openGroup("春天");
        assertTrue(top() instanceof PaletteItemListFragment);
        ListView list = list(R.id.listView);
        assertEquals(30, list.getAdapter().getCount());
        assertEquals(List.of("春天 桃花", "收藏", "#F7F5C6", "#D9E68A", "#CCA94E", "#7C7FBF", "#737022"),
                texts(list.getChildAt(0)));
        // The banner container must show the placeholder text "AD".
        assertTrue(texts(activity.findViewById(R.id.ll_editpic_ad)).contains("AD"));

        // Scrolling to the last loaded row puts the list at its end, where an upward drag asks for
        // more. A count of 35 means the next load added 5.
        row(list, 29);
        dragUp(top().getView().findViewById(R.id.refresh_layout));
        assertEquals(35, list.getAdapter().getCount());
    }

    @Test
    public void bothSearchItemsFindPalettesByKeyword() throws Exception {
        start();
        menu(tabToolbar(), R.id.action_search);
        assertTrue(top() instanceof PaletteSearchFragment);
        ((SearchView) top().getView().findViewById(R.id.searchView)).setQuery("深海", false);
        idle();
        assertEquals(List.of("海洋 深海"), rowTexts(list(R.id.search_list_view)));

        // Returns to the main screen before trying the second search entry, which sits on the
        // activity's toolbar.
        activity.onBackPressed();
        idle();
        menu(activity.findViewById(R.id.toolbar), R.id.main_search);
        assertTrue(top() instanceof PaletteSearchFragment);
        ((SearchView) top().getView().findViewById(R.id.searchView)).setQuery("樱花", false);
        idle();
        assertEquals(List.of("春天 樱花"), rowTexts(list(R.id.search_list_view)));
    }

    @Test
    public void theSearchMatchesThePinyinColumnAndItsRowsSave() throws Exception {
        start();
        menu(activity.findViewById(R.id.toolbar), R.id.main_search);
        ((SearchView) top().getView().findViewById(R.id.searchView)).setQuery("yinghua", false);
        idle();
        ListView list = list(R.id.search_list_view);
        assertEquals(List.of("春天 樱花"), rowTexts(list));
        tap(list.getChildAt(0), "收藏");
        // The row found here saves palette id 2, now first in favourites.
        assertEquals(2, (int) favourites().get(0));
        // After saving, the row rebinds with the 已收藏 label.
        assertNotNull(find(list.getChildAt(0), "已收藏"));
    }

    @Test
    public void savedPalettesAreListedNewestFirstAndCanBeRemoved() throws Exception {
        start();
        openGroup("春天");
        ListView list = list(R.id.listView);
        tap(row(list, 0), "收藏");
        // Id 1 from the first row is newest, ahead of ids 37 and 3, which were saved before the
        // test.
        assertEquals(List.of(1, 37, 3), favourites());
        assertNotNull(find(row(list, 0), "已收藏"));
        // The third row's palette was already saved, so it binds with the saved label without any
        // tap.
        assertEquals("已收藏", ((Button) row(list, 2).findViewById(R.id.favoriteButton)).getText().toString());
        // the saved row, scrolled away and bound again, keeps its button disabled
        row(list, 29);
        // Row 0 is rebound after scrolling to row 29, and its button must stay disabled.
        assertFalse(row(list, 0).findViewById(R.id.favoriteButton).isEnabled());

        activity.onBackPressed();
        idle();
        menu(tabToolbar(), R.id.action_favorite);
        assertTrue(top() instanceof FavoriteListController);
        ListView favourites = list(R.id.simple_list_view);
        // Titles follow the database order, newest save first.
        assertEquals(List.of("春天 桃花", "海洋 深海", "春天 嫩芽"), rowTexts(favourites));

        // the broadcast a save sends reloads the list, without doubling its rows
        Intent saved = null;
        // Keeps the last matching intent, the one the save above sent.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (activity.getString(R.string.intent_action_idiom_favorite_changed).equals(intent.getAction())) {
                saved = intent;
            }
        }
        // Sending it again makes the list reload over the rows it already holds.
        activity.sendBroadcast(saved);
        idle();
        assertEquals(List.of("春天 桃花", "海洋 深海", "春天 嫩芽"), rowTexts(favourites));

        tap(favourites.getChildAt(0), "取消收藏");
        assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());
        // Removal deletes id 1 from the database and its row from the list.
        assertEquals(List.of(37, 3), favourites());
        assertEquals(List.of("海洋 深海", "春天 嫩芽"), rowTexts(favourites));
    }

    @Test
    public void aNonMemberSavesAtMostFivePalettesThenIsOfferedMembership() throws Exception {
        start();
        openGroup("春天");
        ListView list = list(R.id.listView);
        // two palettes of the shipped data are saved already
        tap(row(list, 0), "收藏");
        tap(row(list, 1), "收藏");
        tap(row(list, 3), "收藏");
        // Two earlier saves plus three taps make five.
        assertEquals(5, favourites().size());

        tap(row(list, 4), "收藏");
        // The sixth save is refused, so the count stays at five.
        assertEquals(5, favourites().size());
        assertNotNull(find(row(list, 4), "收藏"));
        AlertDialog limit = (AlertDialog) dialog();
        assertTrue(texts(limit.getWindow().getDecorView()).contains("非会员最多收藏5个配色，升级会员可收藏更多。"));
        // The positive button leads to the membership page.
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(top() instanceof ProFragment);
    }

    /** A finger's tap at the centre of the view, given to the window's root as the screen would. */
    private static void tapOn(View root, View view) {
        // Both screen positions are subtracted so the point is in the root's coordinates, which
        // dispatchTouchEvent expects.
        int[] rootAt = new int[2];
        int[] viewAt = new int[2];
        root.getLocationOnScreen(rootAt);
        view.getLocationOnScreen(viewAt);
        // For example, a 100 by 60 view at 40,300 in a root at 0,24 gives the point 90,306.
        float x = viewAt[0] - rootAt[0] + view.getWidth() / 2f;
        float y = viewAt[1] - rootAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at one point read as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the third swatch and returns its popup's top less its label's top (below zero: above it). */
    private static int popupOffsetOfThirdSwatch(View content) {
        content.findViewById(R.id.contentColorView3).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int[] popupAt = new int[2];
        int[] labelAt = new int[2];
        popup.getContentView().getLocationOnScreen(popupAt);
        content.findViewById(R.id.labelView3).getLocationOnScreen(labelAt);
        // Dismissed before returning, so the next call's popup is the latest one.
        popup.dismiss();
        // Screen y of the popup minus that of the label: negative means the popup opened above.
        return popupAt[1] - labelAt[1];
    }

    @Test
    public void aPaletteShowsItsColoursWhoseValuesAndScreenshotCanBeShared() throws Exception {
        start();
        openGroup("春天");
        row(list(R.id.listView), 0).performClick();
        idle();
        assertTrue(top() instanceof PaletteContentFragment);
        View content = top().getView();
        assertEquals(List.of("#F7F5C6", "#D9E68A", "#CCA94E", "#7C7FBF", "#737022"),
                texts(content.findViewById(R.id.contentContainer)));

        content.findViewById(R.id.contentColorView1).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        List<String> values = texts(popup.getContentView());
        assertEquals(List.of("HEX: #F7F5C6", "RGB: 247, 245, 198", "HSV: 57°, 19%, 96%", "分享"), values);
        // what shows: the window is as wide as its content, each value fits its text view
        View root = popup.getContentView();
        // The window's width must equal its content's, so nothing is clipped or padded.
        assertEquals(root.getWidth(), popup.getWidth());
        for (String value : values) {
            TextView text = (TextView) find(root, value);
            // Each text view must be at least as wide as its measured text, so no value is cut.
            assertTrue(value, text.getWidth() >= text.getPaint().measureText(value));
        }
        // The tap goes through the popup root's touch dispatch instead of calling the button's
        // click directly.
        tapOn(root, find(root, "分享"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the real share intent in EXTRA_INTENT.
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Each value is followed by a newline, including the last.
        assertEquals("HEX: #F7F5C6\nRGB: 247, 245, 198\nHSV: 57°, 19%, 96%\n", text.getStringExtra(Intent.EXTRA_TEXT));
        popup.dismiss();

        menu(content.findViewById(R.id.toolbar2), R.id.action_share);
        chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals("颜色值：#F7F5C6,#D9E68A,#CCA94E,#7C7FBF,#737022", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The screenshot shared as the stream must be written, non-empty, under the cache
        // directory.
        assertTrue(new File(activity.getCacheDir(), "share/share_image.png").length() > 0);

        // the popup opens towards the larger half of the screen, judged again after a scroll
        assertTrue(popupOffsetOfThirdSwatch(content) < 0);
        // Dragging the container's parent scrolls the swatches up. The third swatch's popup then
        // opens below its label.
        dragUp((View) content.findViewById(R.id.contentContainer).getParent());
        assertTrue(popupOffsetOfThirdSwatch(content) > 0);
    }
}
