package cn.valleria.color.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.valleria.backend.StandInServer;

/**
 * Does the host's part for tests and the start command: starts the backend stand-in, starts the
 * launcher activity of the manifest, follows the activities it starts and runs the main looper.
 */
public final class AppRunner {

    /**
     * Kept across the tests run in one sandbox.
     */
    private static StandInServer server;

    private AppRunner() {
    }

    /** The backend stand-in, started once; the app's base-URL setting points at it. */
    public static StandInServer server() throws IOException {
        // Started on first use only.
        if (server == null) {
            server = new StandInServer();
            server.start();
        }
        // each Robolectric sandbox has its own stand-in, while the setting is the JVM's
        System.setProperty("valleria.baseUrl", server.getBaseUrl());
        return server;
    }

    /**
     * Robolectric runs every test in one process, where statics outlive the application: this clears
     * what a new process of the app would start without.
     */
    public static void newProcess() throws ReflectiveOperationException {
        set(app.base.privacy.PrivacyManager.class, cn.valleria.color.components.ColorPrivacyManager.getInstance(), "dialogShown", false);
        set(app.base.privacy.PrivacyManager.class, cn.valleria.color.components.ColorPrivacyManager.getInstance(), "completed", false);
        set(com.umeng.commonsdk.UMConfigure.class, null, "isInit", false);
        set(org.greenrobot.eventbus.EventBus.class, null, "defaultInstance", null);
        set(cn.valleria.member.model.ProMemberHandler.class, null, "instance", null);
        set(app.pay.PayManager.class, null, "instance", null);
        // the file provider keeps the paths of the first process's data folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private; without this, get throws IllegalAccessException.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * A null target sets a static field; only fields declared on cls itself are found, not
     * inherited ones.
     */
    private static void set(Class<?> cls, Object target, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Starts the app as its launcher does and returns the activity it ends on. */
    public static Activity launch() throws IOException {
        server();
        // installed apps are signed: this one with a test certificate, not the maker's
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        Signature certificate = new Signature("308201a2a003020102");
        info.signatures = new Signature[]{certificate};
        info.signingInfo = new SigningInfo();
        // Both the older signatures field and signingInfo are set, so either way of reading them
        // gives the same certificate.
        shadowOf(info.signingInfo).setSignatures(info.signatures);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // the app's own activities; a permission request goes to the system, which leaves it open
        while (intent != null && intent.getComponent() != null) {
            activity = start(intent);
            // Moves the clock 4 s so delayed work runs before the next started activity is taken.
            idle(Duration.ofSeconds(4));
            // Null when nothing more was started, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start and resume and makes the activity visible, as a launch
            // does.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        // Runs only what is due now; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with the clock moved on, so delayed work in that time runs. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so callers get null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone subtrees are skipped, so only what the user sees is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first visible view under root showing exactly this text. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Compares characters only, so a styled text matches its plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the view into a PNG file. */
    public static void screenshot(View view, String path) throws IOException {
        // A view not laid out has size 0, which createBitmap refuses; 1 px is the smallest size it
        // takes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
