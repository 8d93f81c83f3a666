/*
 * Declares Retrofit endpoints for withdrawing and converting balance: withdrawal options, a
 * notice, two withdrawal routes each with a V2 variant, a paged conversion history and a diamond
 * exchange. Every method returns an unexecuted Call that decodes into an ApiBean.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ExchangeDetailBean;
import com.caltebex.sns.data.http.model.MoneyConfigBean;
import com.caltebex.sns.data.http.model.MoneyConfigBean2;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.TakeMoneyNoticeBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TakeMoneyService {
    /**
     * For the same type argument, getConfig decodes a list of MoneyConfigBean while getConfigV2
     * decodes a single MoneyConfigBean2. Callers switching between them must therefore change how
     * they read the result.
     */
    @FormUrlEncoded
    @POST("takeMoney/getConfig")
    Call<ApiBean<List<MoneyConfigBean>>> getConfig(@Field("type") int type);
    @FormUrlEncoded
    @POST("takeMoney/getConfigV2")
    Call<ApiBean<MoneyConfigBean2>> getConfigV2(@Field("type") int type);
    @FormUrlEncoded
    @POST("takeMoney/notice")
    Call<ApiBean<TakeMoneyNoticeBean>> notice(@Field("long") long l);
    /**
     * All four withdrawal methods send the same aisle, optMoney and token fields and differ only
     * in path, and each decodes a Boolean. Since optMoney is an int, only whole-number amounts can
     * be sent.
     */
    @FormUrlEncoded
    @POST("takeMoney/comTakeMoney")
    Call<ApiBean<Boolean>> comTakeMoney(@Field("aisle") int aisle, @Field("optMoney") int optMoney, @Field("token") String token);
    @FormUrlEncoded
    @POST("takeMoney/comTakeMoneyV2")
    Call<ApiBean<Boolean>> comTakeMoneyV2(@Field("aisle") int aisle, @Field("optMoney") int optMoney, @Field("token") String token);
    @FormUrlEncoded
    @POST("takeMoney/incomeTakeMoney")
    Call<ApiBean<Boolean>> incomeTakeMoney(@Field("aisle") int aisle, @Field("optMoney") int optMoney, @Field("token") String token);
    @FormUrlEncoded
    @POST("takeMoney/incomeTakeMoneyV2")
    Call<ApiBean<Boolean>> incomeTakeMoneyV2(@Field("aisle") int aisle,@Field("optMoney") int optMoney, @Field("token") String token);
    /**
     * Pages like the other histories, with pageNum and pageSize as form fields.
     */
    @FormUrlEncoded
    @POST("takeMoney/convertList")
    Call<ApiBean<Page<ExchangeDetailBean>>> convertList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Sends only optMoney, with no aisle or token field.
     */
    @FormUrlEncoded
    @POST("takeMoney/exchangeDiamond")
    Call<ApiBean<Boolean>> exchangeDiamond(@Field("optMoney") int optMoney);

}
