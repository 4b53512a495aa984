/*
 * Gives short names to R.id values, so the activation, device id, transfer and pro screens refer
 * to their views and menu items through this class. Each constant simply equals its R.id, and the
 * blank-line groups follow the screens that use them.
 */
package app.res;

import cn.valleria.color.R;

/**
 * View and menu item ids that the activation, device id, transfer and pro screens look up.
 */
public final class ViewIdRes {

    /**
     * A single toolbar id is shared, so each of these screens' layouts must declare a view with
     * this id.
     */
    public static final int toolbar = R.id.toolbar;

    public static final int proDescriptionText = R.id.pro_description_text;
    public static final int appIconImage = R.id.app_icon_image;
    public static final int expiredTimeCell = R.id.expired_time_cell;
    public static final int serviceStatusCell = R.id.service_status_cell;
    public static final int refreshStatusView = R.id.refresh_status_view;
    /**
     * Each of the three product cells has its own id, so a fourth product needs both a new view in
     * the layout and a new constant here.
     */
    public static final int productCell1 = R.id.product_cell1;
    public static final int productCell2 = R.id.product_cell2;
    public static final int productCell3 = R.id.product_cell3;
    public static final int payChannelText = R.id.pay_channel_text;
    public static final int changePayChannelButton = R.id.change_pay_channel_button;
    public static final int termLayout = R.id.term_layout;
    public static final int termLinkView = R.id.term_link_view;
    public static final int actionDeviceId = R.id.action_device_id;
    public static final int actionActivationCode = R.id.action_activation_code;
    public static final int actionTransferLicense = R.id.action_transfer_license;

    /**
     * These two belong to the activation code screen.
     */
    public static final int activationCodeEdit = R.id.activation_code_edit;
    public static final int actionActivate = R.id.action_activate;

    /**
     * These two belong to the device id screen.
     */
    public static final int deviceIdCell = R.id.device_id_cell;
    public static final int copyDeviceIdCell = R.id.copy_device_id_cell;

    /**
     * These four belong to the license transfer screen.
     */
    public static final int ruleLink = R.id.rule_link;
    public static final int countLabel = R.id.count_label;
    public static final int targetInput = R.id.target_input;
    public static final int actionTransfer = R.id.action_transfer;
}
