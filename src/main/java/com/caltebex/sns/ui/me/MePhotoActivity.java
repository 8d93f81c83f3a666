/*
 * Shows the signed-in user's photos in a three-column grid, filled from the myUserInfo request.
 * Tapping a photo opens the preview screen with the tapped position and the whole user info. When
 * that screen returns RESULT_OK, the request runs again and the grid is rebuilt from the new
 * reply.
 */
package com.caltebex.sns.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.model.UserPhoto;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.PicturePreviewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册：点击照片进入可删除的大图浏览，删除后返回时刷新
 */
public class MePhotoActivity extends BaseActivity {
    /**
     * Matched in onActivityResult so that only results from the preview screen trigger a reload.
     */
    private static final int REQUEST_PREVIEW = 1;
    /**
     * The same list instance is given to the adapter. getData clears and refills it in place and
     * then notifies the adapter; replacing the list object would leave the adapter showing the old
     * one.
     */
    private List<UserPhoto> photoList = new ArrayList<>();
    private BaseQuickAdapter<UserPhoto, BaseViewHolder> adapter;
    private MyUserInfo myUserInfo;
    private View llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_photo);
        initTitle("我的相册");
        llEmpty = findViewById(R.id.ll_empty);
        RecyclerView rvPhoto = findViewById(R.id.rv_photo);
        adapter = new BaseQuickAdapter<UserPhoto, BaseViewHolder>(R.layout.item_me_photo, photoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, UserPhoto photo) {
                GlideUtils.load250X(MePhotoActivity.this, photo.getImgUrl(), (ImageView) holder.getView(R.id.iv_photo));
                // The status label is visible only for photos whose status is 0; any other value
                // hides it.
                holder.setVisible(R.id.tv_status, photo.getStatus() == 0);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, PicturePreviewActivity.class);
            intent.putExtra("newPicturePosition", position);
            // Items exist only after onSuccess has run, and that method sets myUserInfo before
            // filling the list. So a tappable item always comes with a non-null info object from
            // the same reply.
            intent.putExtra("MyUserInfo", myUserInfo);
            startActivityForResult(intent, REQUEST_PREVIEW);
        });
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        rvPhoto.setAdapter(adapter);
        getData();
    }

    private void getData() {
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis()),
                new HttpSuccessCallBack<MyUserInfo>() {
                    @Override
                    public void onSuccess(MyUserInfo info) {
                        myUserInfo = info;
                        photoList.clear();
                        // A null reply or a null photo list leaves the list empty, which shows the
                        // empty view and an empty grid.
                        if (info != null && info.getPhotoList() != null) photoList.addAll(info.getPhotoList());
                        llEmpty.setVisibility(photoList.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out with RESULT_CANCELED, keeps the current grid
        // without a new request.
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) getData();
    }
}
