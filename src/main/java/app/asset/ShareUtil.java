package app.asset;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a screenshot: the bitmap is written as a PNG to the cache and sent through the app's
 * FileProvider in an ACTION_SEND chooser, with the text (e.g. the colour values) beside it.
 */
public class ShareUtil {

    public static final String AUTHORITY = "cn.valleria.color.fileprovider";

    public static void shareImage(Activity activity, Bitmap bitmap, String text) {
        // A fixed folder and file name mean each share overwrites the previous image. mkdirs
        // returns false when the folder already exists, which is harmless here.
        File dir = new File(activity.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, "share_image.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, nothing is shared.
            return;
        }

        // The authority must match the FileProvider declared by the app, and that provider's paths
        // must cover cache/share, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // The receiving app can read the content URI only through this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        CharSequence title = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
