/*
 * Declares the Retrofit endpoints for reading earnings records: four paged histories, one per
 * income kind, and two menu queries. Each method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it. Replies decode into an ApiBean that holds either a Page of typed
 * rows or a list of IncomeMenuBean entries.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.IncomeDetailsCall;
import com.caltebex.sns.data.http.model.IncomeDetailsGift;
import com.caltebex.sns.data.http.model.IncomeDetailsMessage;
import com.caltebex.sns.data.http.model.IncomeDetailsRed;
import com.caltebex.sns.data.http.model.IncomeMenuBean;
import com.caltebex.sns.data.http.model.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The four detail queries share one paging contract, with pageNum and pageSize sent as form
 * fields, so the next page needs a new Call with pageNum raised by one. Both menu calls send their
 * single argument under the literal form key "long".
 */
public interface IncomeDetailsService {
    // 通话详情
    @FormUrlEncoded
    @POST("income_detail/callIncomeDetail")
    Call<ApiBean<Page<IncomeDetailsCall>>> getIncomeDetailsCall(@Field("pageNum") int pageNum,
                                                                @Field("pageSize") int pageSize);
    // 礼物详情
    @FormUrlEncoded
    @POST("income_detail/giftIncomeDetail")
    Call<ApiBean<Page<IncomeDetailsGift>>> getIncomeDetailsGift(@Field("pageNum") int pageNum,
                                                                @Field("pageSize") int pageSize);
    // 消息
    @FormUrlEncoded
    @POST("income_detail/messageIncomeDetail")
    Call<ApiBean<Page<IncomeDetailsMessage>>> getIncomeDetailsMessage(@Field("pageNum") int pageNum,
                                                                      @Field("pageSize") int pageSize);
    // 红包详情
    @FormUrlEncoded
    @POST("income_detail/redPackDetail")
    Call<ApiBean<Page<IncomeDetailsRed>>> redPackDetail(@Field("pageNum") int pageNum,
                                                        @Field("pageSize") int pageSize);
    // 收益详情菜单
    @FormUrlEncoded
    @POST("income/cusMenu")
    Call<ApiBean<List<IncomeMenuBean>>> cusMenu(@Field("long") long l);
    // 收益详情菜单 V2
    @FormUrlEncoded
    @POST("income/cusMenuV2")
    Call<ApiBean<List<IncomeMenuBean>>> cusMenuV2(@Field("long") long l);
}
