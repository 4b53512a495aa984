/*
 * Holds the Alipay order string for a payment; fromMap fills it from a string map with
 * DeviceInfoUtils.toBean and returns null on any exception.
 */
package cn.valleria.alipay;

import app.feedback.DeviceInfoUtils;

import java.util.Map;

public class AlipayCreateOrderExtra {

    public String AlipayOrderInfo;

    public static AlipayCreateOrderExtra fromMap(Map<String, String> map){
        try {
            return (AlipayCreateOrderExtra) DeviceInfoUtils.toBean(map, AlipayCreateOrderExtra.class);

        } catch (Exception e) {
            return null;
        }
    }
}
