/*
 * Shows one post, picked by the "id" extra in the launching intent, and offers like, private chat
 * and one-tap greeting actions on it. onCreate binds the views, hands the id to the OnDynamicId
 * listener, then getData fetches the post and fills the screen. The fetched NewDynamicBean is kept
 * in bean, and the action handlers read its user ids and names from there. Whether the post is
 * liked is not stored in a field; like() reads it back from the like counter's text colour. The
 * greeting flow chains three async calls: fetch the greeting list, check the balance, send the
 * message, and then reports the outcome to the server.
 */
package com.caltebex.sns.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ChatUpText;
import com.caltebex.sns.data.http.model.NewDynamicBean;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.NewPicturePreviewActivity;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.data.http.model.ApiBean;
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

public class DynamicDetailActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_text_content)
    TextView tvTextContent;
    @BindView(R.id.ngiv_nine_grid)
    NineGridImageView ngivNineGrid;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_time_and_address)
    TextView tvTimeAndAddress;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_forward)
    LinearLayout llForward;
    @BindView(R.id.ll_chat_up)
    LinearLayout llChatUp;
    @BindView(R.id.tv_show_comment)
    TextView tvShowComment;
    @BindView(R.id.tv_show_like)
    TextView tvShowLike;
    @BindView(R.id.cl_dynamic_detail)
    ConstraintLayout clDynamicDetail;
    @BindView(R.id.rl_comment_fragment)
    RelativeLayout rlCommentFragment;
    @BindView(R.id.rl_like_fragment)
    RelativeLayout rlLikeFragment;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_sex_and_age)
    LinearLayout llSexAndAge;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNickName;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.view)
    View view;


    /**
     * Set only when getData receives a non-null body, and never cleared after that.
     */
    private NewDynamicBean bean;
    /**
     * The post id from the intent, 0 when the extra is absent; it is also sent with the like
     * request.
     */
    public int id = 0;
    /**
     * Must be set through setDynamicId before onCreate runs, because onCreate calls it with no
     * null check.
     */
    private OnDynamicId onDynamicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyamic_detail);
        // Must follow setContentView so the ids in activity_dyamic_detail exist; it fills every
        // @BindView field through DynamicDetailActivity_ViewBinding.
        ButterKnife.bind(this);
        //导航栏标题
        initTitle("动态详情");

        //获取动态id数值
        id = getIntent().getIntExtra("id", 0);
        // Runs before the fetch, so the listener gets the id even if the load later fails.
        onDynamicId.getDynamicId(id);
        getData();
    }


    //获取数据
    private void getData() {
        Call<ApiBean<NewDynamicBean>> info = SnsRepository.getInstance().getUserDynamicService().getItemInfo(id);
        SnsRepository.getInstance().execute(info, new HttpCallBack<NewDynamicBean>() {
            @Override
            public void onSuccess(NewDynamicBean newDynamicBean) {
                // Hidden on every successful response, even one whose body is null.
                view.setVisibility(View.GONE);
                // A null body leaves bean null. onclickHead, like, Chat and ChatUp all read bean,
                // so they do nothing until this load has filled it.
                if (newDynamicBean == null) {
                    return;
                }
                bean = newDynamicBean;
                GlideUtils.loadRoundedCorner(DynamicDetailActivity.this, newDynamicBean.getHeadImgUrl(), ivHead);
                tvNickName.setText(newDynamicBean.getNickName());
                // Sex 1 gets the male badge; any other value, 0 included, gets the female badge.
                if (newDynamicBean.getSex() == 1) {
                    llSexAndAge.setBackground(getResources().getDrawable(R.drawable.bg_man));
                    ivSex.setImageResource(R.drawable.ic_sex_man);
                } else {
                    llSexAndAge.setBackground(getResources().getDrawable(R.drawable.bg_woman));
                    ivSex.setImageResource(R.drawable.ic_sex_woman);
                }

                tvAge.setText(newDynamicBean.getAge() + "");
                tvTextContent.setText(newDynamicBean.getContent());
                // mAdapter loads each URL with Glide and opens the preview screen when an image is
                // tapped.
                ngivNineGrid.setAdapter(mAdapter);
                ngivNineGrid.setImagesData(newDynamicBean.getImgUrls());
                tvTimeAndAddress.setText(newDynamicBean.getCtime() + " " + newDynamicBean.getCity());

                tvLikeNum.setText(newDynamicBean.getLikes() + "");
                // Sets the starting like state from the server. like() later toggles it by reading
                // back the colour chosen here.
                if ((newDynamicBean.isLike())) {
                    DrawableIcon(true, ivLike, tvLikeNum);
                } else {
                    DrawableIcon(false, ivLike, tvLikeNum);
                }
                tvCommentNum.setText(newDynamicBean.getComNum() + "");

                // isChatUp 1 means this user has already been greeted, so only plain chat is
                // shown. Otherwise the current user's own sex decides: 1 shows the greeting button
                // and any other value shows chat.
                if (newDynamicBean.isChatUp() == 1) {
                    llChatUp.setVisibility(View.GONE);
                    llChat.setVisibility(View.VISIBLE);
                } else {
                    if (SnsRepository.getInstance().getUserSex() == 1) {
                        llChatUp.setVisibility(View.VISIBLE);
                        llChat.setVisibility(View.GONE);
                    } else {
                        llChatUp.setVisibility(View.GONE);
                        llChat.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Any error shows a toast and closes the screen, so it is never left half-filled.
                ToastUtils.showLong("请求数据失败，请检查网络并重试");
                finish();
            }
        });


    }


    /**
     * Starts the activity from the application context, which is not an activity, so
     * FLAG_ACTIVITY_NEW_TASK is required for the launch to succeed.
     */
    private void IntentUserInfo(String userId) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", userId);
        intent.setClass(DynamicDetailActivity.this, UserInfoActivity.class);
        SnsApplication.getContext().startActivity(intent);
    }

    //点击头像跳转到个人详情页面
    public void onclickHead(View view) {
        if (bean == null) return;
        IntentUserInfo(bean.getUserId());
    }


    /**
     * Grid adapter shared by every image cell; its element type is the image URL string.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        //加载图片
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            GlideUtils.loadDefault(context, s, imageView);
        }

        //生成ImageView
        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        //图片点击事件
        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            super.onItemImageClick(context, index, list);
            Intent intent = new Intent(DynamicDetailActivity.this, NewPicturePreviewActivity.class);
            ArrayList arrayList = new ArrayList<>();
            arrayList.add(list);
            intent.putExtra("selectPosition", index);
            intent.putCharSequenceArrayListExtra("photoList", arrayList);
            startActivity(intent);
        }
    };

    /**
     * The parameters shadow the fields ivHead and tvNickName. Every call in this class passes
     * ivLike and tvLikeNum. true gives the selected icon with red text; false gives the normal
     * icon with gray_b2 text.
     */
    private void DrawableIcon(boolean LikeOrDislike, final ImageView ivHead, final TextView tvNickName) {
        if (LikeOrDislike) {
            ivHead.setImageResource(R.mipmap.icon_dianzan_select);
            tvNickName.setTextColor(getResources().getColor(R.color.red));
        } else {
            ivHead.setImageResource(R.mipmap.icon_like_normal);
            tvNickName.setTextColor(getResources().getColor(R.color.gray_b2));
        }
    }

    //转发
    public void Forwawrd(View view) {
        ToastUtils.showLong("转发功能暂未开放，不要着急哦！");
    }

    /**
     * Shows the comment panel and hides the like panel; only one of the two is visible at a time.
     */
    public void SelectShowComment(View view) {
        rlLikeFragment.setVisibility(View.GONE);
        rlCommentFragment.setVisibility(View.VISIBLE);

        setSelectColor(view);
    }

    public void SelectShowLike(View view) {
        rlCommentFragment.setVisibility(View.GONE);
        rlLikeFragment.setVisibility(View.VISIBLE);

        setSelectColor(view);
    }

    /**
     * Turns both tab labels gray, then highlights the clicked one. The view must be a TextView or
     * the cast throws.
     */
    private void setSelectColor(View view) {
        tvShowComment.setTextColor(getResources().getColor(R.color.gray_b2));
        tvShowLike.setTextColor(getResources().getColor(R.color.gray_b2));

        TextView textView = (TextView) view;
        textView.setTextColor(getResources().getColor(R.color.color_00C6FF));

    }

    /**
     * The server toggles the like, and the screen flips only when the result is true. Red text
     * means liked. For example, a red "5" becomes a gray "4", and a gray "5" becomes a red "6".
     * parseInt needs the counter to hold a plain integer, as getData and this method both write
     * it.
     */
    public void like(View view) {
        if (bean == null) return;
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getUserListService().onClickLikes(bean.getUid(), id);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    // 检测是否点过赞
                    if (tvLikeNum.getCurrentTextColor() == getResources().getColor(R.color.red)) {
                        DrawableIcon(false, ivLike, tvLikeNum);
                        tvLikeNum.setText(Integer.parseInt(tvLikeNum.getText().toString()) - 1 + "");
                        ToastUtils.showLong("取消点赞");
                    } else {
                        DrawableIcon(true, ivLike, tvLikeNum);
                        tvLikeNum.setText(Integer.parseInt(tvLikeNum.getText().toString()) + 1 + "");
                        ToastUtils.showLong("已点赞");
                    }
                }
            }
        });
    }


    //私聊
    public void Chat(View view) {
        // Opens a private Rong conversation with the post author, using the nickname as its title.
        if (bean == null) return;
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, bean.getUserId(), bean.getNickName());

    }

    //推送人列表已搭讪用户
    private void pushSendSuccessUser(final String userId) {
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getAutoHelloService().reportSuccess(userId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                AppLogUtils.chatUp(userId);
                KLog.i("搭讪成功");
            }
        });
    }

    //推送人列表未搭讪用户
    private void pushSendFailUser(final String userId) {
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getAutoHelloService().reportFail(userId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                KLog.i("搭讪失败");
            }
        });
    }


    //一键搭讪
    public void ChatUp(View view) {
        // The greeting list is requested with the current time in milliseconds, and the balance
        // request below does the same.
        if (bean == null) return;
        Call<ApiBean<List<ChatUpText>>> call = SnsRepository.getInstance().getUserListService().chatUpTextList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<ChatUpText>>() {
            @Override
            public void onSuccess(List<ChatUpText> chatUpTextList) {
                // If the list is null or empty, nothing happens and no message is shown.
                if (chatUpTextList != null && chatUpTextList.size() > 0) {
                    // 随机获取一条招呼语
                    final String sayHello = chatUpTextList.get(new Random().nextInt(chatUpTextList.size())).getText();
                    final Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                    //判断是否可以使用一键搭讪功能
                    Call<ApiBean<UserBalance>> call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserBalance>() {
                        @Override
                        public void onSuccess(UserBalance balance) {
                            // Blocks only when both balances are under 2. For example, diamonds 1
                            // with diamonds2 5 still sends. No balance is changed in this method.
                            if (balance.getDiamonds() < 2 && balance.getDiamonds2() < 2) {
                                ToastUtils.showLong("钻石余额不足，请充值");
                            } else {
                                TextMessage textMessage = TextMessage.obtain(sayHello);

                                io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(bean.getUserId(), conversationType, textMessage);
                                // 发送消息
                                RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {
                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                        // On success the buttons match the isChatUp == 1 case in
                                        // getData: the greeting button is hidden and chat is
                                        // shown.
                                        pushSendSuccessUser(bean.getUserId());
                                        ToastUtils.showShort("搭讪成功");
                                        llChatUp.setVisibility(View.GONE);
                                        llChat.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError(final io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                        // A failed send is reported to the server, but there is no
                                        // toast and the buttons stay as they are.
                                        pushSendFailUser(bean.getUserId());
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Registers the receiver of the post id; onCreate depends on it being set first.
     */
    public void setDynamicId(OnDynamicId onDynamicId) {
        this.onDynamicId = onDynamicId;
    }

    /**
     * Callback that receives the post id read from the intent.
     */
    public interface OnDynamicId {
        //传递 动态id
        public void getDynamicId(int id);
    }

}
