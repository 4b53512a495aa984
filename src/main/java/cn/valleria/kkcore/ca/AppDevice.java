/*
 * Holds the device and app fields sent in the device report, plus userId and serverTime, which are
 * set from the server's answer. Most fields have only setters here. Only appBundleId, deviceId,
 * userId and serverTime can be read back through getters, and ProMemberHandler reads deviceId and
 * userId from this object when it asks for the member status.
 */
package cn.valleria.kkcore.ca;

import java.util.Date;

/**
 * The device fields sent with app/device/report; the server answers with userId and serverTime.
 */
public class AppDevice {
    private String appBundleId;
    private String platform;
    private int jailbreakFlag;
    private String appVersionName;
    private String appVersionCode;
    private String channelId;
    private String manufacturer;
    private String phoneModel;
    private String osVersion;
    private String operatorName;
    /**
     * ProMemberHandler sends this value as the deviceId field of its member/status request.
     */
    private String deviceId;
    /**
     * Null until set; while it is null, ProMemberHandler leaves the userId field out of its member
     * request.
     */
    private String userId;
    private int apiVersionCode;
    /**
     * Stays null until setServerTime is called; nothing here derives it.
     */
    private Date serverTime;

    public String getAppBundleId() {
        return appBundleId;
    }

    public void setAppBundleId(String appBundleId) {
        this.appBundleId = appBundleId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setJailbreakFlag(int jailbreakFlag) {
        this.jailbreakFlag = jailbreakFlag;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApiVersionCode(int apiVersionCode) {
        this.apiVersionCode = apiVersionCode;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }
}
