package cn.valleria.kkcore.dto;

import java.io.Serializable;

/**
 * The server's answer to a nickname change: the nickname it keeps.
 */
public class ChangeNicknameDto implements Serializable {
    /**
     * This class has no setter, so the nickname is only read here.
     */
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
