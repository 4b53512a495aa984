/*
 * Pays through the Alipay SDK. pay reads the order string from the params map and runs
 * PayTask.payV2 on a new thread. It then posts the result map back through handler, whose
 * handleMessage maps it to callback.onPaySuccess or callback.onPayFailed. handler is a field built
 * during construction with the no-argument Handler constructor, so it belongs to the constructing
 * thread's Looper and the callbacks run on that thread.
 */
package cn.valleria.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.pay.PayChannel;

import cn.valleria.alipay.utils.AlipayResult;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayChannel extends PayChannel {


    public AlipayChannel() {
    }

    @Override
    public boolean isAvailable(Context context) {
        // Availability means some installed activity can handle a VIEW intent for this scheme URI;
        // resolveActivity returns null when none can.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public int getChannelId() {
        return 1;
    }

    @Override
    public String getChannelName() {
        return "支付宝";
    }

    @Override
    public void pay(final Activity activity, Map<String, String> params) {
        // fromMap returns null if converting the map fails.
        AlipayCreateOrderExtra extra = AlipayCreateOrderExtra.fromMap(params);
        final String orderInfo = extra.AlipayOrderInfo;   // 订单信息
        Runnable payRunnable = new Runnable() {  //这里是个异步操作
            @Override
            public void run() {
                //构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                //调用支付接口获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Log.i("msp", result.toString());
                Message msg = new Message();
                // SDK_PAY_FLAG in what routes this message to the matching case in handleMessage;
                // any other what value is ignored there.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);  //异步返回之后最终调用了handler回调处理
            }
        };

        // payV2 waits for the payment flow to finish, so it runs on this separate thread and its
        // result reaches the callback only through handler.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result map from payV2; any status other than 9000,
                    // including a null status, goes to onPayFailed.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        callback.onPaySuccess();
                    } else {
                        callback.onPayFailed();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
}
