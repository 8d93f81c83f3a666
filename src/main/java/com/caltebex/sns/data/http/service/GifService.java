/*
 * Declares two Retrofit form-POST calls. Each sends one user id under the form key "long" and
 * returns a list wrapped in ApiBean.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.GifListBean;
import com.caltebex.sns.data.http.model.Gift;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GifService {

    /**
     * Returns List<GifListBean>, while packList below returns List<Gift>.
     */
    @FormUrlEncoded
    @POST("gift/getBannerList")
    Call<ApiBean<List<GifListBean>>> getBannerList(@Field("long") long uid);

    /**
     * 背包
     * @param uid
     */
    @FormUrlEncoded
    @POST("gift/packList")
    Call<ApiBean<List<Gift>>> packList(@Field("long") long uid);
}
