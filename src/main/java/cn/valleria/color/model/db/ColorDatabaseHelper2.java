/*
 * Builds and seeds the SQLite database that holds color works, photo works, their folder tree and
 * a copy of favorite palettes. On first creation onCreate makes the tables, inserts a root folder
 * and an example folder, copies favorite palettes read through SugarRecord, and turns a bundled
 * drawable into an example photo work. For that work it saves a 200x200 thumbnail, a full-size
 * copy in the cache directory and, when that copy is under 100 KB, a second copy under the files
 * directory; otherwise the thumbnail path is used and an EventBus event carries the full-size
 * path. onUpgrade from version 3 repeats the folder, photo and favorite setup without the example
 * work. The save methods share the stored context and each return a path built from a directory
 * and a generated name.
 */
package cn.valleria.color.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.valleria.color.R;
import cn.valleria.color.event.ColorPayload;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.utils.ImageNameGenerator;
import cn.valleria.color.utils.PaletteExtractor;

import com.orm.SugarRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ColorDatabaseHelper2 extends SQLiteOpenHelper {
    /**
     * Context
     */
    private Context context;

    /**
     * Keeps the context because onCreate needs its resources to decode the example drawable and
     * the save methods need its files and cache directories.
     */
    public ColorDatabaseHelper2(@Nullable Context context, @Nullable String name,
                                @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Runs once, when the database file is first created; every table must exist before the
     * inserts below, and the root folder row must exist before the example folder that points to
     * it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("createDataBase", "创建数据库---------------------------------------------------------: ");
        // color_works is created only here, so a database upgraded through onUpgrade from version
        // 3 gets no such table from this class.
        db.execSQL("CREATE TABLE color_works (\n" +
                "              colorId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "              colorsStr  varchar(255) DEFAULT NULL,\n" +
                "              keyword    varchar(100)  DEFAULT NULL,\n" +
                "              createTime  INTEGER DEFAULT NULL,\n" +
                "              updateTime INTEGER DEFAULT NULL)");


        db.execSQL("CREATE TABLE photo_works (\n" +
                "              photoId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "              type  INTEGER DEFAULT NULL,\n" +
                "              parentFileId  INTEGER  DEFAULT NULL,\n" +
                "              path  varchar(255)  DEFAULT NULL,\n" +
                "              littlePath  varchar(255)  DEFAULT NULL,\n" +
                "              orderIndex INTEGER DEFAULT 1,\n" +
                "              colorStr  varchar(100)  DEFAULT NULL,\n" +
                "              pathStatus  INTEGER  DEFAULT NULL,\n" +
                "              createTime  INTEGER DEFAULT NULL,\n" +
                "              updateTime INTEGER DEFAULT NULL)");

        db.execSQL("CREATE TABLE photo_works_file (\n" +
                "              fileId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "              fileName  varchar(255)  DEFAULT NULL,\n" +
                "              parentId  INTEGER  DEFAULT NULL,\n" +
                "              createTime  INTEGER DEFAULT NULL,\n" +
                "              updateTime INTEGER DEFAULT NULL)");

        // The root folder takes fileId 1 explicitly with parentId 0. Because the column is
        // AUTOINCREMENT, folders inserted later get ids above the largest one used here.
        ContentValues rootFolderValues = new ContentValues();
        rootFolderValues.put("fileId", 1);
        rootFolderValues.put("fileName", "main");
        rootFolderValues.put("parentId", 0);
        rootFolderValues.put("createTime", new Date().getTime());
        rootFolderValues.put("updateTime", new Date().getTime());
        db.insert(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), null,
                rootFolderValues);

        // This table has no primary key, so duplicate paletteId values are accepted; paletteId
        // falls back to 0 when not given.
        db.execSQL("CREATE TABLE favorite_color (\n" +
                "    paletteId      INT (11)       NOT NULL\n" +
                "                                  DEFAULT '0',\n" +
                "    title          VARCHAR (255)  DEFAULT NULL,\n" +
                "    colors         VARCHAR (255)  DEFAULT NULL,\n" +
                "    keywords       VARCHAR (255)  DEFAULT NULL,\n" +
                "    description    VARCHAR (2048) DEFAULT NULL,\n" +
                "    isFavorite     INT (1)        DEFAULT '0',\n" +
                "    favoriteDate   DATETIME       DEFAULT NULL,\n" +
                "    groupIndex     INT (11)       DEFAULT '0',\n" +
                "    keywordsPinyin VARCHAR (255)  DEFAULT NULL,\n" +
                "    keywordsEn     VARCHAR (512)  DEFAULT NULL)");

        List<Palette> favoritePaletteList = new ArrayList<>();
        String isFavorite = "1";
        String[] selectionArgs = {isFavorite};
        // This query goes through SugarRecord's own connection, not through db, so it reads
        // color_palette wherever SugarRecord keeps it; the rows come newest favoriteDate first and
        // are inserted in that order.
        favoritePaletteList = (ArrayList<Palette>) SugarRecord.findWithQuery(Palette.class,
                "select * from color_palette where isFavorite=? order by favoriteDate desc", selectionArgs);

        for (int i = 0; i < favoritePaletteList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("paletteId", favoritePaletteList.get(i).getPaletteId());
            values.put("title", favoritePaletteList.get(i).getTitle());
            values.put("colors", favoritePaletteList.get(i).getColors());
            values.put("keywords", favoritePaletteList.get(i).getKeywords());
            // The date is stored as epoch milliseconds even though the column is declared
            // DATETIME.
            values.put("favoriteDate", favoritePaletteList.get(i).getFavoriteDate().getTime());
            values.put("groupIndex", favoritePaletteList.get(i).getGroupIndex());
            values.put("keywordsPinyin", favoritePaletteList.get(i).getKeywordsPinyin());
            // description, isFavorite and keywordsEn are not put, so each copied row takes those
            // columns' defaults, with isFavorite left at '0'.
            db.insert(SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyTable(), null, values);
        }

        //添加示例文件夹
        ContentValues exampleFolderValues = new ContentValues();
        // The example folder is pinned to fileId 2 and hangs under the root folder through
        // parentId 1.
        exampleFolderValues.put("fileId", 2);
        exampleFolderValues.put("fileName", "示例目录");
        exampleFolderValues.put("parentId", 1);
        exampleFolderValues.put("createTime", new Date().getTime());
        exampleFolderValues.put("updateTime", new Date().getTime());
        db.insert(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), null,
                exampleFolderValues);
        //添加示例作品

        int thumbnailSize = 200;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inJustDecodeBounds = false;
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height >= thumbnailSize || width >= thumbnailSize) {
            // Each quotient is the number of whole 200-pixel steps in a side; for example, bounds
            // of 900 by 450 give 4 and 2, and taking the smaller, 2, scales both sides by the same
            // factor.
            final int heightQuotient = height / thumbnailSize;
            final int widthQuotient = width / thumbnailSize;
            // 去height和width最小为inSampleSize的值,主要用于保证生成的是等比例缩放的图片
            inSampleSize = Math.min(heightQuotient, widthQuotient);
        }
        // A quotient of 0 is possible, for example with one side of 250 and the other of 150, so
        // the result is clamped to at least 1.
        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.example_palette_photo, options);
        // extractThumbnail center-crops to 200x200 and, with OPTIONS_RECYCLE_INPUT, recycles the
        // decoded bitmap, so that bitmap must not be used after this line.
        String littlePath = saveLittlePathImage(ThumbnailUtils.extractThumbnail(bitmap, thumbnailSize, thumbnailSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT), "1");
        // The drawable is decoded a second time at full size and without options because the first
        // bitmap has been recycled; this full bitmap feeds both the saved copy and the color
        // extraction.
        Bitmap fullBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.example_palette_photo);
        String defaultPath = saveDefaultImage(fullBitmap);
        // pathStatus 2 marks a work whose path is the compressed copy; 1 marks a work that fell
        // back to the thumbnail.
        int pathStatus = 2;
        //压缩图片
        String path = saveCompressedPathImage(defaultPath);
        // saveCompressedPathImage returns null only when the full-size file is 100 KB or more, and
        // in that case the thumbnail path stands in for the main path.
        if (path == null) {
            //大图超过100K
            pathStatus = 1;
            path = littlePath;
        }

        Long createMillis = new Date().getTime();
        Long updateMillis = new Date().getTime();
        PaletteExtractor extractor = new PaletteExtractor();
        StringBuilder colorsStr = new StringBuilder();
        // Each extracted string is followed by a comma, so a non-empty result always ends with a
        // trailing comma, and an empty extraction leaves an empty string.
        for (String s : extractor.extractHexColors(fullBitmap)) {
            colorsStr.append(s);
            colorsStr.append(",");
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("type", 1);
        // The string "1" goes into an INTEGER column, where SQLite's type affinity stores it as
        // the integer 1, placing the work under the root folder.
        contentValues.put("parentFileId", "1");
        contentValues.put("path", path);
        contentValues.put("littlePath", littlePath);
        contentValues.put("colorStr", colorsStr.toString());
        contentValues.put("pathStatus", pathStatus);
        contentValues.put("createTime", createMillis);
        contentValues.put("updateTime", updateMillis);
        // insert returns the new row id, or -1 if the insert failed, and that value is what the
        // event below sends as photoId.
        long photoId = db.insert(SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyTable(), null, contentValues);
        // The thumbnail lives in bitmapLittlePathImages and the compressed copy in
        // bitmapPathImages, so the two paths are equal only after the null fallback above.
        if (littlePath.equals(path)) {
            //document 更新大图
            ColorPayload colorPayload = new ColorPayload();
            Bundle bundle = new Bundle();
            bundle.putString("parentFileId", "1");
            bundle.putString("photoId", String.valueOf(photoId));
            bundle.putString("filePath", defaultPath);
            colorPayload.setExtras(bundle);
            colorPayload.setTitle("fromSelectColorNeedUpdatePath");
            // The event carries the folder id, the new row id and the full-size cache path, and it
            // is posted while onCreate is still running inside SQLiteOpenHelper's creation
            // transaction.
            EventBus.getDefault().post(colorPayload);
        }
    }

    /**
     * Called when the stored version is lower than the version passed to the constructor; only an
     * old version of exactly 3 gets any change, and any other old version leaves the schema as it
     * is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 3) {
            Log.d("updateDataBase", "更新数据库-----------从版本3更新: ");
            // The table definitions here match those in onCreate, so both upgraded and new
            // databases end up with the same photo, folder and favorite columns.
            db.execSQL("CREATE TABLE photo_works (\n" +
                    "              photoId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "              type  INTEGER DEFAULT NULL,\n" +
                    "              parentFileId  INTEGER  DEFAULT NULL,\n" +
                    "              path  varchar(255)  DEFAULT NULL,\n" +
                    "              littlePath  varchar(255)  DEFAULT NULL,\n" +
                    "              orderIndex INTEGER DEFAULT 1,\n" +
                    "              colorStr  varchar(100)  DEFAULT NULL,\n" +
                    "              pathStatus  INTEGER  DEFAULT NULL,\n" +
                    "              createTime  INTEGER DEFAULT NULL,\n" +
                    "              updateTime INTEGER DEFAULT NULL)");
            db.execSQL("CREATE TABLE photo_works_file (\n" +
                    "              fileId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "              fileName  varchar(255)  DEFAULT NULL,\n" +
                    "              parentId  INTEGER  DEFAULT NULL,\n" +
                    "              createTime  INTEGER DEFAULT NULL,\n" +
                    "              updateTime INTEGER DEFAULT NULL)");
            // Only the root folder is seeded on upgrade; the example folder and example work are
            // added only by onCreate.
            ContentValues rootFolderValues = new ContentValues();
            rootFolderValues.put("fileId", 1);
            rootFolderValues.put("fileName", "main");
            rootFolderValues.put("parentId", 0);
            rootFolderValues.put("createTime", new Date().getTime());
            rootFolderValues.put("updateTime", new Date().getTime());
            db.insert(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), null,
                    rootFolderValues);

            db.execSQL("CREATE TABLE favorite_color (\n" +
                    "    paletteId      INT (11)       NOT NULL\n" +
                    "                                  DEFAULT '0',\n" +
                    "    title          VARCHAR (255)  DEFAULT NULL,\n" +
                    "    colors         VARCHAR (255)  DEFAULT NULL,\n" +
                    "    keywords       VARCHAR (255)  DEFAULT NULL,\n" +
                    "    description    VARCHAR (2048) DEFAULT NULL,\n" +
                    "    isFavorite     INT (1)        DEFAULT '0',\n" +
                    "    favoriteDate   DATETIME       DEFAULT NULL,\n" +
                    "    groupIndex     INT (11)       DEFAULT '0',\n" +
                    "    keywordsPinyin VARCHAR (255)  DEFAULT NULL,\n" +
                    "    keywordsEn     VARCHAR (512)  DEFAULT NULL)");

            List<Palette> favoritePaletteList = new ArrayList<>();
            String isFavorite = "1";
            String[] selectionArgs = {isFavorite};
            favoritePaletteList = (ArrayList<Palette>) SugarRecord.findWithQuery(Palette.class,
                    "select * from color_palette where isFavorite=? order by favoriteDate desc", selectionArgs);

            for (int i = 0; i < favoritePaletteList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("paletteId", favoritePaletteList.get(i).getPaletteId());
                values.put("title", favoritePaletteList.get(i).getTitle());
                values.put("colors", favoritePaletteList.get(i).getColors());
                values.put("keywords", favoritePaletteList.get(i).getKeywords());
                values.put("favoriteDate", favoritePaletteList.get(i).getFavoriteDate().getTime());
                values.put("groupIndex", favoritePaletteList.get(i).getGroupIndex());
                values.put("keywordsPinyin", favoritePaletteList.get(i).getKeywordsPinyin());
                db.insert(SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyTable(), null, values);
            }
        }
    }

    /**
     * Writes the bitmap as a PNG under the app's files directory in bitmapLittlePathImages and
     * returns the absolute path; the name comes from ImageNameGenerator.
     */
    public String saveLittlePathImage(Bitmap b, String number) {
        String path = context.getFilesDir().getPath();
        String fileName = ImageNameGenerator.getInstance().nextImageName();
        File userImageFile = new File(path, "bitmapLittlePathImages");
        // The directory is made only when missing. createNewFile on a path that mkdir has just
        // made a directory returns false and creates nothing.
        if (!userImageFile.exists()) {
            try {
                userImageFile.mkdir(); //创建文件夹
                userImageFile.createNewFile();//创建文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String route = path + "/bitmapLittlePathImages";
        File imageFile = new File(route, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Write errors are only printed, so this path is returned even when no file was written.
        return route + "/" + fileName;
    }

    /**
     * Same steps as saveLittlePathImage, but the copy goes to defaultImg in the cache directory,
     * which Android may clear when storage runs low, so callers holding this path cannot count on
     * the file staying there.
     */
    public String saveDefaultImage(Bitmap b) {
        String path = context.getCacheDir().getPath();
        String fileName = ImageNameGenerator.getInstance().nextImageName();
        File userImageFile = new File(path, "defaultImg");
        if (!userImageFile.exists()) {
            try {
                userImageFile.mkdir(); //创建文件夹
                userImageFile.createNewFile();//创建文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String route = path + "/defaultImg";
        File imageFile = new File(route, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            b.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return route + "/" + fileName;
    }

    /**
     * Copies the image at defaultPath into bitmapPathImages under the files directory when it is
     * smaller than 100 KB, and otherwise returns null without writing anything.
     */
    public String saveCompressedPathImage(String defaultPath) {
        String path = context.getFilesDir().getPath();
        File file = new File(defaultPath);
        long fileSize = 0;
        long fileBytes = 0;
        if (file.exists()) {
            fileBytes = file.length();
            // Integer division rounds down to whole kilobytes: 102399 bytes gives 99 and is
            // copied, while 102400 bytes gives 100 and is refused. A missing file keeps fileSize
            // at 0 and takes the copy branch.
            fileSize = fileBytes / 1024;
        }
        FileOutputStream out = null;
        if (fileSize < 100) {
            String fileName = ImageNameGenerator.getInstance().nextImageName();
            File userImageFile = new File(path, "bitmapPathImages");
            if (!userImageFile.exists()) {
                try {
                    userImageFile.mkdir(); //创建文件夹
                    userImageFile.createNewFile();//创建文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String route = path + "/bitmapPathImages";
            File imageFile = new File(route, fileName);
            // The image is read back from disk rather than passed in, so the copy is a fresh PNG
            // encoding of whatever file defaultPath currently points to.
            Bitmap b = BitmapFactory.decodeFile(defaultPath);
            try {
                out = new FileOutputStream(imageFile);
                b.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // As in the other save methods, errors are only printed and the built path is returned
            // regardless.
            return route + "/" + fileName;

        } else {
            //大图超过100K   未处理
            return null;
        }
    }
}
