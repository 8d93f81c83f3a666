/*
 * Shows the signed-in user's profile page: nickname, sex, age, id, signature, level badge, social
 * counts and diamond balances, and opens other screens on tap. onCreateView binds the views, then
 * starts the balance and user-info requests, and onResume repeats both so the page refreshes on
 * return. A customer-service unread-count listener is registered when the view is created and
 * removed in onDestroyView before unbinding. Tapping the avatar opens a picker with request code
 * 21; onActivityResult compresses the picked image, stores it in the media store and starts a
 * square crop, and the crop result leads to UploadHead.
 */
package com.caltebex.sns.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.applog.tracker.Tracker;
import com.chaychan.viewlib.NumberRunningTextView;
import com.caltebex.sns.BuildConfig;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.ui.Family.FamilyMainActivity;
import com.caltebex.sns.ui.UserInfo.MyDynamicsListActivity;
import com.caltebex.sns.ui.View.dialog.LoadingDialog;
import com.caltebex.sns.ui.init.SMSAuthentication;
import com.caltebex.sns.ui.me.faceunit.activity.FUBeautyActivity;
import com.caltebex.sns.ui.me.record.MyRecordActivity;
import com.caltebex.sns.ui.me.task.TaskCenterActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.social.SocialTabLayoutActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.BitmapHandleUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.soundcloud.android.crop.Crop;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class MeFragment2 extends Fragment {

    public static String TAG = "SNS---MeFragment2";

    private Unbinder unbinder;

    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView ivAvatar;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.iv_user_sex)
    ImageView ivUserSex;
    @BindView(R.id.tv_user_age)
    TextView tvUserAge;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_personalized_signature)
    TextView tvPersonalizedSignature;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_mine_fans_count)
    TextView mineFansCount;
    @BindView(R.id.tv_mine_attention_count)
    TextView mineAttentionCount;
    @BindView(R.id.tv_mine_visit_count)
    TextView mineVisitCount;
    @BindView(R.id.ll_task_center)
    LinearLayout llTaskCenter;
    @BindView(R.id.ll_invite_friends)
    LinearLayout llInviteFriends;
    @BindView(R.id.cl_contact_service)
    ConstraintLayout clContactService;
    @BindView(R.id.tv_user_diamond)
    TextView tvUserDiamond;
    @BindView(R.id.nrtv_user_diamond)
    NumberRunningTextView nrtvUserDiamond;
    @BindView(R.id.tv_user_diamond_green)
    TextView tvUserDiamondGreen;
    @BindView(R.id.ll_diamond_green)
    LinearLayout llDiamondGreen;
    @BindView(R.id.ll_beauty_setting)
    LinearLayout llBeautySetting;
    @BindView(R.id.tv_user_diamond_green_tip)
    TextView tvUserDiamondGreenTip;
    @BindView(R.id.cl_intent_binding_mobile)
    ConstraintLayout clIntentBindingMobile;
    @BindView(R.id.iv_me_avatar_item)
    ImageView ivMeAvatarItem;

    @BindView(R.id.iv_me_avatar_statue)
    TextView ivMeAvatarStatue;
    @BindView(R.id.tv_contact_service_count)
    TextView tvContactServiceCount;
    @BindView(R.id.ll_income)
    LinearLayout llIncome;

    /**
     * Has no BindView annotation, so onCreateView looks it up and sets its click listener by hand.
     */
    LinearLayout llFamily;

    @BindView(R.id.ll_my_record)
    LinearLayout ll_my_record;

    @BindView(R.id.ll_say_hello)
    LinearLayout ll_say_hello;

    @BindView(R.id.iv_user_diamond_green)
    ImageView ivUserDiamondGreen;

    /**
     * Set from the user-info response and passed to the dynamics list; it stays 0 until a response
     * has arrived.
     */
    private int uid;
    /**
     * Replaced on each showLoading call, so dismissLoading only closes the most recently created
     * dialog.
     */
    LoadingDialog loadingDialog;
    private String strHeadUrl, strNickName;

    @BindView(R.id.rl_recharge)
    RelativeLayout rl_recharge;

//    视频收费价格，整数
    private int priceVideoInt;
