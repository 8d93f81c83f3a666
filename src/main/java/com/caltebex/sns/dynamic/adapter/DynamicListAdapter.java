/*
 * Shows a feed of posts as RecyclerView rows: each row gets its author, text, images and counts
 * from a NewDynamicBean, plus click handlers. The like and greeting handlers call the server
 * through SnsRepository and change the row's views and the bean together once the reply arrives. A
 * later bind then redraws the row from the bean's new state. Greeting runs as a chain of
 * callbacks: first fetch the greeting texts, then check the diamond balance, then send a chat
 * message, then report the result. The bean list belongs to the caller and is shared with it;
 * addList and cleanList change it in place.
 */
package com.caltebex.sns.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ChatUpText;
import com.caltebex.sns.data.http.model.NewDynamicBean;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.dynamic.DynamicDetailActivity;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.NewPicturePreviewActivity;
import com.caltebex.sns.utils.AppLogUtils;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.ViewHolder> {
    private final String TAG = "SNS--DynamicListAdapter";
    private Context context;
    /**
     * The constructor stores the caller's list directly, so appending or clearing here also
     * changes the caller's list, and getItemCount reads its size each time.
     */
    private List<NewDynamicBean> dynamicBeanList;

    public DynamicListAdapter(Context context, List<NewDynamicBean> dynamicBeanList) {
        this.context = context;
        this.dynamicBeanList = dynamicBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot stays false because RecyclerView attaches each row itself; the parent is
        // passed only so the row gets matching layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dyamic_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Holders are recycled, so every listener below is set again on each bind and captures
        // this position's bean, which replaces the handlers of the row's previous post.
        NewDynamicBean dynamicBean = dynamicBeanList.get(position);
        holder.clDynamicDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                intent.putExtra("id", dynamicBean.getId());
                context.startActivity(intent);
            }
        });
        KLog.i(TAG, "动态图片数量：" + dynamicBean.getImgUrls());
        GlideUtils.loadRoundedCorner(context, dynamicBean.getHeadImgUrl(), holder.ivHead);
        holder.tvNickName.setText(dynamicBean.getNickName());
        // Only a sex value of 1 gets the man background and icon; any other value, including 0,
        // gets the woman style.
        if (dynamicBean.getSex() == 1) {
            holder.llSexAndAge.setBackground(context.getResources().getDrawable(R.drawable.bg_man));
            holder.ivSex.setImageResource(R.drawable.ic_sex_man);
        } else {
            holder.llSexAndAge.setBackground(context.getResources().getDrawable(R.drawable.bg_woman));
            holder.ivSex.setImageResource(R.drawable.ic_sex_woman);
        }
        // Adding an empty string makes the number a String, so setText takes it as text and not as
        // a resource id; the like and comment counts below are handled the same way.
        holder.tvAge.setText(dynamicBean.getAge() + "");
        holder.tvTextContent.setText(dynamicBean.getContent());
        // The one shared mAdapter is set on every grid, and then this post's URLs are handed to
        // it; an empty URL list leaves the grid with nothing to draw.
        holder.ngivNineGrid.setAdapter(mAdapter);
        holder.ngivNineGrid.setImagesData(dynamicBean.getImgUrls());
        holder.tvTimeAndAddress.setText(dynamicBean.getCtime() + " " + dynamicBean.getCity());
        holder.tvLikeNum.setText(dynamicBean.getLikes() + "");
        holder.tvCommentNum.setText(dynamicBean.getComNum() + "");

        //判断敬聊功能是否可用
        if (dynamicBean.isChatUp() == 1) {
            // isChatUp of 1 means this post was already greeted (chatUpListener sets it after a
            // successful send), so only the chat button appears.
            holder.llChatUp.setVisibility(View.GONE);
            holder.llChat.setVisibility(View.VISIBLE);
            chatListener(holder.llChat, dynamicBean);
        } else {
            // For posts not yet greeted, only a viewer whose sex is 1 gets the greeting button;
            // everyone else sees the plain chat button. Both buttons have their visibility set in
            // every branch because a recycled row may still show the other one.
            if (SnsRepository.getInstance().getUserSex() == 1) {
                chatUpListener(holder.llChatUp, holder.llChat, dynamicBean);
                holder.llChatUp.setVisibility(View.VISIBLE);
                holder.llChat.setVisibility(View.GONE);
            } else {
                holder.llChatUp.setVisibility(View.GONE);
                holder.llChat.setVisibility(View.VISIBLE);
                chatListener(holder.llChat, dynamicBean);
            }
        }

        // The colour set here also acts as the like state: like() reads the count's text colour to
        // decide whether a tap likes or unlikes.
        if (dynamicBean.isLike()) {
            //如果自己已经点赞
            DrawableIcon(true, holder.ivLike, holder.tvLikeNum);
        } else {
            //未点赞
            DrawableIcon(false, holder.ivLike, holder.tvLikeNum);
        }

        // v is the ll_like layout; like() looks for iv_like and tv_like_num inside it, so both
        // views must stay children of ll_like in the layout.
        holder.llLike.setOnClickListener(v -> {//点赞功能
            Tracker.onClick(v);
            like(v, dynamicBean.getUid(), dynamicBean.getId(), dynamicBean);
        });

        holder.ivHead.setOnClickListener(v -> {//跳转用户信息
            Tracker.onClick(v);
            IntentUserInfo(dynamicBean.getUserId());
        });

        holder.llForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                ToastUtils.showLong("转发功能正在开发中，不要着急哦");
            }
        });
    }

    /**
     * The activity is started from the application context, which is not an Activity, and Android
     * then needs FLAG_ACTIVITY_NEW_TASK.
     */
    private void IntentUserInfo(String id) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", id);
        intent.setClass(context, UserInfoActivity.class);
        SnsApplication.getContext().startActivity(intent);
    }

    //点赞功能
    private void like(View view, int toUid, int contentId, NewDynamicBean bean) {
        // Liking and unliking call the same endpoint; the direction is decided on the device from
        // the displayed colour, not from the reply.
        Call call = SnsRepository.getInstance().getUserListService().onClickLikes(toUid, contentId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The UI and the bean toggle only when the server answers true; on false they stay
                // as they were. The bean keeps the change for the next bind of this post.
                if (data) {
                    //找出图标
                    ImageView likeImg = view.findViewById(R.id.iv_like);
                    TextView likeCount = view.findViewById(R.id.tv_like_num);
                    //如果已经点赞，则取消
                    if (likeCount.getCurrentTextColor() == context.getResources().getColor(R.color.red)) {//改变UI样式
                        DrawableIcon(false, likeImg, likeCount);
                        likeCount.setText(Integer.parseInt(likeCount.getText().toString()) - 1 + "");
                        bean.setLike(false);
                        bean.setLikes(bean.getLikes() - 1);
                        ToastUtils.showLong("取消点赞");
                    } else {//点赞
                        DrawableIcon(true, likeImg, likeCount);
                        likeCount.setText(Integer.parseInt(likeCount.getText().toString()) + 1 + "");
                        bean.setLike(true);
                        bean.setLikes(bean.getLikes() + 1);
                        ToastUtils.showLong("已点赞");
                    }
                }
            }
        });
    }

    //改变点赞的UI样式
    private void DrawableIcon(boolean like, ImageView iv, TextView tv) {
        // true sets the selected icon with a red count, false sets the normal icon with a gray
        // count.
        if (like) {
            iv.setImageResource(R.mipmap.icon_dianzan_select);
            tv.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            iv.setImageResource(R.mipmap.icon_like_normal);
            tv.setTextColor(context.getResources().getColor(R.color.gray_b2));
        }
    }

    /**
     * A single instance serves every row's grid; onDisplayImage loads each URL into its cell with
     * GlideUtils' default options.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            GlideUtils.loadDefault(context, s, imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            ImageView iv = super.generateImageView(context);
            return iv;
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            super.onItemImageClick(context, index, list);
            // The tapped index goes under selectPosition; list1 holds the post's whole URL list as
            // its one element and goes under photoList.
            Intent intent = new Intent(context, NewPicturePreviewActivity.class);
            ArrayList list1 = new ArrayList<>();
            list1.add(list);
            intent.putExtra("selectPosition", index);
            intent.putCharSequenceArrayListExtra("photoList", list1);
            context.startActivity(intent);
        }
    };


    /**
     * Each step runs inside the previous step's onSuccess, so the message is sent only after a
     * non-empty text list and a sufficient balance come back. Only onSuccess is overridden at each
     * step, so other outcomes do nothing here.
     */
    public void chatUpListener(View llChatUp, final View llChatFinal, NewDynamicBean bean) {
        llChatUp.setOnClickListener(v -> {
            Tracker.onClick(v);
            /*
               获取文字列表
            */
            Call call = SnsRepository.getInstance().getUserListService().chatUpTextList(System.currentTimeMillis());
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<ChatUpText>>() {
                @Override
                public void onSuccess(List<ChatUpText> data) {
                    // A null or empty text list ends the chain with no message sent and no toast.
                    if (data == null || !(data.size() > 0)) return;
                    // One text is picked at random; with 3 texts, nextInt(3) gives an index from 0
                    // to 2.
                    String strText = data.get(new Random().nextInt(data.size())).getText();
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                    /*
                       获取自己的余额
                    */
                    Call call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserBalance>() {
                        @Override
                        public void onSuccess(UserBalance data) {
                            // The send is stopped only when both balances are below 2. For
                            // example, diamonds 1 and diamonds2 5 still lets the message go out.
                            if (data.getDiamonds() < 2 && data.getDiamonds2() < 2) {
                                ToastUtils.showLong("钻石余额不足，请充值");
                                return;
                            }
                            TextMessage textMessage = TextMessage.obtain(strText);
                            // The message goes as a private conversation to the post author's user
                            // id, with the chosen text as its content.
                            Message message = Message.obtain(bean.getUserId(), conversationType, textMessage);
                            RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onSuccess(Message message) {
                                    // The server is told of the success before the buttons are
                                    // swapped. The post is marked as greeted so a later bind shows
                                    // the chat button too.
                                    pushSendSuccessUser(bean.getUserId());
                                    ToastUtils.showShort("搭讪成功");
                                    bean.setChatUp(1);
                                    llChatUp.setVisibility(View.GONE);
                                    llChatFinal.setVisibility(View.VISIBLE);
                                    chatListener(llChatFinal, bean);
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    // On a send error the failure is only reported; the greeting
                                    // button stays visible, so the user can tap it again.
                                    pushSendFailUser(bean.getUserId());
                                }

                                @Override
                                public void onAttached(Message message) {

                                }
                            });
                        }
                    });
                }
            });
        });
    }

    /**
     * A tap opens a private RongIM conversation with the author, titled with the author's
     * nickname.
     */
    public void chatListener(View llChatFinal, NewDynamicBean bean) {
        llChatFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, bean.getUserId(), bean.getNickName());
            }
        });
    }

    //搭讪成功,后台上传
    final void pushSendSuccessUser(String userId) {
        // Once the server accepts the success report, the user id is also logged through
        // AppLogUtils.chatUp.
        Call call = SnsRepository.getInstance().getAutoHelloService().reportSuccess(userId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                AppLogUtils.chatUp(userId);
                KLog.i("搭讪成功");
            }
        });
    }

    //搭讪失败，后台上传
    final void pushSendFailUser(String userId) {
        // Only the server report and a log line follow a failed send; the bean and the buttons
        // stay unchanged.
        Call call = SnsRepository.getInstance().getAutoHelloService().reportFail(userId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                KLog.i("搭讪失败");
            }
        });
    }

    //追加动态
    public void addList(List<NewDynamicBean> newDynamicBeans) {
        // notifyDataSetChanged rebinds every row, not just the new ones, so existing rows are
        // redrawn from their beans.
        dynamicBeanList.addAll(newDynamicBeans);
        notifyDataSetChanged();
    }

    //清除全部
    public void cleanList() {
        // The adapter is notified at once so the list view drops the old rows.
        dynamicBeanList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so changes made through addList or cleanList
        // show up after the notify call.
        return dynamicBeanList.size();
    }

    /**
     * The row's child views are looked up once when the holder is created and reused on every
     * bind. llChat is private, but the outer adapter can still read it because ViewHolder is
     * nested inside it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout clDynamicDetail;
        public ImageView ivHead;
        public TextView tvNickName;
        public LinearLayout llSexAndAge;
        public ImageView ivSex;
        public TextView tvAge;
        public TextView tvTextContent;
        public NineGridImageView ngivNineGrid;
        public TextView tvTimeAndAddress;
        public LinearLayout llLike;
        public ImageView ivLike;
        public TextView tvLikeNum;
        public LinearLayout llComment;
        public TextView tvCommentNum;
        public LinearLayout llForward;
        public LinearLayout llChatUp;
        private LinearLayout llChat;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each id must exist in item_dyamic_list; if one is missing, findViewById returns null
            // and binding that field fails.
            clDynamicDetail = itemView.findViewById(R.id.cl_dynamic_detail);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            llSexAndAge = itemView.findViewById(R.id.ll_sex_and_age);
            ivSex = itemView.findViewById(R.id.iv_sex);
            tvAge = itemView.findViewById(R.id.tv_age);
            tvTextContent = itemView.findViewById(R.id.tv_text_content);
            ngivNineGrid = itemView.findViewById(R.id.ngiv_nine_grid);
            tvTimeAndAddress = itemView.findViewById(R.id.tv_time_and_address);
            llLike = itemView.findViewById(R.id.ll_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            tvLikeNum = itemView.findViewById(R.id.tv_like_num);
            llComment = itemView.findViewById(R.id.ll_comment);
            tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
            llForward = itemView.findViewById(R.id.ll_forward);
            llChatUp = itemView.findViewById(R.id.ll_chat_up);
            llChat = itemView.findViewById(R.id.ll_chat);
        }
    }
}
