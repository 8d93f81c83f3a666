/*
 * Fetches a CosCredential for a given imgType and extName. The string constants here hold the
 * imgType values.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.CosCredential;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CosService {

    String IMGTYPE_PHOTO = "photo";
    String IMGTYPE_DYNAMIC = "dynamicImg";
    String IMGTYPE_HEADERIMG = "headerImg";
    String IMGTYPE_IDCARD = "idCard";
    String IMGTYPE_VOICE = "voice";
    String FAMILY_IMG = "family";
    String SCREEN_SHOT = "screenshot";
    /**
     * VOICE holds the same string as IMGTYPE_VOICE, so either constant sends an identical imgType.
     */
    String VOICE = "voice";
    String CALL_OUT_REVIEW = "call_out_review";
    String APPLOG="applog";

    /**
     * Both arguments go into the form body, and Retrofit omits any String passed as null.
     */
    @FormUrlEncoded
    @POST("cos/getCredential")
    Call<ApiBean<CosCredential>> getCredential(@Field("imgType") String imgType, @Field("extName") String extName);
}
