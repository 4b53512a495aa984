package app;

import cn.valleria.color.R;

/**
 * View ids that the shared screens look up: the privacy dialog, the feedback screen and the list
 * cell.
 */
public final class ViewIds {
    /**
     * Each field copies an R.id value, so renaming a view id in a layout means changing it here as
     * well.
     */
    public static final int privacyContent = R.id.privacy_content;
    public static final int privacyDisagree = R.id.privacy_disagree;
    public static final int privacyAgree = R.id.privacy_agree;

    public static final int feedbackToolbar = R.id.feedback_toolbar;
    public static final int feedbackContent = R.id.feedback_content;
    public static final int feedbackContact = R.id.feedback_contact;
    public static final int feedbackCount = R.id.feedback_count;
    public static final int feedbackSubmit = R.id.feedback_submit;
    public static final int feedbackEmail = R.id.feedback_email;

    /**
     * Both ids belong to the list cell's accessory area.
     */
    public static final int accessoryContainer = R.id.cell_accessory_container;
    public static final int switchButton = R.id.cell_accessory_switch_button;
}
