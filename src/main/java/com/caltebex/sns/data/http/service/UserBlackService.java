/*
 * Retrofit declaration of black/ POSTs: block and unblock by int toUid, and a black list paged by
 * pageNum alone, with UserInfo entries in a Page.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserBlackService {
    @FormUrlEncoded
    @POST("black/black")
    Call<ApiBean<Object>> black(@Field("toUid") int toUid);

    @FormUrlEncoded
    @POST("black/unblack")
    Call<ApiBean<Object>> unblack(@Field("toUid") int toUid);

    /**
     * No pageSize is sent, so the client does not set the page length.
     */
    @FormUrlEncoded
    @POST("black/blackList")
    Call<ApiBean<Page<UserInfo>>> blackList(@Field("pageNum") int pageNum);
}
