/*
 * Turns a content or file Uri into a file-system path, or null when it cannot. getPath picks the
 * route by scheme. A file Uri gives its path directly. A content Uri goes through document
 * handling from KitKat on, and before that straight to a MediaStore data-column query. Document
 * Uris are split by provider authority (media, downloads or external storage). Each one ends
 * either in a data-column query or in a path built from the document id.
 */
package cn.valleria.color.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FilePathUtils {

    /**
     * 获取绝对路径。
     *
     * @param context 活动上下文
     * @param uri     文件uri地址
     * @return 绝对路径
     */
    public static String getPath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return getDocumentPath(context, uri);
            } else {
                return getContentPath(context, uri);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {// 直接获取文件路径
            return uri.getPath();
        }
        // Any other scheme, including a null one, gives null.
        return null;
    }

    /**
     * The DocumentsContract calls need API 19; getPath calls this method only at that level or
     * above.
     */
    @SuppressLint("NewApi")
    private static String getDocumentPath(Context context, Uri uri) {
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是Document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            // 如果是MediaProvider的Uri，则通过id进行进行操作
            if (isMediaDocument(uri)) {
                // Media document ids have the form type:id; e.g. "image:42" gives type image and
                // selects _ID = 42 in the external images table.
                String type = docId.split(":")[0];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{docId.split(":")[1]};
                Uri mediaUri = null;
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                path = queryDataColumn(context, mediaUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {// 如果是downloadsProvider返回的Uri，则使用普通的方式处理
                // Only a numeric document id is a public download's row id; a prefixed one
                // (e.g. "raw:" or "msf:") gives null.
                try {
                    // E.g. id 15 appends 15 to the public downloads Uri and reads that row's data
                    // column.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // 非数字的id返回null
                }
            } else if (isExternalStorageDocument(uri)) {
                // Ids have the form volume:relative path. Only the primary volume is resolved;
                // e.g. "primary:DCIM/a.png" becomes the external storage directory plus
                // "/DCIM/a.png". Other volumes leave path null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {// 如果是content类型的Uri，则使用普通方式处理
            // A content Uri that is not a document Uri is queried directly for its data column.
            path = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            path = uri.getPath();// 获取文件路径
        }
        return path;
    }

    private static String getContentPath(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * Asks the resolver for the data column only and returns the value from the first row. No row,
     * a missing column or any exception gives null, and the cursor is closed in each case.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = new String[]{column};
        String filePath = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                filePath = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Each of these checks matches the Uri authority exactly against the name of a system
     * documents provider.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
