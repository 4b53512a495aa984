/*
 * Opens the color.sqlite database through SQLiteAssetHelper, which provides it from the app's
 * assets. It passes version 2 to the helper for its version handling.
 */
package cn.valleria.color.model.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class IdiomDatabase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "color.sqlite";
    private static final int DATABASE_VERSION = 2;

    public IdiomDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
