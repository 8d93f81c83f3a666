/*
 * Declares Retrofit endpoints for app-wide data: update checks, system options, banners, the gift
 * catalogue and two text-logging uploads.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.AppUpdateInfo;
import com.caltebex.sns.data.http.model.BannerBean;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.data.http.model.SysOption;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SystemService {
    /**
     * Sends the channel string with the integer versionCode, and the reply decodes into
     * AppUpdateInfo.
     */
    @FormUrlEncoded
    @POST("system/updateCheck")
    Call<ApiBean<AppUpdateInfo>> updateCheck( @Field("channel") String channel, @Field("versionCode") int versionCode);

    /**
     * The argument goes out under the form key "t".
     */
    @FormUrlEncoded
    @POST("system/option")
    Call<ApiBean<SysOption>> option(@Field("t") long t);

    @FormUrlEncoded
    @POST("system/getBannerList")
    Call<ApiBean<List<BannerBean>>> getBannerList(@Field("tag") String tag);

    @FormUrlEncoded
    @POST("system/giftList")
    Call<ApiBean<List<Gift>>> giftList(@Field("long") long l);

    /**
     * log sends its text as "str" and decodes an Object payload. app_error_log pairs the text with
     * an int uid and decodes a Boolean.
     */
    @FormUrlEncoded
    @POST("system/log")
    Call<ApiBean<Object>> log(@Field("str") String str);


    @FormUrlEncoded
    @POST("appLog/app_error_log")
     Call<ApiBean<Boolean>>  app_error_log(@Field("uid") int uid,@Field("content")  String content);
}
