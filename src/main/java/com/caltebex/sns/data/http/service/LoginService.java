/*
 * Declares the Retrofit endpoints for account entry and exit: registration, several login routes
 * (username and password, WeChat code, one-key and YD carrier tokens, SMS code), SMS sending,
 * logout, unauthorized logout, account deletion and a nickname lookup. Most login routes decode a
 * LoginToken inside an ApiBean. Registration and most login routes also send a shared block of
 * channel, regData, device identifiers and, on most routes, coordinates. Several routes come as
 * overload pairs, so the Java overload a caller picks decides both the form body and the path.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.LoginToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each method only assembles a Call, and the request goes out on execute or enqueue. Arguments
 * become fields of a form-URL-encoded body. Retrofit drops any field whose argument is null, so
 * callers can leave out optional values by passing null.
 */
public interface LoginService {
    /**
     * The short registration sends only username and password, and it decodes a String payload
     * rather than a LoginToken.
     */
    @FormUrlEncoded
    @POST("login/registerUser")
    Call<ApiBean<String>> accountRegister(@Field("username") String username, @Field("password") String password);

    /**
     * Uses the same path as the two-field registration but adds phone, verification code, the
     * device block, coordinates and appStore. Because null fields are dropped, calling this
     * overload with every extra null yields the same body as the short one.
     */
    @FormUrlEncoded
    @POST("login/registerUser")
    Call<ApiBean<String>> accountRegister(@Field("username") String username, @Field("password") String password,
                                          @Field("mobile") String mobile, @Field("vcode") String vcode,
                                          @Field("channel") String channel, @Field("regData") String regData,
                                          @Field("imei") String imei, @Field("imsi") String imsi,
                                          @Field("oaId") String oaId, @Field("mac") String mac,
                                          @Field("androidId") String androidId, @Field("longitude") String longitude,
                                          @Field("latitude") String latitude, @Field("appStore") String appStore);

    /**
     * Unlike registration, this decodes a LoginToken, so a successful call returns the token
     * directly.
     */
    @FormUrlEncoded
    @POST("login/loginUser")
    Call<ApiBean<LoginToken>> accountLogin(@Field("username") String username, @Field("password") String password);

    /**
     * The user id is sent under the form key "long", not "userId". The path is the same as for the
     * username and password overload.
     */
    @FormUrlEncoded
    @POST("login/loginUser")
    Call<ApiBean<LoginToken>> accountLogin(@Field("long") long userId);

