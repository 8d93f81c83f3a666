/*
 * Runs one chat screen on top of RongIM's ConversationFragment and adds this app's own controls,
 * guides and prompts. In onViewCreated it wires the header buttons and requests the chat rules for
 * the current target. chatOnSuccess then uses those rules to set the input mode, the recharge bar,
 * the top tip, the profile card and the blacklist or lock dialogs. It also stores uid, goVideo,
 * targerHead and the static chatInfo, which later handlers read. onResume, counted sends and
 * EventBus events change the same views afterwards, so chatOnSuccess must have run before the
 * guides, tmqq entry or operations screen get real data.
 */
package com.caltebex.sns.ui.im;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.UserInfoSimpleCallback;
import com.caltebex.sns.data.db.TmqqMessage;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ChatInfo;
import com.caltebex.sns.data.http.model.GifBean;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.data.http.model.UserInfoSimple;
import com.caltebex.sns.event.Balance2NoticeEvent;
import com.caltebex.sns.event.BalanceNoticeEvent;
import com.caltebex.sns.event.CallCommentEvent;
import com.caltebex.sns.event.FirstMesgEvent;
import com.caltebex.sns.event.PaySuccessEvent;
import com.caltebex.sns.event.RechargeMessageEvent;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.ui.BaseFaceDetectionActivity;
import com.caltebex.sns.ui.GameActivity.tmqq.TmqqDialog;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.SelectPhotoDialog;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.webview.WebViewActivity;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.MultiItemTypeAdapter;
import com.xj.marqueeview.base.ViewHolder;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.event.CardOnclickEvent;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SnsConversationFragment extends ConversationFragment {
    public static String TAG = "SNS--SnsConversationFragment";

    /**
     * Public constant holding 1777.
     */
    public static int ERR_CODE_NO_BALANCE = 1777;

    private Button audioBtn;
    private EditText etText;
    private ImageView ivOperationGuideHead;
    private LinearLayout llOperationGuide;
    private MarqueeView mvMarquee;
    /**
     * Avatar URL of the other side, set in chatOnSuccess; showCallGuide loads it into the
     * video-guide head, so before the chat response arrives that load gets null.
     */
    private String targerHead;
    /**
     * Copied from ChatInfo.getGoVideo(). Only the value 1 turns on the send counter in
     * onSendToggleClick that shows the video and gift guides.
     */
    private int goVideo;
    /**
     * Counts sends while goVideo is 1. It is never reset, so each guide fires once per fragment
     * instance: on the 3rd send and on the 5th send.
     */
    private int intChatCount = 0;
    private LinearLayout llGiftGuide;
    private ImageView ivGiftGuideHead;
    private MarqueeView mvGiftMarquee;
    /**
     * The gift chosen by name in showGiftGuide. The gift-guide click handler reads it to call
     * giveGift and to build the GiftMessage.
     */
    private Gift gift;
    private List<Gift> giftList;
    private ConstraintLayout clTmqq;
    private ImageView ivTmqqEnter;
    private ImageView ivClose;
    private TextView tvTmqqUnread;
    /**
     * Stays 0 until chatOnSuccess stores the target uid. The tmqq handlers run 800 ms after
     * onResume, so if the chat response is slower they query with 0.
     */
    private int uid;// 聊天对方ID


    /**
     * Name of the conversation type, set in onViewCreated. It is sent to the chat API and passed
     * to the operations screen.
     */
    private String convType;
    /**
     * Static, so it is shared by every instance of this fragment. It is written in chatOnSuccess,
     * and rightClickListener only checks it for null before opening the operations screen.
     */
    public static ChatInfo chatInfo;

    /**
     * Registers with EventBus for the whole fragment lifetime, from here to onDestroy, so events
     * can arrive while the view is absent. That is why the view helpers catch exceptions from
     * getView().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters as a pair with onCreate so the bus drops its reference to the destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Builds on the base view. It wires the fixed header controls first, hides the recharge bar by
     * default, and then asks the server for ChatInfo. Everything that depends on the conversation
     * rules waits for that async response.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        TextView name = rootView.findViewById(R.id.tv_friend_name);
        // Fills the header name from the repository's cached or fetched user record for mTargetId,
        // independently of the chat request below.
        SnsRepository.getInstance().getUserInfoSimple(mTargetId, new UserInfoSimpleCallback() {
            @Override
            public void onGotUserInfoSimple(UserInfoSimple userInfoSimple) {
                name.setText(userInfoSimple.getNickName());
            }
        });
        Button leftButton = rootView.findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                getActivity().finish();
            }
        });
        // Opens the operations screen. hiddenChatTopTip hides this image and showChatTopTip shows
        // it again, so it is only reachable while a top tip is shown.
        ImageView rightImage = rootView.findViewById(R.id.rightImage);
        rightImage.setOnClickListener(rightClickListener);

        TextView tvLeftInfo = rootView.findViewById(R.id.tv_address);
        ImageView imageGift = rootView.findViewById(R.id.imageGift);
        imageGift.setOnClickListener(giftClickListener);

        ImageView audioCall = rootView.findViewById(R.id.imageAudioCall);
        audioCall.setOnClickListener(imageAudioCallClickListener);

        ImageView videoCall = rootView.findViewById(R.id.imageVideoCall);
        videoCall.setOnClickListener(imageVideoCallClickListener);

        ImageView imageGallay = rootView.findViewById(R.id.imageGallay);
        imageGallay.setOnClickListener(imageGallayBtnClickListener);

        llOperationGuide = rootView.findViewById(R.id.ll_operation_guide);
        ivOperationGuideHead = rootView.findViewById(R.id.iv_operation_guide_head);
        mvMarquee = rootView.findViewById(R.id.mv_marquee);

        llGiftGuide = rootView.findViewById(R.id.ll_gift_guide);
        ivGiftGuideHead = rootView.findViewById(R.id.iv_gift_guide_head);
        mvGiftMarquee = rootView.findViewById(R.id.mv_gift_marquee);

        clTmqq = rootView.findViewById(R.id.cl_tmqq);
        ivClose = rootView.findViewById(R.id.iv_tmqq_close);
        ivTmqqEnter = rootView.findViewById(R.id.iv_tmqq_enter);
        tvTmqqUnread = rootView.findViewById(R.id.tv_tmqq_unread);
        //清理失效的离线消息
        SnsRepository.getInstance().removeInvalidTmqqMessage();

        // Starts with the recharge bar hidden. It only appears when chatOnSuccess or a balance
        // event says it should.
        hiddenRechargeInfo();

        // These two target ids are notice channels with no input, so the extension bar is removed
        // before any server reply. chatOnSuccess repeats this check because its showExtend step
        // can make the bar visible again.
        if (mTargetId.equals("system") || mTargetId.equals("online_notice")) {
            //系统消息不能聊天
            if (mRongExtension != null) mRongExtension.setVisibility(View.GONE);
            hiddenRechargeInfo();
        }

        convType = getConversationType().getName();
        // The request uses the target id and conversation type name. The reply is handled on the
        // callback thread and drives all of chatOnSuccess.
        Call call = SnsRepository.getInstance().getIMService().chat(mTargetId, convType);
        call.enqueue(new Callback<ApiBean<ChatInfo>>() {
            @Override
            public void onResponse(Call<ApiBean<ChatInfo>> call, Response<ApiBean<ChatInfo>> response) {
                KLog.i(TAG, "" + call.request().url() + " ,http_response_code=" + response.code());
                // Only HTTP 200 reads the body. Any other status shows the code and hides the
                // input extension via chatNewError, while onFailure below leaves the input
                // untouched.
                if (response.code() == 200) {
                    ApiBean<ChatInfo> apiBean = response.body();
                    // An HTTP 200 can still carry a business error code. In that case only the
                    // server's message is toasted and the screen keeps its defaults.
                    if (apiBean.getCode() == ApiBean.CODE_SUCCESS) {
                        chatOnSuccess(apiBean.getData(), rootView);
                    } else {
                        ToastUtils.showLong("" + apiBean.getMessage());
                    }
                } else {
                    KLog.e(TAG, "Http Error=" + call.request().url() + ",code=" + response.code());
                    ToastUtils.showLong("服务器出错：code=" + response.code());
                    chatNewError(rootView);
                }
            }

            @Override
            public void onFailure(Call<ApiBean<ChatInfo>> call, Throwable t) {
                KLog.e(TAG, "Http Error=" + call.request().url() + "  mesg=" + t.getMessage());
                // Picks the toast by exception text. A null or empty message, or any text without
                // "Failed to connect to", gives the generic server-error toast with that text.
                // Only connect failures get the network hint.
                if (TextUtils.isEmpty(t.getMessage()) || !t.getMessage().contains("Failed to connect to")) {
                    ToastUtils.showLong("服务器出错：" + t.getMessage());
                } else {
                    ToastUtils.showLong("网络连接不畅通，请检查您的网络");
                }
            }
        });
    }

    /**
     * Each resume schedules a refresh 800 ms later. The delay gives the chat request time to set
     * uid before the tmqq dialog and unread count use it.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowTmqq();
                // The click listeners are attached again on every resume. Each call replaces the
                // old listener, so they never stack.
                ivTmqqEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        Intent intent = new Intent(getContext(), TmqqDialog.class);
                        // Passes the current uid, which is 0 if chatOnSuccess has not run yet.
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        clTmqq.setVisibility(View.GONE);
                    }
                });
                // Refreshes the unread badge on each resume, so messages read inside the tmqq
                // dialog are reflected when the user comes back.
                operateUnReadMessage();
            }
        }, 800);

    }

    /**
     * Shows or hides the tmqq entry panel from a server flag. The system target is skipped, so the
     * panel keeps its layout visibility there.
     */
    private void isShowTmqq() {
        if (mTargetId.equals("system")) return;
        // The current time is sent as the request parameter, which makes each request URL
        // different.
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getLuckyDrawService().showButton(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                KLog.i(TAG, "是否显示开关：" + data);
                // The Boolean is unboxed here, so only true shows the panel and false hides it.
                if (data) {
                    clTmqq.setVisibility(View.VISIBLE);
                } else {
                    clTmqq.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Counts the stored tmqq messages for uid that are not read and shows the count on the badge.
     */
    private void operateUnReadMessage() {
        List<TmqqMessage> list = SnsRepository.getInstance().queryTmqqMessage(uid);
        KLog.i(TAG, "对方ID：" + uid);
        KLog.i(TAG, "消息数量：" + list.size());
        int noReadCount = 0;
        if (list != null && list.size() > 0) {
            for (TmqqMessage message : list) {
                if (!message.getIsRead()) {
                    noReadCount++;
                }
            }
        }
        // Zero unread hides the badge. Otherwise the count is capped for display: 7 unread shows
        // "7", 120 unread shows "99+".
        if (noReadCount <= 0) {
            tvTmqqUnread.setVisibility(View.GONE);
        } else {
            tvTmqqUnread.setVisibility(View.VISIBLE);
            if (noReadCount > 99) {
                tvTmqqUnread.setText("99+");
            } else {
                tvTmqqUnread.setText(noReadCount + "");
            }

        }


    }


    /**
     * Used only when the chat request returns a non-200 status. It makes the input extension
     * INVISIBLE, so it keeps its space, and any lookup failure becomes a short toast.
     */
    public void chatNewError(View rootView) {
        try {
            RongExtension rongExtension = rootView.findViewById(R.id.rc_extension);
            if (rongExtension != null) {
                rongExtension.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ToastUtils.showShort("error: " + e.getMessage());
        }
    }

    /**
     * Applies the server's chat rules in a fixed order. It stores shared state, refreshes the user
     * cache, then sets the recharge bar, input mode, top tip, profile card and extension.
     * Blacklist and lock each show a dialog and return early, which skips the later steps.
     */
    public void chatOnSuccess(ChatInfo chatInfo, View rootView) {

        // These fields feed later handlers: uid for tmqq, goVideo for the send guides and
        // targerHead for the video guide.
        uid = chatInfo.getTargetUid();
        this.chatInfo = chatInfo;
        targerHead = chatInfo.getTargetHeadImgUrl();
        goVideo = chatInfo.getGoVideo();
        // The IM user cache and local database are updated only when both nickname and avatar are
        // non-empty. Either one missing leaves the cached user as it was.
        if (!TextUtils.isEmpty(chatInfo.getTargetNickName())
                && !TextUtils.isEmpty(chatInfo.getTargetHeadImgUrl())) {
            // Constants.URL_IM_HEADER is appended to the avatar URL for both the IM cache and the
            // database, but not for the card avatar loaded below.
            Uri uriHead = Uri.parse(chatInfo.getTargetHeadImgUrl() + Constants.URL_IM_HEADER);
            UserInfo userInfo = new UserInfo(mTargetId, chatInfo.getTargetNickName(),
                    uriHead);
            RongIM.getInstance().refreshUserInfoCache(userInfo);

            //更新用户信息
            SnsRepository.getInstance().dbUpdateUserinfo(this.mTargetId, chatInfo.getTargetNickName(),
                    chatInfo.getTargetHeadImgUrl() + Constants.URL_IM_HEADER);
        }

        // A canChat of 0 shows the recharge bar with the server's tip. Any other value hides it.
        if (chatInfo.getCanChat() == 0) {
            //没有交谈权限
            showRechargeInfo(chatInfo.getNoChatTip());
        } else {
            hiddenRechargeInfo();
        }

        // Voice-only mode hides the button bar, voice toggle and text field and shows the
        // hold-to-talk button. onEventMainThread(FirstMesgEvent) undoes this and uses the hidden
        // voice toggle as its marker.
        if (chatInfo.getOnlyVoice() == 1) {
            //只支持语音模式
            LinearLayout btnBar = rootView.findViewById(R.id.btn_bar);
            if (btnBar != null) {
                btnBar.setVisibility(View.GONE);
            }

            ImageView voiceToggle = rootView.findViewById(R.id.rc_voice_toggle);
            if (voiceToggle != null) {
                voiceToggle.setVisibility(View.GONE);
            }

            Button audioInputToggle = rootView.findViewById(R.id.rc_audio_input_toggle);
            if (audioInputToggle != null) {
                audioInputToggle.setVisibility(View.VISIBLE);
            }

            EditText etText = (EditText) rootView.findViewById(R.id.rc_edit_text);
            if (etText != null) {
                etText.setVisibility(View.GONE);
            }

            TextView tv_TipBottom = (TextView) rootView.findViewById(R.id.tv_TipBottom);
            if (tv_TipBottom != null) {
                tv_TipBottom.setVisibility(View.VISIBLE);
                tv_TipBottom.setText("打招呼第一条消息只能使用语音哦");
            }

        }

        if (chatInfo.getShowChatTopTip() == 1) {
            showChatTopTip(chatInfo.getChatTopTip(), chatInfo.getChatTopTipUrl());
        } else {
            hiddenChatTopTip();
        }

        //资料卡
        if (chatInfo.getShowNameCard() == 1) {
            // The card views used here are declared by the base fragment. They are filled from the
            // same ChatInfo, and tapping the card opens the target's profile.
            ll_card.setVisibility(View.VISIBLE);
            Log.i(TAG, "跳转id：" + chatInfo.getTargetUid());
            ll_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    Intent it = new Intent();
                    it.putExtra("userId", mTargetId);
                    it.setClass(getContext(), UserInfoActivity.class);
                    startActivity(it);
                }
            });
            if (chatInfo.getTargetHeadImgUrl() != null) {
                GlideUtils.loadRounded(SnsApplication.getContext(), chatInfo.getTargetHeadImgUrl(), iv_head);
            }

            // The age is always written, even when the server sent 0. Name, city and signature are
            // only written when present, so earlier text stays otherwise.
            tvAge.setText(chatInfo.getTargetAge() + "岁");
            if (chatInfo.getTargetNickName() != null) {
                tvName.setText(chatInfo.getTargetNickName());
            }

            if (!TextUtils.isEmpty(chatInfo.getTargetCity())) {
                KLog.i(TAG, "资料卡地址" + chatInfo.getTargetCity());
                tvAddress.setText(chatInfo.getTargetCity());
            }

            if (chatInfo.getTargetSignature() != null) {
                tvDesc.setText(chatInfo.getTargetSignature());
            }
            // Only the value 1 shows the pay-user badge. Any other value hides it.
            if (chatInfo.getTargetIsPayUser() == 1) {
                iv_pay_user.setVisibility(View.VISIBLE);
            } else {
                iv_pay_user.setVisibility(View.GONE);
            }
        } else {
            ll_card.setVisibility(View.GONE);
        }


        // showExtend decides whether the input extension is shown. The blacklist, lock and system
        // steps below may override or skip what follows it.
        RongExtension rongExtension = rootView.findViewById(R.id.rc_extension);
        if (rongExtension != null) {
            // Only the value 1 shows the extension. Any other value, including 0, removes it with
            // GONE.
            if (chatInfo.getShowExtend() == 1) {
                rongExtension.setVisibility(View.VISIBLE);
            } else {
                rongExtension.setVisibility(View.GONE);
            }
        }
        //黑名单提示
        if (chatInfo.getIsBlack() == 1) {
            if (getActivity() != null) {
                CommitDialog commitDialog = new CommitDialog(getActivity(), "提示", "对方已被你拉进黑名单");
                commitDialog.show();
                commitDialog.isNotShowCancel(true);
            }

            // A blacklisted target stops here, so the lock dialog and the system-target re-hide
            // below never run in that case.
            return;
        }

        //安全提示
        if (chatInfo.getIsLock() == 1) {
            // A locked chat shows the server message in the recharge bar and in a dialog with no
            // cancel button. Confirming the dialog leaves the screen.
            showRechargeInfo(chatInfo.getMessage());

            if (getActivity() != null) {
                CommitDialog commitDialog = new CommitDialog(getActivity(), "安全提示", chatInfo.getMessage());
                commitDialog.show();
                commitDialog.isNotShowCancel(true);
                commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
                    @Override
                    public void onClick() {
                        // A long lock removes the conversation before finishing. Both the success
                        // and the error callbacks finish the activity, so the screen closes
                        // whatever the removal result.
                        if (chatInfo.getIsLockLong() == 1) {
                            //长时间锁了，移除会话
                            RongIM.getInstance().removeConversation(getConversationType(), mTargetId,
                                    new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {
                                            getActivity().finish();
                                        }

                                    });
                        } else {
                            getActivity().finish();
                        }
                    }
                });
            }

            // Returning here skips the final system-target check, which matters only for lock
            // replies.
            return;
        }
        // Hides the extension again, because showExtend above may have made it visible for a
        // system or notice target.
        if (mTargetId.equals("system") || mTargetId.equals("online_notice")) {
            //系统消息不能聊天
            if (rongExtension != null) rongExtension.setVisibility(View.GONE);
            hiddenRechargeInfo();
        }

    }

    /**
     * Routes the touch straight to the base implementation through a private helper, so voice
     * recording behaves exactly as in the base fragment.
     */
    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        onVoiceInputToggleTouch2(v, event);
    }

    private void onVoiceInputToggleTouch2(View v, MotionEvent event) {
        super.onVoiceInputToggleTouch(v, event);
    }

    /**
     * Runs the base emoticon toggle first. Then, if the hold-to-talk button is still showing, it
     * clicks the voice toggle to switch the input mode.
     */
    @Override
    public void onEmoticonToggleClick(View view, ViewGroup viewGroup) {
        super.onEmoticonToggleClick(view, viewGroup);
        Button audioInputToggle = (Button) getActivity().findViewById(R.id.rc_audio_input_toggle);
        ImageView voiceToggle = getActivity().findViewById(R.id.rc_voice_toggle);
        if (audioInputToggle != null && audioInputToggle.getVisibility() != View.GONE) {
            //切换到语音模式
            voiceToggle.performClick();
        }
    }

    /**
     * Counts sends to trigger the guides, then always hands the text to the base class, so sending
     * works the same whether or not goVideo is 1.
     */
    @Override
    public void onSendToggleClick(View v, String text) {
        if (goVideo == 1) {
            ++intChatCount;
            // Example with goVideo = 1: the 3rd send shows the video guide. The 5th send hides it
            // and shows the gift guide. Sends after that change nothing, because the count keeps
            // rising.
            if (intChatCount == 3) {
                showCallGuide();
                enterGuideAnmition(llOperationGuide);
                llOperationGuide.setVisibility(View.VISIBLE);
            }
            if (intChatCount == 5) {
                llOperationGuide.setVisibility(View.GONE);
                showGiftGuide();
                enterGuideAnmition(llGiftGuide);
            }
        }
        super.onSendToggleClick(v, text);
    }

    /**
     * Slides a guide in from the right by its own width over 500 ms.
     */
    private void enterGuideAnmition(final View view) {
        // Posting the animation lets layout finish first, so getWidth() returns the measured width
        // rather than 0 for a view that just became visible. This needs the view to be attached,
        // because getHandler() comes from its window.
        view.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0);
                objectAnimator.setDuration(500);
                objectAnimator.start();
            }
        });
    }

    /**
     * Logs the impression, shows the panel at once and then fetches the gift list to fill it. A
     * failed fetch leaves the panel visible and shows a toast.
     */
    private void showGiftGuide() {
        AppLogUtils.showGiftGuide(getTargetId());
        SnsRepository.getInstance().postClickLog("showGiftGuide", getTargetId());
        llGiftGuide.setVisibility(View.VISIBLE);
        // The gift list request uses the current time as its parameter, like the tmqq flag
        // request.
        Call<ApiBean<List<Gift>>> call = SnsRepository.getInstance().getSystemService().giftList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpCallBack<List<Gift>>() {
            @Override
            public void onSuccess(List<Gift> data) {
                for (Gift data1 : data) {
                    // Only a gift whose name equals this literal fills the panel. If none matches,
                    // nothing is set up and gift stays null. If several match, the last one wins,
                    // because the loop does not break.
                    if (data1.getName().equals("玫瑰花")) {
                        gift = data1;
                        GlideUtils.load(getContext(), data1.getImgUrl(), ivGiftGuideHead);
                        List<String> list = new ArrayList<>();
                        list.add("送朵玫瑰花可好");
                        list.add("送朵玫瑰花可好");
                        SimpleTextAdapter simpleTextAdapter = new SimpleTextAdapter(getContext(), list);
                        simpleTextAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                Log.i(TAG, "onItemClick: position = " + position);
                                if (mvGiftMarquee.isStart()) {
                                    mvGiftMarquee.stopFilp();
                                } else {
                                    mvGiftMarquee.startFlip();
                                }
                            }
                        });
                        // Two copies of the same line give the marquee something to flip between.
                        // Tapping an item toggles the flipping.
                        mvGiftMarquee.setAdapter(simpleTextAdapter);
                        //5s自动消失
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llGiftGuide.setVisibility(View.GONE);
                            }
                        }, 5000);

                        // The panel hides itself 5 s after the gift list arrives. Until then,
                        // tapping it gives the chosen gift to the target.
                        llGiftGuide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tracker.onClick(v);
                                SnsRepository.getInstance().postClickLog("clickGiftGuide", getTargetId());
                                AppLogUtils.clickGiftGuide(getTargetId());
                                // The gift is first recorded on the server. Only its returned log
                                // id lets the chat message be built, so a failed give never sends
                                // a message.
                                Call<ApiBean<GifBean>> call = SnsRepository.getInstance().getIMService().giveGift(getTargetId(), gift.getId());
                                SnsRepository.getInstance().execute(call, new HttpCallBack<GifBean>() {
                                    @Override
                                    public void onSuccess(GifBean gifBean) {
                                        KLog.i(TAG, "礼物ID：" + gifBean.getLogId());
                                        // Builds a gift message for a single gift at the list
                                        // price, with the fixed type "ordinary" and the server log
                                        // id.
                                        GiftMessage giftMessage = GiftMessage.obtain(gift.getId(), gift.getName(), gift.getImgUrl(),
                                                gift.getSvgUrl(), 1,
                                                gift.getPrice(), gifBean.getLogId(), "ordinary");
                                        // The message always goes to a PRIVATE conversation with
                                        // the target, whatever type this screen has.
                                        io.rong.imlib.model.Message rcMessage = Message.obtain(getTargetId(),
                                                Conversation.ConversationType.PRIVATE, giftMessage);
                                        String giftMessageStr = "[礼物]" + gift.getName();
                                        // The extra strings set the push content and push data. A
                                        // send error only shows a toast saying the gift was given,
                                        // because the server has already recorded it.
                                        RongIM.getInstance().sendMessage(rcMessage, "收到礼物", giftMessageStr, new IRongCallback.ISendMessageCallback() {
                                            @Override
                                            public void onAttached(io.rong.imlib.model.Message message) {

                                            }

                                            @Override
                                            public void onSuccess(io.rong.imlib.model.Message message) {
                                                ToastUtils.showShort("赠送礼物成功！");
                                                // Re-posts the sent message on RongIM's own event
                                                // bus, not on the greenrobot bus this fragment uses.
                                                io.rong.eventbus.EventBus.getDefault().post(message);
                                            }

                                            @Override
                                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                                ToastUtils.showShort("礼物已赠送，消息发送失败");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        ToastUtils.showLong(message);
                                        // Every error shows the server text. Code 7005
                                        // additionally opens the recharge screen.
                                        if (code == 7005) {
                                            getActivity().startActivity(new Intent(getContext(), RechargeNewActivity.class));
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort("获取礼物失败");
            }
        });
    }

    /**
     * Fills the video guide with the target's avatar and a single text line, then schedules it to
     * hide after 8 s. Its click path is the same as the header video-call button.
     */
    private void showCallGuide() {
        SnsRepository.getInstance().postClickLog("showVideoGuide", getTargetId());
        AppLogUtils.showVideoGuide(getTargetId());
        GlideUtils.loadRounded(getContext(), targerHead, ivOperationGuideHead);
        List<String> list = new ArrayList<>();
        list.add("一起来视频吧");
        SimpleTextAdapter simpleTextAdapter = new SimpleTextAdapter(getContext(), list);
        simpleTextAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Log.i(TAG, "onItemClick: position = " + position);
                if (mvMarquee.isStart()) {
                    mvMarquee.stopFilp();
                } else {
                    mvMarquee.startFlip();
                }
            }
        });
        mvMarquee.setAdapter(simpleTextAdapter);
        //8s自动消失
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hides the guide 8 s after it was shown, whether or not it was tapped.
                llOperationGuide.setVisibility(View.GONE);
            }
        }, 8000);

        llOperationGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (TextUtils.isEmpty(mTargetId)) {
                    ToastUtils.showShort("未知用户id");
                    return;
                }
                SnsRepository.getInstance().postClickLog("clickVideoGuide", getTargetId());
                AppLogUtils.clickVideoGuide(getTargetId());
                // Calls are allowed if face detection was done on the same day as now. Otherwise
                // users whose getUserSex() is 2 are sent to face detection instead of the call.
                long faceDetectTime = SnsRepository.getInstance().getFaceDetectTime();
                if (!SnsRepository.isSameDay(System.currentTimeMillis(), faceDetectTime)) {
                    //超过一天没认证
                    if (SnsRepository.getInstance().getUserSex() == 2) {
                        //是女用户，要进行实名认证
                        Intent intent = new Intent(getActivity(), BaseFaceDetectionActivity.class);
                        intent.putExtra("userId", mTargetId);
                        getActivity().startActivity(intent);

                        return;
                    }
                }
                // All other users, and users who passed detection today, go straight into a
                // one-to-one video call with the target.
                RongCallKit.startSingleCall(getActivity(), mTargetId,
                        RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
            }
        });
    }

    /**
     * Binds each string to tv_title in item_chat_marquee. Both guide marquees use it for their
     * scrolling text.
     */
    public class SimpleTextAdapter extends CommonAdapter<String> {

        public SimpleTextAdapter(Context context, List<String> data) {
            super(context, R.layout.item_chat_marquee, data);
        }

        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(s);
        }
    }

    /**
     * Shows the server tip above the chat and links it to a web page with the given URL under a
     * fixed title. The right-hand image is shown only when the tip view exists. Any exception,
     * such as a null getView(), is only logged.
     */
    public void showChatTopTip(String tip, final String url) {
        try {
            TextView tv_Tip = getView().findViewById(R.id.tv_Tip);

            ImageView rightImage = (ImageView) getView().findViewById(R.id.rightImage);
            if (tv_Tip != null) {
                tv_Tip.setVisibility(View.VISIBLE);
                tv_Tip.setText(tip);
                tv_Tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("EXTRA_URL", url);
                        intent.putExtra("EXTRA_TITLE", "平台规则");
                        startActivity(intent);
                    }
                });
                if (rightImage != null) {
                    rightImage.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    /**
     * Hides both the tip and the right-hand image, so the operations-screen entry disappears
     * together with the tip.
     */
    public void hiddenChatTopTip() {
        try {
            TextView tv_Tip = getView().findViewById(R.id.tv_Tip);
            ImageView rightImage = (ImageView) getView().findViewById(R.id.rightImage);
            if (tv_Tip != null) {
                tv_Tip.setVisibility(View.GONE);
            }
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    /**
     * Shows the recharge bar. It is tappable, opening the recharge screen, only when getUserSex()
     * returns 1; otherwise it has no click handler.
     */
    public void showRechargeInfo(String info) {
        try {
            LinearLayout ll_top_ups = (LinearLayout) findViewById(getView(), R.id.ll_top_ups);
            if (SnsRepository.getInstance().getUserSex() == 1)
                ll_top_ups.setOnClickListener(tipBtnClickListener);
            else
                ll_top_ups.setOnClickListener(null);

            ll_top_ups.setVisibility(View.VISIBLE);
            if (SnsRepository.getInstance().getUserSex() == 1)
                ll_top_ups.setOnClickListener(tipBtnClickListener);
            else
                ll_top_ups.setOnClickListener(null);

            // An empty or null text keeps what the bar already shows, so the bar becomes visible
            // with its previous text.
            if (!TextUtils.isEmpty(info)) {
                TextView tv_top_ups = (TextView) findViewById(getView(), R.id.tv_top_ups);
                tv_top_ups.setText(info);
            }
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    /**
     * Hides the bar. Any exception, such as a missing view when called from an event, is ignored
     * without logging.
     */
    public void hiddenRechargeInfo() {
        try {
            LinearLayout ll_top_ups = (LinearLayout) findViewById(getView(), R.id.ll_top_ups);
            ll_top_ups.setOnClickListener(tipBtnClickListener);
            ll_top_ups.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Shared by the recharge bar. It opens the recharge screen from this fragment so the activity
     * result returns to it.
     */
    View.OnClickListener tipBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Tracker.onClick(view);
            Intent it = new Intent(getActivity(), RechargeNewActivity.class);
            SnsConversationFragment.this.startActivity(it);
        }
    };

    /**
     * Audio calls only need a target id. Unlike video, they skip the face-detection gate.
     */
    View.OnClickListener imageAudioCallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            if (TextUtils.isEmpty(mTargetId)) {
                ToastUtils.showShort("未知用户id");
                return;
            }
            RongCallKit.startSingleCall(getActivity(), mTargetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        }
    };

    /**
     * Same gate as the video guide: without a same-day face detection, users whose getUserSex() is
     * 2 go to detection first.
     */
    View.OnClickListener imageVideoCallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            if (TextUtils.isEmpty(mTargetId)) {
                ToastUtils.showShort("未知用户id");
                return;
            }
            long faceDetectTime = SnsRepository.getInstance().getFaceDetectTime();
            if (!SnsRepository.isSameDay(System.currentTimeMillis(), faceDetectTime)) {
                //超过一天没认证
                if (SnsRepository.getInstance().getUserSex() == 2) {
                    //是女用户，要进行实名认证
                    Intent intent = new Intent(getActivity(), BaseFaceDetectionActivity.class);
                    intent.putExtra("userId", mTargetId);
                    getActivity().startActivity(intent);

                    return;
                }
            }

            RongCallKit.startSingleCall(getActivity(), mTargetId,
                    RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        }
    };

    /**
     * Kept as a field so the inner click handler can dismiss the dialog it belongs to.
     */
    private SelectPhotoDialog dialog;

    View.OnClickListener imageGallayBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Tracker.onClick(view);
            // The dialog's action closes it and opens the gallery for up to 3 images, with
            // compression enabled.
            dialog = new SelectPhotoDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    dialog.dismiss();
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(3)
                            .isCompress(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // Each picked image is sent as its own image message to a
                                    // PRIVATE conversation with the target, in pick order. An
                                    // empty result sends nothing.
                                    if (result.size() > 0) {
                                        for (int i = 0; i < result.size(); i++) {
                                            KLog.i(TAG, "图片路径：" + result.get(i).getPath());
                                            KLog.i(TAG, "图片路径：" + result.get(i).getAndroidQToPath());
                                            KLog.i(TAG, "图片路径：" + result.get(i).getCompressPath());
                                            // On Android Q and above, the picker's copied path is
                                            // used when present and the original path otherwise.
                                            // Older versions always use the original path.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                Uri muri;
                                                if (TextUtils.isEmpty(result.get(i).getAndroidQToPath())) {
                                                    muri = Uri.parse("file://" + result.get(i).getPath());
                                                } else {
                                                    muri = Uri.parse("file://" + result.get(i).getAndroidQToPath());
                                                }
                                                // The same file URI is passed for both the thumbnail
                                                // and the local image.
                                                ImageMessage imageMessage = ImageMessage.obtain(muri, muri, true);
                                                RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, mTargetId,
                                                        imageMessage, null, null, null);
                                            } else {
                                                Uri uri = Uri.parse("file://" + result.get(i).getPath());
                                                ImageMessage imageMessage = ImageMessage.obtain(uri, uri, true);
                                                RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, mTargetId, imageMessage,
                                                        null, null, null);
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
     * Opens the gift dialog with this screen's conversation type, unlike the gift guide, which
     * always sends to PRIVATE.
     */
    View.OnClickListener giftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            Conversation.ConversationType consersationType = getConversationType();
            //send gifts
            if (TextUtils.isEmpty(mTargetId)) {
                ToastUtils.showShort("未知用户id");
                return;
            }
            new ShowGiftDialog(getActivity(), mTargetId, consersationType).show();
        }
    };

    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            // The operations screen is only opened once chat info has been loaded by some instance
            // of this fragment.
            if (chatInfo == null) {
                ToastUtils.showShort("读取数据失败");
                return;
            }

            // Passes the target and the conversation type name taken in onViewCreated.
            Intent it = new Intent(getActivity(), ConversationOperationActivity.class);
            it.putExtra("mTargetId", mTargetId);
            it.putExtra("convType", convType);
            startActivity(it);
        }
    };

    /**
     * Hides the soft keyboard for the activity window. If the decor view does not exist yet, it
     * does nothing.
     */
    public void closeKeyBoard() {
        InputMethodManager imm;
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    /**
     * 进入通话结算页面
     *
     * @param even
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onCallCommentEvent(CallCommentEvent even) {
        //调起通话评价页面
        KLog.i(SnsConversationFragment.TAG, "通话评价Conversation");
        // The event object carries a processed flag. Priority 100 makes this subscriber run early,
        // and the flag stops a second delivery from opening a second settlement screen.
        if (even.getIsProcess() == 1) {
            return;
        }

        // The event itself travels to the settlement screen as an extra. It is marked processed
        // only after the screen is started.
        Intent itCall = new Intent(getActivity(), CallSettlementActivity.class);
        itCall.putExtra("even", even);
        startActivity(itCall);
        even.setIsProcess(1);
    }

    /**
     * 支付成功
     *
     * @param even
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PaySuccessEvent even) {
        // 隐藏充值提示
        KLog.i(SnsConversationFragment.TAG, "PaySuccessEvent=" + even);
        // A successful payment removes the recharge bar, whatever text it was showing.
        hiddenRechargeInfo();
    }

    /**
     * Any recharge request shows both the bar and a confirm dialog. Confirming opens the recharge
     * screen, and each event creates a new dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final RechargeMessageEvent event) {
        showRechargeInfo("钻石不足，请充值");

        CommitDialog commitDialog = new CommitDialog(getContext(), "提示", "当前钻石不足，是否去充值");
        commitDialog.show();
        commitDialog.setCommitText("去充值");
        commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                Intent itCall2 = new Intent();
                itCall2.setClass(getActivity(), RechargeNewActivity.class);
                startActivity(itCall2);
            }
        });
    }


    /**
     * 钻石更新
     *
     * @param even
     */
    public void onEventMainThread(final BalanceNoticeEvent even) {
        // Users whose getUserSex() is 2 are ignored. For the rest, a balance of 0 or below shows
        // the bar and closes the keyboard, and any positive balance hides it.
        KLog.i(SnsConversationFragment.TAG, "BalanceNoticeEvent=" + even);
        if (SnsRepository.getInstance().getUserSex() == 2) return;
        if (even.getDiamonds() <= 0) {
            showRechargeInfo("钻石不足，请充值");

            //隐藏键盘
            closeKeyBoard();
        } else {
            hiddenRechargeInfo();
        }
    }

    /**
     * 余额提示
     *
     * @param even
     */
    public void onEventMainThread(final Balance2NoticeEvent even) {
        // Same sex rule as the balance event. A non-null tip shows the bar and closes the
        // keyboard. An empty tip still shows the bar but keeps its old text, because
        // showRechargeInfo skips empty text.
        KLog.i(SnsConversationFragment.TAG, "Balance2NoticeEvent=" + even);
        if (SnsRepository.getInstance().getUserSex() == 2) return;
        if (even.getTips() != null) {
            showRechargeInfo(even.getTips());
            //隐藏键盘
            closeKeyBoard();
        } else {
            hiddenRechargeInfo();
        }
    }


    //资料卡点击
    public void onEventMainThread(final CardOnclickEvent even) {
        // Card taps open the target's profile, except when the target id is empty or is one of the
        // three service targets.
        KLog.i(SnsConversationFragment.TAG, "跳转ID：" + mTargetId);
        if (TextUtils.isEmpty(mTargetId)) {
            return;
        }
        if (mTargetId.equals("online_notice") || mTargetId.equals("system") || mTargetId.equals("kefu")) {
            return; //系统消息不作处理
        }
        Intent it = new Intent(getActivity(), UserInfoActivity.class);
        // NEW_TASK is set on the intent before the profile screen is started.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("userId", mTargetId);
        startActivity(it);
    }


    /**
     * 发送第一条消息后，恢复输入栏
     *
     * @param even
     */
    public void onEventMainThread(final FirstMesgEvent even) {

        // Restores the normal input once the first message has been sent. The hidden voice toggle
        // marks voice-only mode, as set by chatOnSuccess.
        ImageView voiceToggle = (ImageView) getView().findViewById(R.id.rc_voice_toggle);
        KLog.i(LogTag.COMMON, " === FirstMesgEvent 111=== >" + even.fromUserId
                + "," + even.toUserId + ",targetId=" + mTargetId);

        if (voiceToggle == null) {
            return;
        }
        KLog.i(LogTag.COMMON, " === FirstMesgEvent === >");

        // Only the first message sent to this screen's target restores its input. Events for other
        // conversations are ignored.
        if (!even.toUserId.equals(mTargetId)) {
            return;
        }

        // A visible toggle means voice-only mode was never on or was already undone, so the
        // restore runs at most once per mode change.
        if (voiceToggle.getVisibility() == View.GONE) {
            voiceToggle.setVisibility(View.VISIBLE);

            //切换输入模式
            voiceToggle.callOnClick();

            //显示输入栏
            LinearLayout btn_bar = (LinearLayout) getView().findViewById(R.id.btn_bar);
            // The button bar and text field were hidden in voice-only mode. They are looked up
            // without a null check, unlike in chatOnSuccess.
            btn_bar.setVisibility(View.VISIBLE);

            EditText etText = (EditText) getView().findViewById(R.id.rc_edit_text);
            etText.setVisibility(View.VISIBLE);
            TextView tv_TipBottom = (TextView) getView().findViewById(R.id.tv_TipBottom);
            if (tv_TipBottom != null) {
                tv_TipBottom.setVisibility(View.GONE);
            }
        }
    }


}
