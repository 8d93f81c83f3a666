/*
 * Shows one post. The avatar and nickname come straight from the intent extras, while text, time,
 * images and like state are fetched with getItemInfo(udid). The like button toggles through
 * onClickLikes. liked and likes mirror what is on screen, and showLike is the one place that
 * updates them together with the button. A failed load shows the server message and closes the
 * screen.
 */
package com.caltebex.sns.ui.UserInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.NewDynamicBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.NewPicturePreviewActivity;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 个人主页里的一条动态（extras: udid 动态id、NickName、headImgUrl）
 */
public class DynamicsDetailActivity extends BaseActivity {
    /**
     * Null until the post loads; like() ignores taps until then.
     */
    private NewDynamicBean bean;
    private TextView tvLikeNum;
    private int udid;
    private boolean liked;
    private int likes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamics_detail);
        initTitle("动态详情");
        udid = getIntent().getIntExtra("udid", 0);
        ImageView ivHead = findViewById(R.id.iv_head);
        TextView tvNickName = findViewById(R.id.tv_nick_name);
        TextView tvContent = findViewById(R.id.tv_text_content);
        TextView tvTime = findViewById(R.id.tv_time);
        NineGridImageView<String> ngivNineGrid = findViewById(R.id.ngiv_nine_grid);
        tvLikeNum = findViewById(R.id.tv_like_num);
        GlideUtils.loadRoundedCorner(this, getIntent().getStringExtra("headImgUrl"), ivHead);
        tvNickName.setText(getIntent().getStringExtra("NickName"));
        ngivNineGrid.setAdapter(new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                GlideUtils.loadDefault(context, s, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, int index, List<String> list) {
                ArrayList photoList = new ArrayList<>();
                photoList.add(list);
                startActivity(new Intent(context, NewPicturePreviewActivity.class)
                        .putExtra("selectPosition", index).putCharSequenceArrayListExtra("photoList", photoList));
            }
        });
        tvLikeNum.setOnClickListener(v -> like());
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserDynamicService().getItemInfo(udid), new HttpCallBack<NewDynamicBean>() {
            @Override
            public void onSuccess(NewDynamicBean data) {
                if (data == null) return;
                bean = data;
                tvContent.setText(data.getContent());
                tvTime.setText(data.getCtime());
                ngivNineGrid.setImagesData(data.getImgUrls());
                // The server's values set liked and likes, so later toggles count from them.
                showLike(data.isLike(), data.getLikes());
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showLong(msg);
                // Closing on error means the screen is never left open without its post.
                finish();
            }
        });
    }

    private void showLike(boolean like, int num) {
        liked = like;
        likes = num;
        // The label shows the state and the count, e.g. liked with 6 likes gives the liked text
        // followed by 6.
        tvLikeNum.setText((like ? "已赞 " : "点赞 ") + num);
        tvLikeNum.setTextColor(getResources().getColor(like ? R.color.red : R.color.black));
    }

    private void like() {
        // Before the post loads there is no uid to send, so the tap is ignored.
        if (bean == null) return;
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserListService().onClickLikes(bean.getUid(), udid), new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Only an explicit true from the server flips the state; false or null leaves the
                // screen as it is.
                if (result == null || !result) return;
                // Flips from the current state: not liked with 5 likes becomes liked with 6, and
                // liked with 6 becomes not liked with 5. The count is adjusted locally rather than
                // reloaded.
                showLike(!liked, likes + (liked ? -1 : 1));
                // Reads liked after showLike has updated it, so the toast names the new state.
                ToastUtils.showLong(liked ? "已点赞" : "取消点赞");
            }
        });
    }
}
