/*
 * Retrofit declaration of follow/ POSTs: follow and unfollow by int toUid, plus following and
 * follower lists paged by pageNum only, each a Page of UserInfo.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserFollowService {
    /**
     * A follow changes only server state; a UserInfo already held keeps its old isFollow and
     * follower values until its setters are called or it is fetched again.
     */
    @FormUrlEncoded
    @POST("follow/follow")
    Call<ApiBean<Object>> follow(@Field("toUid") int toUid);

    @FormUrlEncoded
    @POST("follow/unfollow")
    Call<ApiBean<Object>> unfollow(@Field("toUid") int toUid);

    @FormUrlEncoded
    @POST("follow/following")
    Call<ApiBean<Page<UserInfo>>> following(@Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("follow/follower")
    Call<ApiBean<Page<UserInfo>>> follower(@Field("pageNum") int pageNum);
}
