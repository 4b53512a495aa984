/*
 * Treats null, empty and whitespace-only strings as blank; e.g. "  " is blank because trimming it
 * leaves nothing.
 */
package cn.valleria.color.utils;

import com.blankj.utilcode.util.StringUtils;

public class StringChecker {

    public static Boolean isBlank(String str) {
        return StringUtils.isEmpty(str) || str.trim().length() == 0;
    }
}