    /**
     * Posts to loginWeChat at the base URL root. The overload below that adds appStore posts under
     * login/, so choosing between them also chooses the endpoint.
     */
    @FormUrlEncoded
    @POST("loginWeChat")
    Call<ApiBean<LoginToken>> loginWeChat(@Field("code") String code, @Field("channel") String channel,
                                          @Field("regData") String regData, @Field("imei") String imei,
                                          @Field("imsi") String imsi, @Field("oaId") String oaId,
                                          @Field("mac") String mac, @Field("androidId") String androidId,
                                          @Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * Same fields as the root-path WeChat login plus appStore, sent under the login/ prefix.
     */
    @FormUrlEncoded
    @POST("login/loginWeChat")
    Call<ApiBean<LoginToken>> loginWeChat(@Field("code") String code, @Field("channel") String channel,
                                          @Field("regData") String regData, @Field("imei") String imei,
                                          @Field("imsi") String imsi, @Field("oaId") String oaId,
                                          @Field("mac") String mac, @Field("androidId") String androidId,
                                          @Field("longitude") String longitude, @Field("latitude") String latitude,
                                          @Field("appStore") String appStore);

    /**
     * Sends a cid with the device block but no longitude, latitude or appStore fields, unlike the
     * YD one-key routes.
     */
    @FormUrlEncoded
    @POST("loginOneKeyPass")
    Call<ApiBean<LoginToken>> loginOneKeyPass(@Field("cid") String cid, @Field("channel") String channel,
                                              @Field("regData") String regData,@Field("imei") String imei,
                                              @Field("imsi") String imsi,@Field("oaId") String oaId,
                                              @Field("mac") String mac,@Field("androidId") String androidId);

    /**
     * Sends two carrier tokens, and the second form key is spelled ydAcessToken exactly as
     * written. This overload posts at the root and has no appStore field.
     */
    @FormUrlEncoded
    @POST("loginYDOneKeyPass")
    Call<ApiBean<LoginToken>> loginYDOneKeyPass(@Field("ydToken") String ydToken, @Field("ydAcessToken") String ydAcessToken,
                                              @Field("channel") String channel,
                                              @Field("regData")String regData,@Field("imei") String imei,
                                              @Field("imsi") String imsi,@Field("oaId") String oaId,
                                              @Field("mac") String mac,@Field("androidId") String androidId,
                                              @Field("longitude") String longitude,@Field("latitude") String latitude);

    /**
     * The login/ variant of the YD one-key route, adding appStore after the coordinates.
     */
    @FormUrlEncoded
    @POST("login/loginYDOneKeyPass")
    Call<ApiBean<LoginToken>> loginYDOneKeyPass(@Field("ydToken") String ydToken, @Field("ydAcessToken") String ydAcessToken,
                                                @Field("channel") String channel,
                                                @Field("regData")String regData,@Field("imei") String imei,
                                                @Field("imsi") String imsi,@Field("oaId") String oaId,
                                                @Field("mac") String mac,@Field("androidId") String androidId,
                                                @Field("longitude") String longitude,@Field("latitude") String latitude,
                                                @Field("appStore") String appStore);

    /**
     * Sends only the mobile number and decodes an untyped Object payload, so no typed data comes
     * back.
     */
    @FormUrlEncoded
    @POST("loginOneKeyPass")
    Call<ApiBean<Object>> sendSms(@Field("mobile") String mobile);

    /**
     * SMS-code login at the root path, pairing mobile and vcode with the device block and
     * coordinates.
     */
    @FormUrlEncoded
    @POST("verifySms")
    Call<ApiBean<LoginToken>> verifySms(@Field("mobile") String mobile, @Field("vcode") String vcode,
                                        @Field("channel") String channel,@Field("regData") String regData,
                                        @Field("imei") String imei, @Field("imsi") String imsi,
                                        @Field("oaId") String oaId,@Field("mac") String mac,
                                        @Field("androidId") String androidId, @Field("longitude") String longitude,
                                        @Field("latitude") String latitude);

    /**
     * Same as the root verifySms plus appStore, posted under login/.
     */
    @FormUrlEncoded
    @POST("login/verifySms")
    Call<ApiBean<LoginToken>> verifySms(@Field("mobile") String mobile, @Field("vcode") String vcode,
                                        @Field("channel") String channel,@Field("regData") String regData,
                                        @Field("imei") String imei, @Field("imsi") String imsi,
                                        @Field("oaId") String oaId,@Field("mac") String mac,
                                        @Field("androidId") String androidId, @Field("longitude") String longitude,
                                        @Field("latitude") String latitude,@Field("appStore") String appStore);

    // 直接退出当前用户的登录
    @FormUrlEncoded
    @POST("logout")
    Call<ApiBean<Object>> logout(@Field("long") long userId);

    /**
     * Sends the id under the key "long" and decodes a plain String. The logout methods also send
     * their id under "long". deleteUser carries no form encoding and no fields, so its request has
     * no form body and only the path identifies it.
     */
    @FormUrlEncoded
    @POST("system/randomNickName")
    Call<ApiBean<String>> randomNickName(@Field("long") long userId);

    // 注销当前账户
    @POST("login/deleteUser")
    Call<ApiBean<Object>> deleteUser();

    // 未授权退出
    @FormUrlEncoded
    @POST("login/logout_unauthorized")
    Call<ApiBean<Object>> logout_unauthorized(@Field("long") long userId);

    // 用户名 加 密码 登录接口
    @FormUrlEncoded
    @POST("login/loginByUserName")
    Call<ApiBean<LoginToken>> loginByUserName(@Field("username") String username, @Field("password") String password,
                                          @Field("mobile") String mobile, @Field("vcode") String vcode,
                                          @Field("channel") String channel, @Field("regData") String regData,
                                          @Field("imei") String imei, @Field("imsi") String imsi,
                                          @Field("oaId") String oaId, @Field("mac") String mac,
                                          @Field("androidId") String androidId, @Field("longitude") String longitude,
                                          @Field("latitude") String latitude, @Field("appStore") String appStore);
}
