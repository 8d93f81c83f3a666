package com.caltebex.sns.ui.View.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Bottom choice for sending pictures: the album button runs the caller's picker (its grid also
 * offers the camera).
 */
public class SelectPhotoDialog extends CommonDialog {

    public SelectPhotoDialog(Context context, View.OnClickListener onClickAlbum) {
        super(context, "发送图片", null);
        okText = "从相册选择";
        showCancel = true;
        okClick = onClickAlbum;
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
