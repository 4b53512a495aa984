/*
 * Holds the signed-in user and the account calls for the account screens. The constructor builds
 * one AccountRepository over an AccountApi made from the shared Retrofit client, and each call or
 * user read after that goes to the same repository. The user lives in the repository's LiveData:
 * getUserInfo reads its current value, isLoggedIn tests that value for null, and clearUserInfo
 * saves null the same way saveUserInfo saves a user. login first looks up this device's id in the
 * application's service registry, then passes it to the repository.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.base.BaseApplication;

import cn.valleria.account.model.AppUserInfo;
import cn.valleria.account.model.UserLoginRequest;
import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkcore.ca.RetrofitProvider;
import cn.valleria.kkcore.dto.ChangeNicknameDto;

import java.util.regex.Pattern;

import api.AccountApi;
import repository.AccountRepository;
import retrofit2.Retrofit;

/**
 * The signed-in user and the account calls, shared by the account screens of one activity
 * (ViewModelProvider of the host activity). Calls go through the app's shared Retrofit client.
 */
public class AccountViewModel extends AndroidViewModel {

    private static final Pattern EMAIL = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * Which account-security cells are hidden; none are.
     */
    public static class SecurityConfig {
        /**
         * Holds Java's default false, so isLoginDevicesHidden reports the login-devices cell as
         * shown.
         */
        private boolean loginDevicesHidden;

        public boolean isLoginDevicesHidden() {
            return loginDevicesHidden;
        }
    }

    private final Retrofit retrofit;
    private final AccountRepository accountRepository;
    /**
     * One instance per view model, so every screen that shares this view model reads the same
     * config.
     */
    private final SecurityConfig securityConfig = new SecurityConfig();

    public AccountViewModel(@NonNull Application application) {
        super(application);
        retrofit = RetrofitProvider.getInstance().getRetrofit(application);
        // The repository is built once, and the API proxy comes from the shared client, so every
        // account call uses that client's base URL and settings.
        accountRepository = new AccountRepository(retrofit.create(AccountApi.class));
    }

    public static boolean isEmail(String text) {
        // The null check comes first because Pattern.matcher throws NullPointerException on null.
        return text != null && EMAIL.matcher(text).matches();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public AccountRepository getAccountRepository() {
        return accountRepository;
    }

    public SecurityConfig getSecurityConfig() {
        return securityConfig;
    }

    /**
     * Signs in from this device; a success saves the user.
     */
    public LiveData<NetResponse<AppUserInfo>> login(UserLoginRequest request) {
        BaseApplication app = getApplication();
        // getApplication() is cast to BaseApplication, and the service under this key is cast to
        // DeviceManager; a different type throws ClassCastException, and a null service fails at
        // getDevice.
        DeviceManager deviceManager = (DeviceManager) app.getServices().getService("SERVICE_KEY_VALLERIA");
        return accountRepository.login(request, deviceManager.getDevice().getDeviceId());
    }

    public LiveData<NetResponse<String>> register(String account, String password) {
        return accountRepository.register(account, password);
    }

    public LiveData<NetResponse<ChangeNicknameDto>> updateNickname(String nickname) {
        return accountRepository.updateNickname(nickname);
    }

    /**
     * The signed-in user, or null.
     */
    public AppUserInfo getUserInfo() {
        // Reads the LiveData's current value without observing it, so this is null until a user
        // has been saved.
        return accountRepository.getUserInfo().getValue();
    }

    public LiveData<AppUserInfo> userInfoLiveData() {
        return accountRepository.getUserInfo();
    }

    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    public void saveUserInfo(AppUserInfo userInfo) {
        accountRepository.saveUserInfo(userInfo);
    }

    public void clearUserInfo() {
        // Clearing uses the same save path with null, so whatever the repository does when saving
        // also runs for sign-out.
        accountRepository.saveUserInfo(null);
    }
}
