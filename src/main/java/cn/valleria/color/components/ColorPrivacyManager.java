/*
 * Supplies the fixed strings a PrivacyManager subclass must provide: the user agreement and
 * privacy policy titles, the bundled asset pages under html/ that hold their full text, the dialog
 * body listing device-identifier, storage and network use, and policy version 3. One shared
 * instance is reached through getInstance.
 */
package cn.valleria.color.components;

import app.base.privacy.PrivacyManager;

/**
 * Supplies the titles, bundled pages and dialog text that PrivacyManager asks for.
 */
public class ColorPrivacyManager extends PrivacyManager {

    @Override
    public String getUserAgreementTitle() {
        return "《用户协议》";
    }

    @Override
    public String getUserAgreementUrl() {
        return "file:///android_asset/html/agreement.html";
    }



    @Override
    public String getDialogContent() {
        return "1. 在浏览使用时，我们会收集、使用设备标识信息用于标识用户和广告推荐。\n" +
                "2. 应用会使用写入设备磁盘权限，用于保存应用相关数据。\n" +
                "3. 应用会获取网络权限，用于下载颜色、图片和权限等数据，也会用于缓存网络广告资源。\n" +
                "4. 你可以点击下面对应的按钮，阅读完整版《用户协议》和《隐私政策》，以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n" +
                "5. 如果你同意，请点击下面 继续使用 按钮，开始使用本软件。";
    }

    @Override
    public String getPrivacyPolicyTitle() {
        return "《隐私政策》";
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return "file:///android_asset/html/privacy.html";
    }

    @Override
    public int getPolicyVersion() {
        // The base class receives this number as the current policy version.
        return 3;
    }

    public static ColorPrivacyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class only when getInstance first reads INSTANCE, so the
     * manager is built once and lazily, with no explicit locking.
     */
    private static class InstanceHolder {
        private static final ColorPrivacyManager INSTANCE = new ColorPrivacyManager();
    }
}
