/*
 * Declares Retrofit calls for the auto-hello and chat-up features. Each method posts a
 * form-encoded body to a path relative to the Retrofit base URL. It returns an unstarted Call
 * whose response is wrapped in ApiBean, and every method here uses ApiBean<Boolean> except
 * userList. Several methods send their user id under the form key "long".
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AutoHelloService {

    /**
     * 发送打招呼借口
     * @param toUid 目标用户ID
     */
    @FormUrlEncoded
    @POST("auto_hello/sendReport")
    Call<ApiBean<Boolean>> sendReport(@Field("toUid") int toUid);

    /**
     * 关系链升级打招呼借口
     * @param to_uid 目标用户ID
     */
    @FormUrlEncoded
    @POST("auto_hello/sendReport2")
    Call<ApiBean<Boolean>> sendReport2(@Field("userId") String to_uid);

    /**
     * 获取展示选择 显示中间打招呼按钮
     * @param userId
     */
    @FormUrlEncoded
    @POST("auto_hello/showAutoButton")
    Call<ApiBean<Boolean>> showAutoButton(@Field("long") long userId);

    /**
     * 列表
     * @param userId
     */
    @FormUrlEncoded
    @POST("auto_hello/userList")
    Call<ApiBean<List<UserInfo>>> userList(@Field("long") long userId);


    /**
     * Posts to the same chat_up/reportSuccess path with the same userId field as reportSuccess
     * below, so the two methods send identical requests.
     */
    @FormUrlEncoded
    @POST("chat_up/reportSuccess")
    Call<ApiBean<Boolean>> chatUpReportSuccess(@Field("userId") String uid);

    @FormUrlEncoded
    @POST("chat_up/reportFail")
    Call<ApiBean<Boolean>> reportFail(@Field("userId") String uid);

    @FormUrlEncoded
    @POST("chat_up/reportSuccess")
    Call<ApiBean<Boolean>> reportSuccess(@Field("userId") String uid);

    /**
     * 是否可用调去打招呼
     * @param userId
     */
    @FormUrlEncoded
    @POST("auto_hello/canUse")
    Call<ApiBean<Boolean>> canUse(@Field("long") long userId);

}
