/*
 * Loads images into views through Glide, with one static entry point for each mix of lifecycle
 * owner (Context, Activity or Fragment), source type and display style. Each method first checks
 * that its owner can still start a load, then gets a RequestManager from the matching getGlide
 * overload, builds a request and hands it to an ImageView or a custom target. Most String and Uri
 * loaders append a suffix from Constants before loading, and the method family picks which suffix
 * is used. The loadDefault methods and the Object, Drawable, Bitmap and resource-id loaders pass
 * their source unchanged. Results are shown plain, as a circle through RoundedBitmapDrawable, or
 * through GlideRoundTransform.
 */
package com.caltebex.sns.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltebex.sns.app.Constants;

import java.io.File;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Holds no state, and every loader is static, so callers can go through the class name or through
 * the shared instance from getInstance with the same effect.
 */
public class GlideUtils {

    /**
     * Log tag KLog uses when loadRoundedCorner(Context, ...) is handed a context that is not an
     * Activity.
     */
    private final static String TAG = "SNS--GlideUtils";
    /**
     * Holder idiom: the JVM initialises this nested class, and so creates INSTANCE, only on the
     * first getInstance call. Class initialisation is thread-safe, so no locking is needed.
     */
    private static class GlideLoadUtilsHolder {
        private final static GlideUtils INSTANCE = new GlideUtils();
    }

    public static GlideUtils getInstance() {
        return GlideLoadUtilsHolder.INSTANCE;
    }

    /**
     * Appends Constants.URL_HEADER to the string before loading. A null uri still produces a
     * request, because Java concatenation turns null into the text "null". Java picks overloads by
     * static type, so an Activity held in a Context variable lands here and skips the isDestroyed
     * check that the Activity overload makes.
     */
    public static void load(Context context, String uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(uri + Constants.URL_HEADER)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Loads an in-memory Drawable as given, with no suffix. DiskCacheStrategy.RESOURCE, used by
     * most loaders here, writes only the decoded and transformed result to disk, not the source
     * data.
     */
    public static void load(Context context, Drawable drawable, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(drawable)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Same URL_HEADER request as the Context version, but tied to the activity's lifecycle through
     * Glide.with(Activity).
     */
    public static void load(final Activity activity, String uri, ImageView imageView) {
        if (activity == null) return;
        // Glide refuses to start a load for a destroyed Activity and throws, so the method returns
        // early and the view keeps what it already shows.
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .load(uri + Constants.URL_HEADER)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Fragment variant of the URL_HEADER loader; the request follows the fragment's lifecycle, not
     * the activity's.
     */
    public static void load(final Fragment fragment, String uri, ImageView imageView) {
        // Glide.with(Fragment) needs the fragment attached to an activity. A null getActivity()
        // means the fragment is detached, so nothing is loaded.
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .load(uri + Constants.URL_HEADER)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Passes the object to Glide untouched, with no suffix. A String argument whose static type is
     * String binds to the String overload instead and gets URL_HEADER appended, so the declared
     * type of the argument decides which URL is fetched.
     */
    public static void load(Context context, Object uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Hands the Bitmap to Glide as the model, so it still goes through Glide's sizing for the
     * ImageView; no suffix applies.
     */
    public static void load(Context context, Bitmap bitmap, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(bitmap)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Shows the image as the background of any View rather than as ImageView content, using the
     * Constants.URL_PHOTO suffix. The no-argument SimpleTarget asks for the original image size,
     * so the bitmap is not scaled to the view. No disk strategy is set, so Glide's default caching
     * applies.
     */
    public static void loadView(Context context, String uri, final View view) {
        if (context == null) return;
        getGlide(context)
                .asBitmap()
                .load(uri + Constants.URL_PHOTO)
                .into(new SimpleTarget<Bitmap>() {
                    // Called once the bitmap is decoded. A failed load never reaches this method,
                    // and the view's background stays as it was.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Wraps the bitmap in a Drawable, because setBackground takes a Drawable,
                        // not a Bitmap.
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        view.setBackground(drawable);
                    }
                });
    }


    /**
     * Activity variant of the Bitmap loader; the destroyed check protects the Glide.with call, as
     * in the other Activity overloads.
     */
    public static void load(Activity activity, Bitmap bitmap, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;

        getGlide(activity)
                .load(bitmap)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Activity variant of loadView, with the same URL_PHOTO suffix and background target, but it
     * returns early for a destroyed activity.
     */
    public static void loadView(Activity activity, String uri, final View view) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;

        getGlide(activity)
                .asBitmap()
                .load(uri + Constants.URL_PHOTO)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        view.setBackground(drawable);
                    }
                });
    }


    /**
     * Fragment variant of the Bitmap loader, skipped when the fragment is detached.
     */
    public static void load(final Fragment fragment, Bitmap bitmap, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;

        getGlide(fragment)
                .load(bitmap)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Requests started through Glide.with(fragment) follow the fragment's lifecycle, so a pending
     * background load is paused or cleared along with the fragment.
     */
    public static void loadView(final Fragment fragment, String uri, final View view) {
        if (fragment == null || fragment.getActivity() == null) return;

        getGlide(fragment)
                .asBitmap()
                .load(uri + Constants.URL_PHOTO)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        view.setBackground(drawable);
                    }
                });
    }

