// Stand-in for wildma PictureSelector (com.wildma.pictureselector): starts PictureSelectActivity for a result.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class PictureSelector {
    public static final int SELECT_REQUEST_CODE = 0x70;
    public static final String PICTURE_RESULT = "picture_result";
    private final Activity activity;
    private final Fragment fragment;
    private final int requestCode;

    private PictureSelector(Activity activity, Fragment fragment, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, null, requestCode);
    }

    public static PictureSelector create(Fragment fragment, int requestCode) {
        return new PictureSelector(fragment.getActivity(), fragment, requestCode);
    }

    /** With cut, the picked image is cropped to aspectX:aspectY and scaled to cropWidth x cropHeight. */
    public void selectPicture(boolean cut, int cropWidth, int cropHeight, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class)
                .putExtra("cut", cut).putExtra("size", new int[]{cropWidth, cropHeight, aspectX, aspectY});
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
