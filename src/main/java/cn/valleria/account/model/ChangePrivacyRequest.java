package cn.valleria.account.model;

import java.io.Serializable;

/**
 * A new password, with the old one when one is set and an e-mail to bind when the account has none;
 * a field left null is not sent.
 */
public class ChangePrivacyRequest implements Serializable {
    /**
     * All three fields start null, and nothing here is validated.
     */
    private String oldPassword;
    private String newPassword;
    private String email;

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getEmail() {
        return email;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
