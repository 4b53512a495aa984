/*
 * Serializable record of one linked social account: its numeric id, its display name and a type
 * string that SocialModel.getAccount matches without regard to case.
 */
package cn.valleria.account.model.social;

import java.io.Serializable;

public class SocialAccount implements Serializable {
    /**
     * Defaults to 0 until setSocialId is called.
     */
    private long socialId;
    private String socialName;
    private String socialType;

    public long getSocialId() {
        return socialId;
    }

    public String getSocialName() {
        return socialName;
    }

    public String getSocialType() {
        return socialType;
    }

    public void setSocialId(long socialId) {
        this.socialId = socialId;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }
}
