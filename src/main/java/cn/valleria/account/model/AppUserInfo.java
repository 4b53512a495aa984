/*
 * Serializable holder for a signed-in user's profile and session: numeric id, account, email,
 * nickname, device id, avatar url, a token pair with its expiry time, and a password status that
 * isRisky reads. Every field is a plain get/set with no checks, so any value, null included, is
 * stored as given.
 */
package cn.valleria.account.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户信息
 */
public class AppUserInfo implements Serializable {

    /**
     * Status value that marks an account with no password set; isRisky compares against it.
     */
    public static final int PASSWORD_STATUS_NOT_SET = 1;

    private long appUserId;
    private String account;
    private String email;
    private String nickname;
    private String androidID;
    private String headUrl;
    private Date expiredTime;
    private String accessToken;
    private String refreshToken;

    /**
     * Defaults to 0 when never set, so a new object is not risky until status 1 is stored.
     */
    private int passwordStatus;


    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    public String getAndroidID() {
        return androidID;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public String getEmail() {
        return email;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPasswordStatus() {
        return passwordStatus;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * True only when passwordStatus equals 1; any other value, including the default 0, gives
     * false.
     */
    public boolean isRisky() {
        return PASSWORD_STATUS_NOT_SET == passwordStatus;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the Date reference itself, so later changes to that Date object show through
     * getExpiredTime.
     */
    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPasswordStatus(int passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
