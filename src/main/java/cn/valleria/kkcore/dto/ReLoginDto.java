/*
 * Serializable carrier for account, email, nickname and expiry date, the same kinds of values
 * AppUserInfo holds but without id, tokens, device id or password status.
 */
package cn.valleria.kkcore.dto;

import java.io.Serializable;
import java.util.Date;

public class ReLoginDto implements Serializable {
    private String account;
    private String email;
    private Date expiredTime;
    private String nickname;

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Keeps the Date reference passed in rather than a copy.
     */
    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
