/*
 * Sets up fragment navigation, the local ORM store and privacy handling when the app starts, and
 * defers analytics and network services until the privacy policy is accepted. onCreate reads the
 * stored policy choice. With no acceptance Umeng is only pre-initialized; otherwise, or later from
 * onPolicyAccepted, full setup runs. Full setup registers the device manager, product center and
 * membership handler in the service registry, adds a payment channel and configures the ad SDK.
 * Membership results then drive isAdDisabled and hide ads for members.
 */
package cn.valleria.color.app;

import android.Manifest;

import app.base.ServiceRegistry;
import app.base.privacy.PrivacyManager;
import lib.common.core.util.ChannelUtils;
import app.pay.PayManager;

import cn.valleria.color.components.ColorPrivacyManager;
import cn.valleria.color.model.base.IapProductIds;
import cn.valleria.color.model.db.ColorDatabaseHelper;
import cn.valleria.color.jni.Color_JNIKeys;
import cn.valleria.kkcore.ad.AdConfig;
import cn.valleria.kkcore.ad.AdManager;
import cn.valleria.kkcore.ad.AdController;
import cn.valleria.kkcore.ad.KKSplashActivity;
import cn.valleria.kkcore.ad.gdt.GdtAgent;
import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.ca.SignInterceptor;
import cn.valleria.kkstore.wxpay.WxPayAgent;
import cn.valleria.license.model.ProMember;
import cn.valleria.member.model.ProMemberApi;
import cn.valleria.member.model.ProMemberHandler;
import cn.valleria.member.model.ProductCenter;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.orm.SugarContext;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * Extends the base application class of the same simple name in the parent package.
 */
public class MainApplication extends cn.valleria.color.MainApplication
        implements ProMemberHandler.ProMemberListener, PrivacyManager.PrivacyListener {

    /**
     * Starts true and turns false only when the key from Color_JNIKeys is "error"; MainActivity
     * reads it through isSignatureValid.
     */
    private boolean signatureValid = true;
    private DeviceManager deviceManager;
    private ProductCenter productCenter;
    private ProMemberHandler proMemberHandler;

    /**
     * When true, ads count as disabled regardless of membership. It starts false, and nothing in
     * this class sets it.
     */
    boolean forceVip = false;

    /**
     * Before full setup proMemberHandler is null, so ads stay enabled unless forceVip is set.
     */
    @Override
    public boolean isAdDisabled() {
        if (forceVip) return true;
        if (proMemberHandler != null) {
            return proMemberHandler.isProMember();
        }
        return false;
    }

    public boolean isSignatureValid() {
        return signatureValid;
    }

    @Override
    public void onProMemberRequestStarted() {

    }

    @Override
    public void onAllPermissionsGranted() {

    }

    @Override
    public void onProMemberUpdated(boolean success, ProMember member) {
        //广告更新
        AdController adManager = getAdManager();
        // Returns without action when no ad controller exists; only the member case acts.
        if (adManager == null) return;
        if (proMemberHandler.isProMember()) {
            adManager.hideAds();
        }
    }

    @Override
    public void onProMemberRequestFinished() {

    }


    private void initUmengAndServices(boolean policy) {
        // An early return once UMConfigure.isInit is set guards against repeating initialization.
        if (UMConfigure.isInit) return;
        String umengChannel = ChannelUtils.getChannelId(this);
        // Without accepted policy Umeng is only pre-initialized, and the remaining setup is
        // skipped.
        if (policy) {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", umengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        } else {
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", umengChannel);
        }
        if (!policy) return;
        
        // Opening a writable database makes the helper create or upgrade its schema during
        // startup.
        ColorDatabaseHelper helper = new ColorDatabaseHelper(this);
        helper.getWritableDatabase();

        String signSecret = Color_JNIKeys.getSignKey(this);
        // Compared without regard to case, so "ERROR" also marks the signature invalid.
        if ("error".equalsIgnoreCase(signSecret)) {
            signatureValid = false;
        }
        deviceManager = new DeviceManager.Builder(this).build();
        ServiceRegistry services = getServices();
        services.registerService("SERVICE_KEY_VALLERIA", deviceManager);
        SignInterceptor signInterceptor = deviceManager.getInterceptor();
        signInterceptor.setSignSecret("YOUR_SIGN_SECRET" + signSecret);
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("ggAppBundleId", this.getPackageName());
        signInterceptor.setExtraParams(extraParams);

        // The device id comes from the Android ID, then the Umeng OAID, then the library's unique
        // device id. When the Android ID is empty, the id is set later inside the OAID callback,
        // and each setDeviceId is followed by retryReport.
        String deviceId = DeviceUtils.getAndroidID();
        if (StringUtils.isEmpty(deviceId)) {
            UMConfigure.getOaid(this, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    if (StringUtils.isEmpty(oaid)) {
                        oaid = DeviceUtils.getUniqueDeviceId();
                    }
                    deviceManager.setDeviceId(oaid);
                    deviceManager.retryReport();
                }
            });
        } else {
            deviceManager.setDeviceId(deviceId);
            deviceManager.retryReport();
        }

        productCenter = ProductCenter.create(this, deviceManager.getRetrofit().create(ProMemberApi.class));
        services.registerService("KK_SERVICE_KEY_ProductCenter", productCenter);
        ArrayList<String> productIds = IapProductIds.getProductIds();
        productCenter.setProductIds(productIds);
        proMemberHandler = ProMemberHandler.getInstance(this);
        // Routes membership results to onProMemberUpdated in this class.
        proMemberHandler.addListener(this);
        proMemberHandler.setRefreshInterval(3L);
        services.registerService("KK_SERVICE_KEY_ProMemberHandler", proMemberHandler);

        WxPayAgent wxPayAgent = new WxPayAgent("YOUR_WECHAT_APP_ID");
        PayManager.getInstance().addChannel(wxPayAgent);

        // The ad agent is registered, and both the splash screen and the ad controller default to
        // the "gdt" agent key.
        AdManager adManager = getAdSdk();
        AdConfig adConfig = adManager.getAdConfig();
        GdtAgent gdtAgent = new GdtAgent(this, adConfig.getAppId());
        adManager.registerAgent(gdtAgent);
        adConfig.setPlacementId("YOUR_GDT_AD_ID");
        KKSplashActivity.defaultSplashAgent = "gdt";
        AdController.defaultAgent = "gdt";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SugarContext.init(this);

        // 参数配置
        Fragmentation.FragmentationBuilder fragmentationBuilder = Fragmentation.builder();
        fragmentationBuilder.stackViewMode(2);
        fragmentationBuilder.debug(false);
        // Exceptions reported by Fragmentation are swallowed.
        fragmentationBuilder.handleException(new ExceptionHandler() {
            @Override
            public void onException(Exception e) {

            }
        });
        fragmentationBuilder.install();

        // Names the activity the splash screen treats as its main activity.
        KKSplashActivity.mainActivity = MainActivity.class;

        PrivacyManager privacyManager = ColorPrivacyManager.getInstance();
        privacyManager.init(this);
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        privacyManager.setPermissions(permissions);
        privacyManager.addListener(this);
        // Reads the stored policy choice once; a later acceptance arrives through
        // onPolicyAccepted, which runs full setup.
        boolean policy = privacyManager.hasAcceptedPolicy();
        initUmengAndServices(policy);
    }

    @Override
    public void onPolicyAccepted(int source) {
        initUmengAndServices(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Closes the Sugar ORM context opened at the start of onCreate.
        SugarContext.terminate();
    }
}
