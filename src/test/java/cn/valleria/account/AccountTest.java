/*
 * Drives each account screen end to end under Robolectric. Every test resets process-wide statics,
 * launches the app through AppRunner and accepts its first dialog, then pushes screens with open()
 * over the top fragment and acts through their views. The app's requests reach the HTTP server
 * that server() starts, and the tests afterwards check that server's records and the shared
 * AccountViewModel. Accounts are created directly on the server by register(), and sign-in goes
 * either through the login screen or through socialSignIn. Network results arrive asynchronously,
 * so checks after a click poll with waitFor, which keeps running the main looper.
 */
package cn.valleria.account;

import static cn.valleria.color.app.AppRunner.dialog;
import static cn.valleria.color.app.AppRunner.find;
import static cn.valleria.color.app.AppRunner.idle;
import static cn.valleria.color.app.AppRunner.launch;
import static cn.valleria.color.app.AppRunner.server;
import static cn.valleria.color.app.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.base.WebFragment;

import cn.valleria.backend.StandInServer;
import cn.valleria.account.fragment.AccountSafeFragment;
import cn.valleria.account.fragment.AccountSettingFragment;
import cn.valleria.account.fragment.ChangeNicknameFragment;
import cn.valleria.account.fragment.ChangePasswordFragment;
import cn.valleria.account.fragment.DeleteAccountFragment;
import cn.valleria.account.fragment.ForgetPasswordFragment;
import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.account.fragment.RegisterFragment;
import cn.valleria.account.fragment.SocialListFragment;
import cn.valleria.account.model.AppUserInfo;
import cn.valleria.color.R;
import cn.valleria.color.app.AppRunner;
import cn.valleria.color.app.MainApplication;
import cn.valleria.color.app.MainFragment;
import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.view.KKListViewCell;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import repository.AccountRepository;
import viewmodel.AccountViewModel;

