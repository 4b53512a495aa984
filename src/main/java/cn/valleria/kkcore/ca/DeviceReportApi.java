/*
 * Declares the form-encoded device report POST; its form body is what SignInterceptor casts and
 * signs.
 */
package cn.valleria.kkcore.ca;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeviceReportApi {
    @FormUrlEncoded
    @POST("app/device/report")
    Call<NetResponse<AppDevice>> reportDevice(@FieldMap Map<String, String> options);
}
