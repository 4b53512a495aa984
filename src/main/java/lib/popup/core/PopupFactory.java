package lib.popup.core;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

/**
 * Makes popups through XPopup: Builder(context).dismissOnTouchOutside(false).asLoading(text).show().
 */
public class PopupFactory {

    public static class Builder {
        private final XPopup.Builder popupBuilder;

        public Builder(Context context) {
            this.popupBuilder = new XPopup.Builder(context);
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            popupBuilder.dismissOnTouchOutside(dismissOnTouchOutside);
            return this;
        }

        public LoadingPopupView asLoading(String title) {
            return popupBuilder.asLoading(title);
        }
    }
}
