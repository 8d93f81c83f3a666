/*
 * Retrofit declaration of the dynamic/ feed endpoints: three paged feeds, a single item, a like
 * list and two per-user lists. The feeds return plain lists rather than Page, so an empty or short
 * list is the only end-of-data signal visible here.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.DynamicBean;
import com.caltebex.sns.data.http.model.DynamicListBean;
import com.caltebex.sns.data.http.model.NewDynamicBean;
import com.caltebex.sns.data.http.model.UserInfoDynamicBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserDynamicService {
    /**
     * All three feeds send the same fields and share a reply type; only the path differs.
     */
    @FormUrlEncoded
    @POST("dynamic/getAllList")
    Call<ApiBean<List<NewDynamicBean>>> getAllList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("dynamic/getNearList")
    Call<ApiBean<List<NewDynamicBean>>> getNearList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("dynamic/getFollowList")
    Call<ApiBean<List<NewDynamicBean>>> getFollowList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * getItemInfo returns a single NewDynamicBean, the same type as each feed entry.
     */
    @FormUrlEncoded
    @POST("dynamic/getItemInfo")
    Call<ApiBean<NewDynamicBean>> getItemInfo(@Field("id") int id);

    /**
     * The like list is paged within the given int id and returns DynamicListBean items.
     */
    @FormUrlEncoded
    @POST("dynamic/getLikeList")
    Call<ApiBean<List<DynamicListBean>>> getLikeList(@Field("id") int id, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /** A user's posts (DynamicsListActivity). */
    @FormUrlEncoded
    @POST("dynamic/getUserList")
    Call<ApiBean<List<UserInfoDynamicBean>>> getUserList(@Field("uid") int uid, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /** My own posts with audit status and likes (MyDynamicsListActivity). */
    @FormUrlEncoded
    @POST("dynamic/getMyList")
    Call<ApiBean<List<DynamicBean>>> getMyList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);
}
