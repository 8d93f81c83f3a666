/*
 * Retrofit declaration of one form-encoded POST, photo/photoDelete, keyed by an int pictureId and
 * returning an unexecuted Call.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserPhotoAlbumService {
    @FormUrlEncoded
    @POST("photo/photoDelete")
    Call<ApiBean<Object>> photoDelete(@Field("pictureId") int pictureId);
}
