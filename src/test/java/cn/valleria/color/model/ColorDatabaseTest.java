/*
 * Checks the two SQLite databases behind the model under Robolectric. Before each test the asset
 * helper's database is opened and closed, then Sugar ORM is started on the same application and
 * stopped after; the Sugar query and the favourite counts below rely on that order. Other tests
 * open color.db through ColorDatabaseHelper2, either fresh or over a hand-built version 3 file,
 * and count rows with a cursor helper.
 */
package cn.valleria.color.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.valleria.color.model.db.ColorDatabaseHelper;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.model.entity.Palette;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorDatabaseTest {

    private Application context;

    @Before
    public void openAssetDatabase() {
        context = RuntimeEnvironment.getApplication();
        // as MainApplication does: the asset database first, then Sugar on the same file
        new ColorDatabaseHelper(context).getReadableDatabase().close();
        SugarContext.init(context);
    }

    @After
    public void closeSugar() {
        SugarContext.terminate();
    }

    @Test
    public void assetDatabaseGivesThePalettesOfOneGroup() {
        // Raw SQL goes through Sugar, so the column names must match the asset table; the one
        // argument is bound as the string "1".
        List<Palette> palettes = SugarRecord.findWithQuery(Palette.class,
                "select * from color_palette where groupIndex=? order by paletteId", "1");
        assertFalse(palettes.isEmpty());
        for (Palette palette : palettes) {
            assertEquals(1, palette.getGroupIndex());
            assertEquals(5, palette.getHexColors().length);
        }
    }

    @Test
    public void colorDbIsCreatedWithItsTablesAndExamples() {
        // A fresh file at the current version takes the creation path: no works, example photo
        // files 1 and 2, and one example photo work under file 1 whose colour string starts with #
        // and ends with a comma.
        SQLiteDatabase db = new ColorDatabaseHelper2(context, "color.db", null,
                SQLiteConstant.SQL_VERSION.getVersion()).getReadableDatabase();
        assertEquals(0, count(db, "select * from color_works"));
        assertEquals(2, count(db, "select * from photo_works_file where fileId in (1, 2)"));
        assertEquals(1, count(db, "select * from photo_works where parentFileId=1 and colorStr like '#%,'"));
        // favourites of the asset database are copied over
        assertEquals(Palette.getFavoriteCount(), count(db, "select * from favorite_color"));
        assertTrue(Palette.getFavoriteCount() > 0);
    }

    @Test
    public void upgradeFromVersion3AddsThePhotoAndFavouriteTables() {
        // A file at version 3 holding only color_works makes version 4 run the upgrade instead of
        // creation; unlike a fresh file, only file 1 and no photo work are expected.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("color.db"), null);
        old.execSQL("CREATE TABLE color_works (colorId INTEGER PRIMARY KEY AUTOINCREMENT, colorsStr varchar(255),"
                + " keyword varchar(100), createTime INTEGER, updateTime INTEGER)");
        old.setVersion(3);
        old.close();
        SQLiteDatabase db = new ColorDatabaseHelper2(context, "color.db", null, 4).getReadableDatabase();
        assertEquals(1, count(db, "select * from photo_works_file where fileId=1"));
        assertEquals(0, count(db, "select * from photo_works_file where fileId=2"));
        assertEquals(0, count(db, "select * from photo_works"));
        assertEquals(Palette.getFavoriteCount(), count(db, "select * from favorite_color"));
    }

    /**
     * Returns the row count and closes the cursor; the database stays open.
     */
    private static int count(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }
}
