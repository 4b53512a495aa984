package cn.valleria.color.app;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app as its launcher does, agrees to the consent dialog,
 * and saves each screen as a PNG under target/ with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppRunner.newProcess();
        Activity activity = AppRunner.launch();
        // The dialog draws in its own window, so its decor view is drawn, not the activity's.
        show(AppRunner.dialog().getWindow().getDecorView(), "target/start-consent.png");
        AppRunner.find(AppRunner.dialog().getWindow().getDecorView(), "继续使用").performClick();
        AppRunner.idle();
        show(activity.getWindow().getDecorView(), "target/start-main.png");
    }

    private static void show(View view, String path) throws Exception {
        AppRunner.screenshot(view, path);
        System.out.println(path + ": " + AppRunner.texts(view));
    }
}
