package cn.valleria.color.photocolor;

import static cn.valleria.color.app.AppRunner.dialog;
import static cn.valleria.color.app.AppRunner.find;
import static cn.valleria.color.app.AppRunner.idle;
import static cn.valleria.color.app.AppRunner.launch;
import static cn.valleria.color.app.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import app.activation.ProFragment;
import cn.valleria.color.R;
import cn.valleria.color.app.AppRunner;
import cn.valleria.color.app.MainApplication;
import cn.valleria.color.components.imagecolor.ImageDetailActivity;
import cn.valleria.color.components.photocolor.FilePhotoColorFragment;
import cn.valleria.color.components.photocolor.FingerGetColorFragment;
import cn.valleria.color.components.photocolor.GetPhotoFromBrowserFragment;
import cn.valleria.color.components.photocolor.MyColorWorksFragment;
import cn.valleria.color.components.photocolor.PhotoColorDetailFragment;
import cn.valleria.color.components.photocolor.PhotoViewFragment;
import cn.valleria.color.components.photocolor.ScreenshotGetColorFragment;
import cn.valleria.color.components.photocolor.SelectColorFromPhotoFragment;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.kkcore.ca.DeviceManager;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Tab 3 (图片颜色): folders and photo works of color.db, driven through the running app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoColorTest {

    /**
     * Five opaque colours, each a 50 px wide stripe of the 250 × 120 image, left to right. Colours
     * are expected back in this order.
     */
    private static final int[] STRIPES = {0xFFD03030, 0xFF30A040, 0xFF2040C0, 0xFFF0D020, 0xFF202020};

    private Activity activity;

    @Before
    public void newProcess() throws Throwable {
        AppRunner.newProcess();
    }

    // ---- helpers ----

    /** Starts the app, agrees to the consent dialog and opens tab 3 by its title. */
    private RecyclerView openPhotos() throws Exception {
        start();
        return openTab();
    }

    private void start() throws Exception {
        activity = launch();
        find(dialog().getWindow().getDecorView(), "继续使用").performClick();
        idle();
        // what the start asked of the system is done with
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            continue;
        }
    }

    private RecyclerView openTab() {
        View tab = find(activity.findViewById(R.id.tab_layout), "图片颜色");
        // The tab's title text has no listener, so the loop climbs to the ancestor that has one.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        idle();
        return activity.findViewById(R.id.used_works_list);
    }

    private SupportFragment top() {
        return ((SupportActivity) activity).getTopFragment();
    }

    private Toolbar rootToolbar() {
        return activity.findViewById(R.id.toolbar_palette_photo_color_fragment);
    }

    private Toolbar toolbar(SupportFragment fragment) {
        return fragment.getView().findViewById(R.id.toolbar);
    }

    private static void menu(Toolbar toolbar, int itemId) {
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** Taps the item of a list dialog. */
    private static void choose(Dialog dialog, String item) {
        android.widget.ListView items = ((android.app.AlertDialog) dialog).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by their string form. A missing item fails with AssertionError
            // rather than returning quietly.
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                // getChildAt(i) needs the item laid out, which holds for the short dialog lists
                // used here.
                items.performItemClick(items.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** The row of the list showing the text (a folder name or a colour). */
    private static View row(RecyclerView list, String text) {
        // Looks only at laid-out rows and returns null when none shows the text, which the tests
        // use to assert a row is gone.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Photo rows of the list: those with a thumbnail. */
    private static List<View> photoRows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts as a photo when its inner colour list has an adapter.
            RecyclerView colors = list.getChildAt(i).findViewById(R.id.recyclerView);
            if (colors.getAdapter() != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private SQLiteDatabase db() {
        // Opens color.db with the app's own helper at its current version. Each caller closes it.
        return new ColorDatabaseHelper2(activity, "color.db", null, SQLiteConstant.SQL_VERSION.getVersion()).getWritableDatabase();
    }

    /** photo_works rows of a folder as {photoId, path, littlePath, colorStr}, newest first. */
    private List<String[]> storedPhotos(String folderId) {
        List<String[]> rows = new ArrayList<>();
        SQLiteDatabase db = db();
        // Newest first by photoId, so get(0) is the last one stored. The columns are at indexes 0
        // to 3.
        Cursor cursor = db.rawQuery("select photoId, path, littlePath, colorStr from photo_works where parentFileId = ? order by photoId desc", new String[]{folderId});
        while (cursor.moveToNext()) {
            rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
        }
        cursor.close();
        db.close();
        return rows;
    }

    private long folderId(String name) {
        SQLiteDatabase db = db();
        Cursor cursor = db.rawQuery("select fileId from photo_works_file where fileName = ?", new String[]{name});
        // -1 means no folder has that name, which the delete case asserts.
        long id = cursor.moveToFirst() ? cursor.getLong(0) : -1;
        cursor.close();
        db.close();
        return id;
    }

    /** A PNG of five coloured stripes. */
    private static byte[] stripes() {
        Bitmap bitmap = Bitmap.createBitmap(250, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < STRIPES.length; i++) {
            paint.setColor(STRIPES[i]);
            canvas.drawRect(i * 50, 0, i * 50 + 50, 120, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the stripe colours decode back exactly. The quality argument has no
        // effect for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static File write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** On the picked image's screen: it shows the image and its colours; save it. */
    private void saveShownImage() {
        SupportFragment select = top();
        assertTrue(select instanceof SelectColorFromPhotoFragment);
        ImageView image = select.getView().findViewById(R.id.select_color_iv);
        assertNotNull(image.getDrawable());
        RecyclerView colors = select.getView().findViewById(R.id.select_color_rv);
        // At least four colours must be found before saving, as many as a photo row shows.
        assertTrue(colors.getAdapter().getItemCount() >= 4);
        menu(toolbar(select), R.id.action_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** The system's media store as a gallery app answers it: one image with its file path. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so one path serves every instance. Each test sets it before registering, and
         * null answers a row with no file path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Whatever the URI or selection, the answer is a single row with the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The user allowed storage (READ with WRITE, one group) when the app asked at its start. */
    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // ---- jobs ----

    @Test
    public void theTabListsTheExampleFolderAndPhotoAndAFolderOpensItsOwnList() throws Exception {
        start();
        // The example folder is looked up by name. The root folder is "1", which holds the shipped
        // example photo.
        String example = String.valueOf(folderId("示例目录"));
        storePhoto(example);
        RecyclerView list = openTab();
        assertEquals("图片取色", rootToolbar().getTitle().toString());
        // the example folder first, then the example photo: its thumbnail and colours
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(List.of("示例目录"), texts(list.getChildAt(0)));
        View photo = list.getChildAt(1);
        assertNotNull(((ImageView) photo.findViewById(R.id.image)).getDrawable());
        String[] stored = storedPhotos("1").get(0)[3].split(",");
        assertTrue(stored.length > 0);
        List<String> shown = texts(photo);
        // A row shows at most four colours, upper-cased from the stored lowercase string.
        assertEquals(Math.min(4, stored.length), shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(stored[i].toUpperCase(), shown.get(i));
        }

        list.getChildAt(0).performClick();
        idle();
        SupportFragment folder = top();
        assertTrue(folder instanceof FilePhotoColorFragment);
        assertEquals("示例目录", toolbar(folder).getTitle().toString());
        RecyclerView folderList = folder.getView().findViewById(R.id.recycler_view_work_file);
        assertEquals(1, folderList.getAdapter().getItemCount());
        // a photo row shows the first four of its colours
        assertEquals(List.of("#D03030", "#30A040", "#2040C0", "#F0D020"), texts(folderList.getChildAt(0)));
        ImageView thumbnail = folderList.getChildAt(0).findViewById(R.id.image);
        // The thumbnail is decoded at the full 250 px width of the stored PNG.
        assertEquals(250, ((android.graphics.drawable.BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, folder.getView().findViewById(R.id.null_data_info).getVisibility());
    }

    @Test
    public void aFolderIsMadeRenamedAndDeletedOnlyWhenEmpty() throws Exception {
        RecyclerView list = openPhotos();
        menu(rootToolbar(), R.id.newPhotoFolder);
        Dialog input = dialog();
        assertTrue(texts(input.getWindow().getDecorView()).contains("新建文件夹"));
        click(input, "确定");
        // An empty name keeps the dialog open. The input is found through the focused view,
        // because it has no text to find it by.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) input.getWindow().getDecorView().findViewById(android.R.id.content)
                .findFocus()).setText("旅行");
        click(input, "确定");
        // A valid name closes the dialog and stores the folder.
        assertNull(dialog());
        assertTrue(folderId("旅行") > 0);
        assertNotNull(row(list, "旅行"));

        row(list, "旅行").performLongClick();
        idle();
        choose(dialog(), "重命名");
        Dialog rename = dialog();
        // The rename dialog starts filled with the current name, which is how its input is found.
        assertTrue(texts(rename.getWindow().getDecorView()).contains("旅行"));
        ((TextView) find(rename.getWindow().getDecorView(), "旅行")).setText("海边");
        click(rename, "确定");
        assertNotNull(row(list, "海边"));
        assertNull(row(list, "旅行"));

        // the example folder holds nothing either; a folder with a sub-folder stays
        SQLiteDatabase db = db();
        ContentValues child = new ContentValues();
        child.put("fileName", "子目录");
        child.put("parentId", folderId("海边"));
        // A folder counts as having content when another folder names it as parent, not only when
        // it holds photos.
        db.insert("photo_works_file", null, child);
        db.close();
        row(list, "海边").performLongClick();
        idle();
        choose(dialog(), "删除");
        assertEquals("文件夹还有内容，无法删除", ShadowToast.getTextOfLatestToast());
        assertNotNull(row(list, "海边"));

        row(list, "示例目录").performLongClick();
        idle();
        choose(dialog(), "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(row(list, "示例目录"));
        assertEquals(-1, folderId("示例目录"));
    }

    @Test
    public void aPhotoFromTheGalleryIsSavedInTheRootFolder() throws Exception {
        RecyclerView list = openPhotos();
        // The picked image is written under the app's external files. The provider answers this
        // path for any media query.
        File picked = write(new File(activity.getExternalFilesDir(null), "DCIM/picked.png"), stripes());
        MediaStoreProvider.path = picked.getPath();
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider());

        grantStorage();
        menu(rootToolbar(), R.id.newPhotoFile);
        // The pick screen was started for a result. Answering it with a media URI stands for the
        // user's choice.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        saveShownImage();
        idle();

        List<String[]> stored = storedPhotos("1");
        // The shipped example photo and the new one, which comes first by photoId.
        assertEquals(2, stored.size());
        // Both the full image and the thumbnail are files after saving.
        assertTrue(new File(stored.get(0)[1]).isFile());
        assertTrue(new File(stored.get(0)[2]).isFile());
        assertEquals(2, photoRows(list).size());
        // The new row is found by its first stored colour, upper-cased as shown.
        assertNotNull(row(list, stored.get(0)[3].split(",")[0].toUpperCase()));
    }

    @Test
    public void aPhotoFromTheCameraIsSavedInTheOpenFolder() throws Exception {
        RecyclerView list = openPhotos();
        grantStorage();
        row(list, "示例目录").performClick();
        idle();
        SupportFragment folder = top();
        menu(toolbar(folder), R.id.action_shoot_photo);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes into the app's file provider: cache-path "cache" is the cache dir
        assertEquals(activity.getPackageName() + ".fileprovider", output.getAuthority());
        // The output URI's path has the form "/cache/<name>", and the PNG goes to
        // <cacheDir>/<name> before the result arrives, as a camera would write it.
        write(new File(activity.getCacheDir(), output.getPath().substring("/cache/".length())), stripes());
        // A camera answers with no data: the image is in the file given as EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        saveShownImage();
        idle();

        String exampleFolder = String.valueOf(folderId("示例目录"));
        assertEquals(1, storedPhotos(exampleFolder).size());
        // Saving returns to the folder that was open, and that folder's list shows the photo.
        assertSame(folder, top());
        RecyclerView folderList = folder.getView().findViewById(R.id.recycler_view_work_file);
        assertEquals(1, photoRows(folderList).size());
    }

    @Test
    public void aPhotoUploadedFromAComputerIsSavedInTheRootFolder() throws Exception {
        RecyclerView list = openPhotos();
        // opened, left and opened again: the server of the first visit is gone
        menu(rootToolbar(), R.id.fromBrowser);
        activity.onBackPressed();
        idle();
        // Opening it again must bind port 5000 once more.
        menu(rootToolbar(), R.id.fromBrowser);
        SupportFragment browser = top();
        assertTrue(browser instanceof GetPhotoFromBrowserFragment);
        Toolbar browserToolbar = browser.getView().findViewById(R.id.toolbar_file_picker);
        assertEquals("传输文件", browserToolbar.getTitle().toString());
        // The screen shows the device's address with port 5000.
        assertTrue(((TextView) browser.getView().findViewById(R.id.tv_net)).getText().toString().matches("http://[0-9.]+:5000"));

        String page = http("GET", "/", null, null);
        assertTrue(page.contains("action=\"/upload\""));
        String boundary = "----photo";
        // "上传" with no file chosen answers another page and the screen stays
        String empty = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n\r\n--" + boundary + "--\r\n";
        // A part with filename="" and an empty body is what a browser sends when no file is
        // chosen.
        String nullPage = http("POST", "/upload", "multipart/form-data; boundary=" + boundary, empty.getBytes(StandardCharsets.UTF_8));
        // The answer is the asset page byte for byte, and no save screen opens.
        assertEquals(new String(activity.getAssets().open("html/getNullFile.html").readAllBytes(), StandardCharsets.UTF_8), nullPage);
        idle();
        assertSame(browser, top());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The multipart body is the part header, the PNG bytes, then CRLF and the closing "--" +
        // boundary + "--".
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"stripes.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(stripes());
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        String answer = http("POST", "/upload", "multipart/form-data; boundary=" + boundary, body.toByteArray());
        // "传输成功" is the whole answer. The picked-image screen opens on the main thread, which the
        // idle runs.
        assertEquals("传输成功", answer);
        idle();
        saveShownImage();
        idle();

        assertEquals(2, storedPhotos("1").size());
        assertEquals(2, photoRows(list).size());
    }

    @Test
    public void aBigPhotoIsListedAtOnceAndGetsItsFullImageCopiedAfter() throws Exception {
        RecyclerView list = openPhotos();
        grantStorage();
        // noise makes a PNG well over the 100 KB the app copies at once
        Bitmap noise = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same PNG each run.
        java.util.Random random = new java.util.Random(7);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Random opaque pixels barely compress: 300 × 300 × 3 bytes is 270,000, well over
                // 100 × 1024 = 102,400.
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        noise.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(png.size() > 100 * 1024);
        MediaStoreProvider.path = write(new File(activity.getExternalFilesDir(null), "DCIM/big.png"), png.toByteArray()).getPath();
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider());

        menu(rootToolbar(), R.id.newPhotoFile);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        idle();
        saveShownImage();
        idle();
        // The row is listed before the full image is copied.
        assertEquals(2, photoRows(list).size());

        String photoId = storedPhotos("1").get(0)[0];
        String full = null;
        // The copy runs off the main thread. Up to 100 × 50 ms, about 5 s, pass until its row
        // reaches pathStatus 2.
        for (int i = 0; i < 100 && full == null; i++) {
            Thread.sleep(50);
            idle();
            SQLiteDatabase db = db();
            Cursor cursor = db.rawQuery("select path from photo_works where photoId = ? and pathStatus = 2", new String[]{photoId});
            full = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
            db.close();
        }
        assertNotNull(full);
        // The full image lies under filesDir/bitmapPathImages/.
        assertTrue(full.startsWith(activity.getFilesDir().getPath() + "/bitmapPathImages/"));
        assertTrue(new File(full).isFile());

        photoRows(list).get(0).performClick();
        idle();
        assertTrue(top() instanceof PhotoColorDetailFragment);
        // The detail is given the full image's path, not the thumbnail's.
        assertEquals(full, top().getArguments().getString("path"));
    }

    @Test
    public void aCropAtTheLimitIsNotSaved() throws Exception {
        start();
        // Two stored photos and the shipped example make 3, the limit for a non-member.
        storePhoto("1");
        storePhoto("1");
        RecyclerView list = openTab();
        row(list, "#D03030").performClick();
        idle();
        find(top().getView(), "选择区域").performClick();
        idle();
        menu(toolbar(top()), R.id.save);
        // The crop is written off the main thread. Up to about 5 s pass until the picked-image
        // screen replaces it.
        for (int i = 0; i < 100 && !(top() instanceof SelectColorFromPhotoFragment); i++) {
            Thread.sleep(50);
            idle();
        }
        menu(toolbar(top()), R.id.action_save);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("非会员最多保存3条图片取色记录，升级会员可保存更多。"));
        assertTrue(top() instanceof SelectColorFromPhotoFragment);
        // The crop is not stored, and its screen stays open under the limit dialog.
        assertEquals(3, storedPhotos("1").size());
    }

    @Test
    public void aMemberIsNotHeldToThreePhotos() throws Exception {
        start();
        storePhoto("1");
        storePhoto("1");
        openTab();
        grantStorage();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        DeviceManager devices = (DeviceManager) app.getServices().getService("SERVICE_KEY_VALLERIA");
        String userId = null;
        // The user id is known only once the device service has registered, so it is polled for up
        // to about 5 s.
        for (int i = 0; i < 100 && userId == null; i++) {
            Thread.sleep(50);
            idle();
            userId = devices.getDevice().getUserId();
        }
        try {
            // 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, past Integer.MAX_VALUE (2,147,483,647).
            // The 30L keeps the product in long arithmetic.
            AppRunner.server().setMember(userId, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            // the app asks the server again every 3 minutes
            idle(Duration.ofMinutes(3));
            // Ads turning off is the sign that the membership has been read.
            for (int i = 0; i < 100 && !app.isAdDisabled(); i++) {
                Thread.sleep(50);
                idle();
            }
            menu(rootToolbar(), R.id.newPhotoFile);
            // A member past three photos gets the pick screen, not the limit dialog.
            assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        } finally {
            // the stand-in outlives this test: later ones start as non-members again
            AppRunner.server().setMember(userId, 0L);
        }
    }

    /** A browser on the computer talking to the app's upload server. */
    private static String http(String method, String path, String contentType, byte[] body) throws Exception {
        // Port 5000 is the one the upload screen shows. The 5 s timeouts fail the test rather than
        // hang it when no server listens.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:5000" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        // getInputStream throws IOException for an HTTP error status, so only a success answer
        // returns.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theDetailShowsThePhotoItsColoursAndItsThreeTools() throws Exception {
        start();
        storePhoto("1");
        RecyclerView list = openTab();
        row(list, "#D03030").performClick();
        idle();
        SupportFragment detail = top();
        assertTrue(detail instanceof PhotoColorDetailFragment);
        assertEquals("照片详情", toolbar(detail).getTitle().toString());
        RecyclerView colors = detail.getView().findViewById(R.id.recyclerview_from_photo);
        // All five colours, in stripe order and upper case.
        assertEquals(List.of("#D03030", "#30A040", "#2040C0", "#F0D020", "#202020"), texts(colors));

        detail.getView().findViewById(R.id.image_for_extract).performClick();
        idle();
        assertTrue(top() instanceof PhotoViewFragment);
        assertNotNull(((ImageView) top().getView().findViewById(R.id.photo_view)).getDrawable());
        activity.onBackPressed();
        idle();
        assertSame(detail, top());

        find(detail.getView(), "手指取色").performClick();
        idle();
        SupportFragment finger = top();
        assertTrue(finger instanceof FingerGetColorFragment);
        TextView hex = finger.getView().findViewById(R.id.text_text);
        // Finger picking starts on the first colour.
        assertEquals("#D03030", hex.getText().toString());
        // the finger goes down on the second stripe, then moves to the first
        ImageView image = finger.getView().findViewById(R.id.image_view);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 80, 20, 0));
        assertEquals("#30A040", hex.getText().toString());
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 20, 20, 0));
        assertEquals("#D03030", hex.getText().toString());
        activity.onBackPressed();
        idle();

        find(detail.getView(), "选择区域").performClick();
        idle();
        SupportFragment crop = top();
        assertTrue(crop instanceof ScreenshotGetColorFragment);
        menu(toolbar(crop), R.id.save);
        for (int i = 0; i < 100 && !(top() instanceof SelectColorFromPhotoFragment); i++) {
            Thread.sleep(50);
            idle();
        }
        saveShownImage();
        idle();
        // the crop screen was replaced by the picked image's screen, which closes on saving
        assertSame(detail, top());
        List<String[]> stored = storedPhotos("1");
        // The shipped example photo, the stored one, and the saved crop.
        assertEquals(3, stored.size());
        // The crop is stored under the app's files directory.
        assertTrue(stored.get(0)[1].startsWith(activity.getFilesDir().getPath()));
    }

    @Test
    public void aPhotoMovesToAnotherFolderAndBothListsRefresh() throws Exception {
        start();
        String example = String.valueOf(folderId("示例目录"));
        storePhoto(example);
        RecyclerView list = openTab();
        row(list, "示例目录").performClick();
        idle();
        SupportFragment folder = top();
        RecyclerView folderList = folder.getView().findViewById(R.id.recycler_view_work_file);
        row(folderList, "#D03030").performClick();
        idle();
        // R.id.here opens the folder tree to choose a destination.
        menu(toolbar(top()), R.id.here);
        SupportFragment tree = top();
        assertTrue(tree instanceof MyColorWorksFragment);
        // The root node's row is the parent of its "图片取色" label. Its "移到此处" moves the photo to the
        // root folder.
        View rootNode = (View) find(tree.getView(), "图片取色").getParent();
        assertNotNull(find(tree.getView(), "示例目录"));
        find(rootNode, "移到此处").performClick();
        idle();

        assertSame(folder, top());
        // The open folder's list refreshes at once, and the root list does so too, as seen after
        // going back.
        assertEquals(0, folderList.getAdapter().getItemCount());
        assertEquals(0, storedPhotos(example).size());
        assertEquals(2, storedPhotos("1").size());
        activity.onBackPressed();
        idle();
        assertNotNull(row(list, "#D03030"));
    }

    @Test
    public void aLongPressDeletesAPhotoWithItsFiles() throws Exception {
        start();
        storePhoto("1");
        RecyclerView list = openTab();
        String[] stored = storedPhotos("1").get(0);
        row(list, "#D03030").performLongClick();
        idle();
        Dialog confirm = dialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("删除图片"));
        click(confirm, "确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(row(list, "#D03030"));
        assertEquals(1, photoRows(list).size());
        assertEquals(1, storedPhotos("1").size());
        // The full image and the thumbnail are both deleted with the row.
        assertFalse(new File(stored[1]).exists());
        assertFalse(new File(stored[2]).exists());
    }

    @Test
    public void aPhotoWhoseFullImageIsStillCopiedCanNeitherBeOpenedNorDeleted() throws Exception {
        start();
        // pathStatus 1 marks a full image still being copied. Opening and deleting are both
        // refused, each with its own toast.
        storePhoto("1", 1);
        RecyclerView list = openTab();
        row(list, "#D03030").performClick();
        idle();
        assertEquals("大图加载中,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(top() instanceof PhotoColorDetailFragment);
        row(list, "#D03030").performLongClick();
        idle();
        click(dialog(), "确定");
        assertEquals("大图加载中,请稍后操作", ShadowToast.getTextOfLatestToast());
        // The shipped example photo and this one both remain.
        assertEquals(2, storedPhotos("1").size());
    }

    @Test
    public void aNonMemberKeepsThreePhotosAndIsOfferedTheMembership() throws Exception {
        start();
        // Two stored photos and the shipped example reach the limit of 3.
        storePhoto("1");
        storePhoto("1");
        openTab();
        grantStorage();
        menu(rootToolbar(), R.id.newPhotoFile);
        // No pick screen is started when the limit is reached.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        Dialog limit = dialog();
        assertTrue(texts(limit.getWindow().getDecorView()).contains("非会员最多保存3条图片取色记录，升级会员可保存更多。"));
        ((android.app.AlertDialog) limit).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(top() instanceof ProFragment);
        activity.onBackPressed();
        idle();

        // past the limit, every item of the menu shows the limit first, a new folder included
        menu(rootToolbar(), R.id.newPhotoFolder);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("非会员最多保存3条图片取色记录，升级会员可保存更多。"));
    }

    @Test
    public void theImageDetailShowsAPickedImageWithItsColoursAndTheBanner() throws Exception {
        start();
        MediaStoreProvider.path = write(new File(activity.getExternalFilesDir(null), "DCIM/stripes.png"), stripes()).getPath();
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider());
        Intent intent = new Intent(activity, ImageDetailActivity.class)
                .putExtra("PickedImageUri", Uri.parse("content://media/external/images/media/7"));
        Activity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        idle(Duration.ofMillis(200));

        ImageView preview = detail.findViewById(R.id.preview_image);
        // The 250 px wide stripes are shown scaled to 600 px.
        assertEquals(600, ((android.graphics.drawable.BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        // the five stripes in rows of four under the image, the header first
        ListView list = detail.findViewById(R.id.listView);
        // A header row plus rows of four for five colours: 1 + ⌈5/4⌉ = 3.
        assertEquals(3, list.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        // Rows 1 and 2 skip the header. getView builds them whether or not they are laid out.
        for (int i = 1; i < 3; i++) {
            shown.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        List<String> stripes = new ArrayList<>();
        for (int color : STRIPES) {
            // Masking drops the alpha: 0xFFD03030 formats as "#D03030".
            stripes.add(String.format("#%06X", color & 0xFFFFFF));
        }
        assertTrue(shown.toString(), shown.containsAll(stripes));
        assertTrue(((ViewGroup) detail.findViewById(R.id.ll_banner)).getChildCount() > 0);
    }

    @Test
    public void aCancelledCameraLeavesTheTabAndTheFolderAsTheyWere() throws Exception {
        RecyclerView list = openPhotos();
        grantStorage();
        SupportFragment tab = top();
        menu(rootToolbar(), R.id.takePhotoForColor);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled camera answers with no data. The screen that asked stays on top.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        idle();
        assertSame(tab, top());

        row(list, "示例目录").performClick();
        idle();
        SupportFragment folder = top();
        menu(toolbar(folder), R.id.action_shoot_photo);
        capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        idle();
        assertSame(folder, top());
    }

    @Test
    public void aClosedFolderAndARotatedTabNoLongerHearTheEventBus() throws Exception {
        RecyclerView list = openPhotos();
        row(list, "示例目录").performClick();
        idle();
        SupportFragment folder = top();
        activity.onBackPressed();
        idle();
        // Going back from the folder must unregister it from the event bus.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(folder));

        // The tab fragment is taken before recreate, which replaces it.
        androidx.fragment.app.Fragment tab = androidx.fragment.app.FragmentManager.findFragment(list);
        activity.recreate();
        idle();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(tab));
    }

    /** Stores a photo work of five stripes in the folder as the app stores one. */
    private void storePhoto(String folderId) throws Exception {
        // pathStatus 2: the full image is in place.
        storePhoto(folderId, 2);
    }

    /** pathStatus 1: the full image is still being copied, the row points at the thumbnail. */
    private void storePhoto(String folderId, int pathStatus) throws Exception {
        // Fixed names: every call writes the same two files, so rows stored by repeated calls
        // share them.
        File full = write(new File(activity.getFilesDir(), "bitmapPathImages/stripes.png"), stripes());
        File little = write(new File(activity.getFilesDir(), "bitmapLittlePathImages/stripes.png"), stripes());
        StringBuilder colorStr = new StringBuilder();
        for (int color : STRIPES) {
            // The stored string is lowercase with a trailing comma:
            // "#d03030,#30a040,#2040c0,#f0d020,#202020,". String.split drops the trailing empty
            // part.
            colorStr.append(String.format("#%06x,", color & 0xFFFFFF));
        }
        ContentValues values = new ContentValues();
        values.put("type", 1);
        values.put("parentFileId", folderId);
        values.put("path", full.getPath());
        values.put("littlePath", little.getPath());
        values.put("colorStr", colorStr.toString());
        values.put("pathStatus", pathStatus);
        values.put("createTime", System.currentTimeMillis());
        values.put("updateTime", System.currentTimeMillis());
        SQLiteDatabase db = db();
        db.insert("photo_works", null, values);
        db.close();
    }

    @Test
    public void theImageDetailShowsAnImage600PixelsWideAndSaysWhenTheImageCannotBeRead() throws Exception {
        start();
        Bitmap stripes = BitmapFactory.decodeByteArray(stripes(), 0, stripes().length);
        ByteArrayOutputStream wide = new ByteArrayOutputStream();
        // filter false scales by nearest neighbour, so the stripe colours stay exact.
        Bitmap.createScaledBitmap(stripes, 600, 120, false).compress(Bitmap.CompressFormat.PNG, 100, wide);
        MediaStoreProvider.path = write(new File(activity.getExternalFilesDir(null), "DCIM/wide.png"), wide.toByteArray()).getPath();
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider());
        Intent intent = new Intent(activity, ImageDetailActivity.class)
                .putExtra("PickedImageUri", Uri.parse("content://media/external/images/media/7"));
        Activity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        ImageView preview = detail.findViewById(R.id.preview_image);
        // The shown bitmap must still be usable after the activity is set up.
        assertFalse(((android.graphics.drawable.BitmapDrawable) preview.getDrawable()).getBitmap().isRecycled());
        assertEquals(3, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());

        // a row without a file path (a document picker's image), then no answer from the media store
        MediaStoreProvider.path = null;
        // A null path gives a row whose DATA is null. The activity toasts and lists only the
        // header.
        detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        assertEquals("读取图片失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());
        // Clears the toast, so the next assertion sees a toast from the next start only.
        ShadowToast.reset();
        // A media store that answers no cursor at all.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                return null;
            }
        });
        detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        assertEquals("读取图片失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void aDownloadWhoseDocumentIdIsNotANumberIsNotOpened() throws Exception {
        RecyclerView list = openPhotos();
        // the downloads provider names a document "msf:42", not only by a number
        ComponentName downloads = new ComponentName(activity.getPackageName(), "Downloads");
        // A provider with the downloads documents authority and the PROVIDER_INTERFACE filter, so
        // DocumentsContract treats the URI as a document URI.
        ProviderInfo provider = shadowOf(activity.getPackageManager()).addProviderIfNotPresent(downloads);
        provider.authority = "com.android.providers.downloads.documents";
        shadowOf(activity.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(activity.getPackageManager()).addIntentFilterForProvider(downloads, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        grantStorage();
        menu(rootToolbar(), R.id.newPhotoFile);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The document id "msf:42" is sent URL-encoded as "msf%3A42".
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A42")));
        idle();
        // The image is not opened and nothing is added.
        assertFalse(top() instanceof SelectColorFromPhotoFragment);
        assertEquals(1, photoRows(list).size());
    }

    @Test
    public void theCropScreenEndsItsThreadWhenLeftAndItsSaveJobWhenTheCropCannotBeWritten() throws Exception {
        start();
        storePhoto("1");
        RecyclerView list = openTab();
        // A baseline, since other tests' threads may still be counted.
        long threads = cropThreads();
        row(list, "#D03030").performClick();
        idle();
        find(top().getView(), "选择区域").performClick();
        idle();
        // The crop screen adds one thread named "activity-thread".
        assertEquals(threads + 1, cropThreads());
        activity.onBackPressed();
        idle();
        // The thread ends on its own thread, so this only waits, for up to about 5 s, without
        // running the main looper.
        for (int i = 0; i < 100 && cropThreads() > threads; i++) {
            Thread.sleep(50);
        }
        assertEquals(threads, cropThreads());

        // a file where the crops' folder would be: the crop cannot be written there
        write(new File(activity.getCacheDir(), "tempScreenshot"), new byte[0]);
        find(top().getView(), "选择区域").performClick();
        idle();
        // the job ends: its loading popup goes
        menu(toolbar(top()), R.id.save);
        // The loading popup counts as the open dialog. It has to go within about 5 s.
        for (int i = 0; i < 100 && dialog() != null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNull(dialog());
    }

    private static long cropThreads() {
        // Counts live threads by name, the only handle the test has on the crop screen's thread.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && "activity-thread".equals(t.getName())).count();
    }

    @Test
    public void theUploadScreenIsRestoredWhenTheSystemRecreatesTheApp() throws Exception {
        openPhotos();
        menu(rootToolbar(), R.id.fromBrowser);
        Activity before = activity;
        activity.recreate();
        idle();
        // recreate builds a new activity instance, so the field is read again from the top
        // activity.
        activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        assertNotSame(before, activity);
        assertTrue(top() instanceof GetPhotoFromBrowserFragment);
        assertTrue(((TextView) top().getView().findViewById(R.id.tv_net)).getText().toString().matches("http://[0-9.]+:5000"));
        // leaving it stops its server
        activity.onBackPressed();
        idle();
    }
}
