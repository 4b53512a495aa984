/*
 * Receives the WeChat SDK's callbacks by passing every new or re-delivered intent to an IWXAPI
 * built with the subclass's app id, with this activity as the event handler. Login answers go to
 * SocialLoginManager, and any answer closes the page.
 */
package cn.valleria.kkstore.wxpay.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import social.SocialLoginManager;

/**
 * WeChat's callback page for login and sharing: hands the intent to the WeChat API and closes.
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    public abstract String getAppId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SocialLoginManager.onAuthResp((SendAuth.Resp) baseResp);
        }
        // finish runs for every response type, not only for login answers.
        finish();
    }
}
