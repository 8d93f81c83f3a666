/*
 * Retrofit declaration of the call endpoints: each method builds a form-encoded POST under call/
 * and returns an unexecuted Call whose body is an ApiBean. The methods cover callOut, connect,
 * disconnect and hang-up reports, caller and callee info, a comment and a check, loss-rate
 * reports, a dice game, the suiliao_ room actions and an image list. Nothing here enforces the
 * order of these calls. A Call runs only when execute or enqueue is invoked, and each Call
 * instance runs once, so clone it to retry.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.CallInfo;
import com.caltebex.sns.data.http.model.GameDiceBean;
import com.caltebex.sns.data.http.model.SuiLiaoOnlineImgModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CallService {
    /**
     * Sends callId and targetId as strings; Retrofit omits a null String field from the form body
     * rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("call/callOut")
    Call<ApiBean<Object>> callOut(@Field("callId") String callId, @Field("targetId") String targetId, @Field("mediaType") int mediaType);

    @FormUrlEncoded
    @POST("call/callConnected")
    Call<ApiBean<Object>> callConnected(@Field("callId") String callId, @Field("sessionId") String sessionId, @Field("targetId") String targetId, @Field("mediaType") int mediaType);

    @FormUrlEncoded
    @POST("call/callDisconnected")
    Call<ApiBean<Object>> callDisconnected(@Field("callId") String callId, @Field("sessionId") String sessionId, @Field("reason") int reason);

    @FormUrlEncoded
    @POST("call/callHandUp")
    Call<ApiBean<Object>> callHandUp(@Field("callId") String callId);

    @FormUrlEncoded
    @POST("call/callInInfo")
    Call<ApiBean<CallInfo>> callInInfo(@Field("targetId") String targetId, @Field("mediaType") int mediaType);

    @FormUrlEncoded
    @POST("call/callOutInfo")
    Call<ApiBean<CallInfo>> callOutInfo(@Field("targetId") String targetId, @Field("mediaType") int mediaType);

    /**
     * Here callId is an int, unlike the String callId of callOut, callConnected, callDisconnected
     * and callHandUp.
     */
    @FormUrlEncoded
    @POST("call/callComment")
    Call<ApiBean<Object>> callComment(@Field("callId") int callId, @Field("starTag") int starTag, @Field("starTagStr") String starTagStr,
                                      @Field("isFollow") int isFollow, @Field("isAnonymous") int isAnonymous);

    @FormUrlEncoded
    @POST("call/callCheck")
    Call<ApiBean<Object>> callCheck(@Field("roomId") String roomId);

    /**
     * lossRate and rtt are ints, so any fractional measurement has to be rounded or scaled by the
     * caller before sending.
     */
    @FormUrlEncoded
    @POST("call/callRecLossRate")
    Call<ApiBean<Object>> callRecLossRate(@Field("sessionId") String sessionId, @Field("userId") String userId, @Field("lossRate") int lossRate);

    @FormUrlEncoded
    @POST("call/callSendLossRate")
    Call<ApiBean<Object>> callSendLossRate(@Field("sessionId") String sessionId, @Field("lossRate") int lossRate, @Field("rtt") int rtt);

    @FormUrlEncoded
    @POST("call/call_out_review")
    Call<ApiBean<Object>> call_out_review(@Field("uploadFileName") String uploadFileName);

    @FormUrlEncoded
    @POST("call/game_dice")
    Call<ApiBean<GameDiceBean>> game_dice(@Field("sessionId") String sessionId, @Field("roomId") String roomId, @Field("targetId") String targetId);

    /**
     * The four suiliao_ actions each post roomId (refuse adds an int type) and reply with a
     * Boolean.
     */
    @FormUrlEncoded
    @POST("call/suiliao_publish")
    Call<ApiBean<Boolean>> suiliao_publish(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("call/suiliao_accept")
    Call<ApiBean<Boolean>> suiliao_accept(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("call/suiliao_cancel")
    Call<ApiBean<Boolean>> suiliao_cancel(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("call/suiliao_refuse")
    Call<ApiBean<Boolean>> suiliao_refuse(@Field("roomId") String roomId, @Field("type") int type);

    /**
     * Sends its argument under the form field named long and replies with a list of
     * SuiLiaoOnlineImgModel.
     */
    @FormUrlEncoded
    @POST("call/suliao_online_img")
    Call<ApiBean<List<SuiLiaoOnlineImgModel>>> suliao_online_img(@Field("long") long l);
}
