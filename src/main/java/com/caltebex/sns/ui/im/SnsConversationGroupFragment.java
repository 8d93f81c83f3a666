/*
 * Extends the RongIM group conversation screen with family features: a header with a blurred
 * background, red packets, gifts with animated banners, a resend panel for the user's own gifts,
 * paid top messages, an audit badge and mention handling. onViewCreated binds the views, loads the
 * family info and calls getEnterInfo, which fills the badge, queues red-packet dialogs, offers a
 * free gift and shows the top message. Incoming gift messages enter through startGiftAmination,
 * which drives one banner per sender. Each banner's state sits in six maps keyed by sender id;
 * they are filled together and cleared together when the banner's fade-out ends.
 */
package com.caltebex.sns.ui.im;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.UserInfoSimpleCallback;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.FamilyEnterInfoBean;
import com.caltebex.sns.data.http.model.FamilyGiftBean;
import com.caltebex.sns.data.http.model.FamilyInfoBean;
import com.caltebex.sns.data.http.model.FamilyRobRedInfoBean;
import com.caltebex.sns.data.http.model.UserInfoSimple;
import com.caltebex.sns.data.model.GiftParameterBean;
import com.caltebex.sns.event.MentionEvent;
import com.caltebex.sns.event.OnClickUserHeadEvent;
import com.caltebex.sns.im.message.FamilyGiftMessage;
import com.caltebex.sns.ui.Family.AuditListActivity;
import com.caltebex.sns.ui.Family.FamilyInfoActivity;
import com.caltebex.sns.ui.Family.FamilyMentionListActivity;
import com.caltebex.sns.ui.Family.dialog.FamilyGiveGiftDialog;
import com.caltebex.sns.ui.Family.dialog.FamilyOpenRedDialog;
import com.caltebex.sns.ui.Family.dialog.FamilyRedDialog;
import com.caltebex.sns.ui.Family.dialog.FamilyRobRedDialog;
import com.caltebex.sns.ui.Family.dialog.ShowFamilyGiftDialog;
import com.caltebex.sns.ui.Family.dialog.UserInfoCardDialog;
import com.caltebex.sns.ui.View.CircularProgressView;
import com.caltebex.sns.ui.View.dialog.DialogMenager.DialogManager;
import com.caltebex.sns.ui.View.dialog.SelectPhotoDialog;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.FastBlurUtil;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.utils.GlideEngine;
import com.caltebex.sns.data.http.model.ApiBean;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.event.MentionedEvent;
import io.rong.imkit.fragment.ConversationGroupFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class SnsConversationGroupFragment extends ConversationGroupFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag passed to every KLog call in this class.
     */
    public static String TAG = "SNS--SnsConversationFragment";
    private int uid;
    private ImageView ivBg;
    /**
     * Numeric family id parsed from the inherited fid in onViewCreated and passed to every family
     * service call and started activity.
     */
    private int intFid;
    private SelectPhotoDialog dialog;
    /**
     * Red-packet rob dialogs go into this manager's queue through addQueue and are not shown
     * directly.
     */
    private DialogManager dialogManager = new DialogManager();
    private FamilyRedDialog familyRedDialog;
    private LinearLayout llGiftAnimator;
    /**
     * Measured width of the most recently laid out banner; setObjectAnimator reads it at call time
     * as the slide distance, so all banners share it.
     */
    private int giftWidth;
    /**
     * Slide distance for the enter-room animation: it comes in from +enterWidth and leaves toward
     * -enterWidth.
     */
    private int enterWidth;
    private Switch sTopSet;
    private ImageView ivTopHead;
    private TextView tvTopNickName;
    private TextView tvTopText;
    private ImageView ivEnterHead;
    private TextView tvEnterNickName;
    private RelativeLayout rlDoubleGift;
    private CircularProgressView cpvDoubleTime;
    private ImageView ivDoubleNum;
    private ImageView ivDoubleNum2;
    private ImageView ivDoubleGiftUrl;
    /**
     * Countdown for the resend panel. It is null when no countdown exists; onFinish sets it back
     * to null and onDestroy cancels it.
     */
    CountDownTimer timer;
    /**
     * Digit images where index i holds the image for digit i; filled by initCountList and indexed
     * by both count display methods.
     */
    private List<Integer> giftCountList;
    private LinearLayout llDoubleNum;
    private ConstraintLayout clAudit;
    private TextView tvAuditNum;
    private int giftNum = 0;
    /**
     * Runs the delayed resume runnables that keep a sender's banner paused while gifts keep
     * arriving.
     */
    private Handler giftHandler = new Handler();
    private LinearLayout llTopText;
    private LinearLayout llEnterRoom;
    /**
     * Banner views currently attached to llGiftAnimator; each is removed in its fade-out end
     * listener.
     */
    private List<View> animatorViewList = new ArrayList<>();
    /**
     * The running entry sequence of each sender's banner. Its presence tells addGiftLinear that
     * the sender may still have a live banner.
     */
    private Map<String, AnimatorSet> mapAnimatorSet = new HashMap<>();
    /**
     * Each sender's 200ms fade-out animator, kept so JudgeAnmiator can end it early.
     */
    private Map<String, ObjectAnimator> mapAnimator = new HashMap<>();
    /**
     * Each sender's count container, used by JudgeAnmiator to play the bounce on repeat gifts.
     */
    private Map<String, LinearLayout> mapLinear = new HashMap<>();
    /**
     * Each sender's resume runnable, which JudgeAnmiator cancels and posts again on every repeat
     * gift.
     */
    private Map<String, Runnable> mapRunnable = new HashMap<>();
    /**
     * Each sender's two digit ImageViews: index 0 for tens or a single digit, index 1 for units.
     */
    private Map<String, List<ImageView>> mapView = new HashMap<>();
    /**
     * Each sender's running gift total, clamped to 99 by selectGiftCountImg.
     */
    private Map<String, Integer> mapCount = new HashMap<>();
    private EditText rcEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so onTick and onFinish cannot reach views after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Passing null removes every pending resume runnable posted on giftHandler.
        giftHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uid = SnsRepository.getInstance().getId();
        // Integer.parseInt throws NumberFormatException if fid is null or not numeric, so the
        // screen needs a numeric family id.
        intFid = Integer.parseInt(fid);
        ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        TextView tvFamilyName = (TextView) view.findViewById(R.id.tv_family_name);
        TextView tvFamilyId = (TextView) view.findViewById(R.id.tv_family_id);
        ImageView ivGetBack = (ImageView) view.findViewById(R.id.iv_getBack);
        ivGetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                getActivity().finish();
            }
        });
        ImageView ivMore = (ImageView) view.findViewById(R.id.iv_more);
        ivMore.setOnClickListener(rightClickListener);
        clAudit = (ConstraintLayout) view.findViewById(R.id.cl_audit);
        tvAuditNum = (TextView) view.findViewById(R.id.tv_audit);
        clAudit.setOnClickListener(auditClickListener);
        // Audio and video call buttons are hidden. The red packet button is shown and wired to
        // redClickListener.
        ImageView imageAudioCall = (ImageView) view.findViewById(R.id.imageAudioCall);
        imageAudioCall.setVisibility(View.GONE);
        ImageView imageVideoCall = (ImageView) view.findViewById(R.id.imageVideoCall);
        imageVideoCall.setVisibility(View.GONE);
        ImageView imageRed = (ImageView) view.findViewById(R.id.imageRed);
        imageRed.setVisibility(View.VISIBLE);
        imageRed.setOnClickListener(redClickListener);
        ImageView imageGift = (ImageView) view.findViewById(R.id.imageGift);
        imageGift.setOnClickListener(giftClickListener);
        ImageView imageGallay = (ImageView) view.findViewById(R.id.imageGallay);
        imageGallay.setOnClickListener(imageGallayBtnClickListener);
        llGiftAnimator = (LinearLayout) view.findViewById(R.id.ll_gift_animator);
        sTopSet = (Switch) view.findViewById(R.id.s_top_set);
        sTopSet.setVisibility(View.VISIBLE);
        rcEditText = view.findViewById(R.id.rc_edit_text);
        llTopText = (LinearLayout) view.findViewById(R.id.ll_top_text);
        ivTopHead = (ImageView) view.findViewById(R.id.iv_top_head);
        tvTopNickName = (TextView) view.findViewById(R.id.tv_top_nick_name);
        tvTopText = (TextView) view.findViewById(R.id.tv_top_text);
        llEnterRoom = (LinearLayout) view.findViewById(R.id.ll_enter_room);
        ivEnterHead = (ImageView) view.findViewById(R.id.iv_enter_head);
        tvEnterNickName = (TextView) view.findViewById(R.id.tv_enter_nick_name);
        rlDoubleGift = (RelativeLayout) view.findViewById(R.id.rl_double_gift);
        cpvDoubleTime = (CircularProgressView) view.findViewById(R.id.cpv_double_time);
        ivDoubleGiftUrl = (ImageView) view.findViewById(R.id.iv_double_gift_url);
        llDoubleNum = (LinearLayout) view.findViewById(R.id.ll_double_num);
        ivDoubleNum = (ImageView) view.findViewById(R.id.iv_double_num);
        ivDoubleNum2 = (ImageView) view.findViewById(R.id.iv_double_num2);
        // Must run before any gift reaches selectGiftCountImg, selectGiftCount or DoubleGift,
        // because they all index giftCountList.
        initCountList();
        sTopSet.setOnCheckedChangeListener(this);
        // The family info request and getEnterInfo below run independently; neither waits for the
        // other.
        Call<ApiBean<FamilyInfoBean>> call = SnsRepository.getInstance().getFamilyService().getFamilyInfo(intFid);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<FamilyInfoBean>() {
            @Override
            public void onSuccess(FamilyInfoBean data) {
                tvFamilyName.setText(data.getInfo().getName());
                tvFamilyId.setText("ID:"+intFid);
                // The bitmap download and blur take place on a new thread, and only the
                // setImageBitmap call is posted back to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 在子线程中下载并模糊家族头像作为背景
                        Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(data.getInfo().getImgUrl(), 2);
                        // Skips the UI update if the fragment was detached (getActivity() is null)
                        // or the activity is finishing or destroyed while the bitmap loaded.
                        if (null != getActivity() && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivBg.setImageBitmap(blurBitmap);
                                }
                            });
                        }

                    }
                }).start();
            }
        });
        getEnterInfo();
    }

    /**
     * Insertion order defines the mapping: giftCountList.get(7) is the image for the digit seven.
     */
    private void initCountList() {
        giftCountList = new ArrayList<>();
        giftCountList.add(R.mipmap.icon_double_zero);
        giftCountList.add(R.mipmap.icon_double_one);
        giftCountList.add(R.mipmap.icon_double_two);
        giftCountList.add(R.mipmap.icon_double_three);
        giftCountList.add(R.mipmap.icon_double_four);
        giftCountList.add(R.mipmap.icon_double_five);
        giftCountList.add(R.mipmap.icon_double_six);
        giftCountList.add(R.mipmap.icon_double_sevent);
        giftCountList.add(R.mipmap.icon_double_eight);
        giftCountList.add(R.mipmap.icon_double_night);
    }

    /**
     * Opens a SelectPhotoDialog. Its button closes the dialog and opens the picture selector for
     * up to three compressed images, each sent to the group as its own ImageMessage.
     */
    View.OnClickListener imageGallayBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Tracker.onClick(view);
            dialog = new SelectPhotoDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    dialog.dismiss();
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            . imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(3)
                            .isCompress(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // An empty result sends nothing; otherwise one message is sent
                                    // per selected image, in selection order.
                                    if (result.size() > 0) {
                                        for (int i = 0; i < result.size(); i++) {
                                            KLog.i(TAG, "图片路径：" + result.get(i).getPath());
                                            KLog.i(TAG, "图片路径：" + result.get(i).getAndroidQToPath());
                                            KLog.i(TAG, "图片路径：" + result.get(i).getCompressPath());
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                Uri uri = null;
                                                if (TextUtils.isEmpty(result.get(i).getAndroidQToPath())) {
                                                    uri = Uri.parse("file://" + result.get(i).getPath());
                                                } else {
                                                    uri = Uri.parse("file://" + result.get(i).getAndroidQToPath());
                                                }
                                                ImageMessage imageMessage = ImageMessage.obtain(uri, uri, true);
                                                RongIM.getInstance().sendImageMessage(Conversation.ConversationType.GROUP, mTargetId, imageMessage, null, null, null);
                                            } else {
                                                Uri uri = Uri.parse("file://" + result.get(i).getPath());
                                                ImageMessage imageMessage = ImageMessage.obtain(uri, uri, true);
                                                RongIM.getInstance().sendImageMessage(Conversation.ConversationType.GROUP, mTargetId, imageMessage, null, null, null);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }

                            });
                }
            });
            dialog.show();
        }
    };

    /**
     * Opens FamilyRedDialog. On confirm it sends sendRedPack with the chosen amount, count and
     * blessing, then handles the result in the callback below.
     */
    View.OnClickListener redClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Tracker.onClick(view);
            familyRedDialog = new FamilyRedDialog(getActivity());
            familyRedDialog.show();
            familyRedDialog.setOnSendRedListener(new FamilyRedDialog.OnSendRedListener() {
                @Override
                public void onRedResult(int fPrice, int fNum, String blessings) {
                    Call<ApiBean<Integer>> call = SnsRepository.getInstance().getFamilyService()
                            .sendRedPack(intFid, fPrice, fNum, blessings);
                    SnsRepository.getInstance().execute(call, new HttpCallBack<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            ToastUtils.showLong("发送成功");
                            // Refreshes the entry info after a successful send, which may queue
                            // rob dialogs for red packets the server now reports.
                            getEnterInfo();
                            familyRedDialog.dismiss();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Only error code 666 also opens the recharge screen. On every error
                            // the server message is toasted and the dialog dismissed.
                            if (code == 666) {
                                startActivity(new Intent(getActivity(), RechargeNewActivity.class));
                            }
                            ToastUtils.showLong(msg);
                            familyRedDialog.dismiss();
                        }
                    });
                }
            });
        }
    };
    View.OnClickListener giftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Tracker.onClick(view);
            // An empty target id stops here with a toast, before any gift dialog is built.
            if (TextUtils.isEmpty(mTargetId)) {
                ToastUtils.showShort("未知用户id");
                return;
            }
            ShowFamilyGiftDialog giftDialog = new ShowFamilyGiftDialog(getContext(), intFid, mTargetId, "", "", "");
            giftDialog.show();
        }
    };
    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Tracker.onClick(view);
            Intent intent = new Intent(getActivity(), FamilyInfoActivity.class);
            // The id goes in as an int extra under the key "fid".
            intent.putExtra("fid", intFid);
            startActivity(intent);
        }
    };

    View.OnClickListener auditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Tracker.onClick(view);
            Intent intent = new Intent(getActivity(), AuditListActivity.class);
            intent.putExtra("fid", intFid);
            startActivity(intent);
            // The badge is hidden as soon as the list opens; the next getEnterInfo shows it again
            // if the review count is still above zero.
            clAudit.setVisibility(View.GONE);
        }
    };

    /**
     * Plays three phases in sequence on llEnterRoom: 500ms slide in from enterWidth to 0 while
     * fading in, 1500ms hold at full opacity, and 500ms slide out to -enterWidth while fading out,
     * 2500ms in all.
     */
    private void enterAnimator() {
        KLog.i(TAG, "进入房间");
        llEnterRoom.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = setEnterTranAnimator(enterWidth, 0);
        ObjectAnimator mater2 = setEnterAlphaAnimator(0, 1);
        AnimatorSet set1 = setEnterAnimatorSet(animator1, mater2, 500);


        ObjectAnimator animator4 = setEnterTranAnimator(0, 0);
        ObjectAnimator mater5 = setEnterAlphaAnimator(1, 1);
        AnimatorSet set3 = setEnterAnimatorSet(animator4, mater5, 1500);

        ObjectAnimator animator7 = setEnterTranAnimator(0, -enterWidth);
        ObjectAnimator mater8 = setEnterAlphaAnimator(1, 0);
        AnimatorSet set4 = setEnterAnimatorSet(animator7, mater8, 500);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(set1, set3, set4);
        set.start();
        // Adding the listener after start still works, because the end callback fires only after
        // 2500ms.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                llEnterRoom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Animates llEnterRoom's translationX from one pixel offset to another; duration comes from
     * the set that plays it.
     */
    public ObjectAnimator setEnterTranAnimator(int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(llEnterRoom, "translationX", from, to);
        return animator;
    }

    /**
     * Animates llEnterRoom's alpha between the given values.
     */
    public ObjectAnimator setEnterAlphaAnimator(float from, float to) {
        ObjectAnimator mater = ObjectAnimator.ofFloat(llEnterRoom, "alpha", from, to);
        return mater;
    }

    /**
     * Plays the translation and alpha animators together, and the set's duration overrides both of
     * theirs.
     */
    public AnimatorSet setEnterAnimatorSet(ObjectAnimator animator, ObjectAnimator mater, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, mater);
        set.setDuration(duration);
        return set;
    }

    /**
     * Fetches the family entry info and applies it in four independent parts: audit badge, red
     * packets, free gift and top message. It runs on view creation, after a red packet is sent and
     * after a top message succeeds.
     */
    private void getEnterInfo() {
        Call<ApiBean<FamilyEnterInfoBean>> call = SnsRepository.getInstance().getFamilyService().interMessage(intFid);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<FamilyEnterInfoBean>() {
            @Override
            public void onSuccess(FamilyEnterInfoBean familyEnterInfoBean) {
                KLog.i(TAG, "审核数量：" + familyEnterInfoBean.getReviewNum());
                // A review count of zero or less hides the badge; any positive count is shown as
                // plain text, for example "3".
                if (familyEnterInfoBean.getReviewNum() > 0) {
                    clAudit.setVisibility(View.VISIBLE);
                    tvAuditNum.setText("" + familyEnterInfoBean.getReviewNum());
                } else {
                    clAudit.setVisibility(View.GONE);
                }
                List<FamilyEnterInfoBean.RedPacksEntity> list = familyEnterInfoBean.getRedPacks();
                // Each red packet gets its own rob dialog queued in list order; a null or empty
                // list queues none.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FamilyEnterInfoBean.RedPacksEntity redPacksEntity = list.get(i);
                        int rid = redPacksEntity.getRid();
                        showRedDialog(redPacksEntity, rid);
                    }
                }
                // The free gift dialog is shown at once rather than queued. Its confirm opens the
                // same gift picker as the gift button.
                if (familyEnterInfoBean.getFreeGift() != null) {
                    FamilyGiveGiftDialog familyGiveGiftDialog = new FamilyGiveGiftDialog(getContext(), familyEnterInfoBean.getFreeGift());
                    familyGiveGiftDialog.show();
                    familyGiveGiftDialog.setOnSendRedListener(new FamilyGiveGiftDialog.OnSendRedListener() {
                        @Override
                        public void onRedResult() {
                            ShowFamilyGiftDialog giftDialog = new ShowFamilyGiftDialog(getContext(), intFid, mTargetId, "", "", "");
                            giftDialog.show();
                        }
                    });
                }

                // A null top message hides the bar, so a refresh also clears a top message the
                // server no longer returns.
                if (familyEnterInfoBean.getTopMsg() != null) {
                    llTopText.setVisibility(View.VISIBLE);
                    GlideUtils.loadRoundedCorner(getContext(), familyEnterInfoBean.getTopMsg().getHeadImgUrl(), ivTopHead);
                    tvTopNickName.setText(familyEnterInfoBean.getTopMsg().getNickName());
                    tvTopText.setText(familyEnterInfoBean.getTopMsg().getContent());
                } else {
                    llTopText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a rob dialog for one red packet and queues it without showing it. Opening it calls
     * grabRedPack with the packet's rid. Success hands the result and the rob dialog to
     * showOpenRelustDialog; an error only dismisses the rob dialog.
     */
    private void showRedDialog(FamilyEnterInfoBean.RedPacksEntity familyRedListBean, int rid) {
        FamilyRobRedDialog familyRobRedDialog = new FamilyRobRedDialog(getActivity(), familyRedListBean);
        KLog.i(TAG, "红包个数");
        familyRobRedDialog.setOnOpenRedListener(new FamilyRobRedDialog.OnOpenRedListener() {
            @Override
            public void openResult() {
                Call<ApiBean<FamilyRobRedInfoBean>> call = SnsRepository.getInstance().getFamilyService().grabRedPack(familyRedListBean.getRid());
                SnsRepository.getInstance().execute(call, new HttpCallBack<FamilyRobRedInfoBean>() {
                    @Override
                    public void onSuccess(FamilyRobRedInfoBean familyRobRedInfoBean) {
                        showOpenRelustDialog(familyRobRedInfoBean, rid, familyRobRedDialog);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        familyRobRedDialog.dismiss();
                    }
                });
            }
        });
        dialogManager.addQueue(familyRobRedDialog);
    }

    /**
     * The rob dialog is passed on instead of being dismissed here, so the open-result dialog
     * receives it along with the result and rid.
     */
    private void showOpenRelustDialog(FamilyRobRedInfoBean familyRobRedInfoBean, int rid, Dialog dialog) {
        FamilyOpenRedDialog familyOpenRedDialog = new FamilyOpenRedDialog(getActivity(), familyRobRedInfoBean, rid, dialog);
        familyOpenRedDialog.show();
    }

    /**
     * Forwards to the superclass through the private helper, so voice input behaves exactly as in
     * the base fragment.
     */
    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        onVoiceInputToggleTouch2(v, event);
    }

    private void onVoiceInputToggleTouch2(View v, MotionEvent event) {
        super.onVoiceInputToggleTouch(v, event);
    }

    /**
     * After the base class toggles the emoticon board, a visible audio-input button means voice
     * mode is on, so the voice toggle is clicked to switch back to text input.
     */
    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        super.onEmoticonToggleClick(v, extensionBoard);
        Button button = getActivity().findViewById(R.id.rc_audio_input_toggle);
        ImageView imageVoice = getActivity().findViewById(R.id.rc_voice_toggle);
        if (button != null && button.getVisibility() != View.GONE) {
            imageVoice.performClick();
        }
    }

    /**
     * The base class always sends the text as a normal message. With the top switch checked, the
     * same text is also posted as a paid top message. The switch is not reset afterwards, so later
     * sends are posted too.
     */
    @Override
    public void onSendToggleClick(View v, String text) {
        super.onSendToggleClick(v, text);
        if (sTopSet.isChecked()) {
            Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getFamilyService().sendTopMsg(intFid, text);
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean b) {
                    // A true result refreshes the entry info so the new top message shows in the
                    // bar; false only shows the failure toast.
                    if (b) {
                        ToastUtils.showLong("置顶成功");
                        getEnterInfo();
                    } else {
                        ToastUtils.showLong("置顶失败");
                    }
                }
            });
        }

    }

    /**
     * Pure pass-through to the base class.
     */
    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        super.onPluginToggleClick(v, extensionBoard);
    }

    /**
     * Entry point for an incoming gift message, whose content must be a FamilyGiftMessage or the
     * cast throws ClassCastException. The JSON content is parsed into GiftParameterBean. A gift
     * sent by the current user also opens the resend panel. Every gift, the user's own included,
     * then goes to addGiftLinear.
     */
    public void startGiftAmination(Message message) {
        String content = ((FamilyGiftMessage) message.getContent()).getContent();
        GiftParameterBean giftParameterBean = jsonToParameter(content, message.getSenderUserId());
        if (message.getSenderUserId().equals(SnsRepository.getInstance().getUserId())) {
            //自己送出的礼物显示连送按钮
            DoubleGift(giftParameterBean);
        }
        addGiftLinear(content, message.getSenderUserId());

    }

    /**
     * There is one banner per sender id. A sender whose banner in mapAnimatorSet is still running
     * only gets a count update and an extended animation. Any other sender gets a new item inflated into
     * llGiftAnimator.
     */
    private void addGiftLinear(String content, String sendUserId) {
        GiftParameterBean giftParameterBean = jsonToParameter(content, sendUserId);
        // If the sender's set is running, JudgeAnmiator pauses it and returns false, and only the
        // count changes. For example, a first gift of 3 shows 3, and a second gift of 2 within the
        // window shows 5. If the set has ended, JudgeAnmiator ends the fade-out, whose listener
        // clears the maps, and a fresh banner is built.
        if (mapAnimatorSet.containsKey(sendUserId) && !JudgeAnmiator(sendUserId)) {
            selectGiftCountImg(sendUserId, giftParameterBean.getCount());
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Inflated with a null parent, so wrap_content params are set explicitly before the
            // view is added.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_animation, null);
            view.setLayoutParams(params);
            ConstraintLayout clGift = view.findViewById(R.id.cl_gift);
            LinearLayout llGift = view.findViewById(R.id.ll_gift);
            ImageView ivSendHead = view.findViewById(R.id.iv_send_head);
            TextView tvSendName = view.findViewById(R.id.tv_send_name);
            TextView tvReceiver = view.findViewById(R.id.tv_receiver);
            LinearLayout llGiftNum = view.findViewById(R.id.ll_gift_num);
            ImageView ivGiftNum = view.findViewById(R.id.iv_gift_num);
            ImageView ivGiftNum2 = view.findViewById(R.id.iv_gift_num2);
            ImageView ivGiftUrl = view.findViewById(R.id.iv_gift_url);
            List<ImageView> listImg = new ArrayList<>();
            listImg.add(ivGiftNum);
            listImg.add(ivGiftNum2);

            // Registers the banner view and the sender's map entries before the count is drawn,
            // because selectGiftCountImg reads mapView and mapCount.
            llGiftAnimator.addView(view);
            animatorViewList.add(view);
            mapLinear.put(sendUserId, llGiftNum);
            mapView.put(sendUserId, listImg);
            // Seeded with zero before selectGiftCountImg, which adds this message's count to it.
            mapCount.put(sendUserId, 0);
            // User data comes from the RongIM cache. A null result leaves the sender's name and
            // head empty while the gift image and receiver are still shown.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(sendUserId);
            if (userInfo != null) {
                tvSendName.setText(userInfo.getName());
                GlideUtils.loadRounded(getContext(), userInfo.getPortraitUri().toString(), ivSendHead);
            }
            GlideUtils.load(getContext(), giftParameterBean.getImgUrl(), ivGiftUrl);
            tvReceiver.setText(giftParameterBean.getNickName());
            selectGiftCountImg(sendUserId, giftParameterBean.getCount());
            // Posting waits for clGift to be laid out, so getWidth returns its real width. That
            // width becomes the slide distance for all three entry slides.
            clGift.post(new Runnable() {
                @Override
                public void run() {
                    giftWidth = clGift.getWidth();
                    playGiftAnimar(view, sendUserId, llGiftNum, clGift, llGift, ivGiftUrl);
                }
            });
        }
    }

    /**
     * Requires an entry for the sender in mapAnimatorSet, or the isRunning call throws
     * NullPointerException; addGiftLinear checks containsKey first. Returns false when the banner
     * is reused and true when a new one is needed.
     */
    public boolean JudgeAnmiator(String sendUserId) {
        AnimatorSet animatorSet = mapAnimatorSet.get(sendUserId);
        if (animatorSet.isRunning()) {
            // Pauses the sender's set and reschedules its resume for 2000ms ahead. Each repeat
            // gift within that time pushes the resume back again, and the count bounces.
            animatorSet.pause();
            giftHandler.removeCallbacks(mapRunnable.get(sendUserId));
            giftHandler.postDelayed(mapRunnable.get(sendUserId), 2000);
            LinearLayout linearLayout = mapLinear.get(sendUserId);
            startDoubleAnimation(linearLayout);
            return false;
        } else {
            ObjectAnimator objectAnimator = mapAnimator.get(sendUserId);
            if (objectAnimator != null && objectAnimator.isRunning()) {
                // ObjectAnimator.end() runs the end listener at once, so the maps are cleared
                // before addGiftLinear puts new entries in.
                objectAnimator.end();
            }
            return true;
        }
    }

    /**
     * Stores the set before starting it, so a gift arriving during the entry is found in
     * mapAnimatorSet. The set plays a 200ms slide of the whole banner, a 200ms slide of the gift
     * image, a 100ms slide of the count, then a 2000ms hold. When it ends, the 200ms fade-out
     * starts.
     */
    private void playGiftAnimar(View view, String sendUserId, LinearLayout llGiftNum, ConstraintLayout clGift, LinearLayout llGift, ImageView ivGiftUrl) {
        AnimatorSet set = new AnimatorSet();
        mapAnimatorSet.put(sendUserId, set);
        clGift.setVisibility(View.VISIBLE);
        llGift.setVisibility(View.VISIBLE);
        // The gift image becomes visible 200ms after the banner appears, and the count 250ms
        // after, each through a fresh Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivGiftUrl.setVisibility(View.VISIBLE);
            }
        }, 200);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llGiftNum.setVisibility(View.VISIBLE);
            }
        }, 250);
        ObjectAnimator anim1 = setObjectAnimator(clGift, 200);
        ObjectAnimator giftUrl = setObjectAnimator(ivGiftUrl, 200);
        ObjectAnimator animator2 = setObjectAnimator(llGiftNum, 100);
        // Alpha from 1 to 1 changes nothing visible; it only holds the banner for 2000ms, and this
        // is the stretch that pauses extend.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(llGiftNum, "alpha", 1, 1);
        animator3.setDuration(2000);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(clGift, "alpha", 1, 0);
        anim4.setDuration(200);
        mapAnimator.put(sendUserId, anim4);
        anim4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores alpha and visibility, removes the banner view and deletes the sender
                // from all six maps, so the sender's next gift builds a new banner.
                giftNum = 0;
                clGift.setAlpha(1);
                llGift.setVisibility(View.INVISIBLE);
                llGiftNum.setVisibility(View.GONE);
                ivGiftUrl.setVisibility(View.GONE);
                llGiftAnimator.removeView(view);
                animatorViewList.remove(view);
                mapAnimatorSet.remove(sendUserId);
                mapAnimator.remove(sendUserId);
                mapLinear.remove(sendUserId);
                mapRunnable.remove(sendUserId);
                mapView.remove(sendUserId);
                mapCount.remove(sendUserId);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.playSequentially(anim1, giftUrl, animator2, animator3);
        set.start();
        // Added after start, but the end callback still fires when the sequence completes, which
        // starts the fade-out.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                anim4.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Looks up the sender's set when it runs rather than capturing it, and is stored so
        // JudgeAnmiator can cancel and post it again.
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                mapAnimatorSet.get(sendUserId).resume();
            }
        };
        mapRunnable.put(sendUserId, runnable2);
    }

    /**
     * Shows the resend panel with this gift's own count, not the running total, and bounces it.
     * Each call replaces the click listener, so a tap resends the most recent gift with its saved
     * parameters and count.
     */
    private void DoubleGift(GiftParameterBean giftParameterBean) {
        rlDoubleGift.setVisibility(View.VISIBLE);
        GlideUtils.load(getContext(), giftParameterBean.getImgUrl(), ivDoubleGiftUrl);
        selectGiftCount(giftParameterBean.getCount(), ivDoubleNum, ivDoubleNum2);
        startDoubleAnimation(llDoubleNum);
        if (timer == null) {
            //总长度是8000毫秒  每1毫秒回调一次
            timer = new CountDownTimer(8 * 1000, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress counts up from the elapsed time: with 3000ms left it is set to 8000
                    // - 3000 = 5000.
                    cpvDoubleTime.setProgress(8 * 1000 - (int) millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    rlDoubleGift.setVisibility(View.GONE);
                    cpvDoubleTime.setProgress(0);
                    timer = null;
                }
            }.start();
        } else {
            // An existing countdown restarts from the full 8000ms, so every new gift of the user's
            // own extends the panel's time.
            cpvDoubleTime.setProgress(0);
            timer.start();
        }

        rlDoubleGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                SendGift(giftParameterBean.getGiftId(), giftParameterBean.getUserId(), giftParameterBean.getImgUrl(),
                        giftParameterBean.getGiftName(), giftParameterBean.getSvgUrl(), giftParameterBean.getPrice(),
                        giftParameterBean.getNickName(), giftParameterBean.getHeadUrl(), giftParameterBean.getCount());
            }
        });
    }

    /**
     * Adds count to this sender's running total, then shows it. The digits come from the new
     * total: tens from num / 10, units from num % 10. A total of 47 shows
     * the images for 4 and 7. mapView and mapCount must already hold sendUserId, or unboxing the
     * missing count throws a NullPointerException.
     */
    private void selectGiftCountImg(String sendUserId, int count) {
        // The lookups depend on addGiftLinear having filled both maps for this sender first.
        List<ImageView> list = mapView.get(sendUserId);
        int num = mapCount.get(sendUserId);
        num = num + count;
        // The stored total is clamped: a total of 95 plus a gift of 10 gives 105, which becomes
        // 99, is shown as 9 and 9 and stored as 99.
        if (num >= 100) {
            num = 99;
        }
        // Totals below 10 show one digit and hide the second image, for example 6 shows only the
        // six image.
        if (num < 10) {
            list.get(0).setImageResource(giftCountList.get(num));
            list.get(1).setVisibility(View.GONE);
        }
        if (num >= 10 && num < 100) {
            list.get(1).setVisibility(View.VISIBLE);
            list.get(1).setImageResource(giftCountList.get(num % 10));
            list.get(0).setImageResource(giftCountList.get(num / 10));
        }
        // A single gift of 100 or more shows the last image, nine, in both places, matching the
        // clamped total of 99.
        if (count >= 100) {
            list.get(1).setVisibility(View.VISIBLE);
            list.get(0).setImageResource(giftCountList.get(giftCountList.size() - 1));
            list.get(1).setImageResource(giftCountList.get(giftCountList.size() - 1));
        }

        mapCount.put(sendUserId, num);
    }

    /**
     * Same digit mapping as selectGiftCountImg but with no running total or clamp. For example, 23
     * shows 2 then 3, and any count of 100 or more shows nine twice.
     */
    private void selectGiftCount(int count, ImageView imageView, ImageView imageView2) {
        if (count < 10) {
            imageView.setImageResource(giftCountList.get(count));
            imageView2.setVisibility(View.GONE);
        }
        if (count >= 10 && count < 100) {
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setImageResource(giftCountList.get(count % 10));
            imageView.setImageResource(giftCountList.get(count / 10));
        }
        if (count >= 100) {
            imageView2.setVisibility(View.VISIBLE);
            imageView.setImageResource(giftCountList.get(giftCountList.size() - 1));
            imageView2.setImageResource(giftCountList.get(giftCountList.size() - 1));
        }
    }

    private void startDoubleAnimation(View view) {
        // ObjectAnimator looks up setters after capitalising the first letter, so "ScaleX" and
        // "ScaleY" resolve to setScaleX and setScaleY. The view shrinks from 1.5 times its size to
        // normal in 500ms.
        ObjectAnimator animBig = ObjectAnimator.ofFloat(view, "ScaleX", 1.5f, 1f);
        ObjectAnimator animScale = ObjectAnimator.ofFloat(view, "ScaleY", 1.5f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animBig, animScale);
        animSet.setDuration(500);
        animSet.start();
    }

    /**
     * Charges the gift through giveGift first. Only on success does it build a FamilyGiftMessage
     * carrying the first returned entry's log id and send it to the group with a push title and
     * "[礼物]" plus the gift name as push content.
     */
    private void SendGift(int goodId, String userId, String goodUrl, String goodName, String svgName, int moneyCount, String nickName, String avaterUrl, int count) {
        long time = System.currentTimeMillis();
        Call<ApiBean<List<FamilyGiftBean>>> call = SnsRepository.getInstance().getFamilyService().giveGift(userId, intFid, goodId, count);
        SnsRepository.getInstance().execute(call, new HttpCallBack<List<FamilyGiftBean>>() {
            @Override
            public void onSuccess(List<FamilyGiftBean> list) {
                Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                FamilyGiftMessage familyGiftMessage = FamilyGiftMessage.obtain(goodId, goodName, goodUrl, svgName,
                        count, moneyCount, list.get(0).getLogId() + "", nickName, avaterUrl, userId, intFid);
                Message message = Message.obtain(getTargetId(), conversationType, familyGiftMessage);
                String cotentext = "[礼物]" + goodName;

                //发送消息。第二个参数：当别人收到消息时，notification bar上面的提示。
                RongIM.getInstance().sendMessage(message, "收到礼物", cotentext, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        //消息本地数据库存储成功的回调
                    }

                    @Override
                    public void onSuccess(Message message) {
                        //消息通过网络发送成功的回调
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        //消息发送失败的回调
                        ToastUtils.showShort("礼物已赠送，消息发送失败");
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showLong(msg);
                // Every error toasts the server message; only code 7005 also opens the recharge
                // screen.
                if (code == 7005) {
                    getContext().startActivity(new Intent(getContext(), RechargeNewActivity.class));
                }
            }
        });
    }

    /**
     * Gson maps the JSON fields onto GiftParameterBean; sendUserId is not used in the parsing.
     */
    private GiftParameterBean jsonToParameter(String data, String sendUserId) {
        Gson gson = new Gson();
        GiftParameterBean giftParameterBean = gson.fromJson(data, GiftParameterBean.class);
        return giftParameterBean;
    }

    /**
     * Slides the view in from -giftWidth to 0, using the width measured for the most recently laid
     * out banner.
     */
    private ObjectAnimator setObjectAnimator(View View, int duration) {
        ObjectAnimator mater = ObjectAnimator.ofFloat(View, "translationX", -giftWidth, 0);
        mater.setDuration(duration);
        return mater;
    }

    /**
     * A mention event opens the family mention list, parsing fid again to pass as the int extra
     * "fid".
     */
    public void onEventMainThread(MentionedEvent event) {
        Intent intent = new Intent(getActivity(), FamilyMentionListActivity.class);
        intent.putExtra("fid", Integer.parseInt(fid));
        getActivity().startActivity(intent);
    }

    /**
     * Clears composing text, then fetches the mentioned user's simple info and hands
     * RongMentionManager a UserInfo built from that user's id, nickname and head image uri, so the
     * mention is added to the input.
     */
    public void onEventMainThread(MentionEvent event) {
        rcEditText.clearComposingText();
        KLog.i(TAG, "接收用户userId：" + event.getUserId());
        SnsRepository.getInstance().getUserInfoSimple(event.getUserId(), new UserInfoSimpleCallback() {
            @Override
            public void onGotUserInfoSimple(UserInfoSimple userInfoSimple) {
                Uri uri = Uri.parse(userInfoSimple.getHeadImgUrl());
                UserInfo userInfo = new UserInfo(event.getUserId(), userInfoSimple.getNickName(), uri);
                RongMentionManager.getInstance().mentionMember(userInfo);
            }
        });
    }

    public void onEventMainThread(OnClickUserHeadEvent event){
        // Taps on the current user's own head are ignored; any other user gets an info card for
        // this family and target.
        if(!event.getUserInfo().getUserId().equals(SnsRepository.getInstance().getUserId())){
            UserInfoCardDialog userInfoCardDialog = new UserInfoCardDialog(getContext(), event.getUserInfo(), intFid, getTargetId());
            userInfoCardDialog.show();
        }
    }

    public void closeKeyBoard() {
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        // Only the top switch is handled. When checked, the input hint shows the top-message
        // price; when unchecked, the hint is cleared.
        switch (buttonView.getId()) {
            case R.id.s_top_set:
                if (isChecked) {
                    rcEditText.setHint("置顶：20钻/条");
                } else {
                    rcEditText.setHint("");
                }
                break;
        }
    }
}
