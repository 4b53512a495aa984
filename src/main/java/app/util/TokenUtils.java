package app.util;

import com.blankj.utilcode.util.h;

import java.util.Date;

public class TokenUtils {

    public static String randomToken(int n) {
        // The token depends only on the current time in milliseconds, so calls within the same
        // millisecond return the same value.
        String token = h.b("" + new Date().getTime());
        return token.substring(0, n).toLowerCase();
    }
}
