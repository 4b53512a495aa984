/* Plain stand-in for the Domob SDK (not to be had): only the error code type that its listeners
   receive. Written from the app's calls. */
package cn.domob.android.ads;

public class AdManager {

    public enum ErrorCode {
        /** No ad could be had (the only answer of these stand-ins). */
        NO_AD
    }
}
