/*
 * Builds and launches a mailto intent for feedback. The subject names the app, and the body has a
 * blank area for the user's text followed by the app name, version, device model, Android release
 * and locale. The other helpers supply the app label, a readable device model and store page URLs
 * for this package.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class FeedbackUtils {

    /**
     * Body lines are joined with <br>. If the package lookup fails, versionName stays null and %s
     * prints "null".
     */
    private static String buildFeedbackBody(Activity activity) {
        String appName = FeedbackUtils.getAppName(activity);
        String versionName = null;
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return String.format(
                "[反馈内容]<br><br><br><br>" +
                        "[Device]<br>%s",
                String.format(
                        "App:%s<br>" +
                                "Ver:%s<br>" +
                                "Dev:%s<br>" +
                                "Android:%s<br>" +
                                "Loc:%s",
                        appName, versionName, getDeviceModel(),
                        Build.VERSION.RELEASE, activity.getResources().getConfiguration().locale
                )
        );
    }

    /**
     * Uppercases the first letter of each word and leaves other characters as they are. Whitespace
     * starts a new word and only a letter ends it, so "acme x1" becomes "Acme X1" and "2nd"
     * becomes "2Nd". Null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String str) {
        if (str == null || str.length() == 0)
            return str;
        char[] chars = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        boolean prevIsSpace = true;
        for (char ch : chars) {
            if (prevIsSpace && Character.isLetter(ch)) {
                ch = Character.toUpperCase(ch);
                prevIsSpace = false;
            } else {
                if (Character.isWhitespace(ch)) {
                    prevIsSpace = true;
                }
            }
            sb.append(ch);
        }

        return sb.toString();
    }

    public static String getAppName(Context context) {
        return (String) context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    public static String getDeviceModel() {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The case-sensitive prefix check keeps the maker from being repeated. Manufacturer "acme"
        // with model "acme x1" gives "Acme X1", and with model "X1" it also gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    public static String getXiaomiStoreUrl() {
        // Appends the app's package name as the id query value.
        return "http://app.mi.com/details?id=" + com.blankj.utilcode.util.AppUtils.getAppPackageName();
    }

    public static String getTencentStoreUrl() {
        return "http://a.app.qq.com/o/simple.jsp?pkgname=" + com.blankj.utilcode.util.AppUtils.getAppPackageName();
    }

    public static void sendFeedback(Activity activity) {
        sendFeedbackTo(activity, null);
    }

    public static void sendFeedbackTo(Activity activity, final String email) {
        // A null address falls back to a built-in default.
        final String emailTo = email == null ? "feedback@mail.example" : email;
        String subject = String.format("%s-%s-Android", "反馈意见", getAppName(activity));
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + emailTo));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody(activity));
        activity.startActivity(intent);
    }
}
