/*
 * Serializable holder for a member's profile, linked third-party account ids, coin balance, expiry
 * and session token, filled through plain setters and read back through matching getters. No
 * method validates or transforms anything: each setter stores its argument as given, each getter
 * returns the stored field, and toString writes every field on one line.
 */
package cn.valleria.license.model;

import java.io.Serializable;
import java.util.Date;

public class ProMember implements Serializable {
    /**
     * Primitive, so it reads 0 rather than null until setMemberId runs; the same holds for sex and
     * coinAmount.
     */
    private int memberId;

    /**
     * Kept apart from the numeric memberId; nothing here links the two.
     */
    private String userId;

    //用户名
    private String nickname;

    //用户头像URL
    private String headUrl;


    //用户头像（高清版）URL
    private String headHdUrl;


    //用户个性签名
    private String signature;

    //用户性别
    private int sex;

    private String country;
    private String province;
    private String city;



    private String wxId;

    private String taobaoId;

    private String qqId;

    private String weiboId;

    private String googleId;

    private String fbId;

    private String xmId;


    /**
     * A long, so balances beyond int range fit; negative values are accepted because setCoinAmount
     * checks nothing.
     */
    private long coinAmount;

    /**
     * Null until set; the Date reference is kept as passed, so later changes to that Date object
     * show through getExpiredTime.
     */
    private Date expiredTime;

    /**
     * Boxed Integer, unlike the other numeric fields, so it can be null; getTransferCount passes
     * that null on, and unboxing it into an int throws NullPointerException.
     */
    private Integer transferCount;
    private Date createTime;
    //用户token
    private String token;

    /**
     * Stored and printed as given; no code here generates or checks it.
     */
    private String randomNo;


    /**
     * Leaves all fields at Java defaults: null for references, 0 for memberId, sex and coinAmount.
     */
    public ProMember() {

    }



    public String getCity() {
        return city;
    }

    public long getCoinAmount() {
        return coinAmount;
    }

    public String getCountry() {
        return country;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public String getFbId() {
        return fbId;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getHeadHdUrl() {
        return headHdUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvince() {
        return province;
    }

    public String getQqId() {
        return qqId;
    }

    public String getRandomNo() {
        return randomNo;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getTaobaoId() {
        return taobaoId;
    }

    public String getToken() {
        return token;
    }

    public Integer getTransferCount() {
        return transferCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public String getWxId() {
        return wxId;
    }

    public String getXmId() {
        return xmId;
    }



    public void setCity(String city) {
        this.city = city;
    }

    public void setCoinAmount(long coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public void setHeadHdUrl(String headHdUrl) {
        this.headHdUrl = headHdUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public void setRandomNo(String randomNo) {
        this.randomNo = randomNo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTaobaoId(String taobaoId) {
        this.taobaoId = taobaoId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Accepts null, which leaves transferCount unset.
     */
    public void setTransferCount(Integer transferCount) {
        this.transferCount = transferCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    public void setXmId(String xmId) {
        this.xmId = xmId;
    }


    /**
     * Lists all 23 fields, with coinAmount moved up after userId. Strings are wrapped in single
     * quotes, so a null userId prints as userId='null', the same as the text "null", while a null
     * Date or transferCount prints bare as null.
     */
    @Override
    public String toString() {
        return "ProMember{" +
                "memberId=" + memberId +
                ", userId='" + userId + '\'' +
                ", coinAmount=" + coinAmount +
                ", nickname='" + nickname + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", headHdUrl='" + headHdUrl + '\'' +
                ", signature='" + signature + '\'' +
                ", sex=" + sex +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", wxId='" + wxId + '\'' +
                ", taobaoId='" + taobaoId + '\'' +
                ", qqId='" + qqId + '\'' +
                ", weiboId='" + weiboId + '\'' +
                ", googleId='" + googleId + '\'' +
                ", fbId='" + fbId + '\'' +
                ", xmId='" + xmId + '\'' +
                ", expiredTime=" + expiredTime +
                ", transferCount=" + transferCount +
                ", createTime=" + createTime +
                ", token='" + token + '\'' +
                ", randomNo='" + randomNo + '\'' +
                '}';
    }
}
