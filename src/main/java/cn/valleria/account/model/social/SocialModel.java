/*
 * Wraps a list of SocialAccount entries supplied by the caller, and lets callers add, remove or
 * look up one entry by type.
 */
package cn.valleria.account.model.social;

import java.io.Serializable;
import java.util.List;

public class SocialModel implements Serializable {

    /**
     * Must be set through setAccountList before add, remove or getAccount, because all three use
     * it directly.
     */
    private List<SocialAccount> accountList;

    public void addAccount(SocialAccount socialAccount) {
        accountList.add(socialAccount);
    }

    /**
     * Returns the first entry whose type equals socialType when case is ignored, or null if none
     * matches; each entry's type must be non-null.
     */
    public SocialAccount getAccount(String socialType) {
        for (SocialAccount item : accountList) {
            if (item.getSocialType().equalsIgnoreCase(socialType)) {
                return item;
            }
        }
        return null;
    }

    public List<SocialAccount> getAccountList() {
        return accountList;
    }

    /**
     * Removes by equals, which SocialAccount does not override, so only that same instance is
     * removed.
     */
    public void removeAccount(SocialAccount socialAccount) {
        accountList.remove(socialAccount);
    }

    public void setAccountList(List<SocialAccount> accountList) {
        this.accountList = accountList;
    }
}
