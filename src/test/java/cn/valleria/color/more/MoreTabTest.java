/*
 * Drives the fourth tab end to end under Robolectric, tapping views by their shown text and
 * reading back the screen, the works table, started intents, toasts, dialogs and the backend
 * server's records. Each test starts with AppRunner.newProcess, and openTab launches the activity
 * on first use, accepts the consent dialog and opens the tab. Every helper that acts then runs the
 * main looper so the UI settles before asserting. The server object outlives single tests, so a
 * test that changes it restores it and feedback text is made unique; waitFor polls for answers
 * that come from background work.
 */
package cn.valleria.color.more;

import static cn.valleria.color.app.AppRunner.dialog;
import static cn.valleria.color.app.AppRunner.idle;
import static cn.valleria.color.app.AppRunner.launch;
import static cn.valleria.color.app.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import app.activation.ProFragment;
import app.base.WebFragment;
import app.feedback.FeedbackFragment;

import cn.valleria.backend.StandInServer;
import cn.valleria.color.R;
import cn.valleria.color.app.AppRunner;
import cn.valleria.color.app.MainApplication;
import cn.valleria.color.components.ColorConverterFragment;
import cn.valleria.color.components.CreateWorkFragment;
import cn.valleria.color.components.MyWorksFragment;
import cn.valleria.color.components.UpdateColorFragment;
import cn.valleria.color.components.WorkColorsDetailFragment;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.settings.AboutFragment;
import cn.valleria.kkcore.ca.DeviceManager;

