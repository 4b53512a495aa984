/*
 * Serializable login parameters in one of two shapes, account-or-email plus password or social
 * type plus ticket code, each built by its own static factory.
 */
package cn.valleria.account.model;

import java.io.Serializable;

/**
 * 登录请求参数
 */
public class UserLoginRequest implements Serializable {

    /**
     * Fills only the account pair; socialType and ticketCode stay null.
     */
    public static UserLoginRequest buildAccountLoginRequest(String accountOrEmail, String password) {
        UserLoginRequest request = new UserLoginRequest();
        request.setAccountOrEmail(accountOrEmail);
        request.setPassword(password);
        return request;
    }

    /**
     * Fills only the social pair; accountOrEmail and password stay null, and that is what tells
     * the two shapes apart.
     */
    public static UserLoginRequest buildSocialLoginRequest(String socialType, String ticketCode) {
        UserLoginRequest request = new UserLoginRequest();
        request.setSocialType(socialType);
        request.setTicketCode(ticketCode);
        return request;
    }

    private String accountOrEmail;
    private String password;

    /**
     * Set together by buildSocialLoginRequest and left null by the account form.
     */
    private String socialType;
    private String ticketCode;


    public String getAccountOrEmail() {
        return accountOrEmail;
    }

    public String getPassword() {
        return password;
    }

    public String getSocialType() {
        return socialType;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setAccountOrEmail(String accountOrEmail) {
        this.accountOrEmail = accountOrEmail;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }
}
