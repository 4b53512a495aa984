/*
 * Base type for a payment method. Subclasses supply a name, an id, an availability check and a pay
 * action. setCallback stores one PayCallback at a time in a protected field that subclasses can
 * call.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public abstract class PayChannel {
    protected PayCallback callback;

    public abstract String getChannelName();
    public abstract int getChannelId();
    public abstract boolean isAvailable(Context context);
    public abstract void pay(Activity activity, Map<String, String> payInfo);

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public interface PayCallback {
        void onPaySuccess();
        void onPayFailed();
    }
}
