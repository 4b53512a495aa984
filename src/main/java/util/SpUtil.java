/*
 * Opens the app's private SharedPreferences files by name through the app context held by Utils.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's private preferences files by name.
 */
public class SpUtil {

    public static SharedPreferences getPreferences(String name) {
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String name) {
        // A new editor on each call; nothing is saved until the caller commits or applies it.
        return getPreferences(name).edit();
    }
}
