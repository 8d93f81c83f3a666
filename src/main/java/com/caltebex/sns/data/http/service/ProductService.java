/*
 * Retrofit declaration of one form-encoded POST to product/list that sends the form field named
 * long and replies with a list of Product.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Product;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProductService {
    @FormUrlEncoded
    @POST("product/list")
    Call<ApiBean<List<Product>>> list(@Field("long") long l);
}
