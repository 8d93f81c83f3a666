/*
 * Declares the weixin/ calls as a Retrofit interface of form POSTs, each answered in the ApiBean
 * envelope with typed data. Calls that take toUid act on that target user, and the two list calls
 * return one Page of records per request.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.AskForWXResultBean;
import com.caltebex.sns.data.http.model.AskForWxRecordBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.ShowWxButtonBean;
import com.caltebex.sns.data.http.model.WXGifBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WeiXinService {
    @FormUrlEncoded
    @POST("weixin/showButton")
    Call<ApiBean<ShowWxButtonBean>> showButton(@Field("toUid") int toUid);

    @FormUrlEncoded
    @POST("weixin/canAskForCode")
    Call<ApiBean<AskForWXResultBean>> canAskForCode(@Field("toUid") int toUid);

    @FormUrlEncoded
    @POST("weixin/getGiftList")
    Call<ApiBean<List<WXGifBean>>> getGiftList(@Field("long") long l);

    /**
     * giftId and toUid travel in one form body, and the reply uses the same result type as
     * canAskForCode.
     */
    @FormUrlEncoded
    @POST("weixin/buyWeiXinCode")
    Call<ApiBean<AskForWXResultBean>> buyWeiXinCode(@Field("giftId") int giftId, @Field("toUid") int toUid);

    /**
     * pageNum and pageSize are sent as given; nothing here checks their range.
     */
    @FormUrlEncoded
    @POST("weixin/askForList")
    Call<ApiBean<Page<AskForWxRecordBean>>> askForList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("weixin/askToList")
    Call<ApiBean<Page<AskForWxRecordBean>>> askToList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("weixin/feedback")
    Call<ApiBean<Boolean>> feedback(@Field("orderId") int orderId, @Field("content") String content);
}
