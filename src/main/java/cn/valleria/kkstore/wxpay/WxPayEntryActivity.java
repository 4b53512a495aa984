/*
 * Receives WeChat's response intents, dispatches them through the API to onResp, and forwards
 * payment results to the currently selected WxPayAgent's handler before closing itself. It assumes
 * PayManager's selected channel is a WxPayAgent, since both onCreate and onResp cast it.
 */
package cn.valleria.kkstore.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.pay.PayManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页面
 */
public class WxPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WxPayAgent wxPayAgent = (WxPayAgent) PayManager.getInstance().getSelectedChannel();
        api = WXAPIFactory.createWXAPI(this, wxPayAgent.getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current; the new intent is also dispatched through the API.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + baseResp.errCode);
        // 5: 微信支付的回调类型
        if (baseResp.getType() == 5) {
            WxPayAgent wxPayAgent = (WxPayAgent) PayManager.getInstance().getSelectedChannel();
            Handler handler = wxPayAgent.getHandler();
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = baseResp;
            // Sending through the agent's handler moves handling onto its thread; what 1 is the
            // code its handler checks for.
            handler.sendMessage(msg);
        }
        // Finishes for every response type, not only payments.
        finish();
    }
}
