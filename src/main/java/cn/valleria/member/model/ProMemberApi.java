package cn.valleria.member.model;

import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.license.model.ProMember;
import cn.valleria.store.product.Product;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Product details and the member status, form-encoded like the other APIs so that SignInterceptor
 * signs them.
 */
public interface ProMemberApi {
    /**
     * Fields: appBundleId, productNos (comma-separated product numbers).
     */
    @FormUrlEncoded
    @POST("product/detail")
    Call<NetResponse<List<Product>>> fetchProducts(@FieldMap Map<String, Object> params);

    /**
     * Fields: appBundleId, userId, deviceId. The member's expiredTime is absent when the user has
     * never been a member.
     */
    @FormUrlEncoded
    @POST("member/status")
    Call<NetResponse<ProMember>> fetchMember(@FieldMap Map<String, Object> params);
}
