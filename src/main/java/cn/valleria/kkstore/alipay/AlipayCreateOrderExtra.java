package cn.valleria.kkstore.alipay;

import java.util.Map;

import util.MapUtils;

/**
 * Alipay下单之后返回的数据。
 */
public class AlipayCreateOrderExtra {

    /**
     * Public field named to match a map key, which is what mapToObject fills.
     */
    public String AlipayOrderInfo;

    /**
     * Returns null when mapping fails, so callers must check for null before reading
     * AlipayOrderInfo.
     */
    public static AlipayCreateOrderExtra fromMap(Map<String, String> extra) {
        AlipayCreateOrderExtra support = null;
        try {
            support = (AlipayCreateOrderExtra) MapUtils.mapToObject(extra, AlipayCreateOrderExtra.class);
        } catch (Exception e) {
            return null;
        }
        return support;
    }

}
