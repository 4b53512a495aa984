/*
 * Entry activity that gives its app id string to BaseWXEntryActivity and otherwise keeps the base
 * class's behaviour.
 */
package cn.valleria.color.wxapi;

import android.os.Bundle;

import cn.valleria.kkstore.wxpay.login.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
