/*
 * Declares Retrofit endpoints for a card-based lucky-draw activity aimed at another user, whom
 * every card call identifies by an int toUid. A screen can read the card info, gift list and
 * love-value ranking, give a gift, view the prize for a grade and draw at that grade. Further
 * calls cover the entry button flag, the draw log and a paged gift-income history. Each method
 * returns an unexecuted Call whose ApiBean payload decodes into the named bean.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.TmqqActivityRecordBean;
import com.caltebex.sns.data.http.model.TmqqDrawLotteryBean;
import com.caltebex.sns.data.http.model.TmqqGiftBean;
import com.caltebex.sns.data.http.model.TmqqIncomeBean;
import com.caltebex.sns.data.http.model.TmqqInfoBean;
import com.caltebex.sns.data.http.model.TmqqLotteryBean;
import com.caltebex.sns.data.http.model.TmqqLotteryRecordBean;
import com.caltebex.sns.data.http.model.TmqqSendGiftBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * queryGradePrizeInfo and drawAction take the same toUid and grade pair, so a prize preview and
 * the draw that follows can reuse identical arguments. queryGiftLog sends its pageNo argument
 * under the form key pageNum.
 */
public interface LuckyDrawService {

    // 获取用户活动基本数据
    @FormUrlEncoded
    @POST("luckyDraw/queryCardInfo")
    Call<ApiBean<TmqqInfoBean>> queryCardInfo(@Field("toUid") int toUid);

    // 请求礼物列表
    @FormUrlEncoded
    @POST("luckyDraw/queryGiftList")
    Call<ApiBean<List<TmqqGiftBean>>> queryGiftList(@Field("toUid") int toUid);

    // 查询卡片爱心值排行榜
    @FormUrlEncoded
    @POST("luckyDraw/loveList")
    Call<ApiBean<List<TmqqActivityRecordBean>>> loveList(@Field("toUid") int toUid);

    // 赠送礼物
    @FormUrlEncoded
    @POST("luckyDraw/giveGift")
    Call<ApiBean<TmqqSendGiftBean>> giveGift(@Field("toUid") int toUid, @Field("giftId") int giftId);

    // 查询指定费用等级奖励信息
    @FormUrlEncoded
    @POST("luckyDraw/queryGradePrizeInfo")
    Call<ApiBean<TmqqLotteryBean>> queryGradePrizeInfo(@Field("toUid") int toUid, @Field("grade") int grade);

    // 请求抽奖
    @FormUrlEncoded
    @POST("luckyDraw/drawAction")
    Call<ApiBean<TmqqDrawLotteryBean>> drawAction(@Field("toUid") int toUid, @Field("grade") int grade);


    // 按钮图标接口
    @FormUrlEncoded
    @POST("luckyDraw/showButton")
    Call<ApiBean<Boolean>> showButton(@Field("long") long l);

    // 抽奖记录
    @FormUrlEncoded
    @POST("luckyDraw/drawLog")
    Call<ApiBean<List<TmqqLotteryRecordBean>>> drawLog(@Field("long") long l);

    // 礼物收益
    @FormUrlEncoded
    @POST("luckyDraw/queryGiftLog")
    Call<ApiBean<Page<TmqqIncomeBean>>> queryGiftLog(@Field("pageNum") int pageNo, @Field("pageSize") int pageSize);

}
