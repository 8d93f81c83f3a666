/*
 * A swipeable preview of a user's photo album with an optional delete control. initData picks the
 * photo list from the MyUserInfo or UserInfo extra and records whether it is the viewer's own
 * album. initTopBar shows a back button and a position/count title. onCreate puts a
 * PhotoPreviewAdapter in a ViewPager2. The adapter's remove button calls the delete service. On
 * success it drops the page, updates pageMax and the title, and sets a RESULT_OK result carrying
 * isRemoveItem. The delete callback, the page callback and the back button all share pageMax and
 * isRemoveItem.
 */
package com.caltebex.sns.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserPhoto;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class PicturePreviewActivity  extends AppCompatActivity {

    /**
     * Number of photos; set in initData and after each deletion, and used as the denominator of
     * every title.
     */
    private int pageMax;
    private int pageCurrent;
    /**
     * 0-based start index; pageCurrent is this plus one, for the first title.
     */
    private int positionCurrent;

    /**
     * Turns true after the first successful delete and is returned to the caller as the
     * isRemoveItem extra.
     */
    private boolean isRemoveItem;
    /**
     * 1 when the album came from MyUserInfo, 0 otherwise; it decides whether pages show the remove
     * button.
     */
    private int isMyUserInfo;

    private List<UserPhoto> mListUserPhoto;

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        // bind fills mTopBar, which initTopBar and the callbacks need. initData must come before
        // initTopBar, because the title reads pageCurrent and pageMax.
        ButterKnife.bind(this);
        //初始化
        initData();

        initTopBar();


        ViewPager2 vp2 = (ViewPager2) findViewById(R.id.viewpager2);
        PhotoPreviewAdapter photoPreviewAdapter = new PhotoPreviewAdapter(R.layout.item_picture_preview, mListUserPhoto, isMyUserInfo);
        // Registering this id is what routes the remove button's taps to the listener below.
        photoPreviewAdapter.addChildClickViewIds(R.id.iv_remove_picture);
        photoPreviewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_remove_picture:
                        //删除指定内容
                        int pictureId = mListUserPhoto.get(position).getId();
                        KLog.i(LogTag.COMMON, "目标删除的ID" + pictureId);
                        //审核中的图片无法删除
                        if (pictureId > 0) {
                            Call call = SnsRepository.getInstance().getUserPhotoAlbumService().photoDelete(pictureId);
                            SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    ToastUtils.showShort("删除照片成功");
                                    photoPreviewAdapter.removeAt(position);
                                    //刷新RecyclerView
                                    photoPreviewAdapter.notifyDataSetChanged();
                                    pageMax = photoPreviewAdapter.getItemCount();
                                    // The title uses the 1-based position over the new count: deleting
                                    // index 2 of 5 shows "3/4".
                                    mTopBar.setTitle(Math.min(position + 1, pageMax) + "/" + pageMax).setTextColor(Color.YELLOW);
                                    // The result is set here as well as on back, so it stays set
                                    // however the screen closes.
                                    isRemoveItem = true;
                                    Intent removedIntent = new Intent();
                                    removedIntent.putExtra("isRemoveItem", isRemoveItem);
                                    PicturePreviewActivity.this.setResult(Activity.RESULT_OK, removedIntent);
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    // On failure nothing changes locally: the page stays and
                                    // isRemoveItem keeps its value.
                                    ToastUtils.showShort("删除照片失败");
                                    KLog.i(LogTag.COMMON, msg);
                                }
                            });
                        }else {
                            ToastUtils.showShort("审核中的图片不能删除，请等待审核");
                        }


                        break;
                    default:
                        break;
                }
            }
        });
        vp2.setAdapter(photoPreviewAdapter);
        vp2.setCurrentItem(positionCurrent);
        KLog.i(LogTag.COMMON, "当前选中位置" + positionCurrent);
        vp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Same format as initTopBar: index 0 of 6 shows 1/6.
                mTopBar.setTitle(position + 1 + "/" + pageMax).setTextColor(Color.YELLOW);
            }
        });
    }

    /**
     * getExtras must not be null. If both user extras are present, the UserInfo block runs last
     * and wins, leaving isMyUserInfo at 0. At least one must be present for mListUserPhoto to be
     * set.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();


        // A missing newPicturePosition yields 0, the first photo.
        positionCurrent = extras.getInt("newPicturePosition");
        pageCurrent = positionCurrent + 1;
        MyUserInfo myUserInfo = (MyUserInfo) extras.getSerializable("MyUserInfo");
        UserInfo userInfo = (UserInfo) extras.getSerializable("UserInfo");
        isRemoveItem = new Boolean(false);


        if (myUserInfo != null) {
            KLog.i(LogTag.COMMON, "MyUserInfo" + myUserInfo.getNickName());
            mListUserPhoto = myUserInfo.getPhotoList();
            isMyUserInfo = 1;
            pageMax = mListUserPhoto.size();
            KLog.i(LogTag.COMMON, "获得的相册的长度" + pageMax);
            for (UserPhoto d : mListUserPhoto) {
                KLog.i(LogTag.COMMON, "获取的数据" + d.getId());
            }
        }else {
            KLog.i(LogTag.COMMON, "MyUserInfo no data");
        }

        if (userInfo != null) {
            KLog.i(LogTag.COMMON, "UserInfo" + userInfo.getNickName());
            mListUserPhoto = userInfo.getPhotoList();
            pageMax = mListUserPhoto.size();
            isMyUserInfo = 0;
            KLog.i(LogTag.COMMON, "获得的相册的长度" + pageMax);
            for (UserPhoto d : mListUserPhoto) {
                KLog.i(LogTag.COMMON, "获取的数据" + d.getId());
            }
        }else {
            KLog.i(LogTag.COMMON, "UserInfo no data");
        }

    }


    /**
     * Back sets RESULT_OK with isRemoveItem only after a deletion; otherwise it just finishes.
     */
    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isRemoveItem) {
                    Intent intent = new Intent();
                    intent.putExtra("isRemoveItem", isRemoveItem);
                    PicturePreviewActivity.this.setResult(Activity.RESULT_OK, intent);
                    finish();
                }else {
                    finish();
                }
            }
        });
        // Zero alpha makes the bar background and divider transparent over the photo.
        mTopBar.setBackgroundAlpha(0);
        mTopBar.setBottomDividerAlpha(0);
        mTopBar.setTitle(pageCurrent + "/" + pageMax).setTextColor(Color.YELLOW);
        KLog.i(LogTag.COMMON, "图片进度" + pageCurrent + "/" + pageMax);
    }

    // 自定义PhotoPreViewAdapter
    public class PhotoPreviewAdapter extends BaseQuickAdapter<UserPhoto, BaseViewHolder> {
        /**
         * Copy of the album flag, fixed at construction; 1 shows the remove button on every page.
         */
        private int isMyUserInfo;

        public PhotoPreviewAdapter(int layoutResId, List<UserPhoto> data, int isMyUserInfo) {
            super(layoutResId, data);
            this.isMyUserInfo = isMyUserInfo;
        }

        /**
         * Runs for each bound page. Both branches set visibility explicitly because holders are
         * reused.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, UserPhoto userPhoto) {

            //判断是否为用户本人
            if (isMyUserInfo == 1) {
                baseViewHolder.setVisible(R.id.iv_remove_picture, true);
            }else {
                baseViewHolder.setVisible(R.id.iv_remove_picture, false);
            }

            //根据当前图片状态显示或隐藏状态标识
            if (userPhoto.getStatus() == 0) {
                baseViewHolder.setVisible(R.id.iv_picture_preview_item, true);
                baseViewHolder.setVisible(R.id.iv_picture_preview_status, true);
            }else {
                baseViewHolder.setVisible(R.id.iv_picture_preview_item, false);
                baseViewHolder.setVisible(R.id.iv_picture_preview_status, false);
            }

            GlideUtils.load750X(getApplicationContext(), userPhoto.getImgUrl(), (ImageView) baseViewHolder.getView(R.id.iv_picture_preview));

        }
    }


}
