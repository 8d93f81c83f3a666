// Stand-in for RongCloud CallKit's io.rong.callkit.util.GlideUtils: shows an image blurred (decoded tiny, drawn large).
package io.rong.callkit.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    public static void showBlurTransformation(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).override(24).into(imageView);
    }
}
