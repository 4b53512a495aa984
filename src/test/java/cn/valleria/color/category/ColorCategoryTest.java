/*
 * Opens the second tab through the running UI and checks its lists against the JSON files in the
 * app's assets: the category list, a common category's colours, and a category's schemes, whose
 * share action must write a PNG of the whole list and offer it through a chooser. openCategories
 * launches the app, agrees and sets the activity field that tap, toolbarOf and asset then read, so
 * it runs first in each test. The tall mdpi screen keeps every row laid out, and native graphics
 * let the shared image be decoded and its pixels read.
 */
package cn.valleria.color.category;

import static cn.valleria.color.app.AppRunner.dialog;
import static cn.valleria.color.app.AppRunner.find;
import static cn.valleria.color.app.AppRunner.idle;
import static cn.valleria.color.app.AppRunner.launch;
import static cn.valleria.color.app.AppRunner.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import cn.valleria.color.R;
import cn.valleria.color.app.AppRunner;

/** Tab 2 "颜色分类": the category list, a common category's colours, a category's schemes and its share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class ColorCategoryTest {

    /**
     * Set only by openCategories; the helpers that read it would meet a null activity if called
     * before it.
     */
    private Activity activity;

    @Before
    public void newProcess() throws Exception {
        AppRunner.newProcess();
    }

    @Test
    public void theTabShowsTheCommonCategoriesASeparatorAndTheShippedCategories() throws Exception {
        ListView list = openCategories();
        // The four common categories come first, then one row per entry of data/category.json,
        // labelled itemId and nameCN joined by a dot, so itemId 1 with nameCN 清新自然 reads "1.清新自然".
        List<String> expected = new ArrayList<>(List.of("中国传统颜色", "中国国画色彩", "颜色表大全", "颜色中英名称"));
        JSONArray categories = new JSONArray(asset("data/category.json"));
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            expected.add(category.getInt("itemId") + "." + category.getString("nameCN"));
        }
        assertEquals(expected, texts(list));
        // two rows of two common categories, then the separator row
        assertEquals("separator", list.getChildAt(2).getTag());
        assertEquals("item", list.getChildAt(3).getTag());
    }

    @Test
    public void aTapWithoutTheStoragePermissionAsksForItAndOpensNothing() throws Exception {
        ListView list = openCategories();
        // The permission is not granted in this test, so the tap should only request it.
        click(find(list, "中国传统颜色"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1 for exactly the one storage permission, and no colour list view exists,
        // so nothing opened.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNull(activity.findViewById(R.id.color_list_view));
    }

    @Test
    public void aCommonCategoryShowsItsColoursWithSwatchNameHexAndDescription() throws Exception {
        // tap grants the permission first, so the same row now opens the colour list.
        View colours = tap(openCategories(), "中国传统颜色", R.id.color_list_view);
        ListView list = (ListView) colours;
        JSONArray items = new JSONArray(asset("data/common/traditional.json"));
        // The adapter must hold one row per JSON entry, while the loop below checks only the rows
        // laid out; the greater-than-one check keeps that loop from passing on an empty screen.
        assertEquals(items.length(), list.getAdapter().getCount());
        assertTrue(list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            JSONObject item = items.getJSONObject(i);
            View row = list.getChildAt(i);
            assertEquals(List.of(item.getString("name"), item.getString("hex"), item.getString("colorDescription")), texts(row));
            // The swatch's background is a ColorDrawable whose colour must equal the parsed hex; a
            // six-digit hex such as "#FF0000" parses to the opaque 0xFFFF0000.
            assertEquals(Color.parseColor(item.getString("hex")), ((ColorDrawable) row.findViewById(R.id.color).getBackground()).getColor());
        }
        assertEquals("中国传统颜色", toolbarOf(ColorListFragment.class).getTitle());
    }

    @Test
    public void aCategoryShowsItsSchemesAndSharesTheWholeList() throws Exception {
        // Tapping "1.清新自然" opens the schemes from data/items/s1.json; the expected texts are the
        // single-colour heading and its colours, then each heading followed by every colour of
        // every scheme in order.
        ListView list = (ListView) tap(openCategories(), "1.清新自然", R.id.category_list_view);
        JSONObject data = new JSONObject(asset("data/items/s1.json"));
        List<String> expected = new ArrayList<>();
        expected.add("单色");
        JSONArray single = data.getJSONArray("singleSchemes");
        for (int i = 0; i < single.length(); i++) {
            expected.add(single.getString(i));
        }
        addSchemes(expected, "双色配色", data.getJSONArray("doubleSchemes"));
        addSchemes(expected, "三色配色", data.getJSONArray("tripleSchemes"));
        assertEquals(expected, texts(list));
        // single colours four to a row (6 = 4 + 2), double schemes two to a row, triple one to a row
        assertEquals(1 + 2 + 1 + 2 + 1 + 2 + 1, list.getAdapter().getCount());
        // Row 0 is the "单色" heading, so row 1 holds the first four single colours and colM0 is its
        // first block.
        View firstBlock = list.getChildAt(1).findViewById(R.id.category_palette_colM0);
        assertEquals(Color.parseColor(single.getString(0)), ((ColorDrawable) firstBlock.getBackground()).getColor());

        Toolbar toolbar = toolbarOf(CategoryDetailFragment.class);
        assertEquals("清新自然", toolbar.getTitle());
        // Fires the toolbar's share item as a tap would; idling lets the image be written and the
        // chooser started.
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent as its EXTRA_INTENT, and the PNG travels as a content
        // URI in EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("cn.valleria.color.fileprovider", uri.getAuthority());
        // the provider's "cache" root is the cache dir
        assertEquals("/cache/share/share_image.png", uri.getPath());
        // Reads the file behind the URI straight from the cache dir and decodes it to compare its
        // size and a pixel with the list.
        byte[] png = Files.readAllBytes(new File(activity.getCacheDir(), "share/share_image.png").toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        // every row (the tall screen shows them all): the height of all rows together
        int height = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            height += list.getChildAt(i).getHeight();
        }
        assertEquals(list.getWidth(), image.getWidth());
        assertEquals(height, image.getHeight());
        // Maps the first block into image coordinates: x adds the block's left within its parent
        // to the parent's left within the row; y starts below row 0, the heading, and adds the
        // parent's top; each +1 moves one pixel inside the block's edge.
        int x = firstBlock.getLeft() + ((View) firstBlock.getParent()).getLeft() + 1;
        int y = list.getChildAt(0).getHeight() + ((View) firstBlock.getParent()).getTop() + 1;
        // the rows are drawn through their drawing caches, 16-bit (RGB 565) for opaque rows
        assertEquals(rgb565(Color.parseColor(single.getString(0))), rgb565(image.getPixel(x, y)));
    }

    /** Starts the app, agrees to the consent dialog and opens tab 2 by its title in the tab bar. */
    private ListView openCategories() throws Exception {
        activity = launch();
        find(dialog().getWindow().getDecorView(), "继续使用").performClick();
        idle();
        // The tab is found by its title inside tab_layout and tapped through click, which climbs
        // to the view holding the listener.
        click(find(activity.findViewById(R.id.tab_layout), "颜色分类"));
        return activity.findViewById(R.id.listView);
    }

    /** The user grants the storage permission the app asked for, then taps the row. */
    private View tap(ListView list, String name, int listId) {
        // Granted on the application, so the activity's next permission check sees it as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(find(list, name));
        return activity.findViewById(listId);
    }

    /** Taps the text where a user would: the view around it that takes the tap. */
    private static void click(View text) {
        View view = text;
        // Climbs parents until one has a click listener; if none does up to the root, the cast or
        // the null parent ends the walk with an exception.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private Toolbar toolbarOf(Class<? extends Fragment> cls) {
        // Searches the fragments the support manager holds now and returns the first of the class;
        // the AssertionError fails the test naming the class when none is added.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.toolbar);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    /**
     * Cuts a colour to the 5-6-5 bits a 16-bit cache keeps, so both sides compare at that
     * precision: red 0xFF becomes 31 at bits 11-15, green 0x33 (51) becomes 12 at bits 5-10, blue
     * 0x66 (102) becomes 12, giving 63488 + 384 + 12 = 63884.
     */
    private static int rgb565(int color) {
        return (Color.red(color) >> 3) << 11 | (Color.green(color) >> 2) << 5 | Color.blue(color) >> 3;
    }

    /**
     * Appends the heading, then every colour of every scheme, flattening the nested arrays in
     * order.
     */
    private static void addSchemes(List<String> expected, String label, JSONArray schemes) throws Exception {
        expected.add(label);
        for (int i = 0; i < schemes.length(); i++) {
            JSONArray colors = schemes.getJSONArray(i);
            for (int k = 0; k < colors.length(); k++) {
                expected.add(colors.getString(k));
            }
        }
    }

    private String asset(String path) throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole asset
        // as one token; an empty asset would make next() throw NoSuchElementException.
        try (Scanner scanner = new Scanner(activity.getAssets().open(path), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
