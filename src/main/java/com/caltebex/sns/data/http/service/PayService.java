/*
 * Retrofit declaration of the pay/ endpoints: payment types, two order requests, a failure report,
 * the alipay_init and alipay_notify pair, and four paged detail lists. All are form-encoded POSTs
 * returning unexecuted Calls.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.AliPayInfo;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ConsumerDetail;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.PayDetail;
import com.caltebex.sns.data.http.model.PayType;
import com.caltebex.sns.data.http.model.WxPayInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayService {
    @FormUrlEncoded
    @POST("pay/payType")
    Call<ApiBean<PayType>> payType(@Field("long") long l);

    /**
     * wxpay3 and alipay2 take the same three fields but reply differently: a WxPayInfo object
     * versus a single String.
     */
    @FormUrlEncoded
    @POST("pay/wxpay3")
    Call<ApiBean<WxPayInfo>> wxpay3(@Field("productId") int productId, @Field("channelCode") String channelCode, @Field("bindData") String bindData);

    @FormUrlEncoded
    @POST("pay/alipay2")
    Call<ApiBean<String>> alipay2(@Field("productId") int productId, @Field("channelCode") String channelCode, @Field("bindData") String bindData);

    /**
     * The reply is a boxed Integer, so unboxing it when it is null throws a NullPointerException.
     */
    @FormUrlEncoded
    @POST("pay/failReport")
    Call<ApiBean<Integer>> failReport(@Field("payStyle") int payStyle);

    @FormUrlEncoded
    @POST("pay/alipay_init")
    Call<ApiBean<AliPayInfo>> alipay_init(@Field("bizCode") String bizCode, @Field("returnUrl") String returnUrl);

    @FormUrlEncoded
    @POST("pay/alipay_notify")
    Call<ApiBean<Boolean>> alipay_notify(@Field("certifyId") String certifyId);

    /**
     * The four detail lists page by pageNum and pageSize and return Page wrappers;
     * getConsumerDetail, getConsumerDetailGreen and exchangeDetail all yield ConsumerDetail items.
     */
    @FormUrlEncoded
    @POST("pay/getPayDetail")
    Call<ApiBean<Page<PayDetail>>> getPayDetail(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("pay/getConsumerDetail")
    Call<ApiBean<Page<ConsumerDetail>>> getConsumerDetail(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("pay/getConsumerDetailGreen")
    Call<ApiBean<Page<ConsumerDetail>>> getConsumerDetailGreen(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("pay/exchangeDetail")
    Call<ApiBean<Page<ConsumerDetail>>> exchangeDetail(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);
}
