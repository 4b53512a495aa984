package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps white space out of an input field (accounts, e-mails, codes, passwords).
 */
public class TextWatcherUtil {

    public static void attach(EditText editText) {
        // A limit of 0 means the length is never cut.
        attachWithLimit(editText, 0);
    }

    /**
     * As attach, and cuts the text to limit characters when limit is above 0.
     */
    public static void attachWithLimit(EditText editText, final int limit) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes every whitespace character, including ones pasted mid-text.
                String kept = s.toString().replaceAll("\\s", "");
                if (limit > 0 && kept.length() > limit) {
                    kept = kept.substring(0, limit);
                }
                // replace fires afterTextChanged again; this check ends that second pass, because
                // the text then already matches.
                if (!kept.contentEquals(s)) {
                    s.replace(0, s.length(), kept);
                }
            }
        });
    }
}
