/*
 * Shows a dialog of recommended users in a three-column grid, built from a
 * CMDUserChatUpMessageEvent, and lets the user greet all of them at once. onCreate sets up the
 * window and then calls initView, which wires the buttons and ends by calling initData; initData
 * fills the shared list and builds the single greeting message that every recipient receives. The
 * send button starts a background thread that sends that message as a private RongIMClient message
 * to each listed user, one per second. Each send callback reports the result to the server and
 * posts a success/failure count to the status text on the UI thread. Tapping a grid item opens
 * that user's profile.
 */
package com.caltebex.sns.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.CMDUserChatUpMessageEvent;
import com.caltebex.sns.im.message.FreeTextMessage;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.View.dialog.DialogMenager.DialogQueue;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.utils.AppLogUtils;
import com.luck.picture.lib.thread.PictureThreadUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 新的一键搭讪主播弹窗
 */
public class NewRecommendAnchorDialog extends DialogQueue {

    /**
     * Used to inflate item views and to build the grid layout manager.
     */
    Context mContext;
    RecyclerView mRecyclerView;
    /**
     * Filled once in initData and then read by the background send thread and by the UI-thread
     * completion check.
     */
    List<CMDUserChatUpMessageEvent.ChatUpUser> mList = new ArrayList<>();
    private MyAdapter myAdapter;
    private CMDUserChatUpMessageEvent event;
    RelativeLayout btn_send_contact;
    // 单击图片 关闭弹窗
    ImageView button_right;
    // 显示发送状态
    TextView tv_send_statu;
    View view;

    /**
     * conversationType and messageContent are set once in initData and reused for every recipient,
     * so all users get the same text.
     */
    Conversation.ConversationType conversationType;
    FreeTextMessage messageContent;
    private String content ;
    private String targetId;
    /**
     * Overwritten on each loop iteration; the callbacks read the target id from their own message
     * parameter rather than from this field.
     */
    Message message;
    /**
     * Incremented from the send callbacks and shown together as "成功:x,失败:y" on the UI thread.
     */
    int intSuccess=0;
    int intError=0;

    /**
     * Only stores the context and event; views are looked up later in onCreate, once the layout is
     * set.
     */
    public NewRecommendAnchorDialog(Context context, CMDUserChatUpMessageEvent event) {
        super(context);
        this.mContext = context;
        this.event = event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_recommend_anchor);

        // A colour value of 0 is fully transparent, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(false);//点击除弹窗以外的区域，弹窗不消失

        initView();

