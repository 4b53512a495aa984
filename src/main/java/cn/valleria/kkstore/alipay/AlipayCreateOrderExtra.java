package cn.valleria.kkstore.alipay;

import java.util.Map;

import app.feedback.DeviceInfoUtils;

/**
 * Alipay下单之后返回的数据。
 */
public class AlipayCreateOrderExtra {

    /**
     * Public field named to match a map key, which is what toBean fills.
     */
    public String AlipayOrderInfo;

    /**
     * Returns null when mapping fails, so callers must check for null before reading
     * AlipayOrderInfo.
     */
    public static AlipayCreateOrderExtra fromMap(Map<String, String> extra) {
        AlipayCreateOrderExtra orderExtra = null;
        try {
            orderExtra = DeviceInfoUtils.toBean(extra, AlipayCreateOrderExtra.class);
        } catch (Exception e) {
            return null;
        }
        return orderExtra;
    }

}
