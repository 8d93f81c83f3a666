/*
 * Retrofit declaration of the im/ endpoints as form-encoded POSTs: chat and conversation info, two
 * gift sends and the unanswered list. Each returns an unexecuted Call wrapping an ApiBean.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ChatInfo;
import com.caltebex.sns.data.http.model.ConversationInfo;
import com.caltebex.sns.data.http.model.GifBean;
import com.caltebex.sns.data.http.model.NoReplyBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IMService {
    @FormUrlEncoded
    @POST("im/chat")
    Call<ApiBean<ChatInfo>> chat(@Field("targetId") String targetId, @Field("convType") String convType);

    @FormUrlEncoded
    @POST("im/conversationInfo")
    Call<ApiBean<ConversationInfo>> conversationInfo(@Field("userId") String userId);

    /**
     * giveGift and givePackGift send the same two fields and return the same GifBean type; only
     * the path differs.
     */
    @FormUrlEncoded
    @POST("im/giveGift")
    Call<ApiBean<GifBean>> giveGift(@Field("targetId") String targetId, @Field("giftId") int giftId);

    @FormUrlEncoded
    @POST("im/givePackGift")
    Call<ApiBean<GifBean>> givePackGift(@Field("targetId") String targetId, @Field("giftId") int giftId);

    @FormUrlEncoded
    @POST("im/unanswered")
    Call<ApiBean<List<NoReplyBean>>> unanswered(@Field("long") long l);
}
