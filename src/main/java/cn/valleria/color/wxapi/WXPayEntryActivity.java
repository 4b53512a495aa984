/*
 * Declares an empty subclass, so this package's class inherits every behavior of
 * WxPayEntryActivity unchanged.
 */
package cn.valleria.color.wxapi;

import cn.valleria.kkstore.wxpay.WxPayEntryActivity;

public class WXPayEntryActivity extends WxPayEntryActivity {
}
