/*
 * Retrofit declaration of three luckDraw/ POSTs; each sends one value under the form field named
 * long. queryDraw and luckDraw share the LuckyDrawBean reply type, while luckDrawInfo returns
 * LuckDrawInfoBean.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.LuckDrawInfoBean;
import com.caltebex.sns.data.http.model.LuckyDrawBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LuckDrawService {
    @FormUrlEncoded
    @POST("luckDraw/luckDrawInfo")
    Call<ApiBean<LuckDrawInfoBean>> luckDrawInfo(@Field("long") long l);

    @FormUrlEncoded
    @POST("luckDraw/queryDraw")
    Call<ApiBean<LuckyDrawBean>> queryDraw(@Field("long") long l);

    @FormUrlEncoded
    @POST("luckDraw/luckDraw")
    Call<ApiBean<LuckyDrawBean>> luckDraw(@Field("long") long l);
}
