/*
 * Shows a non-cancelable, centered consent dialog. Its body text comes from setContent, and each
 * phrase registered with addLink becomes a blue clickable span. Callers set the content and links,
 * call show, and then fetch the agree and disagree buttons to attach their own handlers; those
 * buttons are looked up inside show, so the getters return null before it runs. A span click
 * cancels the dialog and then runs that link's listener.
 */
package app.base.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ids.LayoutIds;
import app.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class PrivacyDialog {

    /**
     * One registered link: the phrase to find in the content and the action to run when it is
     * tapped.
     */
    private class LinkItem {
        String text;
        View.OnClickListener listener;
    }

    /**
     * Created anew by each show call, so dismiss before show throws NullPointerException.
     */
    private AlertDialog dialog;

    private TextView disagreeButton;
    private TextView agreeButton;

    private String content;
    private List<LinkItem> links = new ArrayList<>();

    public void dismiss() {
        dialog.cancel();
    }

    public TextView getAgreeButton() {
        return agreeButton;
    }

    public TextView getDisagreeButton() {
        return disagreeButton;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void addLink(String text, View.OnClickListener listener) {
        LinkItem item = new LinkItem();
        item.text = text;
        item.listener = listener;
        links.add(item);
    }

    public AlertDialog show(final Context context) {
        // setContentView comes after show() because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(LayoutIds.layoutPrivacyDialog);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags leaves dim-behind as the only window flag; dimAmount 0.5 darkens the
            // screen behind by half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);

            TextView contentText = window.findViewById(ViewIds.privacyContent);
            disagreeButton = window.findViewById(ViewIds.privacyDisagree);
            agreeButton = window.findViewById(ViewIds.privacyAgree);
            contentText.setText(content);
            SpannableStringBuilder styledText = new SpannableStringBuilder();
            styledText.append(content);

            // Turn every occurrence of a link text into a clickable span
            for (int i = 0; i < links.size(); ++i) {
                final LinkItem link = links.get(i);
                // indexOf finds only the first match, and content must be non-null whenever links
                // exist. For content "Read the User Agreement" and link "User Agreement", start is
                // 9 and the span covers 9 to 23; a phrase missing from content is skipped.
                int start = content.indexOf(link.text);
                if (start == -1)
                    continue;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The dialog closes before the listener runs, so whatever the listener
                        // opens is not covered by it.
                        dialog.cancel();
                        link.listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.BLUE);
                        ds.setUnderlineText(false);
                    }
                };
                styledText.setSpan(clickableSpan, start, start + link.text.length(), 0);
            }

            // LinkMovementMethod delivers taps on the spans to their onClick; without it the links
            // would be colored but would not respond.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setText(styledText, TextView.BufferType.SPANNABLE);
        }
        return dialog;
    }

}
