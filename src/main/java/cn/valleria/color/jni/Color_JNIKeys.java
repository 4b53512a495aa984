package cn.valleria.color.jni;

/**
 * App密钥信息，由本地库提供签名密钥。
 */
public class Color_JNIKeys {
    static {
        // The name is given without the lib prefix and .so suffix; the runtime adds them.
        System.loadLibrary("Color"); // try add "lib" prefix and ".so" suffix
    }
    public static native String getSignKey(Object obj);
}
