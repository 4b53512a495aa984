package app.util;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Date;

public class TokenUtils {

    public static String randomToken(int n) {
        // The token depends only on the current time in milliseconds, so calls within the same
        // millisecond return the same value.
        String token = EncryptUtils.encryptMD5ToString("" + new Date().getTime());
        return token.substring(0, n).toLowerCase();
    }
}