/**
 * The account screens, each started in MainActivity as its callers start it, against the backend
 * stand-in's sign-in calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Each test instance gets "u" plus the first 8 hex characters of a UUID, such as "u1a2b3c4d",
     * so accounts made by different tests do not collide on the server.
     */
    private final String name = "u" + UUID.randomUUID().toString().substring(0, 8);

    @Before
    public void newProcess() throws Exception {
        // Runs before every test, so statics left by an earlier test, such as the flag saying a
        // dialog was already shown, do not change how the app starts.
        AppRunner.newProcess();
    }

    @Test
    public void loginSavesTheAccountAndGoesBack() throws Exception {
        Activity activity = start();
        register(name + "@mail.example");
        signIn(activity, name + "@mail.example", "secret1");
        assertEquals("登陆成功", toast());
        // The view model stores the bare account name, even though the sign-in used the e-mail
        // address.
        assertEquals(name, model(activity).getUserInfo().getAccount());
        // the account that signed in fills the field next time
        View login = open(activity, new LoginFragment());
        assertEquals(name, text(login, R.id.et_user_account_or_email));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        Activity activity = start();
        register(name + "@mail.example");
        View login = open(activity, new LoginFragment());
        type(login, R.id.et_user_account_or_email, name);
        type(login, R.id.et_password, "wrong-password");
        login.findViewById(R.id.tv_login).performClick();
        // A failed sign-in keeps the login screen on top and leaves the view model without a user,
        // and the toast carries the server's message.
        assertTrue(waitFor(() -> "账号或密码错误".equals(toast())));
        assertTrue(top(activity) instanceof LoginFragment);
        assertFalse(model(activity).isLoggedIn());
    }

    @Test
    public void theLoginLinksOpenTheirScreensAndWeChatStaysHidden() throws Exception {
        Activity activity = start();
        View login = open(activity, new LoginFragment());
        // WeChat is not installed
        assertEquals(View.INVISIBLE, login.findViewById(R.id.social_container).getVisibility());
        // The three arrays are read by the same index. pages has only two entries, so the URL
        // argument is checked for the first two links only, and the register and forgot-password
        // screens are checked by class alone.
        int[] links = {R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_to_register, R.id.tv_forget_password};
        Class<?>[] screens = {WebFragment.class, WebFragment.class, RegisterFragment.class, ForgetPasswordFragment.class};
        String[] pages = {"file:///android_asset/html/agreement.html", "file:///android_asset/html/privacy.html"};
        for (int i = 0; i < links.length; i++) {
            login.findViewById(links[i]).performClick();
            idle();
            assertEquals(screens[i], top(activity).getClass());
            if (i < pages.length) {
                assertEquals(pages[i], top(activity).getArguments().getString("url_key"));
            }
            // Going back returns to the login screen, so the next link is clicked on the same
            // view.
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void registeringCreatesTheAccountAndSignsIn() throws Exception {
        Activity activity = start();
        open(activity, new LoginFragment()).findViewById(R.id.tv_to_register).performClick();
        idle();
        View register = top(activity).getView();
        type(register, R.id.register_account, name);
        type(register, R.id.register_password, "secret1");
        type(register, R.id.register_password_again, "secret1");
        register.findViewById(R.id.register_submit).performClick();
        // A successful registration pops back to MainFragment; the request is asynchronous, so the
        // check polls.
        assertTrue(waitFor(() -> top(activity) instanceof MainFragment));
        assertEquals("注册成功", toast());
        // The server keeps the password as typed, so it can be read back from the account record.
        assertEquals("secret1", server().getAccount(name).get("password"));
        assertEquals(name, model(activity).getUserInfo().getAccount());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheMailedCode() throws Exception {
        Activity activity = start();
        String email = name + "@mail.example";
        register(email);
        View screen = open(activity, new ForgetPasswordFragment());
        // "no-mail" has no @, so the e-mail check rejects it before any request is made, and the
        // toast is already there without waiting.
        type(screen, R.id.et_email, "no-mail");
        TextView send = screen.findViewById(R.id.tv_get_verify_code);
        send.performClick();
        assertEquals("邮箱格式不正确", toast());
        type(screen, R.id.et_email, email);
        send.performClick();
        // the code is kept, and the countdown blocks sending again for 60 s
        assertTrue(waitFor(() -> !send.hasOnClickListeners()));
        StandInServer standIn = server();
        assertTrue(standIn.getVerifyCode(email) != null);
        // idleFor moves the looper clock 61 s, one second past the 60 s countdown, so the delayed
        // updates run and the label and click listener come back.
        idle(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.hasOnClickListeners());

        // The code is read from the server's record for this e-mail, which is the value the mail
        // would carry.
        type(screen, R.id.et_verify_code, server().getVerifyCode(email));
        type(screen, R.id.et_new_password, "newpass1");
        type(screen, R.id.et_new_password_again, "newpass1");
        screen.findViewById(R.id.tv_change_password_submit).performClick();
        assertTrue(waitFor(() -> top(activity) instanceof MainFragment));
        assertEquals("修改成功", toast());
        assertEquals("newpass1", standIn.getAccount(name).get("password"));
    }

    @Test
    public void aNewPasswordMustBeTypedTwiceAlikeAndHaveSixCharacters() throws Exception {
        Activity activity = start();
        String email = name + "@mail.example";
        register(email);
        View screen = open(activity, new ForgetPasswordFragment());
        type(screen, R.id.et_email, email);
        // Any code works here, because both cases must fail before a request is sent.
        type(screen, R.id.et_verify_code, "123456");
        // Each case holds the new password, its repeat and the expected toast; "abcde" has five
        // characters, one short of six.
        String[][] cases = {{"abcdef", "abcdeg", "两次密码不一致"}, {"abcde", "abcde", "密码不少于6位"}};
        for (String[] c : cases) {
            type(screen, R.id.et_new_password, c[0]);
            type(screen, R.id.et_new_password_again, c[1]);
            screen.findViewById(R.id.tv_change_password_submit).performClick();
            idle();
            assertEquals(c[2], toast());
        }
        // The password set by register() is unchanged, so neither failed submit reached the
        // server.
        assertEquals("secret1", server().getAccount(name).get("password"));
    }

    @Test
    public void theSettingsShowTheRiskOpenTheNicknameAndLogOut() throws Exception {
        Activity activity = start();
        // The social sign-in leaves the account without a password, and the security cell's detail
        // reflects that.
        socialSignIn(activity);
        View settings = open(activity, new AccountSettingFragment());
        assertEquals(name, detail(settings, R.id.change_nickname_cell));
        assertEquals("有风险", detail(settings, R.id.account_safe_cell));
        settings.findViewById(R.id.change_nickname_cell).performClick();
        idle();
        assertTrue(top(activity) instanceof ChangeNicknameFragment);
        activity.onBackPressed();
        idle();
        settings.findViewById(R.id.account_safe_cell).performClick();
        idle();
        assertTrue(top(activity) instanceof AccountSafeFragment);
        activity.onBackPressed();
        idle();

        settings.findViewById(R.id.logout).performClick();
        idle();
        // Sign-out asks for confirmation in a dialog, and its confirm button is found by its text
        // in the dialog's decor view.
        find(dialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(waitFor(() -> top(activity) instanceof MainFragment));
        assertEquals("已退出登录", toast());
        assertFalse(model(activity).isLoggedIn());
        // logged out, the screen leaves as soon as it shows
        open(activity, new AccountSettingFragment());
        // open() idles before returning, and by then the screen has already popped itself.
        assertTrue(top(activity) instanceof MainFragment);
    }

    @Test
    public void theNicknameIsChangedOnTheServerAndInTheCachedUser() throws Exception {
        Activity activity = start();
        register(name + "@mail.example");
        signIn(activity, name, "secret1");
        View screen = open(activity, new ChangeNicknameFragment());
        // The field starts filled with the name this test registered.
        assertEquals(name, text(screen, R.id.nickname_input));
        // The save action lives in the toolbar menu, found as the first Toolbar under the screen's
        // view.
        Menu menu = first(screen, Toolbar.class).getMenu();
        // An empty nickname is rejected locally with a toast, so no wait is needed.
        type(screen, R.id.nickname_input, "");
        menu.performIdentifierAction(R.id.menu_save, 0);
        assertEquals("用户名不能为空", toast());
        type(screen, R.id.nickname_input, "新昵称");
        menu.performIdentifierAction(R.id.menu_save, 0);
        assertTrue(waitFor(() -> top(activity) instanceof MainFragment));
        assertEquals("新昵称", server().getAccount(name).get("nickname"));
        // After a success, both the server record and the cached user carry the new nickname.
        assertEquals("新昵称", model(activity).getUserInfo().getNickname());
    }

    @Test
    public void theSecurityScreenShowsTheStatusAndOpensItsScreens() throws Exception {
        Activity activity = start();
        socialSignIn(activity);
        View safe = open(activity, new AccountSafeFragment());
        // A social-only account has no password, which the password cell shows; the e-mail cell is
        // empty because no e-mail is bound.
        assertEquals("未设置", detail(safe, R.id.change_password_cell));
        assertEquals("", detail(safe, R.id.bind_email_cell));
        // social accounts only while WeChat is installed; the devices as the security config says
        assertEquals(View.GONE, safe.findViewById(R.id.social_container).getVisibility());
        // Visible because AccountViewModel's SecurityConfig leaves isLoginDevicesHidden false.
        assertEquals(View.VISIBLE, safe.findViewById(R.id.trusting_devices_cell).getVisibility());
        int[] cells = {R.id.change_password_cell, R.id.delete_account_cell, R.id.social_list_cell};
        Class<?>[] screens = {ChangePasswordFragment.class, DeleteAccountFragment.class, SocialListFragment.class};
        for (int i = 0; i < cells.length; i++) {
            safe.findViewById(cells[i]).performClick();
            idle();
            assertEquals(screens[i], top(activity).getClass());
            // The last screen, the social list, is left open so that its loaded rows can be read
            // below.
            if (i < cells.length - 1) {
                activity.onBackPressed();
                idle();
            }
        }
        // The list loads asynchronously; a row reads as the platform key, two spaces and the
        // account name.
        assertTrue(waitFor(() -> texts(top(activity).getView()).contains("weixin  " + name)));
    }

    @Test
    public void theTrustedDevicesAreListedAndOneIsRemoved() throws Exception {
        Activity activity = start();
        register(name + "@mail.example");
        signIn(activity, name, "secret1");
        // The id comes from the same service that AccountViewModel.login reads, so it matches the
        // device the server recorded at sign-in.
        String deviceId = ((DeviceManager) ((MainApplication) activity.getApplication()).getServices()
                .getService("SERVICE_KEY_VALLERIA")).getDevice().getDeviceId();
        open(activity, new AccountSafeFragment()).findViewById(R.id.trusting_devices_cell).performClick();
        idle();
        View devices = top(activity).getView();
        assertTrue(waitFor(() -> texts(devices).contains(deviceId)));
        find(devices, "移除").performClick();
        // The token is read while still signed in and is sent as a form field to query the server
        // directly.
        String token = "accessToken=" + model(activity).getUserInfo().getAccessToken();
        assertTrue(waitFor(() -> !texts(devices).contains(deviceId)));
        // An empty deviceList in the server's answer shows the removal reached the server, not
        // just the list on screen.
        assertTrue(waitFor(() -> call("account/device/list", token).contains("\"deviceList\":[]")));
    }

    @Test
    public void aPasswordIsSetWithAnEmailWhenNoneIsSet() throws Exception {
        Activity activity = start();
        socialSignIn(activity);
        View screen = open(activity, new ChangePasswordFragment());
        // With no password set, the old-password field is hidden and an e-mail field is asked for
        // instead.
        assertEquals(View.GONE, screen.findViewById(R.id.old_password_container).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.email_container).getVisibility());
        type(screen, R.id.new_password_input, "newpass1");
        type(screen, R.id.new_password_again_input, "newpass1");
        type(screen, R.id.email_input, name + "@mail.example");
        screen.findViewById(R.id.submit_change_password).performClick();
        assertTrue(waitFor(() -> top(activity) instanceof MainFragment));
        assertEquals("newpass1", server().getAccount(name).get("password"));
        AppUserInfo user = model(activity).getUserInfo();
        assertEquals(name + "@mail.example", user.getEmail());
        // The test expects passwordStatus 0 once a password exists.
        assertEquals(0, user.getPasswordStatus());
        // loadUserInfo reads the persisted user, so the new e-mail was saved as well as held in
        // memory.
        assertEquals(user.getEmail(), AccountRepository.loadUserInfo().getEmail());
    }

    @Test
    public void deletingTheAccountAsksForThePasswordAndClearsTheUser() throws Exception {
        Activity activity = start();
        register(name + "@mail.example");
        signIn(activity, name, "secret1");
        open(activity, new DeleteAccountFragment()).findViewById(R.id.delete_submit).performClick();
        idle();
        View popup = dialog().getWindow().getDecorView();
        // The password goes into the first EditText in the popup.
        first(popup, EditText.class).setText("secret1");
        find(popup, "确定").performClick();
        assertTrue(waitFor(() -> top(activity) instanceof MainFragment));
        assertNull(server().getAccount(name));
        assertFalse(model(activity).isLoggedIn());
        // Deletion also clears the persisted user, not only the view model's copy.
        assertNull(AccountRepository.loadUserInfo());
    }

    // --- helpers ---

    private static Activity start() throws Exception {
        Activity activity = launch();
        // The first dialog after launch has to be accepted before the main screen takes input; if
        // none is showing, dialog() returns null and this line throws NullPointerException.
        find(dialog().getWindow().getDecorView(), "继续使用").performClick();
        idle();
        return activity;
    }

    private static void signIn(Activity activity, String account, String password) throws InterruptedException {
        View login = open(activity, new LoginFragment());
        type(login, R.id.et_user_account_or_email, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login).performClick();
        // A sign-in counts as done once the login screen has popped back to MainFragment.
        assertTrue(waitFor(() -> top(activity) instanceof MainFragment));
    }

    /** Signs in with WeChat's answer to an account that the stand-in links to it, with no password. */
    private void socialSignIn(Activity activity) throws Exception {
        // The server links the ticket to this test's name, so the result handed over below
        // resolves to this test's account.
        server().addSocialAccount("weixin", "ticket-" + name, name);
        LoginFragment login = new LoginFragment();
        open(activity, login);
        // Hands the login screen a successful result with the ticket directly, so no outside app
        // is involved.
        login.onSocialLoginResult(true, "ticket-" + name);
        assertTrue(waitFor(() -> top(activity) instanceof MainFragment));
    }

    private static SupportFragment top(Activity activity) {
        return ((SupportActivity) activity).getTopFragment();
    }

    /** Starts the fragment over the top one, as the account screens start each other. */
    private static View open(Activity activity, SupportFragment fragment) {
        // Pushing from the top fragment mirrors how the app's screens open one another; the
        // fragment's view exists only after idle() lets the transaction run.
        top(activity).start(fragment);
        idle();
        return fragment.getView();
    }

    private static AccountViewModel model(Activity activity) {
        // A provider on the activity returns the same instance the account screens share, creating
        // it on first request.
        return new ViewModelProvider((SupportActivity) activity).get(AccountViewModel.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String detail(View root, int id) {
        return ((KKListViewCell) root.findViewById(id)).getDetailTextView().getText().toString();
    }

    private static <T extends View> T first(View root, Class<T> type) {
        // Depth-first in child order: returns the root itself when it matches, the first match
        // below it otherwise, and null when there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String toast() {
        // There is no toast before the first one is shown, and callers then compare against null.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view is read by joining its visible texts with spaces; a plain
        // toast is read by its text.
        return toast.getView() != null ? String.join(" ", texts(toast.getView())) : ShadowToast.getTextOfLatestToast();
    }

    /** An account made on the stand-in: this test's name, password secret1 and that e-mail. */
    private void register(String email) {
        // Posts the form straight to the server, so the account exists without using any screen;
        // the values go into the form as they are.
        call("account/register", "account=" + name + "&password=secret1&email=" + email);
    }

    private static String call(String route, String form) {
        try {
            // server() starts the server on first use, and the route is appended to its base URL.
            HttpURLConnection connection = (HttpURLConnection) new URL(server().getBaseUrl() + route).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Reads the whole answer as UTF-8. Any IOException, including the one
            // HttpURLConnection raises on getInputStream for an error status, becomes an
            // IllegalStateException, so callers need not declare it.
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, at most about 5 s. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds returns at once;
        // otherwise there are up to 100 rounds of 50 ms, each followed by a looper run so posted
        // results are handled.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        return condition.getAsBoolean();
    }
}
