package repository;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.valleria.account.model.AppUserInfo;
import cn.valleria.account.model.ChangePrivacyRequest;
import cn.valleria.account.model.UserLoginRequest;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkcore.constant.SharedPreferencesKeyConstant;
import cn.valleria.kkcore.dto.ChangeNicknameDto;

import com.google.gson.Gson;

import api.AccountApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.SpUtil;

/**
 * The account's server calls and the signed-in user, who is kept as JSON in the preferences
 * (SharedPreferencesKeyConstant.USER_INFO). Each call answers in a LiveData.
 */
public class AccountRepository {

    private static final Gson GSON = new Gson();

    private final AccountApi api;
    /**
     * Read once from the preferences at construction; afterwards only saveUserInfo changes it.
     */
    private final MutableLiveData<AppUserInfo> userInfo = new MutableLiveData<>(loadUserInfo());

    public AccountRepository(AccountApi api) {
        this.api = api;
    }

    /**
     * The user saved at the last sign-in, or null.
     */
    public static AppUserInfo loadUserInfo() {
        SharedPreferencesKeyConstant key = SharedPreferencesKeyConstant.USER_INFO;
        // Gson gives null for a null string, so nothing saved yields null.
        return GSON.fromJson(SpUtil.getPreferences(key.getSpName()).getString(key.getSpKey(), null), AppUserInfo.class);
    }

    public static String accessToken() {
        AppUserInfo user = loadUserInfo();
        // With nobody saved, the calls send a null token.
        return user != null ? user.getAccessToken() : null;
    }

    /**
     * Runs the call on the app's client. Its answer, or a failure made here when there is none,
     * arrives in the LiveData; onSuccess first gets the data of a successful one.
     */
    public static <T> LiveData<NetResponse<T>> enqueue(Call<NetResponse<T>> call, final Consumer<T> onSuccess) {
        // Each call gets its own LiveData, which the caller must observe to see the answer.
        final MutableLiveData<NetResponse<T>> result = new MutableLiveData<>();
        call.enqueue(new Callback<NetResponse<T>>() {
            @Override
            public void onResponse(Call<NetResponse<T>> call, Response<NetResponse<T>> response) {
                // A response without a body, such as an HTTP error, becomes a failure here instead
                // of a null value.
                NetResponse<T> body = response.body() != null ? response.body() : NetResponse.<T>failure("服务器异常");
                // onSuccess runs before the value is set, so observers already see its effects,
                // e.g. the saved user after login.
                if (body.isSuccess() && onSuccess != null) {
                    onSuccess.accept(body.getData());
                }
                result.setValue(body);
            }

            @Override
            public void onFailure(Call<NetResponse<T>> call, Throwable t) {
                // The Throwable is not passed on; observers only get a failure with a fixed
                // message.
                result.setValue(NetResponse.<T>failure("网络请求失败"));
            }
        });
        return result;
    }

    public LiveData<AppUserInfo> getUserInfo() {
        return userInfo;
    }

    /**
     * Saves the user, or forgets it when null.
     */
    public void saveUserInfo(AppUserInfo user) {
        SharedPreferencesKeyConstant key = SharedPreferencesKeyConstant.USER_INFO;
        // commit writes before returning. Putting null removes the key, so loadUserInfo then gives
        // null.
        SpUtil.getEditor(key.getSpName()).putString(key.getSpKey(), user != null ? GSON.toJson(user) : null).commit();
        // setValue must run on the main thread.
        userInfo.setValue(user);
    }

    /**
     * A successful sign-in saves the user it answers.
     */
    public LiveData<NetResponse<AppUserInfo>> login(UserLoginRequest request, String deviceId) {
        return enqueue(api.login(request.getAccountOrEmail(), request.getPassword(), request.getSocialType(),
                request.getTicketCode(), deviceId), this::saveUserInfo);
    }

    public LiveData<NetResponse<String>> register(String account, String password) {
        return enqueue(api.register(account, password), null);
    }

    /**
     * The server mails a code to the address of an account.
     */
    public LiveData<NetResponse<String>> sendVerifyCode(String email) {
        return enqueue(api.sendVerifyCode(email), null);
    }

    public LiveData<NetResponse<String>> resetPassword(String email, String verifyCode, String newPassword) {
        return enqueue(api.resetPassword(email, verifyCode, newPassword), null);
    }

    /**
     * Answers the user with its new password status and e-mail.
     */
    public LiveData<NetResponse<AppUserInfo>> changePrivacy(ChangePrivacyRequest request) {
        // Only answers; the cached user is not updated from it.
        return enqueue(api.changePrivacy(accessToken(), request.getOldPassword(), request.getNewPassword(), request.getEmail()), null);
    }

    public LiveData<NetResponse<String>> deleteAccount(String password) {
        return enqueue(api.deleteAccount(accessToken(), password), null);
    }

    /**
     * A successful change is saved in the cached user too.
     */
    public LiveData<NetResponse<ChangeNicknameDto>> updateNickname(String nickname) {
        return enqueue(api.updateNickname(accessToken(), nickname), new Consumer<ChangeNicknameDto>() {
            @Override
            public void accept(ChangeNicknameDto dto) {
                // Changes the cached user object itself, then writes it to the preferences and
                // republishes it.
                AppUserInfo user = userInfo.getValue();
                user.setNickname(dto.getNickname());
                saveUserInfo(user);
            }
        });
    }
}
