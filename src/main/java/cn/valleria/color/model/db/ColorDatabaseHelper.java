/*
 * Opens color.sqlite at version 2 through SQLiteAssetHelper, which copies a database packaged in
 * the app's assets.
 */
package cn.valleria.color.model.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * ColorDatabase Helper
 */

public class ColorDatabaseHelper extends SQLiteAssetHelper {

    public ColorDatabaseHelper(Context context) {
        super(context, "color.sqlite", null, 2);
    }
}
