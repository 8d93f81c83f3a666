package com.caltebex.sns.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The image loader handed to the QiYu customer-service SDK at start; its loader interface asks
 * for no method here.
 */
public class GlideImageLoader implements UnicornImageLoader {

    public GlideImageLoader(Context context) {
    }
}
