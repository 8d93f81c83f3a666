package com.caltebex.sns.data.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit for one backend. Contract: form POSTs to baseUrl + path; every request carries
 * the headers token (the stored user token), devId, version (versionCode) and channel when set, and
 * every reply is the JSON envelope ApiBean {code, message, data}, code ApiBean.CODE_SUCCESS on success.
 */
public class RetrofitClient {
    public static String baseUrl;
    private static Retrofit retrofit;

    public static synchronized void init(String url) {
        baseUrl = url;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    SnsRepository repository = SnsRepository.getInstance();
                    header(builder, "token", repository.getUserToken());
                    header(builder, "devId", repository.getDevId());
                    header(builder, "version", String.valueOf(SnsApplication.versionCode));
                    header(builder, "channel", SnsApplication.channel);
                    return chain.proceed(builder.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // answers come back on the main thread, as on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    private static void header(Request.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }

    public static Retrofit getInstance() {
        return retrofit;
    }
}
