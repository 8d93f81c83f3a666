/*
 * Retrofit declaration of the share/ endpoints: commission balance and exchange, invited-user and
 * commission lists, four ranking periods, an animation feed, the invite screen data and code
 * binding. Each is a form-encoded POST returning an unexecuted Call over an ApiBean.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.BalanceBean;
import com.caltebex.sns.data.http.model.InviterListBean;
import com.caltebex.sns.data.http.model.RankingBean;
import com.caltebex.sns.data.http.model.RewardListBean;
import com.caltebex.sns.data.http.model.ShareInfoBean;
import com.caltebex.sns.data.http.model.WithdrawalsDynamicModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShareService {
    @FormUrlEncoded
    @POST("share/findMyCommission")
    Call<ApiBean<BalanceBean>> findMyCommission(@Field("long") long l);

    /**
     * exchangeBalance is a whole int, and the reply carries only a Boolean, with no updated
     * amount.
     */
    @FormUrlEncoded
    @POST("share/exchangeDiamond")
    Call<ApiBean<Boolean>> exchangeDiamond(@Field("exchangeBalance") int exchangeBalance);

    /**
     * These paged lists send pageNum and pageSize but return their own bean types rather than
     * Page.
     */
    @FormUrlEncoded
    @POST("share/findThisRegUserList")
    Call<ApiBean<InviterListBean>> findThisRegUserList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("share/myCommissionList")
    Call<ApiBean<RewardListBean>> myCommissionList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * The four ranking calls differ only in path (day, week, month, total) and share RankingBean.
     */
    @FormUrlEncoded
    @POST("share/dayRankCommission")
    Call<ApiBean<RankingBean>> dayRankCommission(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("share/weekRankCommission")
    Call<ApiBean<RankingBean>> weekRankCommission(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("share/monthRankCommission")
    Call<ApiBean<RankingBean>> monthRankCommission(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("share/totalRankCommission")
    Call<ApiBean<RankingBean>> totalRankCommission(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Replies with WithdrawalsDynamicModel items, whose amount arrives as a string.
     */
    @FormUrlEncoded
    @POST("share/animation")
    Call<ApiBean<List<WithdrawalsDynamicModel>>> animation(@Field("long") long l);

    /** Invite screen data (InviteRewardActivity). */
    @FormUrlEncoded
    @POST("share/shareInfo")
    Call<ApiBean<ShareInfoBean>> shareInfo(@Field("long") long l);

    /** Binds the inviter's code to me; refused once bound. */
    @FormUrlEncoded
    @POST("share/bindCode")
    Call<ApiBean<Boolean>> bindCode(@Field("code") String code);
}
