/*
 * Declares the settings calls as a Retrofit interface: each method sends one form-encoded POST to
 * a path under settings/, and Gson reads the reply into ApiBean with the typed data. A Call does
 * nothing until it is executed or enqueued. Through the Retrofit built in RetrofitClient, it also
 * carries the token, devId, version and channel headers when they are set, and enqueued answers
 * arrive on the main thread.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.OpenBeautyBean;
import com.caltebex.sns.data.http.model.UserSetting;
import com.caltebex.sns.data.http.model.VideoSettingBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserSettingsService {
    @FormUrlEncoded
    @POST("settings/getMySettings")
    Call<ApiBean<UserSetting>> getMySettings(@Field("long") long l);

    @FormUrlEncoded
    @POST("settings/getMyVideoSetting")
    Call<ApiBean<VideoSettingBean>> getMyVideoSetting(@Field("long") long l);

    @FormUrlEncoded
    @POST("settings/modifyVoiceStatus")
    Call<ApiBean<Object>> modifyVoiceStatus(@Field("isAllowVoice") int isAllowVoice);

    @FormUrlEncoded
    @POST("settings/modifyVideoStatus")
    Call<ApiBean<Object>> modifyVideoStatus(@Field("isAllowVideo") int isAllowVideo);

    @FormUrlEncoded
    @POST("settings/modifyOnlineRemindStatus")
    Call<ApiBean<Object>> modifyOnlineRemindStatus(@Field("isOnlineNotification") int isOnlineNotification);

    @FormUrlEncoded
    @POST("settings/modifyOnlineSoundStatus")
    Call<ApiBean<Object>> modifyOnlineSoundStatus(@Field("isOnlineNotificationTone") int isOnlineNotificationTone);

    @FormUrlEncoded
    @POST("settings/onclickGuard")
    Call<ApiBean<Boolean>> onclickGuard(@Field("status") int status);

    @FormUrlEncoded
    @POST("settings/checkBeauty")
    Call<ApiBean<OpenBeautyBean>> checkBeauty(@Field("long") long l);

    @FormUrlEncoded
    @POST("settings/payBeautyOrder")
    Call<ApiBean<Boolean>> payBeautyOrder(@Field("long") long l);

    /**
     * Both values go in one form body, so the server receives them together in a single request.
     */
    @FormUrlEncoded
    @POST("settings/reportSettingCanDrawOverlays")
    Call<ApiBean<Object>> reportSettingCanDrawOverlays(@Field("sdkVersionCode") int sdkVersionCode, @Field("canDrawOverlays") int canDrawOverlays);
}
