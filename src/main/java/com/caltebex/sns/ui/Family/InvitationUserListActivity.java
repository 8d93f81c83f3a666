/*
 * Loads two things in parallel on create: the user's family ID, and the close-friend list that
 * fills the RecyclerView. Tapping a friend runs a chain of three steps, each waiting on the one
 * before. First the server checks that the friend may be invited, then the family's share content
 * is requested, and finally that content is sent as a FamilyInvitationMessage in a private Rong
 * conversation. The chain reads the family ID from the first request. Until that reply arrives the
 * ID is 0, and a tap is refused as if the user had no family.
 */
package com.caltebex.sns.ui.Family;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CloseFriendBean;
import com.caltebex.sns.data.http.model.MyFamilyInfoBean;
import com.caltebex.sns.im.message.FamilyInvitationMessage;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.Family.adapter.InvitationUserListAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 邀请好友加入我的家族：列出亲密好友，点击后向其私聊发送家族邀请消息
 */
public class InvitationUserListActivity extends BaseActivity {
    private final String TAG = "SNS--InvitationUserListActivity";
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<UserInfo> userInfoList = new ArrayList<>();
    private InvitationUserListAdapter adapter;
    private View llEmpty;
    /**
     * Stays 0 until myFamilyInfo answers, and stays 0 if that reply is null.
     */
    private int fid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_invitation_user_list);
        initTitle("邀请好友");
        llEmpty = findViewById(R.id.ll_empty);
        RecyclerView rvList = findViewById(R.id.rv_list);
        adapter = new InvitationUserListAdapter(this, userInfoList);
        // The click position indexes the same list the adapter was given.
        adapter.setOnItemClick(position -> invite(userInfoList.get(position)));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getFamilyService().myFamilyInfo(System.currentTimeMillis()),
                new HttpSuccessCallBack<MyFamilyInfoBean>() {
                    @Override
                    public void onSuccess(MyFamilyInfoBean bean) {
                        if (bean != null) fid = bean.getFid();
                    }
                });
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserListService().findMyList(System.currentTimeMillis()),
                new HttpSuccessCallBack<CloseFriendBean>() {
                    @Override
                    public void onSuccess(CloseFriendBean bean) {
                        // Cleared first, so the list holds only this reply's friends. A null reply
                        // or null list leaves it empty and shows the empty view.
                        userInfoList.clear();
                        if (bean != null && bean.getList() != null) {
                            for (CloseFriendBean.ListEntity e : bean.getList()) {
                                // A null avatar URL becomes an empty string, so Uri.parse always
                                // gets a non-null value.
                                userInfoList.add(new UserInfo(e.getUserId(), e.getNickName(), Uri.parse(e.getHeadImgUrl() == null ? "" : e.getHeadImgUrl())));
                            }
                        }
                        llEmpty.setVisibility(userInfoList.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void invite(UserInfo userInfo) {
        // Also reached when the family request has not answered yet.
        if (fid == 0) {
            ToastUtils.showShort("你还没有加入家族");
            return;
        }
        String toUserId = userInfo.getUserId();
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getFamilyService().canShareFamily(fid, toUserId),
                new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean can) {
                        // A null answer counts as no, so only an explicit true goes on to the
                        // share request.
                        if (can == null || !can) {
                            ToastUtils.showShort("对方暂时不能被邀请");
                            return;
                        }
                        SnsRepository.getInstance().execute(SnsRepository.getInstance().getFamilyService().shareFamily(fid),
                                new HttpSuccessCallBack<String>() {
                                    @Override
                                    public void onSuccess(String content) {
                                        // Empty share content ends the chain silently: no message
                                        // is sent and no toast is shown.
                                        if (TextUtils.isEmpty(content)) return;
                                        sendInvitation(toUserId, userInfo.getName(), content);
                                    }
                                });
                    }
                });
    }

    private void sendInvitation(String toUserId, String name, String content) {
        // The content string from shareFamily is the message payload, and toUserId is the other
        // side of the private conversation.
        Message message = Message.obtain(toUserId, Conversation.ConversationType.PRIVATE, FamilyInvitationMessage.obtain(content));
        // The two strings are the push content and the push data used when the receiver gets the
        // message as a push.
        RongIM.getInstance().sendMessage(message, "家族邀请", "[家族邀请]", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                KLog.i(TAG, "邀请已发送：" + toUserId);
                ToastUtils.showShort("已邀请" + name);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort("邀请失败，请重试");
            }
        });
    }
}
