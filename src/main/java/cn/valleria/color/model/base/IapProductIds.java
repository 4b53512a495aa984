/*
 * Builds a new two-entry list of in-app product ids on each call, with the yearly id first and the
 * monthly id second.
 */
package cn.valleria.color.model.base;

import java.util.ArrayList;

/**
 * Des: 应用内购买商品Id列表
 */

public class IapProductIds {
    public static ArrayList<String> getProductIds() {
        ArrayList<String> skuList = new ArrayList<>(2);
        skuList.add("android.color.iap.member1year");
        skuList.add("android.color.iap.member1month");
        return skuList;
    }
}
