/*
 * A payment channel that hands an order to the WeChat app and reports the outcome through the
 * inherited callback. pay creates and registers the WeChat API once, converts the parameter map
 * into a WxPayBean and sends it as a PayReq. The result comes back later through
 * WxPayEntryActivity, which posts it to this object's handler with what 1, and handlePayResult
 * maps the error code to success or failure.
 */
package cn.valleria.kkstore.wxpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import app.feedback.DeviceInfoUtils;
import app.pay.PayChannel;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信支付渠道
 *
 */
public class WxPayAgent extends PayChannel {

    private IWXAPI api;
    private String appId;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                BaseResp resp = (BaseResp) msg.obj;// 返回结果
                handlePayResult(resp);
            }
        }
    };

    public WxPayAgent(String appId) {
        this.appId = appId;
    }

    private void handlePayResult(BaseResp resp) {
        String msg;
        // 0 is success, -1 an error and -2 a user cancel, both reported as failure; any other code
        // returns without a callback.
        switch (resp.errCode) {
            case 0:
                msg = "onResp: resp.errCode = 0" + "   " + "支付成功";
                callback.onPaySuccess();
                break;
            case -1:
                msg = "onResp: resp.errCode = -1" + "  " + "支付错误";
                callback.onPayFailed();
                break;
            case -2:
                Log.d("WxpayAgent", "onResp: resp.errCode = -2" + "  " + "用户取消");
                callback.onPayFailed();
                return;
            default:
                return;
        }
        Log.d("WxpayAgent", msg);
    }

    @Override
    public boolean isAvailable(Context context) {
        // Availability is decided solely by whether the WeChat package is installed.
        return AppUtils.isAppInstalled("com.tencent.mm");
    }

    @Override
    public int getChannelId() {
        return 2;
    }

    @Override
    public String getChannelName() {
        return "微信支付";
    }

    private void registerWxApi(Context context) {
        // The API object and the receiver are set up once per agent; later calls return here.
        if (api != null) {
            return;
        }
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);

        // When WeChat broadcasts its refresh action, the app id is registered again.
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(appId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void sendPayRequest(WxPayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }

    @Override
    public void pay(Activity activity, Map<String, String> param) {
        registerWxApi(activity);
        WxPayBean bean;
        try {
            bean = DeviceInfoUtils.toBean(param, WxPayBean.class);
        } catch (Exception e) {
            // If the map can't be converted, the method returns without sending a request or
            // calling the callback.
            return;
        }
        sendPayRequest(bean);
    }

    public String getAppId() {
        return appId;
    }

    public Handler getHandler() {
        return handler;
    }
}
