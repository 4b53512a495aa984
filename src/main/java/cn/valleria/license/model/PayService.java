/*
 * Declares Retrofit endpoints for recent orders, order creation, activation-code checks and
 * product details, each posting form-encoded fields and returning a NetResponse-wrapped Call that
 * the caller must execute or enqueue. The map-based methods send whatever keys the caller
 * supplies.
 */
package cn.valleria.license.model;

import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.store.payment.PayOrder;
import cn.valleria.store.product.Product;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 订单付款API
 */
public interface PayService {
    /**
     * The int goes out under the form key "param", not "days".
     */
    @FormUrlEncoded
    @POST("pay/order/latestList")
    Call<NetResponse<List<PayOrder>>> fetchLatestOrders(@Field("param") int days);

    @FormUrlEncoded
    @POST("pay/order/createV2")
    Call<NetResponse<PayCreateResult>> createPayOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("pay/order/verifyactivationcode")
    Call<NetResponse<String>> verifyActivationCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("product/detail")
    Call<NetResponse<List<Product>>> fetchProductDetail(@FieldMap Map<String, Object> params);

    class PayCreateResult {
        public HashMap extra;
        public String amount;
        public String tradeNo;
    }
}