        AppLogUtils.showChatUp();
    }

    /**
     * Runs at the end of initView, after myAdapter exists. If the event's user list is null, the
     * grid stays empty and the send button only dismisses the dialog.
     */
    private void initData(){
        if (event.getUserList()!=null){
            mList.addAll(event.getUserList());
            // addItems does not notify the adapter; this works here because the adapter is
            // attached on the next line, after its data is already in place.
            myAdapter.addItems(mList);
        }
        mRecyclerView.setAdapter(myAdapter);

        // 招呼语
        if(!TextUtils.isEmpty(event.getTxt())) {
            KLog.i("招呼语"+ LogTag.COMMON,event.getTxt());
            // Concatenating with "" makes the greeting a String before it is wrapped in a
            // FreeTextMessage.
            content = "" + event.getTxt();
            conversationType = Conversation.ConversationType.PRIVATE;
            //发送消息
            messageContent = FreeTextMessage.obtain(content);
        } else { // 默认招呼语
            // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to
            // this default greeting.
            content = "你好！";
            conversationType = Conversation.ConversationType.PRIVATE;
            //发送消息
            messageContent = FreeTextMessage.obtain(content);
        }

    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recommed_persons);
        tv_send_statu = findViewById(R.id.tv_send_statu);

        // Three columns, so for example seven users fill three rows: 3, 3 and 1.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);

        //创建Adapter
        myAdapter = new MyAdapter(mContext);
        // 搭讪按钮 点击发送给多个人
        btn_send_contact = findViewById(R.id.btn_send_contact);
        // 关闭按钮 单击关闭弹窗
        button_right = findViewById(R.id.button_right);

        button_right.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });

        // Disabling the button stops a second tap from starting a second send thread while the
        // first is still running.
        btn_send_contact.setOnClickListener(v -> {
            Tracker.onClick(v);
            // With an empty list nothing is sent, and the handler only reaches the dismiss at the
            // end.
            if (!mList.isEmpty()){
                // 开始发送后 btn_send_contact不可点击
                btn_send_contact.setEnabled(false);
                // 隐藏发送状态
                tv_send_statu.setVisibility(View.GONE);
                // 埋点 点击搭讪按钮
                AppLogUtils.onclickChatUp();
                // 激活线程 开始群发消息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends happen one after another on this thread; because of the one-second
                        // pause, five users take about five seconds to dispatch.
                        for (int i = 0; i <mList.size() ; i++) {
                            CMDUserChatUpMessageEvent.ChatUpUser user = mList.get(i);
                            final String userId = user.getUserId();
                            /** 设置接收方userId，消息 */
                            message = Message.obtain(user.getUserId(),conversationType ,messageContent);
                            KLog.i(LogTag.COMMON,""+user.getUserId());
                            /** 上报 */
                            SnsRepository.getInstance().postLog("一键搭讪ID:"+userId);

                            // The send is asynchronous: the loop moves on at once, and the
                            // callbacks arrive later in whatever order the results come back.
                            RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    intSuccess++;
                                    // The server is told which target succeeded; the result of
                                    // this report is ignored.
                                    Call call = SnsRepository.getInstance().getUserListService().reportSuccess(message.getTargetId());
                                    SnsRepository.getInstance().execute(call,result->{});
                                    // The view is changed only on the UI thread, because the
                                    // callback is not guaranteed to run there.
                                    PictureThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_send_statu.setText("消息发送成功:"+intSuccess+",失败:"+intError);
                                            // The completion toast and dismiss happen only when
                                            // every recipient has succeeded. For example, with 3
                                            // users, 2 successes and 1 error, the text reads
                                            // "成功:2,失败:1" and no toast is shown.
                                            if (intSuccess==mList.size()){
                                                ToastUtils.showLong("发送完成");
                                                dismiss();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    intError++;
                                    // Mirrors the success path, but reports the failure for this
                                    // target instead.
                                    Call call = SnsRepository.getInstance().getUserListService().reportFail(message.getTargetId());
                                    SnsRepository.getInstance().execute(call,result->{});
                                    PictureThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_send_statu.setText("消息发送成功:"+intSuccess+",失败:"+intError);
                                            if (intSuccess==mList.size()){
                                                ToastUtils.showLong("发送完成");
                                                dismiss();
                                            }
                                        }
                                    });
                                }
                            });
                            try {
                                // Spaces the sends one second apart. An interrupt only prints the
                                // trace, and the loop continues with the next user.
                                Thread.sleep(1 * 1000);//设置暂停的时间 1 秒
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
            // This runs right after the thread starts, and also when the list is empty, so the
            // dialog closes at once while sending and status updates continue in the background.
            dismiss();
        });

        initData();
    }

    /**
     * Grid adapter backed by its own list. Only refreshItems and deleteItem notify the
     * RecyclerView of changes.
     */
    public static class MyAdapter extends RecyclerView.Adapter {
        List<CMDUserChatUpMessageEvent.ChatUpUser> mDataSet = new ArrayList<>();
        Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_recommend_anchor_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // Each cell shows the user's nickname and avatar; iv_anchor_selected is looked up but
            // never set here.
            CMDUserChatUpMessageEvent.ChatUpUser user = mDataSet.get(position);
            myHolder.tv_live_nickname.setText(user.getNickName());
            GlideUtils.load250X(mContext, user.getHeadImgUrl(), myHolder.iv_live_pic);

        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void refreshItems(List<CMDUserChatUpMessageEvent.ChatUpUser> items) {
            mDataSet.clear();
            mDataSet.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Like addItem, this does not notify, so the caller must notify or attach the adapter
         * afterwards.
         */
        public void addItems(List<CMDUserChatUpMessageEvent.ChatUpUser> items) {
            mDataSet.addAll(items);
        }

        public void addItem(CMDUserChatUpMessageEvent.ChatUpUser item) {
            mDataSet.add(item);
        }

        /**
         * Removes the item and then re-binds the remaining items so their positions stay current.
         */
        public void deleteItem(int position) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, mDataSet.size());
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_live_pic;
            ImageView iv_anchor_selected;
            TextView tv_live_nickname;

            /**
             * Time of the last accepted tap, kept per holder; it starts at 0, so the first tap
             * always passes.
             */
            long lastTime = 0;

            public MyViewHolder(View itemView) {
                super(itemView);
                iv_live_pic = itemView.findViewById(R.id.iv_live_pic);
                iv_anchor_selected = itemView.findViewById(R.id.iv_anchor_selected);
                tv_live_nickname = itemView.findViewById(R.id.tv_live_nickname);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        long currTime = System.currentTimeMillis();

                        // Taps less than 1000 ms after the last accepted tap are ignored. For
                        // example, with a tap accepted at 5000, one at 5600 is dropped and one at
                        // 6100 is accepted.
                        if (currTime - lastTime < 1000) {
                            return;
                        }
                        lastTime = currTime;

                        CMDUserChatUpMessageEvent.ChatUpUser userInfo = mDataSet.get(getLayoutPosition());
                        Intent intent = new Intent();
                        // NEW_TASK is set because the activity is started from the application
                        // context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userId", userInfo.getUserId());
                        intent.setClass(mContext, UserInfoActivity.class);
                        SnsApplication.getContext().startActivity(intent);

                        // Logs the profile-open click with the chosen user's id.
                        SnsRepository.getInstance().postClickLog("action_index_userinfo_click", userInfo.getUserId());
                    }
                });
            }
        }
    }

}
