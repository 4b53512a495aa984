package social;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in on the WeChat OpenSDK: requestLogin asks WeChat for an auth code, which WeChat
 * hands back through the app's WXEntryActivity (BaseWXEntryActivity.onResp, then onAuthResp).
 */
public class SocialLoginManager {

    public interface Callback {
        /**
         * On success, the auth code that the server signs in with.
         */
        void onSocialLoginResult(boolean success, String code);
    }

    /**
     * The manager of the screen that asked last; WeChat's answer goes to it.
     */
    private static SocialLoginManager current;

    private final String appId;
    private IWXAPI api;
    private Callback callback;

    public SocialLoginManager(String appId) {
        this.appId = appId;
    }

    public static void onAuthResp(SendAuth.Resp resp) {
        // An answer that comes with no registered manager or callback is dropped.
        if (current != null && current.callback != null) {
            // The code is passed even when errCode is not ERR_OK.
            current.callback.onSocialLoginResult(resp.errCode == BaseResp.ErrCode.ERR_OK, resp.code);
        }
    }

    /**
     * WeChat is installed.
     */
    public boolean isAvailable() {
        return AppUtils.isAppInstalled("com.tencent.mm");
    }

    public void init(Activity activity) {
        // true asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        // Any later init on another manager takes the answers over.
        current = this;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void requestLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // api is set only by init, so init must come first.
        api.sendReq(req);
    }

    public void release() {
        // Clears current only if it is still this, so releasing an older screen does not cut off a
        // newer one.
        if (current == this) {
            current = null;
        }
        callback = null;
        if (api != null) {
            api.detach();
        }
    }
}
