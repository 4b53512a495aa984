/*
 * Declares the form-encoded feedback POST; its map values become form fields and are signed like
 * any other.
 */
package cn.valleria.kkcore.ca;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackApi {
    @FormUrlEncoded
    @POST("app/feedback/add")
    Call<NetResponse<String>> addFeedback(@FieldMap Map<String, Object> options);
}
