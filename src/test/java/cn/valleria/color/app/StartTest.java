/*
 * Launches the app under Robolectric through AppRunner and checks the first start: the consent
 * dialog over MainActivity, what agreeing, declining and the consent links do, the double back
 * press that exits, and that a recreated MainActivity lets go of its EventBus registration and
 * worker thread. Each test drives real views by their visible text, then runs the main looper with
 * idle() so posted work finishes before the assertions read state.
 */
package cn.valleria.color.app;

import static cn.valleria.color.app.AppRunner.dialog;
import static cn.valleria.color.app.AppRunner.find;
import static cn.valleria.color.app.AppRunner.idle;
import static cn.valleria.color.app.AppRunner.launch;
import static cn.valleria.color.app.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.base.ServiceRegistry;
import app.base.WebFragment;
import cn.valleria.color.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test, since each one expects a first start with the consent still
     * unanswered, and an agreement made earlier does carry over to a later launch().
     */
    @Before
    public void newProcess() throws Exception {
        AppRunner.newProcess();
    }

    /**
     * Looks the text up in the dialog's whole window, then idles so the dismissal and any screen
     * change it posts have run before the caller reads dialog() or the activity.
     */
    private static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    @Test
    public void startShowsTheConsentDialogOverTheMainScreen() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("继续使用"));
    }

    @Test
    public void agreeingShowsTheFourTabsAndStartsTheServices() throws Exception {
        Activity activity = launch();
        click(dialog(), "继续使用");
        // A null from dialog() shows the consent dialog was dismissed and no other dialog has
        // taken its place yet.
        assertNull(dialog());
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("配色列表", "颜色分类", "图片颜色", "更多")));
        // The services come from the application's registry by string key; each being non-null is
        // the sign that agreeing started them.
        ServiceRegistry services = ((MainApplication) RuntimeEnvironment.getApplication()).getServices();
        assertNotNull(services.getService("SERVICE_KEY_VALLERIA"));
        assertNotNull(services.getService("KK_SERVICE_KEY_ProductCenter"));
        assertNotNull(services.getService("KK_SERVICE_KEY_ProMemberHandler"));
        // the signature check fails for every build but the maker's: 3 s later it says so
        idle(Duration.ofSeconds(3));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("签名错误"));
    }

    @Test
    public void theConsentLinksOpenTheBundledPages() throws Exception {
        MainActivity activity = (MainActivity) launch();
        // The consent text's links are ClickableSpans on the Spanned content, in text order; index
        // 1 is the second link, which must open the privacy page.
        TextView content = dialog().findViewById(R.id.privacy_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Calls the span as a tap on the link would, then idles so the page's fragment is pushed.
        links[1].onClick(content);
        idle();
        assertTrue(activity.getTopFragment() instanceof WebFragment);
        // The page loads in a WebView somewhere inside the top fragment's view; the shadow records
        // the last URL it was asked to load.
        assertEquals("file:///android_asset/html/privacy.html", shadowOf(webView(activity.getTopFragment().getView())).getLastLoadedUrl());
    }

    @Test
    public void disagreeingClosesTheActivity() throws Exception {
        Activity activity = launch();
        click(dialog(), "不同意");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondStartAfterAgreeingAsksNoMore() throws Exception {
        launch();
        click(dialog(), "继续使用");
        // A second launch in the same process: with the agreement stored, the dialog now shown is
        // the signature error, not the consent.
        launch();
        List<String> shown = texts(dialog().getWindow().getDecorView());
        assertFalse(shown.contains("继续使用"));
        assertTrue(shown.contains("签名错误"));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        Activity activity = launch();
        click(dialog(), "继续使用");
        // The first press only warns with a toast; a second press one second later still counts as
        // the second and finishes the activity.
        press(activity);
        assertEquals("再按一次返回键，退出应用。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        idle(Duration.ofSeconds(1));
        press(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenLetsTheOldOneGo() throws Exception {
        MainActivity old = (MainActivity) launch();
        click(dialog(), "继续使用");
        old.recreate();
        idle();
        assertFalse(EventBus.getDefault().isRegistered(old));
        // workerThread is private, so it is read by reflection from the old instance; join waits
        // up to 1000 ms for it to stop.
        Field field = MainActivity.class.getDeclaredField("workerThread");
        field.setAccessible(true);
        Thread worker = (Thread) field.get(old);
        worker.join(1000);
        assertFalse(worker.isAlive());
    }

    /**
     * Depth-first search returning the first WebView met, or null; the loop condition rechecks
     * instanceof, so a leaf that is not a WebView returns null at once.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Sends the down and the up event of one back press, since the activity's back handling acts
     * on the whole press, then idles for the toast or the finish.
     */
    private static void press(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