/** Tab 4 (更多): works, colour converter, about, feedback and the membership row, driven as a user. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * Set by openTab on first use and replaced when the membership test relaunches; null when a
     * test starts, as JUnit makes a new instance per test.
     */
    private Activity activity;

    @Before
    public void newProcess() throws Exception {
        AppRunner.newProcess();
    }

    // ---- works ----

    @Test
    public void aCreatedWorkIsListedNewestFirst() throws Exception {
        // With nothing stored the list shows only its empty message.
        openRow("我的配色作品");
        assertTrue(shownTexts().contains("还没有配色作品，点击右上角新建"));
        createWork(new String[]{"#112233", "#445566"}, "海边");
        createWork(new String[]{"#AA0000", "#00BB00", "#0000CC", "#DDDD00", "#EE00EE"}, "五彩");

        List<String> shown = shownTexts();
        assertFalse(shown.contains("还没有配色作品，点击右上角新建"));
        assertTrue(shown.containsAll(List.of("#AA0000", "#00BB00", "#0000CC", "#DDDD00", "#EE00EE", "五彩", "#112233", "#445566", "海边")));
        // The later work comes first on screen: its keyword precedes the earlier work's first
        // colour in view order.
        assertTrue(shown.indexOf("五彩") < shown.indexOf("#112233"));
        // Rows read straight from color_works, newest first; each colours string ends with a comma
        // after its last colour.
        assertEquals(List.of("#AA0000,#00BB00,#0000CC,#DDDD00,#EE00EE,|五彩", "#112233,#445566,|海边"), storedWorks());
    }

    @Test
    public void aWorkOpensWithItsColoursAndShares() throws Exception {
        openRow("我的配色作品");
        createWork(new String[]{"#112233", "#445566"}, "海边");
        // Tapping the keyword text reaches the row, since tap climbs to the nearest view with a
        // click listener.
        tapRow("海边");
        WorkColorsDetailFragment detail = shown(WorkColorsDetailFragment.class);
        assertNotNull(detail);
        assertTrue(texts(detail.getView()).containsAll(List.of("#112233", "#445566")));
        Toolbar toolbar = detail.getView().findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.updateOne));

        // Sharing goes through a chooser; the inner send carries a PNG stream and the colours
        // after a label, trailing comma included.
        menu(detail, R.id.shareOne);
        Intent sent = startedSend();
        assertEquals("image/png", sent.getType());
        assertEquals("颜色值：#112233,#445566,", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anEditedWorkIsSavedAndListed() throws Exception {
        openRow("我的配色作品");
        createWork(new String[]{"#112233", "#445566"}, "海边");
        tapRow("海边");
        menu(shown(WorkColorsDetailFragment.class), R.id.updateOne);
        UpdateColorFragment update = shown(UpdateColorFragment.class);
        // The update form is filled from the stored work before anything changes.
        assertEquals("#112233", text(update.getView(), R.id.colorText1));
        assertEquals("#445566", text(update.getView(), R.id.colorText2));
        assertEquals("海边", text(update.getView(), R.id.keyword));
        // Only the second swatch is picked again, so the first colour must survive the save.
        update.getView().findViewById(R.id.color2).performClick();
        idle();
        pickColor("#3366CC");
        ((EditText) update.getView().findViewById(R.id.keyword)).setText("深海");
        menu(update, R.id.action_save);

        // back on the work, which shows the new colour, then on the list
        WorkColorsDetailFragment detail = shown(WorkColorsDetailFragment.class);
        assertTrue(texts(detail.getView()).containsAll(List.of("#112233", "#3366CC")));
        back();
        List<String> shown = shownTexts();
        assertTrue(shown.containsAll(List.of("#112233", "#3366CC", "深海")));
        assertFalse(shown.contains("海边"));
        // Saving edits the row in place: one row, not a second one beside the first.
        assertEquals(List.of("#112233,#3366CC,|深海"), storedWorks());
    }

    @Test
    public void aLongPressedWorkIsDeletedAfterConfirming() throws Exception {
        openRow("我的配色作品");
        createWork(new String[]{"#112233"}, "海边");
        // The long press must reach the row view rather than the text, so the row is found as the
        // keyword text's parent.
        View row = rowOf("海边");
        row.performLongClick();
        idle();
        Dialog confirm = dialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("删除作品？"));
        tap(confirm.getWindow().getDecorView(), "确定");

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shownTexts().contains("还没有配色作品，点击右上角新建"));
        assertFalse(shownTexts().contains("海边"));
        assertEquals(List.of(), storedWorks());
    }

    @Test
    public void aNonMemberKeepsThreeWorksThenIsOfferedMembership() throws Exception {
        openRow("我的配色作品");
        createWork(new String[]{"#111111"}, "一");
        createWork(new String[]{"#222222"}, "二");
        createWork(new String[]{"#333333"}, "三");
        // Three is the limit for a non-member, so the next add must not open the creation screen.
        assertEquals(3, storedWorks().size());

        menu(shown(MyWorksFragment.class), R.id.add_menu_item);
        assertNull(shown(CreateWorkFragment.class));
        AlertDialog limit = (AlertDialog) dialog();
        assertTrue(texts(limit.getWindow().getDecorView()).contains("非会员最多保存3个配色作品，升级会员可保存更多。"));
        // The dialog's positive button leads to the membership screen.
        limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(shown(ProFragment.class));
    }

    @Test
    public void theWorksListClosesTheDatabaseItReads() throws Exception {
        openRow("我的配色作品");
        createWork(new String[]{"#112233"}, "海边");
        // what the list itself opens to read the works is closed again
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            // ShadowCloseGuard keeps a Throwable for each resource opened and not closed; the
            // first stack frame outside android. and dalvik. classes is the app code that opened
            // it, and that must not be MyWorksFragment.
            StackTraceElement opener = Arrays.stream(open.getStackTrace())
                    .filter(f -> !f.getClassName().startsWith("android.") && !f.getClassName().startsWith("dalvik."))
                    .findFirst().get();
            assertFalse(opener.toString(), opener.getClassName().equals(MyWorksFragment.class.getName()));
        }
    }

    // ---- colour converter ----

    @Test
    public void theConverterShowsHsvCmykAndLabAndSharesThem() throws Exception {
        openRow("颜色值转换");
        ColorConverterFragment converter = shown(ColorConverterFragment.class);
        View view = converter.getView();
        EditText hex = view.findViewById(R.id.hex_edit_text);
        // The field must hold focus before typing, which is why focus also sets the activity's
        // current focus.
        focus(hex);
        hex.setText("3366cc");
        idle();
        // For 0x3366CC: RGB 51, 102, 204; max 204 and min 51 give V 80% and S 153/204 = 75%; blue
        // is the max, so hue is 60 × (4 + (51 − 102)/153) = 220°.
        assertEquals(0xFF3366CC, ((ColorDrawable) view.findViewById(R.id.color_view).getBackground()).getColor());
        assertEquals("51, 102, 204", text(view, R.id.rgb_edit_text));
        assertTrue(texts(view.findViewById(R.id.hsv_cell)).contains("220°, 75%, 80%"));
        // CMYK as four fractions: K = 1 − 204/255 = 0.2, C = (1 − 0.2 − 0.2)/0.8 = 0.75, M = (1 −
        // 0.4 − 0.2)/0.8 = 0.5, Y = 0.
        assertEquals("0.7500,0.5000,0.0000,0.2000", text(view, R.id.cmyk_edit_text));
        assertLab(text(view, R.id.lab_edit_text), 45.03, 18.72, -57.86);

        EditText rgb = view.findViewById(R.id.rgb_edit_text);
        focus(rgb);
        // Editing the RGB field updates the others; white gives K 0, all fractions zero and L 100.
        rgb.setText("255,255,255");
        idle();
        assertEquals("FFFFFF", text(view, R.id.hex_edit_text));
        assertEquals("0.0000,0.0000,0.0000,0.0000", text(view, R.id.cmyk_edit_text));
        assertLab(text(view, R.id.lab_edit_text), 100.0, 0.0, 0.0);

        menu(converter, R.id.item_share);
        Intent sent = startedSend();
        // The shared text joins one line per format; the Lab line is read from the screen, so it
        // matches whatever precision is shown.
        assertEquals("HEX: FFFFFF\nRGB: 255,255,255\nHSV: 0°, 0%, 100%\nCMYK:0.0000,0.0000,0.0000,0.0000\nLab: "
                + text(view, R.id.lab_edit_text), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aNonHexCharacterLeavesTheConvertedValues() throws Exception {
        openRow("颜色值转换");
        View view = shown(ColorConverterFragment.class).getView();
        EditText hex = view.findViewById(R.id.hex_edit_text);
        focus(hex);
        hex.setText("3366cg");
        idle();
        // The expected RGB is a fixed value, not one derived from the typed text, since g is no
        // hex digit.
        assertEquals("248, 69, 69", text(view, R.id.rgb_edit_text));
    }

    // ---- about ----

    @Test
    public void aboutShowsTheVersionSharesTheAppAndRates() throws Exception {
        openRow("关于");
        View view = shown(AboutFragment.class).getView();
        assertTrue(texts(view.findViewById(R.id.versionCell)).contains("1.0"));

        // The share row's title is built from the app name resource inside curly quotes.
        tapRow("分享 “" + activity.getString(R.string.app_name) + "”");
        Intent sent = startedSend();
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("应用宝：http://a.app.qq.com/o/simple.jsp?pkgname=cn.valleria.color"));
        assertTrue(text, text.contains("小米应用商店：http://app.mi.com/details?id=cn.valleria.color"));

        tapRow("给个好评");
        // Rating starts ACTION_VIEW on a market URI for the package directly, not through a
        // chooser.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=cn.valleria.color", rate.getDataString());
    }

    @Test
    public void rateWithNoStoreInstalledSaysSo() throws Exception {
        openRow("关于");
        // With checkActivities on, Robolectric throws when no activity can handle a started
        // intent, as on a device with no store; the app must show a toast and stay on About.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow("给个好评");
        assertEquals("未找到应用商店", ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(AboutFragment.class));
    }

    @Test
    public void aboutOpensThePrivacyPolicyAndTheAgreementFromTheAssets() throws Exception {
        openRow("关于");
        tapRow("隐私政策");
        // Both pages load from the app's assets into WebFragment's WebView; back returns to About
        // between them.
        assertEquals("file:///android_asset/html/privacy.html", shownPage());
        back();
        tapRow("用户协议");
        assertEquals("file:///android_asset/html/agreement.html", shownPage());
    }

    @Test
    public void theSixthLogoTapShowsTheIdToCopy() throws Exception {
        openRow("关于");
        String userId = userId();
        View logo = shown(AboutFragment.class).getView().findViewById(R.id.logoImageView);
        // Five taps must show nothing; only the sixth opens the id dialog.
        for (int i = 0; i < 5; i++) {
            logo.performClick();
        }
        idle();
        assertNull(dialog());
        logo.performClick();
        idle();
        AlertDialog idDialog = (AlertDialog) dialog();
        String message = texts(idDialog.getWindow().getDecorView()).stream()
                .filter(t -> t.startsWith("编号")).findFirst().get();
        // The message is the two-character prefix, four random characters, the user id, then four
        // more random characters.
        assertTrue(message, message.matches("编号.{4}" + userId + ".{4}"));
        // the two random sides are drawn apart
        assertNotEquals(message, message.substring(2, 6), message.substring(message.length() - 4));

        idDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets everything after the two-character prefix, both random sides
        // included.
        assertEquals(message.substring(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    // ---- feedback ----

    @Test
    public void feedbackIsSubmittedToTheServer() throws Exception {
        openRow("意见反馈");
        String userId = userId();
        View view = shown(FeedbackFragment.class).getView();
        // The nano time makes the content unique, as the server still holds feedback from earlier
        // tests.
        String content = "取色的时候希望能放大预览 " + System.nanoTime();
        ((EditText) view.findViewById(R.id.feedback_content)).setText(content);
        ((EditText) view.findViewById(R.id.feedback_contact)).setText("user@mail.example");
        idle();
        view.findViewById(R.id.feedback_submit).performClick();

        // Sending is asynchronous, so the server's records are polled until one with this content
        // appears.
        Map<String, String> kept = waitFor(() -> feedback(content));
        assertEquals("user@mail.example", kept.get("userContact"));
        assertEquals(userId, kept.get("userId"));
        assertEquals("cn.valleria.color", kept.get("appBundleId"));
    }

    @Test
    public void feedbackUnderTenCharactersCannotBeSubmitted() throws Exception {
        openRow("意见反馈");
        View view = shown(FeedbackFragment.class).getView();
        EditText content = view.findViewById(R.id.feedback_content);
        content.setText("  一二三四五六七八九  ");
        idle();
        // The counter leaves out the surrounding spaces: nine characters remain, one short of the
        // ten needed.
        assertEquals("9/200", text(view, R.id.feedback_count));
        View submit = view.findViewById(R.id.feedback_submit);
        assertEquals(R.drawable.btn_submit_disabled, shadowOf(submit.getBackground()).getCreatedFromResId());
        submit.performClick();
        // Gives any request the click might have sent real time to arrive before checking that
        // nothing was kept.
        Thread.sleep(300);
        idle();
        assertNull(feedback("  一二三四五六七八九  "));
        // Exactly ten characters enable the submit button.
        content.setText("一二三四五六七八九十");
        idle();
        assertEquals(R.drawable.btn_submit_enabled, shadowOf(submit.getBackground()).getCreatedFromResId());
    }

    @Test
    public void feedbackCanGoByMail() throws Exception {
        openRow("意见反馈");
        tap(activity.getWindow().getDecorView(), "通过邮件反馈");
        // Mail feedback starts ACTION_SENDTO with a mailto address and a subject carrying the
        // feedback prefix.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("反馈意见-"));
    }

    // ---- membership ----

    @Test
    public void theMemberRowSaysPurchasedForAMember() throws Exception {
        openTab();
        assertFalse(texts(activity.findViewById(R.id.purchaseMemberCell)).contains("已购买"));
        String userId = userId();
        try {
            // Membership ends 30 days ahead; 30L keeps the product long, since 30 days is
            // 2,592,000,000 ms, past the int maximum of 2,147,483,647.
            AppRunner.server().setMember(userId, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            // the app asks the server again every 3 minutes
            idle(Duration.ofMinutes(3));
            MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
            // false is mapped to null because waitFor treats null as no answer yet.
            waitFor(() -> app.isAdDisabled() ? true : null);

            // the next start of the main screen shows it
            activity = launch();
            openTab();
            assertTrue(texts(activity.findViewById(R.id.purchaseMemberCell)).contains("已购买"));
        } finally {
            // the stand-in outlives this test: later ones start as non-members again
            AppRunner.server().setMember(userId, 0L);
        }
    }

    // ---- helpers ----

    /** Starts the app, agrees to the consent dialog and opens tab 4. */
    private void openTab() throws Exception {
        // Only the first call in a test launches and clears consent; later calls just tap the tab
        // label.
        if (activity == null) {
            activity = launch();
            Dialog consent = dialog();
            tap(consent.getWindow().getDecorView(), "继续使用");
        }
        tap(activity.getWindow().getDecorView(), "更多");
    }

    private void openRow(String title) throws Exception {
        openTab();
        tapRow(title);
    }

    /** Taps the nearest clickable view holding this text on the screen. */
    private void tapRow(String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * Collects the visible TextViews whose text equals the string, in tree order, clicks the
     * nearest clickable ancestor of the first that has one and idles; fails if none has.
     */
    private static void tap(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        for (TextView view : found) {
            View target = clickable(view);
            if (target != null) {
                target.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap for " + text);
    }

    /**
     * Climbs through parents until a view has a click listener; null once past the root with none
     * found.
     */
    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * Depth-first; a view that is not VISIBLE is skipped with its whole subtree. contentEquals
     * compares against the CharSequence without converting it.
     */
    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The work row (colorLinearLayout) showing this keyword. */
    private View rowOf(String keyword) {
        List<TextView> found = new ArrayList<>();
        collect(shown(MyWorksFragment.class).getView(), keyword, found);
        // Takes the first match and assumes the keyword text sits directly in the row; throws
        // IndexOutOfBoundsException when the keyword is not shown.
        return (View) found.get(0).getParent();
    }

    private List<String> shownTexts() {
        // Lets 50 ms of looper time pass so updates posted after an action are drawn before
        // reading.
        idle(Duration.ofMillis(50));
        return texts(activity.getWindow().getDecorView());
    }

    /** The fragment of that class that is on screen, or null. */
    private <T extends Fragment> T shown(Class<T> cls) {
        // Searches only the activity's support fragment manager; the first visible instance of the
        // class wins.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && fragment.isVisible()) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    private static void menu(Fragment fragment, int itemId) {
        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar);
        // Runs the item's action as if chosen, then idles so any screen or dialog it opens is in
        // place.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    /** From the works list: the add item, a colour picked per swatch, the keyword, save. */
    private void createWork(String[] colors, String keyword) {
        menu(shown(MyWorksFragment.class), R.id.add_menu_item);
        CreateWorkFragment create = shown(CreateWorkFragment.class);
        // Swatch i takes colours[i]; more than five colours would index past this array.
        int[] swatches = {R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5};
        for (int i = 0; i < colors.length; i++) {
            create.getView().findViewById(swatches[i]).performClick();
            idle();
            pickColor(colors[i]);
        }
        ((EditText) create.getView().findViewById(R.id.keyword)).setText(keyword);
        menu(create, R.id.action_save);
        // Saving must return to the works list.
        assertNotNull(shown(MyWorksFragment.class));
    }

    /** Types the hex value into the open colour picker and presses OK. */
    private void pickColor(String hex) {
        // Assumes the picker is the dialog now showing; every EditText in it gets the hex, then
        // every button labelled with the platform OK string is clicked.
        View picker = dialog().getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        all(picker, views);
        for (View view : views) {
            if (view instanceof EditText) {
                ((EditText) view).setText(hex);
            }
        }
        for (View view : views) {
            if (view instanceof Button && activity.getString(android.R.string.ok).contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
        idle();
    }

    /**
     * Flattens the tree depth-first, parent before its children, root included.
     */
    private static void all(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** color_works rows as "colorsStr|keyword", newest first. */
    private List<String> storedWorks() {
        SQLiteConstant works = SQLiteConstant.COlOR_AND_COLOR_WORKS;
        List<String> rows = new ArrayList<>();
        // Opens the works database with the helper and version the app itself uses;
        // try-with-resources closes the cursor.
        try (Cursor cursor = new ColorDatabaseHelper2(activity, works.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion())
                .getReadableDatabase().rawQuery("select colorsStr, keyword from " + works.getMyTable() + " order by createTime desc", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "|" + cursor.getString(1));
            }
        }
        return rows;
    }

    /** The ACTION_SEND inside the chooser the app started. */
    private Intent startedSend() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT; both actions are checked before the
        // inner intent is returned.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent;
    }

    private String shownPage() {
        WebFragment page = shown(WebFragment.class);
        assertNotNull(page);
        List<View> views = new ArrayList<>();
        all(page.getView(), views);
        for (View view : views) {
            if (view instanceof WebView) {
                // Returns the last URL loaded into the first WebView in the page, or null when the
                // page has none.
                return shadowOf((WebView) view).getLastLoadedUrl();
            }
        }
        return null;
    }

    /** The user id the stand-in gave this device, once the device report has come back. */
    private String userId() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The device service is looked up by key; its user id is null until the device report
        // returns, so it is polled.
        DeviceManager devices = (DeviceManager) app.getServices().getService("SERVICE_KEY_VALLERIA");
        return waitFor(() -> devices.getDevice().getUserId());
    }

    private static Map<String, String> feedback(String content) throws Exception {
        StandInServer server = AppRunner.server();
        for (Map<String, String> kept : server.getFeedbacks()) {
            // Matches exact content, so padded text is looked up as typed.
            if (content.equals(kept.get("content"))) {
                return kept;
            }
        }
        return null;
    }

    /**
     * Like a Supplier that may throw, so probes can call the server.
     */
    private interface Probe<T> {
        T get() throws Exception;
    }

    /** Runs the main looper until the probe answers (at most 5 s). */
    private static <T> T waitFor(Probe<T> probe) throws Exception {
        // 100 rounds of idle, probe and a 50 ms sleep make the 5 s limit; the first non-null value
        // ends the wait.
        for (int i = 0; i < 100; i++) {
            idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer in 5 s");
    }

    /** Puts the cursor in the field (the host tells the activity which view has focus). */
    private void focus(View field) {
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertLab(String lab, double l, double a, double b) {
        String[] parts = lab.split(",");
        // Each Lab component may differ from the expected value by 0.02; the full string is the
        // failure message.
        assertEquals(lab, l, Double.parseDouble(parts[0]), 0.02);
        assertEquals(lab, a, Double.parseDouble(parts[1]), 0.02);
        assertEquals(lab, b, Double.parseDouble(parts[2]), 0.02);
    }
}
