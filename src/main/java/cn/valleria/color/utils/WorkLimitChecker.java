/*
 * Guards the creation of another saved work. checkLimit counts the rows in the table for the given
 * work type. When the count is at or over the limit, it shows a dialog whose confirm button opens
 * the terms screen. Counting also formats the dialog message, so checkLimit counts first and only
 * then builds the dialog. When the application reports ads as disabled, the check passes at once
 * without reading the database.
 */
package cn.valleria.color.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.base.BaseFragment;

import cn.valleria.color.R;
import cn.valleria.color.app.MainApplication;
import cn.valleria.color.components.MyWorksFragment;
import cn.valleria.color.components.photocolor.FilePhotoColorFragment;
import cn.valleria.color.components.photocolor.PalettePhotoColorFragment;
import cn.valleria.color.components.photocolor.SelectColorFromPhotoFragment;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;

public class WorkLimitChecker {

    private Context context;

    /**
     * Stays null unless the given fragment is one of the four accepted types; it is used only to
     * open the terms screen.
     */
    private BaseFragment fragment;

    private String message;

    public WorkLimitChecker(Context context, BaseFragment fragment) {
        this.context = context;
        // Each branch stores the same object, so the field ends up holding the fragment itself or
        // null.
        if (fragment instanceof MyWorksFragment) {
            this.fragment = (MyWorksFragment) fragment;
        }
        if (fragment instanceof PalettePhotoColorFragment) {
            this.fragment = (PalettePhotoColorFragment) fragment;
        }
        if (fragment instanceof FilePhotoColorFragment) {
            this.fragment = (FilePhotoColorFragment) fragment;
        }
        if (fragment instanceof SelectColorFromPhotoFragment) {
            this.fragment = (SelectColorFromPhotoFragment) fragment;
        }
    }

    /**
     * Returns the number of rows for the work type and, as a side effect, formats message with the
     * limit. An unknown type returns 0 and leaves message unchanged, so checkLimit then passes for
     * any positive limit.
     */
    private long countWorks(String workType, long workLimit) {
        SQLiteDatabase dbReader;
        Cursor cursor;
        switch (workType) {
            case "photo_work": {
                message = String.format(context.getString(R.string.photo_record_limit_reached_message), workLimit);
                SQLiteConstant photoAndColorWorks = SQLiteConstant.PHOTO_AND_COLOR_WORKS;
                dbReader = new ColorDatabaseHelper2(context,
                        photoAndColorWorks.getMyDatabase(),
                        null,
                        SQLiteConstant.SQL_VERSION.getVersion())
                        .getWritableDatabase();
                // Photo works are read with a query ordered by updateTime; only the row count is
                // used, so the order does not affect the result.
                cursor = dbReader.query(photoAndColorWorks.getMyTable(), null, null, null, "", "", "updateTime desc");
                break;
            }
            case "color_work": {
                message = String.format(context.getString(R.string.local_works_limit_reached_message), workLimit);
                SQLiteConstant colorWorks = SQLiteConstant.COlOR_AND_COLOR_WORKS;
                dbReader = new ColorDatabaseHelper2(context,
                        colorWorks.getMyDatabase(),
                        null,
                        SQLiteConstant.SQL_VERSION.getVersion())
                        .getWritableDatabase();
                // Color works are counted by selecting every row of their table.
                cursor = dbReader.rawQuery("select * from " + colorWorks.getMyTable(), null);
                break;
            }
            default:
                return 0;
        }
        // The count is read before the database is closed.
        long workCount = cursor.getCount();
        dbReader.close();
        return workCount;
    }

    public Boolean checkLimit(String workType, int limit) {
        // The application object must be a MainApplication; when its isAdDisabled returns true, no
        // limit applies.
        if (((MainApplication) context.getApplicationContext()).isAdDisabled()) {
            return true;
        }

        // E.g. with limit 20 and 20 stored works, the dialog opens and false is returned; with 19
        // stored works, the method returns true and no dialog appears.
        if (countWorks(workType, limit) >= limit) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(R.string.app_name);
            dialog.setMessage(message);
            dialog.setNegativeButton(R.string.cancel, null);
            // Only the positive button does anything; cancel just closes the dialog. Either way,
            // the caller has already received false.
            dialog.setPositiveButton(R.string.op_remove_max_works,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TermsLauncher.openTerms(fragment);
                        }
                    });
            dialog.show();
            return false;
        }
        return true;
    }
}
