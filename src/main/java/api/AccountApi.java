/*
 * Declares the Retrofit endpoints for accounts: each method maps to one form-encoded POST under
 * account/, and Retrofit builds the body from the parameter annotations. Each method returns a
 * Call that does nothing until the caller executes or enqueues it. Every result comes wrapped in
 * NetResponse, typed by the payload of that endpoint.
 */
package api;

import cn.valleria.account.model.AppUserInfo;
import cn.valleria.account.model.social.SocialModel;
import cn.valleria.account.model.trusting.TrustingDevices;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkcore.dto.ChangeNicknameDto;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The account calls of the backend. Calls for the signed-in user carry its accessToken; a null
 * field is not sent.
 */
public interface AccountApi {
    /**
     * Logout alone takes a free map, so the caller chooses the field names, and the response is a
     * raw NetResponse with no typed payload.
     */
    @FormUrlEncoded
    @POST("account/logout")
    Call<NetResponse> logout(@FieldMap Map<String, Object> params);

    /**
     * On success the payload is the signed-in user's AppUserInfo; deviceId is sent along with the
     * credentials.
     */
    @FormUrlEncoded
    @POST("account/login")
    Call<NetResponse<AppUserInfo>> login(@Field("accountOrEmail") String accountOrEmail, @Field("password") String password,
                                         @Field("socialType") String socialType, @Field("ticketCode") String ticketCode,
                                         @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("account/register")
    Call<NetResponse<String>> register(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("account/verifycode/send")
    Call<NetResponse<String>> sendVerifyCode(@Field("email") String email);

    /**
     * Pairs with sendVerifyCode, which takes only the email; this call adds the verifyCode and the
     * new password for that email.
     */
    @FormUrlEncoded
    @POST("account/password/reset")
    Call<NetResponse<String>> resetPassword(@Field("email") String email, @Field("verifyCode") String verifyCode,
                                            @Field("newPassword") String newPassword);

    /**
     * The fields mirror ChangePrivacyRequest, and the server answers with the updated AppUserInfo.
     */
    @FormUrlEncoded
    @POST("account/privacy/change")
    Call<NetResponse<AppUserInfo>> changePrivacy(@Field("accessToken") String accessToken, @Field("oldPassword") String oldPassword,
                                                 @Field("newPassword") String newPassword, @Field("email") String email);

    @FormUrlEncoded
    @POST("account/delete")
    Call<NetResponse<String>> deleteAccount(@Field("accessToken") String accessToken, @Field("password") String password);

    @FormUrlEncoded
    @POST("account/nickname/update")
    Call<NetResponse<ChangeNicknameDto>> updateNickname(@Field("accessToken") String accessToken, @Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("account/social/list")
    Call<NetResponse<SocialModel>> socialList(@Field("accessToken") String accessToken);

    /**
     * The TrustingDevices returned here supplies the ids that updateDevices later takes back as
     * its kept list.
     */
    @FormUrlEncoded
    @POST("account/device/list")
    Call<NetResponse<TrustingDevices>> deviceList(@Field("accessToken") String accessToken);

    /**
     * The server keeps only the devices named in deviceIds (comma-separated).
     */
    @FormUrlEncoded
    @POST("account/device/update")
    Call<NetResponse<String>> updateDevices(@Field("accessToken") String accessToken, @Field("deviceIds") String deviceIds);
}
