/*
 * Shows a popup with an auto-rotating banner of three bundled images and a button that opens this
 * app's system details settings page. The banner is configured step by step and started last; a
 * nested loader hands each image to GlideUtils. Both buttons dismiss the dialog, the confirm
 * button after starting the settings activity.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.View.dialog.DialogMenager.DialogQueue;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class XiaoMiDialog extends DialogQueue {
    Banner bDialogImg;


    public XiaoMiDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_miui);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));     //使Dialog的外层容器背景透明
        getWindow().setGravity(Gravity.CENTER);                      //设置Dialog处于中央
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置Dialog的大小
        setCanceledOnTouchOutside(false);

        bDialogImg = findViewById(R.id.b_dialog_img);

        // The list holds drawable resource ids, which reach the loader as the Object path.
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.mi_1);
        images.add(R.drawable.mi_2);
        images.add(R.drawable.mi_3);

        //设置banner样式
        bDialogImg.setBannerStyle(0);
        //设置图片加载器
        bDialogImg.setImageLoader(new MyLoader());
        //设置图片集合
        bDialogImg.setImages(images);
        //设置banner动画效果
        bDialogImg.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        bDialogImg.isAutoPlay(true);
        //设置轮播时间
        bDialogImg.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        bDialogImg.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        bDialogImg.start();


        TextView tvSure = findViewById(R.id.tv_dialog_confirm);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The data URI is "package:" plus this app's package name, so for a package
                // com.example.app it is package:com.example.app and the settings screen opens for
                // that app.
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                getContext().startActivity(intent);
                // Dismissed after starting the activity so the popup is gone when the user
                // returns.
                dismiss();
            }
        });

        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * Adapts the banner's loader callback to GlideUtils, passing each banner entry, here a
     * resource id, through unchanged.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideUtils.load(context, path, imageView);
        }
    }
}
