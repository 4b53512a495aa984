package cn.valleria.color.utils;

import com.blankj.utilcode.util.q;

public class StringChecker {

    /**
     * True for a null string or one made only of whitespace.
     */
    public static Boolean isBlank(String str) {
        return q.a(str) || str.trim().length() == 0;
    }
}
