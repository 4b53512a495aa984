package cn.valleria.member.model;

import cn.valleria.kkcore.ca.NetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Moves the membership of one user id to another.
 */
public interface MemberModel {
    /**
     * Fields: sourceId, targetId, remark, randomNo.
     */
    @FormUrlEncoded
    @POST("member/transfer")
    Call<NetResponse<Object>> transferPower(@FieldMap Map<String, Object> params);
}
