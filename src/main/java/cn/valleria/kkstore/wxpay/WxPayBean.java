package cn.valleria.kkstore.wxpay;

/**
 * The WeChat pay fields of a created order's extra map; String fields, filled by name through
 * DeviceInfoUtils.toBean.
 */
public class WxPayBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Named packageValue because package is a Java keyword. toBean fills fields by name, so the
     * map key must match.
     */
    private String packageValue;
    private String nonceStr;
    /**
     * This is a String like every field here, so toBean can fill it from string values.
     */
    private String timestamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
