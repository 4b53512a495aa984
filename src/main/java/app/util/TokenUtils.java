package app.util;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.UUID;

public class TokenUtils {

    public static String randomToken(int n) {
        // Hashes a random UUID (from a SecureRandom), so every call gives an unpredictable token.
        String token = EncryptUtils.encryptMD5ToString(UUID.randomUUID().toString());
        return token.substring(0, n).toLowerCase();
    }
}
