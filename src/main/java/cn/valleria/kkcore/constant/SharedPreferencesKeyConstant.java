/*
 * Pairs each stored item with a SharedPreferences file name and key; both entries use the file
 * "user_info", so they live in the same file under different keys.
 */
package cn.valleria.kkcore.constant;

/**
 * SharedPreferences 常量
 */
public enum SharedPreferencesKeyConstant {

    // 保存用户账号
    USER_REMEMBER_ACCOUNT("user_info", "user_account"),

    // 保存用户信息
    USER_INFO("user_info", "UserInfo");

    private String spName;
    private String spKey;

    SharedPreferencesKeyConstant(String spName, String spKey) {
        this.spName = spName;
        this.spKey = spKey;
    }

    public String getSpKey() {
        return spKey;
    }

    public String getSpName() {
        return spName;
    }
}
