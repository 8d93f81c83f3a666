/*
 * Declares Retrofit form-POST calls that send device details, a token check and a device/push-id
 * report to the server.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.DeviceBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeviceService {

    /**
     * Sends nine device fields and receives a String. devRegisterV2 sends the same nine plus
     * unionDevId and receives a DeviceBean instead.
     */
    @FormUrlEncoded
    @POST("device/devRegister")
    Call<ApiBean<String>> devRegister(@Field("brand") String brand, @Field("model") String model, @Field("version") String version
            , @Field("language") String language, @Field("imei") String imei, @Field("imsi") String imsi, @Field("oaId") String oaId
            , @Field("mac") String mac, @Field("androidId") String androidId);


    @FormUrlEncoded
    @POST("device/devRegisterV2")
    Call<ApiBean<DeviceBean>> devRegisterV2(@Field("brand") String brand, @Field("model") String model, @Field("version") String version
            , @Field("language") String language, @Field("imei") String imei, @Field("imsi") String imsi, @Field("oaId") String oaId
            , @Field("mac") String mac, @Field("androidId") String androidId, @Field("unionDevId") String unionDevId);
    
    
    /**
     * Posts a token to userCheckCheat/check, which sits outside the device/ prefix the other
     * methods use, and gets a Boolean back.
     */
    @FormUrlEncoded
    @POST("userCheckCheat/check")
    Call<ApiBean<Boolean>> check(@Field("token") String token);


    /**
     * The three String fields are sent as given, and Retrofit leaves out of the form body any of
     * them passed as null.
     */
    @FormUrlEncoded
    @POST("device/reportDevice")
    Call<ApiBean<Boolean>> reportDevice(@Field("devId") String devId,@Field("phoneType") String phoneType,@Field("pushId") String pushId);



}
