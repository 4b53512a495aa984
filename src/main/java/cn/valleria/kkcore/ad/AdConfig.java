package cn.valleria.kkcore.ad;

/**
 * Ad ids of every network, filled once by AdManager.getAdConfig from online config or string
 * resources. The app's only agent is GDT, so getAppId is the GDT app id and setPlacementId sets
 * the placement the agents use when no network specific id is set.
 */
public class AdConfig {
    /**
     * Every id starts null and stays null until its setter is called.
     */
    private String admobBannerId;
    private String admobInterstitialId;

    private String baiduAppId;
    private String baiduBannerId;
    private String baiduInterstitialId;
    private String baiduSplashId;

    /**
     * gdtAppId is the only id read back in this class, through getAppId.
     */
    private String gdtAppId;
    private String gdtBannerId;
    private String gdtInterstitialId;
    private String gdtSplashId;

    private String xmAppId;
    private String xmBannerId;
    private String xmSplashId;

    private String placementId;

    /**
     * This returns the GDT id only, whichever other network ids are set.
     */
    public String getAppId() {
        return gdtAppId;
    }

    /**
     * Null is accepted and stored as it is.
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public void setAdmobInterstitialId(String admobInterstitialId) {
        this.admobInterstitialId = admobInterstitialId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public void setBaiduBannerId(String baiduBannerId) {
        this.baiduBannerId = baiduBannerId;
    }

    public void setBaiduInterstitialId(String baiduInterstitialId) {
        this.baiduInterstitialId = baiduInterstitialId;
    }

    public void setBaiduSplashId(String baiduSplashId) {
        this.baiduSplashId = baiduSplashId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public void setGdtBannerId(String gdtBannerId) {
        this.gdtBannerId = gdtBannerId;
    }

    public void setGdtInterstitialId(String gdtInterstitialId) {
        this.gdtInterstitialId = gdtInterstitialId;
    }

    public void setGdtSplashId(String gdtSplashId) {
        this.gdtSplashId = gdtSplashId;
    }

    public void setXmAppId(String xmAppId) {
        this.xmAppId = xmAppId;
    }

    public void setXmBannerId(String xmBannerId) {
        this.xmBannerId = xmBannerId;
    }

    public void setXmSplashId(String xmSplashId) {
        this.xmSplashId = xmSplashId;
    }
}
