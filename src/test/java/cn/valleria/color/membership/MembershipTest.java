/*
 * Runs the app under Robolectric against the HTTP server that AppRunner.server() returns, covering
 * membership and its effects: the device report and user id, the product screen, orders per pay
 * channel, status refresh, activation, transfer, the order list, the ads and a member's favourites
 * and works. Tests act through views found by their text, usually climbing to the enclosing
 * KKListViewCell, then poll with waitFor, because server replies arrive off the main thread and
 * only land when the looper runs. Server state is set with setMember and setSyncTimeAge and read
 * back with getOrders or raw POSTs; tests that change the sync age or the base URL property
 * restore it in a finally block.
 */
package cn.valleria.color.membership;

import static cn.valleria.color.app.AppRunner.dialog;
import static cn.valleria.color.app.AppRunner.find;
import static cn.valleria.color.app.AppRunner.idle;
import static cn.valleria.color.app.AppRunner.launch;
import static cn.valleria.color.app.AppRunner.server;
import static cn.valleria.color.app.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.activation.ActivationFragment;
import app.activation.DeviceIdFragment;
import app.activation.ProFragment;
import app.activation.TransferPowerFragment;
import app.base.WebFragment;
import app.pay.PayManager;

import cn.valleria.backend.StandInServer;

import cn.valleria.color.R;
import cn.valleria.color.app.AppRunner;
import cn.valleria.color.app.MainActivity;
import cn.valleria.color.app.MainApplication;
import cn.valleria.color.components.CreateWorkFragment;
import cn.valleria.color.components.MyWorksFragment;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.palette.PaletteItemListFragment;
import cn.valleria.kkcore.ad.KKSplashActivity;
import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.license.fragment.OrderListFragment;
import cn.valleria.license.model.ProMember;
import cn.valleria.member.model.ProMemberHandler;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Membership, payment, the backend stand-in and the ads, through the running app against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    /**
     * 365 days of 24 hours in milliseconds, 31,536,000,000; the L on the first factor makes the
     * product long, since in int it would pass 2,147,483,647 and overflow.
     */
    private static final long A_YEAR = 365L * 24 * 60 * 60 * 1000;

    @Before
    public void newProcess() throws Exception {
        AppRunner.newProcess();
        // a device of its own, so the user id (and a membership set for it) is this test's alone
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "membership-" + UUID.randomUUID());
    }

    @Test
    public void theStartReportsTheDeviceAndKeepsTheUserIdItGetsBack() throws Exception {
        start();
        // start() already waited for the user id, so the server's record for this device id must
        // exist and match what the app kept in Hawk and on the device record.
        String userId = server().getUserId(deviceManager().getDevice().getDeviceId());
        assertNotNull(userId);
        assertEquals(userId, Hawk.get("ValleriaUserId"));
        assertEquals(userId, deviceManager().getDevice().getUserId());
    }

    @Test
    public void theMembershipScreenShowsTheStatusAndTheProducts() throws Exception {
        ProFragment pro = openPro(start());
        List<String> shown = texts(pro.getView());
        // Both products with prices, the recommended tag and the current channel label are read
        // once openPro has waited for the products to load.
        assertTrue(shown.containsAll(List.of("专业版（一年）", "推荐", "￥18.00", "专业版（一个月）", "￥3.00", "使用 支付宝 付款")));
        assertTrue(shown.contains(app().getString(R.string.term_description)));
        // two products: the third cell is hidden
        assertEquals(View.GONE, pro.getView().findViewById(R.id.product_cell3).getVisibility());
        // not a member: no expiry and no status
        assertEquals("", detail(pro, "到期时间"));
        // detail reads each cell's detail text; empty strings mean neither expiry nor status is
        // filled in.
        assertEquals("", detail(pro, "服务状态"));
    }

    @Test
    public void payingWithAlipayCreatesAnUnpaidOrderAndShowsTheFailure() throws Exception {
        ProFragment pro = openPro(start());
        // The count taken before the tap lets the new order be found at the end of the list.
        int before = server().getOrders().size();
        cell(pro.getView(), "专业版（一年）").performClick();
        // The payment cannot complete here, so the test waits, up to about 5 s, for the failure
        // toast before reading the orders.
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        List<Map<String, Object>> orders = server().getOrders();
        assertEquals(before + 1, orders.size());
        Map<String, Object> order = orders.get(orders.size() - 1);
        // The yearly product's number, channel id 1 for the default channel, this user and an
        // unpaid flag; ads stay on because nothing was paid.
        assertEquals("android.color.iap.member1year", order.get("productNo"));
        assertEquals(1, order.get("payChannelId"));
        assertEquals(deviceManager().getDevice().getUserId(), order.get("userId"));
        assertEquals(false, order.get("paid"));
        assertFalse(app().isAdDisabled());
    }

    @Test
    public void changingThePayChannelPaysThroughWeChatWhichIsNotInstalled() throws Exception {
        ProFragment pro = openPro(start());
        find(pro.getView(), "更换付款方式").performClick();
        idle();
        AlertDialog picker = (AlertDialog) dialog();
        // The channel picker is an AlertDialog list; clickOnItem(1) picks its second entry, which
        // the label then shows and which records channel id 2 on the order.
        shadowOf(picker).clickOnItem(1);
        idle();
        assertTrue(texts(pro.getView()).contains("使用 微信支付 付款"));
        // The newly chosen channel reports itself unavailable in this environment, so the payment
        // cannot go through.
        assertFalse(PayManager.getInstance().getSelectedChannel().isAvailable(app()));

        // Held in a local for the lambda; the wait is for the order to exist, then one more second
        // lets any payment outcome arrive before checking that success was not announced.
        StandInServer standIn = server();
        int before = standIn.getOrders().size();
        cell(pro.getView(), "专业版（一个月）").performClick();
        assertTrue(waitFor(() -> standIn.getOrders().size() == before + 1));
        idle(Duration.ofSeconds(1));
        // The new order sits at index before, the old count.
        assertEquals(2, server().getOrders().get(before).get("payChannelId"));
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app().isAdDisabled());
    }

    @Test
    public void refreshingTheStatusShowsTheMembershipTheServerGives() throws Exception {
        ProFragment pro = openPro(start());
        // Makes this user a member for a year on the server, then taps refresh; the screen shows
        // that instant as year, month and day without leading zeros in the default time zone, the
        // bought status, and ads turn off.
        long expiry = System.currentTimeMillis() + A_YEAR;
        server().setMember(deviceManager().getDevice().getUserId(), expiry);
        cell(pro.getView(), "刷新服务状态").performClick();
        assertTrue(waitFor(() -> "服务状态已更新".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(new SimpleDateFormat("yyyy年M月d日").format(new Date(expiry)), detail(pro, "到期时间"));
        assertEquals("已购买", detail(pro, "服务状态"));
        assertTrue(app().isAdDisabled());
    }

    @Test
    public void theTermsLinkOpensTheTermsPage() throws Exception {
        Activity activity = start();
        ProFragment pro = openPro(activity);
        find(pro.getView(), "《服务条款》").performClick();
        idle();
        assertTrue(top(activity) instanceof WebFragment);
        // The terms page opens in a WebFragment whose first WebView is asked to load the terms
        // URL.
        WebView web = first(top(activity).getView(), WebView.class);
        assertEquals("https://www.palette-app.example/static/app/color/term.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theStandInRefusesAnActivationCode() throws Exception {
        Activity activity = start();
        ProFragment pro = openPro(activity);
        // activate opens the activation screen, types a code and fires activate; the server
        // refuses it, the failure toast shows and the activation screen stays on top.
        activate(activity, pro);
        assertTrue(waitFor(() -> "激活失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(top(activity) instanceof ActivationFragment);
        assertFalse(app().isAdDisabled());
    }

    @Test
    public void activatingWithTheServerUnreachableSaysTheRequestFailed() throws Exception {
        String standIn = server().getBaseUrl();
        int closedPort;
        // Opening a ServerSocket on port 0 takes a free port from the system; closing it leaves
        // that port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // The app is launched while the property still holds the server's URL; only agreeing
            // below reads the changed value.
            Activity activity = launch();
            // the services start on agreeing, with the setting as it is then
            System.setProperty("valleria.baseUrl", "http://127.0.0.1:" + closedPort + "/ca/api/");
            find(dialog().getWindow().getDecorView(), "继续使用").performClick();
            idle();
            ProFragment pro = openPro(activity);
            // Clears earlier toasts so the wait sees only the one this activation brings.
            ShadowToast.reset();
            activate(activity, pro);
            assertTrue(waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Puts the original base URL back even when an assertion fails, since system
            // properties are shared by every later test in the JVM.
            System.setProperty("valleria.baseUrl", standIn);
        }
    }

    @Test
    public void theDeviceIdScreenShowsAndCopiesTheUserId() throws Exception {
        Activity activity = start();
        ProFragment pro = openPro(activity);
        // The device id screen is reached through the membership toolbar's menu, fired as a tap
        // would.
        toolbar(pro.getView()).getMenu().performIdentifierAction(R.id.action_device_id, 0);
        idle();
        assertTrue(top(activity) instanceof DeviceIdFragment);
        String userId = deviceManager().getDevice().getUserId();
        View screen = top(activity).getView();
        assertTrue(texts(screen).contains(userId));
        // Copying puts the user id on the clipboard as the first item of the primary clip and
        // shows the copied toast.
        screen.findViewById(R.id.copy_device_id_cell).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(userId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTransferItemStaysHiddenAndTheTransferScreenMovesTheMembership() throws Exception {
        Activity activity = start();
        ProFragment pro = openPro(activity);
        // For a non-member the transfer item is absent from the menu, so the transfer screen is
        // opened directly further down.
        assertNull(toolbar(pro.getView()).getMenu().findItem(R.id.action_transfer_license));

        // The third argument sets the transfer count, 2 here, which the screen shows as the
        // remaining transfers.
        server().setMember(deviceManager().getDevice().getUserId(), System.currentTimeMillis() + A_YEAR, 2);
        cell(pro.getView(), "刷新服务状态").performClick();
        assertTrue(waitFor(() -> app().isAdDisabled()));
        // Reporting a second device to the server yields a second user id to transfer to.
        String otherUserId = report("another-device").get("userId").getAsString();

        ProMember member = memberHandler().getMember();
        // The screen gets the expiry in milliseconds and the transfer count from the member record
        // the handler holds after the refresh.
        pro.start(TransferPowerFragment.newInstance(member.getExpiredTime().getTime(), member.getTransferCount()));
        idle();
        View screen = top(activity).getView();
        assertTrue(texts(screen).contains("剩余2次转移授权机会"));
        ((EditText) screen.findViewById(R.id.target_input)).setText(otherUserId);
        toolbar(screen).getMenu().performIdentifierAction(R.id.action_transfer, 0);
        // showedToast looks at every toast shown, so a later toast cannot hide this one.
        assertTrue(waitFor(() -> ShadowToast.showedToast("转移成功")));
        assertTrue(top(activity) instanceof ProFragment);
        // the membership screen hears of it and asks the server again
        assertTrue(waitFor(() -> !app().isAdDisabled()));
        // Asks the server directly for the receiving user's status: the same expiry, and a count
        // of 1 where the sender had 2.
        JsonObject target = post("member/status", "userId=" + otherUserId).getAsJsonObject("data");
        assertEquals(member.getExpiredTime().getTime(), target.get("expiredTime").getAsLong());
        assertEquals(1, target.get("transferCount").getAsInt());
    }

    @Test
    public void theOrderListShowsTheLatestOrders() throws Exception {
        Activity activity = start();
        ProFragment pro = openPro(activity);
        cell(pro.getView(), "专业版（一年）").performClick();
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        List<Map<String, Object>> orders = server().getOrders();
        // createTime is a Long in milliseconds; the row shows it with hours and minutes, so the
        // expected text is formatted from the same instant.
        long createTime = (Long) orders.get(orders.size() - 1).get("createTime");

        pro.start(new OrderListFragment());
        idle();
        RecyclerView list = first(top(activity).getView(), RecyclerView.class);
        // The list fills after a network reply; waiting for both an adapter item and a laid-out
        // child keeps getChildAt(0) from being null.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0));
        assertTrue(texts(top(activity).getView()).contains("我的订单"));
        assertTrue(texts(list.getChildAt(0)).containsAll(
                List.of("专业版（一年）", new SimpleDateFormat("yyyy年M月d日 HH:mm").format(new Date(createTime)), "￥18.00")));
    }

    @Test
    public void aProductSyncedOverTenMinutesAgoIsRefused() throws Exception {
        // 11 minutes is 660,000 ms, over the ten minutes the test name gives as the limit; the
        // finally puts the age back to 0 for later tests.
        server().setSyncTimeAge(11 * 60 * 1000);
        try {
            ProFragment pro = openPro(start());
            int before = server().getOrders().size();
            cell(pro.getView(), "专业版（一年）").performClick();
            idle(Duration.ofSeconds(1));
            // After a second the error dialog shows and no order was created.
            assertTrue(texts(dialog().getWindow().getDecorView()).contains("获取商品详情失败，请稍后重试。"));
            assertEquals(before, server().getOrders().size());
        } finally {
            server().setSyncTimeAge(0);
        }
    }

    @Test
    public void aNonMemberSeesThePlaceholderAdsOnALaterStart() throws Exception {
        start();
        // a later start: the splash, then the main screen's banner
        Activity splash = startAgain();
        // The splash shows the ad text and has not handed over yet.
        assertTrue(texts(splash.getWindow().getDecorView()).contains("AD"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // After four seconds it has finished and queued the start of MainActivity, which startMain
        // builds from that intent.
        idle(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        Activity main = startMain(splash);
        assertEquals(List.of("AD"), texts(main.findViewById(R.id.ll_editpic_ad)));
        // the palette list's ad
        openPaletteList(main);
        // Opening the palette list shows a dialog carrying the ad.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("AD"));
    }

    @Test
    public void aMemberSeesNoAds() throws Exception {
        becomeMember(start());
        Activity splash = startAgain();
        // For a member the splash finishes at once without showing the ad.
        assertTrue(splash.isFinishing());
        assertFalse(texts(splash.getWindow().getDecorView()).contains("AD"));
        Activity main = startMain(splash);
        assertEquals(List.of(), texts(main.findViewById(R.id.ll_editpic_ad)));
        openPaletteList(main);
        assertTrue(dialog() == null || !texts(dialog().getWindow().getDecorView()).contains("AD"));
    }

    @Test
    public void membershipArrivingHidesTheBanner() throws Exception {
        start();
        // A second MainActivity launched directly, not through the splash, shows the banner to the
        // non-member.
        Activity main = launch();
        ViewGroup banner = main.findViewById(R.id.ll_editpic_ad);
        assertEquals(List.of("AD"), texts(banner));
        // Only the server changes here; nothing in the app is tapped, so the periodic check alone
        // must notice.
        server().setMember(deviceManager().getDevice().getUserId(), System.currentTimeMillis() + A_YEAR);
        // the app asks the server again every three minutes
        idle(Duration.ofMinutes(3));
        assertTrue(waitFor(() -> app().isAdDisabled()));
        idle();
        // Once ads are off and the looper has run, the banner's views are removed.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void aMemberHasNoFavouriteOrWorksLimit() throws Exception {
        Activity activity = start();
        becomeMember(activity);
        // Preloads five favourites, ids 900001 to 900005, and three works straight into the
        // databases, so the taps below act on an already filled store.
        for (int i = 0; i < 5; i++) {
            ContentValues favourite = new ContentValues();
            favourite.put("paletteId", 900001 + i);
            store(SQLiteConstant.COlOR_AND_COLOR_FAVORITE, favourite);
        }
        for (int i = 0; i < 3; i++) {
            ContentValues work = new ContentValues();
            work.put("colorsStr", "#FF0000,#00FF00");
            work.put("keyword", "work " + i);
            store(SQLiteConstant.COlOR_AND_COLOR_WORKS, work);
        }
        // The count taken now is the baseline for the one favourite the tap should add.
        int favourites = count(SQLiteConstant.COlOR_AND_COLOR_FAVORITE);
        // Leaves the membership screen before switching tabs.
        activity.onBackPressed();
        idle();

        openPaletteList(activity);
        // The first Button in the palette list is its favourite button; tapping it relabels it and
        // adds one row.
        Button favourite = first(top(activity).getView(), Button.class);
        assertEquals("收藏", favourite.getText().toString());
        favourite.performClick();
        idle();
        assertEquals("已收藏", favourite.getText().toString());
        assertEquals(favourites + 1, count(SQLiteConstant.COlOR_AND_COLOR_FAVORITE));

        activity.onBackPressed();
        idle();
        find(activity.getWindow().getDecorView(), "更多").performClick();
        idle();
        cell(activity.getWindow().getDecorView(), "我的配色作品").performClick();
        idle();
        assertTrue(top(activity) instanceof MyWorksFragment);
        // The add item in the works screen's toolbar must open the create screen despite the three
        // stored works.
        toolbar(top(activity).getView()).getMenu().performIdentifierAction(R.id.add_menu_item, 0);
        idle();
        assertTrue(top(activity) instanceof CreateWorkFragment);
    }

    // --- helpers ---

    private static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    private static DeviceManager deviceManager() {
        return (DeviceManager) app().getServices().getService("SERVICE_KEY_VALLERIA");
    }

    private static ProMemberHandler memberHandler() {
        return (ProMemberHandler) app().getServices().getService("KK_SERVICE_KEY_ProMemberHandler");
    }

    /** Starts the app, agrees, and waits for the device report's user id. */
    private static Activity start() throws Exception {
        Activity activity = launch();
        find(dialog().getWindow().getDecorView(), "继续使用").performClick();
        idle();
        // The user id arrives with the device report after agreeing; waiting here lets every test
        // call getUserId() without polling.
        assertTrue(waitFor(() -> deviceManager().getDevice().getUserId() != null));
        return activity;
    }

    /** A later start from the launcher: the splash activity. */
    private static Activity startAgain() {
        // Drains the start requests the earlier start recorded, so later reads see only what
        // follows.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // activities the earlier start asked for
        }
        // The package's launcher intent starts the splash; setup() runs it through create, start
        // and resume.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(KKSplashActivity.class, intent).setup().get();
    }

    /** Starts the activity the splash handed over to. */
    private static Activity startMain(Activity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the looper 200 ms on so the work MainActivity posts at start, such as the banner,
        // has run.
        idle(Duration.ofMillis(200));
        return main;
    }

    /** Tab 更多, row 会员服务; waits for the products. */
    private static ProFragment openPro(Activity activity) throws InterruptedException {
        find(activity.getWindow().getDecorView(), "更多").performClick();
        idle();
        cell(activity.getWindow().getDecorView(), "会员服务").performClick();
        idle();
        ProFragment pro = (ProFragment) top(activity);
        // The yearly product's title showing is the sign the product list has loaded.
        waitFor(() -> texts(pro.getView()).contains("专业版（一年）"));
        return pro;
    }

    /** The server makes this user a member; the user refreshes the status on the membership screen. */
    private static void becomeMember(Activity activity) throws Exception {
        ProFragment pro = openPro(activity);
        server().setMember(deviceManager().getDevice().getUserId(), System.currentTimeMillis() + A_YEAR);
        cell(pro.getView(), "刷新服务状态").performClick();
        assertTrue(waitFor(() -> app().isAdDisabled()));
    }

    /**
     * Fires the activation menu item, fills the code field and fires activate without waiting;
     * callers wait for the toast the server reply brings.
     */
    private static void activate(Activity activity, ProFragment pro) {
        toolbar(pro.getView()).getMenu().performIdentifierAction(R.id.action_activation_code, 0);
        idle();
        View screen = top(activity).getView();
        ((EditText) screen.findViewById(R.id.activation_code_edit)).setText("CODE-1234-5678");
        toolbar(screen).getMenu().performIdentifierAction(R.id.action_activate, 0);
    }

    /** Tab 配色列表, the first group (storage permission granted). */
    private static void openPaletteList(Activity activity) {
        // Granted before the tab tap so opening a group goes ahead instead of asking for the
        // permission.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        find(activity.getWindow().getDecorView(), "配色列表").performClick();
        idle();
        // glg1_id is the first group; the 200 ms idle lets the list fragment be pushed.
        activity.findViewById(R.id.glg1_id).performClick();
        idle(Duration.ofMillis(200));
        assertTrue(top(activity) instanceof PaletteItemListFragment);
    }

    private static void store(SQLiteConstant table, ContentValues values) {
        // Opens a helper on the table's database with the version from SQL_VERSION, inserts one
        // row and closes it, so each call uses its own connection.
        ColorDatabaseHelper2 helper = new ColorDatabaseHelper2(app(), table.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
        helper.getWritableDatabase().insert(table.getMyTable(), null, values);
        helper.close();
    }

    private static int count(SQLiteConstant table) {
        ColorDatabaseHelper2 helper = new ColorDatabaseHelper2(app(), table.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
        // Counts rows by selecting them all; the cursor closes through try-with-resources before
        // the finally closes the helper.
        try (android.database.Cursor cursor = helper.getReadableDatabase().rawQuery("select * from " + table.getMyTable(), null)) {
            return cursor.getCount();
        } finally {
            helper.close();
        }
    }

    private static SupportFragment top(Activity activity) {
        // Casts to SupportActivity, so it works only for activities of that fragment stack; the
        // top fragment is the one last started.
        return ((SupportActivity) activity).getTopFragment();
    }

    private static String detail(ProFragment pro, String title) {
        // Reads the detail text of the cell with this title; a cell with nothing filled in gives
        // "".
        return ((KKListViewCell) cell(pro.getView(), title)).getDetailTextView().getText().toString();
    }

    private static View cell(View root, String title) {
        // Climbs from the title text to its enclosing KKListViewCell; the loop ends at once if the
        // found view is itself one.
        View view = find(root, title);
        while (!(view instanceof KKListViewCell)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Toolbar toolbar(View root) {
        return first(root, Toolbar.class);
    }

    private static <T extends View> T first(View root, Class<T> type) {
        // Pre-order depth-first: the root is tested first, then children in order, returning the
        // first match or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, at most about 5 s. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 50 ms of real time so network threads can progress, then idles the
        // main looper to deliver what they posted; after 100 rounds the last check's false goes
        // back for the caller's assert.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        return condition.getAsBoolean();
    }

    /** Another device reporting to the stand-in. */
    private static JsonObject report(String deviceId) throws IOException {
        // Returns the reply's data object, which holds the user id the server gave that device.
        return post("app/device/report", "deviceId=" + deviceId).getAsJsonObject("data");
    }

    private static JsonObject post(String route, String form) throws IOException {
        // A form-encoded POST to the server's base URL plus the route, with the whole reply parsed
        // as one JSON object; getInputStream throws IOException for an error status, so a failed
        // call ends the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(server().getBaseUrl() + route).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
