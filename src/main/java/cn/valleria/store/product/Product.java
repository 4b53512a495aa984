/*
 * Serializable description of a purchasable product whose price is held as an integer count of
 * hundredths and rendered as currency text by formatPriceText; the other members are plain getters
 * and setters.
 */
package cn.valleria.store.product;

import java.io.Serializable;
import java.util.Date;

/**
 * 内购产品Product
 */
public class Product implements Serializable {
    private String productNo;
    /**
     * Hundredths of the displayed currency unit, since formatPriceText divides it by 100.
     */
    private int productPrice;

    private String productTitle;
    private String productSubtitle;
    private String productDetail;

    private String appBundleId;
    private Date syncTime;


    /**
     * Divides in double arithmetic and rounds to two places: 1999 gives "￥19.99", 5 gives "￥0.05",
     * -50 gives "￥-0.50". String.format uses the default locale, so some locales print a comma as
     * the decimal separator.
     */
    public static String formatPriceText(int productPrice) {
        double price = productPrice * 1.0 / 100d;
        return String.format("￥%.2f", price);
    }
    /**
     * Formats this product's own price through the static overload.
     */
    public String formatPriceText() {
        return formatPriceText(getProductPrice());
    }

    public String getAppBundleId() {
        return appBundleId;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public String getProductNo() {
        return productNo;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public String getProductSubtitle() {
        return productSubtitle;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public Date getSyncTime() {
        return syncTime;
    }



    public void setAppBundleId(String appBundleId) {
        this.appBundleId = appBundleId;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductSubtitle(String productSubtitle) {
        this.productSubtitle = productSubtitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
    }
}