    /**
     * Concatenating the Uri with URL_HEADER calls Uri.toString(), so Glide receives a String URL,
     * not the Uri object. A Uri therefore gets the same suffix handling as a String here;
     * loadDefault(Context, Uri, ...) is the way to load the Uri itself.
     */
    public static void load(Context context, Uri uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(uri + Constants.URL_HEADER)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Activity form of the Uri-to-String loader, skipped for a destroyed activity.
     */
    public static void load(Activity activity, Uri uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .load(uri + Constants.URL_HEADER)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Fragment form of the Uri-to-String loader, skipped while the fragment is detached.
     */
    public static void load(Fragment fragment, Uri uri, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .load(uri + Constants.URL_HEADER)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Loads a circular image. asBitmap makes the target receive a Bitmap, and centerCrop scales
     * and crops it to fill the ImageView's size before setResource clips it to a circle. Example:
     * a 400x300 image for a 120x120 view is cropped to 120x120 and drawn as a circle of radius 60.
     * No disk strategy is set, so Glide's default applies.
     */
    public static void loadRounded(final Context context, final String uri, final ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_HEADER)
                .into(new BitmapImageViewTarget(imageView) {
                    // Replaces the default behaviour, which would set the plain bitmap, so that
                    // the ImageView gets the circular drawable instead.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // setCircular uses half the shorter side of the bitmap as the radius, so a
                        // non-square bitmap becomes a centred circle, not an oval.
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Same circular loading as the Context version, but it stops for a destroyed activity and
     * takes the drawable's Resources from the activity.
     */
    public static void loadRounded(final Activity activity, final String uri, final ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_HEADER)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Fragment form of the circular loader; the drawable's Resources come from the fragment, and
     * the request is skipped while the fragment is detached.
     */
    public static void loadRounded(final Fragment fragment, final String uri, final ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_HEADER)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Rounds the corners by passing 10 to GlideRoundTransform. Accepts any Context. If the context
     * is an Activity that has been destroyed, the method returns. If it is not an Activity, the
     * cast throws ClassCastException, which is caught and logged, and the load then goes ahead
     * with that context.
     */
    public static void loadRoundedCorner(Context context, String uri, ImageView imageView) {
        if (context == null) return;
        try
        {
            // The cast doubles as the type test: an application or other non-Activity context
            // fails it and falls through to the catch block.
            if (((Activity)context).isDestroyed()) return;
        }
        catch (Exception e){
            // Only logs; control continues to the load below.
            KLog.i(TAG,"Application");
        }


        // No disk strategy is set here, unlike the plain loaders, so Glide's default caching
        // applies. The transform runs on the bitmap before it reaches the ImageView.
        getGlide(context)
                .asBitmap()
                .transform(new GlideRoundTransform(context, 10))
                .load(uri + Constants.URL_HEADER)
                .into(imageView);
    }

    /**
     * Activity form of the rounded-corner loader; the static type already guarantees an Activity,
     * so no cast is needed.
     */
    public static void loadRoundedCorner(Activity activity, String uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .asBitmap()
                .transform(new GlideRoundTransform(activity, 10))
                .load(uri + Constants.URL_HEADER)
                .into(imageView);
    }

    /**
     * Loads an Android resource id instead of a URL. Glide treats the int, boxed to Integer, as a
     * resource id, so no suffix is appended.
     */
    public static void loadLocalRoundedCorner(Activity activity, int uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .asBitmap()
                .transform(new GlideRoundTransform(activity, 10))
                .load(uri)
                .into(imageView);
    }


    /**
     * Passes fragment.getContext() to GlideRoundTransform, which is reached only after the
     * fragment is found attached to an activity.
     */
    public static void loadRoundedCorner(Fragment fragment, String uri, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .asBitmap()
                .transform(new GlideRoundTransform(fragment.getContext(), 10))
                .load(uri + Constants.URL_HEADER)
                .into(imageView);
    }

    /**
     * The 250X family uses the Constants.URL_INDEX suffix and otherwise matches load(Context,
     * String, ...).
     */
    public static void load250X(Context context, String uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(uri + Constants.URL_INDEX)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Activity form of the URL_INDEX loader, with the destroyed check.
     */
    public static void load250X(Activity activity, String uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .load(uri + Constants.URL_INDEX)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Fragment form of the URL_INDEX loader, with the attach check.
     */
    public static void load250X(Fragment fragment, String uri, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .load(uri + Constants.URL_INDEX)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Circular loader with the URL_INDEX suffix; it takes the same centerCrop-then-circle steps as
     * loadRounded.
     */
    public static void loadRounded250X(final Context context, final String uri, final ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_INDEX)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Rounded-corner loader with URL_INDEX. Unlike loadRoundedCorner(Context, ...), it does not
     * test the context for a destroyed Activity.
     */
    public static void loadRoundedCorner250X(Context context, String uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .asBitmap()
                .transform(new GlideRoundTransform(context, 10))
                .load(uri + Constants.URL_INDEX)
                .into(imageView);
    }

    /**
     * Activity form of the circular URL_INDEX loader.
     */
    public static void loadRounded250X(final Activity activity, final String uri, final ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_INDEX)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Activity form of the rounded-corner URL_INDEX loader.
     */
    public static void loadRoundedCorner250X(Activity activity, String uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .asBitmap()
                .transform(new GlideRoundTransform(activity, 10))
                .load(uri + Constants.URL_INDEX)
                .into(imageView);
    }

    /**
     * Fragment form of the circular URL_INDEX loader; the Resources come from the fragment.
     */
    public static void loadRounded250X(final Fragment fragment, final String uri, final ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_INDEX)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Fragment form of the rounded-corner URL_INDEX loader.
     */
    public static void loadRoundedCorner250X(Fragment fragment, String uri, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .asBitmap()
                .transform(new GlideRoundTransform(fragment.getContext(), 10))
                .load(uri + Constants.URL_INDEX)
                .into(imageView);
    }

    /**
     * The 450X family uses the Constants.URL_PHOTO_SMALL suffix, with the same plain, circular and
     * rounded-corner variants as the 250X family.
     */
    public static void load450X(Context context, String uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(uri + Constants.URL_PHOTO_SMALL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public static void load450X(Activity activity, String uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .load(uri + Constants.URL_PHOTO_SMALL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public static void load450X(Fragment fragment, String uri, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .load(uri + Constants.URL_PHOTO_SMALL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Circular loader with URL_PHOTO_SMALL; centerCrop runs before the circle clip.
     */
    public static void loadRounded450X(final Context context, final String uri, final ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_PHOTO_SMALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Rounded-corner loader with URL_PHOTO_SMALL, with no destroyed-activity test.
     */
    public static void loadRoundedCorner450X(Context context, String uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .asBitmap()
                .transform(new GlideRoundTransform(context, 10))
                .load(uri + Constants.URL_PHOTO_SMALL)
                .into(imageView);
    }

    /**
     * Activity form of the circular URL_PHOTO_SMALL loader.
     */
    public static void loadRounded450X(final Activity activity, final String uri, final ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_PHOTO_SMALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Activity form of the rounded-corner URL_PHOTO_SMALL loader.
     */
    public static void loadRoundedCorner450X(Activity activity, String uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .asBitmap()
                .transform(new GlideRoundTransform(activity, 10))
                .load(uri + Constants.URL_PHOTO_SMALL)
                .into(imageView);
    }

    /**
     * Fragment form of the circular URL_PHOTO_SMALL loader.
     */
    public static void loadRounded450X(final Fragment fragment, final String uri, final ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_PHOTO_SMALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Fragment form of the rounded-corner URL_PHOTO_SMALL loader.
     */
    public static void loadRoundedCorner450X(Fragment fragment, String uri, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .asBitmap()
                .transform(new GlideRoundTransform(fragment.getContext(), 10))
                .load(uri + Constants.URL_PHOTO_SMALL)
                .into(imageView);
    }

    /**
     * The 750X family uses Constants.URL_PHOTO, the same suffix that loadView uses.
     */
    public static void load750X(Context context, String uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(uri + Constants.URL_PHOTO)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public static void load750X(Activity activity, String uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .load(uri + Constants.URL_PHOTO)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public static void load750X(Fragment fragment, String uri, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .load(uri + Constants.URL_PHOTO)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Circular loader with URL_PHOTO; it follows the same steps as the other circular loaders.
     */
    public static void loadRounded750X(final Context context, final String uri, final ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_PHOTO)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Rounded-corner loader with URL_PHOTO, with no destroyed-activity test.
     */
    public static void loadRoundedCorner750X(Context context, String uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .asBitmap()
                .transform(new GlideRoundTransform(context, 10))
                .load(uri + Constants.URL_PHOTO)
                .into(imageView);
    }

    /**
     * Activity form of the circular URL_PHOTO loader.
     */
    public static void loadRounded750X(final Activity activity, final String uri, final ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_PHOTO)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Activity form of the rounded-corner URL_PHOTO loader.
     */
    public static void loadRoundedCorner750X(Activity activity, String uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .asBitmap()
                .transform(new GlideRoundTransform(activity, 10))
                .load(uri + Constants.URL_PHOTO)
                .into(imageView);
    }

    /**
     * Fragment form of the circular URL_PHOTO loader.
     */
    public static void loadRounded750X(final Fragment fragment, final String uri, final ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .asBitmap()
                .centerCrop()
                .load(uri + Constants.URL_PHOTO)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Fragment form of the rounded-corner URL_PHOTO loader.
     */
    public static void loadRoundedCorner750X(Fragment fragment, String uri, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .asBitmap()
                .transform(new GlideRoundTransform(fragment.getContext(), 10))
                .load(uri + Constants.URL_PHOTO)
                .into(imageView);
    }

    /**
     * The loadDefault overloads pass the source unchanged with no suffix, so the caller must
     * supply the full location.
     */
    public static void loadDefault(Context context, String uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Loads the Uri object itself, unlike load(Context, Uri, ...), which turns it into a String
     * and appends URL_HEADER; Glide's Uri handling therefore applies.
     */
    public static void loadDefault(Context context, Uri uri, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * File source with no disk strategy set, so Glide's default caching applies.
     */
    public static void loadDefault(Context context, File file, ImageView imageView) {
        if (context == null) return;
        getGlide(context)
                .load(file)
                .into(imageView);
    }

    /**
     * Activity form of the unchanged-String loader, with the destroyed check.
     */
    public static void loadDefault(Activity activity, String uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Activity form of the unchanged-Uri loader.
     */
    public static void loadDefault(Activity activity, Uri uri, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Activity form of the File loader.
     */
    public static void loadDefault(Activity activity, File file, ImageView imageView) {
        if (activity == null) return;
        if (activity.isDestroyed()) return;
        getGlide(activity)
                .load(file)
                .into(imageView);
    }

    /**
     * Fragment form of the unchanged-String loader, with the attach check.
     */
    public static void loadDefault(Fragment fragment, String uri, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Fragment form of the unchanged-Uri loader.
     */
    public static void loadDefault(Fragment fragment, Uri uri, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Fragment form of the File loader.
     */
    public static void loadDefault(Fragment fragment, File file, ImageView imageView) {
        if (fragment == null || fragment.getActivity() == null) return;
        getGlide(fragment)
                .load(file)
                .into(imageView);
    }

    /**
     * Each getGlide overload forwards to the matching Glide.with, which ties requests to that
     * owner's lifecycle so they pause and clear with it.
     */
    private static RequestManager getGlide(Activity activity) {
        return Glide.with(activity);
    }

    /**
     * Glide.with(Context) follows an Activity's lifecycle when the context is one, and the
     * application's lifecycle otherwise.
     */
    private static RequestManager getGlide(Context context) {
        return Glide.with(context);
    }

    /**
     * Binds requests to the fragment, so they stop when the fragment stops, not only when its
     * activity does.
     */
    private static RequestManager getGlide(Fragment fragment) {
        return Glide.with(fragment);
    }

}
