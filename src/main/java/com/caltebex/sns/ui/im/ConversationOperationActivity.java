/*
 * Shows actions for one conversation partner. onCreate binds views, reads the target id and
 * conversation type from the intent, and fetches the partner's ChatInfo. That ChatInfo fills the
 * avatar, the name, the block label and an optional invisibility row. The public methods taking a
 * View open the profile, clear messages locally and then remotely, toggle blocking or invisibility
 * through the server, or open the report screen. Blocking and invisibility share info as state:
 * both do nothing until the fetch has succeeded, and each success updates info so the next tap
 * takes the opposite branch.
 */
package com.caltebex.sns.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ChatInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.InputDialog;
import com.caltebex.sns.ui.me.ReportUserActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 私信页面操作页面
 */
public class ConversationOperationActivity extends BaseActivity {

    private String TAG = "SNS--ConversationOperationActivity";

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_black_list)
    TextView tvBlackList;
    @BindView(R.id.ll_invisible)
    LinearLayout llInvisible;
    @BindView(R.id.tv_invisible)
    TextView tvInvisible;

    private String mTargetId;//会话对象的ID
    /**
     * Fixed to PRIVATE and used only for message deletion; the string convType is what gets sent
     * to the server.
     */
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;//会话类型
    private int orderId;
    private int uid;
    private int apply;

    private String convType;//会话类型

    /**
     * Null until getUserInfo succeeds; BlackList and Invisible read it to pick their branch and
     * return early while it is null.
     */
    private ChatInfo info;//用户信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_operation);
        ButterKnife.bind(this);
        initTitle("用户操作");
        // Absent extras come back as null, which UserInfo treats like an empty id and ignores.
        mTargetId = getIntent().getStringExtra("mTargetId");
        convType = getIntent().getStringExtra("convType");
        // The request is asynchronous, so block and invisibility taps made before it completes are
        // ignored.
        getUserInfo();
    }



    /**
     * 获取用户详情
     */
    private void getUserInfo() {
        Call call = SnsRepository.getInstance().getIMService().chat(mTargetId,convType);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<ChatInfo>() {
            @Override
            public void onSuccess(ChatInfo response) {
                // A null response is treated as an unknown user: the screen shows a toast and
                // closes instead of showing empty data.
                if (response == null) {
                    //用户信息不存在的情况
                    ToastUtils.showLong("用户信息加载失败");
                    finish();
                    return;
                }
                //处理返回的用户信息
                info = response;
                // The null checks leave whatever the views already show when a field is missing.
                if (response.getTargetHeadImgUrl() != null) {
                    GlideUtils.loadRounded(SnsApplication.getContext(), response.getTargetHeadImgUrl(), ivHead);
                }
                if (response.getTargetNickName() != null) {
                    tvUserName.setText(response.getTargetNickName());
                }
                // Only 0 means not blocked, so the label offers blocking; any other value offers
                // unblocking.
                if (response.getIsBlack() == 0) {
                    //0不拉黑 1拉黑
                    tvBlackList.setText("拉黑");
                } else {
                    //0不拉黑 1拉黑
                    tvBlackList.setText("取消拉黑");
                }
                // Only a value of 1 shows the row; the code never hides it again.
                if (response.getIsShowInvisible() == 1) {
                    //0不显示 1显示 控制是否显示隐身入口
                    llInvisible.setVisibility(View.VISIBLE);
                    // As with blocking, only 0 offers going invisible; any other value offers
                    // cancelling it.
                    if (response.getInvisible() == 0){
                        //0不隐身 1隐身
                        tvInvisible.setText("对TA隐身");
                    }else{
                        tvInvisible.setText("取消对TA隐身");
                    }
                }
            }
        });
    }





    /**
     * 个人信息页面
     */
    public void UserInfo(View view) {
        //在线通知、系统消息和客服会话不打开个人信息页面
        if (TextUtils.isEmpty(mTargetId)) {
            return;
        }

        // These reserved ids are not real users, so no profile is opened for them.
        if (!mTargetId.equals("online_notice") && !mTargetId.equals("system") && !mTargetId.equals("kefu")) {
            Intent intent = new Intent(ConversationOperationActivity.this, UserInfoActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the profile screen as a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userId", mTargetId);
            startActivity(intent);
        }

    }

    /**
     * 清空消息
     */
    public void ClearMessage(View view) {
        // Deletion runs only after the user confirms in this dialog.
        CommitDialog dialog = new CommitDialog(this, "清空消息记录", "是否清空消息记录");
        dialog.show();
        dialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                // The local delete comes first, and the remote history is cleared only after it
                // succeeds. If the local delete fails, nothing else happens, and remote failures
                // are silent because both error callbacks are empty.
                RongIM.getInstance().deleteMessages(conversationType, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ToastUtils.showLong("清除完成");
                        RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, mTargetId, 0l, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });


            }
        });
    }

    /**
     * 拉黑
     */
    public void BlackList(View view) {
        if (info == null) {
            return;
        }
        // Blocking asks for confirmation; unblocking in the else branch goes to the server at once
        // with no dialog.
        if (info.getIsBlack() == 0) {
            CommonDialog commonDialog = new CommonDialog(this, "拉黑", "是否确定拉黑该用户");
            commonDialog.setOnClickOk(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    Call call = SnsRepository.getInstance()
                            .getUserBlackService().black(info.getTargetUid());
                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            // Updating info, not just the label, is what makes the next tap take
                            // the unblock branch.
                            info.setIsBlack(1);
                            tvBlackList.setText("已拉黑");
                            ToastUtils.showShort("您已拉黑" + info.getTargetNickName());
                            // The dialog closes only on success; if the request fails it stays
                            // open.
                            commonDialog.dismiss();
                        }
                    });
                }
            });
            commonDialog.isShowCancel();
            commonDialog.show();
        } else {
            Call call = SnsRepository.getInstance()
                    .getUserBlackService().unblack(info.getTargetUid());
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Object>() {
                @Override
                public void onSuccess(Object response) {
                    // Resetting to 0 sends the next tap back to the confirm-and-block path.
                    info.setIsBlack(0);
                    tvBlackList.setText("拉黑");
                    ToastUtils.showShort("您已取消拉黑" + info.getTargetNickName());
                }
            });
        }
    }

    /**
     * 隐身
     */
    public void Invisible(View view) {
        if (info == null) {
            return;
        }
        // Mirrors BlackList: going invisible asks for confirmation, while cancelling does not.
        if (info.getInvisible() == 0) {
            CommonDialog commonDialog = new CommonDialog(this, "隐身", "确认对该用户隐身，隐身后该用户将无法看到您在线");
            commonDialog.setOnClickOk(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // The second argument carries the desired state: 1 here to hide from the user,
                    // 0 in the else branch to undo it.
                    Call call = SnsRepository.getInstance().getUserListService().userInvisible(info.getTargetUid(),1);
                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            // The response value is not checked; any success callback sets the
                            // state to invisible.
                            info.setInvisible(1);
                            tvInvisible.setText("已对TA隐身");
                            ToastUtils.showShort("您已对该用户隐身" + info.getTargetNickName());
                            commonDialog.dismiss();
                        }
                    });
                }
            });
            commonDialog.isShowCancel();
            commonDialog.show();
        } else {
            Call call = SnsRepository.getInstance().getUserListService().userInvisible(info.getTargetUid(),0);
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    info.setInvisible(0);
                    tvInvisible.setText("对TA隐身");
                    ToastUtils.showShort("您取消对该该用户隐身" + info.getTargetNickName());
                }
            });
        }
    }

    /**
     * 举报
     */
    public void Report(View view) {
        // Unlike blocking, reporting does not need info, so it works even before the fetch
        // finishes; it passes the raw target id with both numeric extras set to 0.
        Intent intent = new Intent(ConversationOperationActivity.this, ReportUserActivity.class);
        intent.putExtra("userId", mTargetId);
        intent.putExtra("type", 0);
        intent.putExtra("callId", 0);
        startActivity(intent);
    }

    /**
     * 投诉
     */
    private void complaint(int orderId) {
        InputDialog dialog = new InputDialog(this, "输入投诉内容", null);
        dialog.show();
        dialog.setEditTextStyle(2);
        dialog.setHintText("如对方微信有问题，请详细描述投诉内容");
        dialog.setMaxLeng(120);
        dialog.setCommitText("投诉");
        dialog.setOnClick(new InputDialog.OnCommitResult() {
            @Override
            public void onClick(String edittext) {
                Call call = SnsRepository.getInstance().getWeiXinService().feedback(orderId, edittext);
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        if (response) {
                            ToastUtils.showLong("投诉成功，请等待工作人员审核");
                        } else {
                            ToastUtils.showLong("投诉失败，请重试");
                        }
                    }
                });
            }
        });
    }

}