//    语音收费价格，整数
    private int priceVoiceInt;
    /**
     * Built at the end of a successful user-info response from the two price fields and handed to
     * the settings screen; null before that.
     */
    private String strCharges;
    /**
     * Read once when the view is created; value 2 makes initUserData show the record and say-hello
     * entries.
     */
    int myUserSex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me2, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvLevel = (TextView) view.findViewById(R.id.tv_level);
        // Must be assigned here, before isShowFamily runs below, because isShowFamily sets this
        // view's visibility.
        llFamily = view.findViewById(R.id.ll_family);
        llFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                AppLogUtils.familyMainMe();
                startActivity(new Intent(getContext(), FamilyMainActivity.class));
            }
        });

        // Has to come before initUserData, which checks myUserSex at its end to show the record
        // and say-hello entries.
        myUserSex = SnsRepository.getInstance().getUserSex();

        // Both requests are asynchronous, and onResume calls them again right after creation, so
        // on first display each request is sent twice.
        initBalance();

        initUserData();

        isShowFamily();

        // Registers the unread listener; onDestroyView passes false to remove it, so the listener
        // never outlives the bound views.
        getContactServiceCount(true);
        return view;
    }

    // 客服未读消息数
    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            KLog.i(TAG,"客服消息未讀數：" + count);
            if (count > 0) {
                tvContactServiceCount.setVisibility(View.VISIBLE);
            }else {
                tvContactServiceCount.setVisibility(View.GONE);
            }
            if (count > 99 ){
                tvContactServiceCount.setText("99+");
            }else {
                tvContactServiceCount.setText(""+count);
            }

        }
    };

    /**
     * The flag goes straight to Unicorn.addUnreadCountChangeListener: true when the view is
     * created, false when it is destroyed.
     */
    private void getContactServiceCount(boolean add) {
        Unicorn.addUnreadCountChangeListener(listener, add);
    }

    /**
     * The family entry shows only when the login config's family status is on (1).
     */
    private void isShowFamily() {
        llFamily.setVisibility(SnsRepository.getInstance().getFamilyStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sex icon is set synchronously from the stored value: 1 gives the male icon, any other value
     * the female icon. The profile fields are filled later in the response callback.
     */
    private void initUserData() {
        if (SnsRepository.getInstance().getUserSex() == 1) {
            ivUserSex.setImageResource(R.drawable.ic_sex_man);
        } else {
            ivUserSex.setImageResource(R.drawable.ic_sex_woman);
        }

        // The current time in milliseconds is the only request argument.
        Call<ApiBean<MyUserInfo>> call = SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis());


        // Any exception inside this callback is caught and logged, so a failure stops the
        // remaining view updates without crashing the page.
        SnsRepository.getInstance().execute(call, mUserInfo -> {
            try {
                priceVideoInt = mUserInfo.getPriceVideo();
                priceVoiceInt = mUserInfo.getPriceVoice();

                strNickName = mUserInfo.getNickName();
                // A non-empty pending nickname means a change awaits approval: the current name
                // stays shown with a review suffix appended.
                if(TextUtils.isEmpty(mUserInfo.getModifyNickName())){
                    tvUserNickname.setText(strNickName);
                }else {
                    tvUserNickname.setText(strNickName + "（审核中）");
                }

                // Badge background by tuhao level: below 10 uses ms_level_icon, 10 to 19
                // ms_level_icon2, 20 and up ms_level_icon3; for example 15 picks ms_level_icon2.
                if (mUserInfo.getTuhaoLevel() != 0) {
                    KLog.i(LogTag.COMMON, "有土豪等级");
                    if ( mUserInfo.getTuhaoLevel() < 10){
                        tvLevel.setBackgroundResource(R.drawable.ms_level_icon);
                    }else if (mUserInfo.getTuhaoLevel() < 20){
                        tvLevel.setBackgroundResource(R.drawable.ms_level_icon2);
                    }else {
                        tvLevel.setBackgroundResource(R.drawable.ms_level_icon3);
                    }
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText(mUserInfo.getTuhaoLevel() + "");
                }
                // When the meili level is non-zero its number replaces the text set above, while
                // the background chosen for the tuhao level stays. With both levels 0 the badge
                // keeps its layout visibility.
                if (mUserInfo.getMeiliLevel() != 0) {
                    KLog.i(LogTag.COMMON, "有魅力等级");
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText(mUserInfo.getMeiliLevel() + "");
                }

                mineFansCount.setText(mUserInfo.getFollower() + "");
                mineAttentionCount.setText(mUserInfo.getFollowing() + "");
                mineVisitCount.setText(mUserInfo.getVisitCount() + "");
                tvUserAge.setText(mUserInfo.getAge() + "");
                // A verifyMobile of 0 shows the bind-mobile prompt; any other value hides it.
                if (mUserInfo.getVerifyMobile() == 0) {
                    clIntentBindingMobile.setVisibility(View.VISIBLE);
                } else {
                    clIntentBindingMobile.setVisibility(View.GONE);
                }
                // uid, strHeadUrl and strNickName are kept for the my-dynamics intent built in
                // onViewClicked.
                uid = mUserInfo.getId();
                tvUserId.setText(mUserInfo.getId() + "");

                strHeadUrl = mUserInfo.getHeadImgUrl();

                // A pending avatar is shown in place of the approved one, and the two overlay
                // views mark it as under review.
                if(TextUtils.isEmpty(mUserInfo.getModifyHeadImg())){
                    GlideUtils.load250X(this, strHeadUrl, ivAvatar);
                    ivMeAvatarItem.setVisibility(View.GONE);
                    ivMeAvatarStatue.setVisibility(View.GONE);
                }else {
                    GlideUtils.load250X(this, mUserInfo.getModifyHeadImg(), ivAvatar);
                    ivMeAvatarItem.setVisibility(View.VISIBLE);
                    ivMeAvatarStatue.setVisibility(View.VISIBLE);
                }

                // A pending signature hides the current one behind a fixed under-review text.
                if(TextUtils.isEmpty(mUserInfo.getModifySignature())){
                    tvPersonalizedSignature.setText(mUserInfo.getSignature());
                }else {
                    tvPersonalizedSignature.setText("签名审核中");
                }
                // Example: video price 30 and voice price 20 give "视频:30钻/分,语音:20钻/分".
                strCharges = "视频:" + priceVideoInt + "钻/分,语音:" + priceVoiceInt + "钻/分";

            }catch (Exception e){
                KLog.e(TAG,e);
            }
        });

        // Runs right away, not in the callback, so the share setting applies before the response
        // arrives.
        if (!BuildConfig.IS_SHOW_SHARE) {
            //隐藏邀请好友界面
            llInviteFriends.setVisibility(View.GONE);
        }

        // Only value 2 changes these entries; for other values their layout visibility is left as
        // it is.
        if (myUserSex == 2) { //女士端显示
            ll_my_record.setVisibility(View.VISIBLE);
            ll_say_hello.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The null checks matter because the callback can arrive after onDestroyView has unbound the
     * views, which sets the bound fields to null.
     */
    private void initBalance() {
        //获取余额，
        Call<ApiBean<UserBalance>> balanceCall = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(balanceCall, balance -> {
            if (tvUserDiamond != null){
                tvUserDiamond.setText(balance.getDiamonds() + "");
            }
            if (nrtvUserDiamond != null){
                nrtvUserDiamond.setContent(balance.getDiamonds()+"");
            }
            // The green balance row is shown only when diamonds2 is above 0; at 0 the row becomes
            // INVISIBLE and still keeps its space in the layout.
            if (tvUserDiamondGreen != null & balance.getDiamonds2() > 0){
                if (llDiamondGreen != null){
                    llDiamondGreen.setVisibility(View.VISIBLE);
                }
                tvUserDiamondGreen.setText(balance.getDiamonds2() + "");
            }else {
                if (llDiamondGreen != null){
                    llDiamondGreen.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        initBalance();

        initUserData();
    }

    /**
     * The fans, follower and visit handlers all open SocialTabLayoutActivity and differ only in
     * the SocialType extra they pass.
     */
    @OnClick({R.id.ll_mine_fans, R.id.tv_mine_fans_list})
    public void jumpFansList() {
        Intent intent = new Intent(getActivity(), SocialTabLayoutActivity.class);
        intent.putExtra("SocialType", "fans");
        startActivity(intent);
    }

    @OnClick({R.id.ll_mine_attention, R.id.tv_mine_follower_list})
    public void jumpFollowerList() {
        AppLogUtils.socialMe();
        Intent intent = new Intent(getActivity(), SocialTabLayoutActivity.class);
        intent.putExtra("SocialType", "follower");
        startActivity(intent);
    }

    @OnClick({R.id.ll_mine_visit, R.id.tv_mine_visit_list})
    public void jumpVisitList() {
        AppLogUtils.socialMe();
        Intent intent = new Intent(getActivity(), SocialTabLayoutActivity.class);
        intent.putExtra("SocialType", "visit");
        startActivity(intent);
    }

    //自己的个人信息编辑页面
    @OnClick(R.id.tv_personalized_signature)
    public void jumpActivityMeEdit() {
        startActivity(new Intent(getActivity(), MeEditActivity.class));
    }

    //充值钻石
    @OnClick(R.id.rl_recharge)
    public void jumpRechargeActivity() {
        startActivity(new Intent(getActivity(), RechargeNewActivity.class));
    }

    //上传头像
    @OnClick(R.id.iv_avatar)
    public void jump_ImagePlugin() {
        // Request code 21 is the one onActivityResult checks to start the crop step.
        PictureSelector
                .create(this, 21)
                .selectPicture(false, 400, 400, 1, 1);//参数2 和 3 为图片裁剪尺寸，参数4和5 为裁剪比例
    }

    @OnClick(R.id.ll_task_center)
    public void TaskCenter(){
        AppLogUtils.taskReward();
        startActivity(new Intent(getContext(), TaskCenterActivity.class));
    }

    //联系客服
    @OnClick(R.id.cl_contact_service)
    public void ContactService() {
        // Opens the customer-service session with this page's label as its source.
        OpenQYServiceUtils.getInstance().OpenQY("我的页面");
    }

    //绑定手机号
    @OnClick(R.id.cl_intent_binding_mobile)
    public void BindingBobile() {
        startActivity(new Intent(getActivity(), SMSAuthentication.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before unbinding, because its callback writes to
        // tvContactServiceCount.
        getContactServiceCount(false);
        // After unbind the bound fields are null, which is why async callbacks in this class check
        // views before use.
        unbinder.unbind();
    }

    /**
     * Steps, in order: fetch a COS credential for a jpeg head image, show the crop locally, upload
     * the file, then on COMPLETED save the uploaded file name as header_img. User feedback comes
     * from the transfer-state listener, or from a toast if the credential request fails.
     */
    private void UploadHead(Intent data){
        // Reached only from onActivityResult after a successful crop, so data carries the cropped
        // file's output URI.
        String finalSrcFileName = Crop.getOutput(data).getPath();
        Call<ApiBean<CosCredential>> call = SnsRepository.getInstance().getCosService().getCredential("headerImg", "jpeg");
        SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential cosCredential) {
                // The local crop shows as the avatar as soon as the credential arrives, before the
                // upload finishes.
                if (data != null && ivAvatar != null) {
                    ivAvatar.setImageURI(Crop.getOutput(data));
                }
                try {
                    CosUploadUtils.upload(cosCredential, finalSrcFileName, getActivity(), new CosXmlProgressListener() {
                        @Override
                        public void onProgress(long complete, long target) {
                            KLog.i(TAG,"CosCredential="+complete+","+target);
                        }
                    }, new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {

                        }
                    }, new TransferStateListener() {
                        @Override
                        public void onStateChanged(TransferState state) {
                            KLog.i(TAG,"upload:"+finalSrcFileName+",state="+state);
                            // Every transfer state gives its own toast, so the user sees progress
                            // and failure from this listener rather than from the result listener.
                            if(state == TransferState.FAILED){
                                ToastUtils.showShort("上传失败");
                            }else if(state == TransferState.CANCELED){
                                ToastUtils.showShort("取消上传");
                            }else if(state == TransferState.UNKNOWN){
                                ToastUtils.showShort("未知错误");
                            }else if(state == TransferState.IN_PROGRESS){
                                ToastUtils.showShort("头像上传中...");
                            }else if(state == TransferState.COMPLETED){
                                // The profile is updated only once the transfer reports COMPLETED,
                                // using the upload file name that the credential supplied.
                                Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().modifyUserInfo("header_img", cosCredential.getUploadFileName());
                                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        ToastUtils.showShort("上传成功");
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        ToastUtils.showShort("上传失败");
                                    }
                                });
                            }
                        }
                    });
                }catch (Exception e){
                // An exception while starting the upload is only logged; the user gets no toast in
                // that case.
                Log.e("test--", String.valueOf(e.getMessage()));
            }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort("上传失败");
            }
        });
    }

    /**
     * One handler serves several menu entries and picks the target screen by the clicked view's
     * id.
     */
    @OnClick({R.id.ll_setting, R.id.ll_certification, R.id.ll_my_dynamic, R.id.ll_income,
            R.id.ll_invite_friends,R.id.ll_beauty_setting, R.id.ll_my_record, R.id.ll_say_hello})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_say_hello: //打招呼
                startActivity(new Intent(getActivity(), SayHelloTextSettingActivity.class));//打招呼设置
                break;
            case R.id.ll_setting:
                Intent intent = new Intent(getActivity(), MeSetUpActivity.class);
                // Passes the price summary built in initUserData; it is null if no user-info
                // response has arrived yet.
                intent.putExtra("charges ",strCharges);
                startActivity(intent);//设置
                break;
            case R.id.ll_certification:
                startActivity(new Intent(getActivity(), MeAccountSecurityActivity.class));//账户安全
                break;
            case R.id.ll_my_dynamic:
                Intent myIntent = new Intent(getContext(), MyDynamicsListActivity.class);
                // These three values come from the latest user-info response; before it arrives
                // they are 0, null and null.
                myIntent.putExtra("uid", uid);
                myIntent.putExtra("headImgUrl", strHeadUrl);
                myIntent.putExtra("NickName", strNickName);
                startActivity(myIntent);//我的动态
                break;
            case R.id.ll_income:
                startActivity(new Intent(getActivity(), MeEarnActivity.class));//收益查看
                break;
            case R.id.ll_invite_friends:
                startActivity(new Intent(getActivity(), InviteRewardActivity.class));//邀请好友
                break;
            case R.id.ll_beauty_setting:
                startActivity(new Intent(getActivity(), FUBeautyActivity.class));
                break;
            case R.id.ll_my_record:
                startActivity(new Intent(getActivity(), MyRecordActivity.class));//我的记录

        }
    }

    /**
     * Called when a picked image starts processing; onActivityResult closes it after the crop
     * returns, whatever the result.
     */
    public void showLoading() {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Two steps run through here: request code 21 returns the picked image, and Crop.REQUEST_CROP
     * returns the cropped one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data for request 21, as on a cancelled pick, falls to the else branch and only
        // dismisses the loading dialog.
        if (requestCode == 21 && data != null) {
            //获取图片选择结果
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            Log.i(TAG, "图片地址" + pictureBean.getUri());
            Log.i(TAG, "图片地址" + pictureBean.getPath());

            //获取图片地址
            String path = pictureBean.getUri().getPath();
            //创建出图片的地址URI
            Uri outputImg = Uri.fromFile(new File(getContext().getCacheDir(), "cropped"));


            showLoading();
            int ImageSize = BitmapHandleUtils.getImageSize(getActivity(),pictureBean.getUri());
            // The picked image is compressed to a bitmap, then inserted into the media store, and
            // the URI of the new entry becomes the crop input.
            Bitmap bitmap = BitmapHandleUtils.getimage(pictureBean.getPath());//压缩图片质量
            Uri mImageUri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, pictureBean.getPath(), null));
            // Starting the crop with this fragment sends its result back to this onActivityResult
            // under Crop.REQUEST_CROP.
            Crop.of(mImageUri, outputImg).asSquare().start(getContext(), this);
        } else {
            // Only a successful crop goes on to upload; any other result, including a cancelled
            // crop, just closes the loading dialog.
            if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
                KLog.i("图片uri路径",""+Crop.getOutput(data));
                dismissLoading();
                UploadHead(data);
            }else {
                dismissLoading();
            }
        }
    }
}
