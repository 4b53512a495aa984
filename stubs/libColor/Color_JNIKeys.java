package cn.valleria.color.jni;

/**
 * Stand-in for the native key lookup of libColor, which is not to be had: it answers "error", as
 * the native code does for a build whose signature is not the maker's. The original class, which
 * loads the library, stays in src/main/java out of the build (README); this file sits outside its
 * package folder so that the build's exclude of the original does not take it too.
 */
public class Color_JNIKeys {
    public static String getSignKey(Object obj) {
        return "error";
    }
}
