/*
 * On creation it loads the user's avatar and name, the commission balance, the share info and the
 * withdrawal feed. The share info carries the rules, the invite code, the bind state, the share
 * texts and the poster urls. A Runnable scrolls the feed one row every 2 seconds, and the balance
 * is fetched again on each restart. Clicks arrive through onViewClicked, which opens other
 * screens, toggles the share panel between the link list and the posters, copies text, binds an
 * invite code or sends a WeChat request. shareInfo stays null until its request succeeds, and the
 * actions that read it check for that.
 */
package com.caltebex.sns.ui.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.BalanceBean;
import com.caltebex.sns.data.http.model.ShareBean;
import com.caltebex.sns.data.http.model.ShareInfoBean;
import com.caltebex.sns.data.http.model.WithdrawalsDynamicModel;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.WarringBindingCodeDialog;
import com.caltebex.sns.ui.recharge.WithdrawActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaychan.viewlib.NumberRunningTextView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 邀请好友：佣金余额、提现/兑换、邀请规则、提现动态、我的邀请码、绑定邀请人、分享链接或海报
 */
public class InviteRewardActivity extends BaseActivity {
    private final String TAG = "SNS--InviteRewardActivity";
    // Views bound by InviteRewardActivity_ViewBinding.
    TextView tv_boys_rules, tv_gils_rules, tvInviteAccumulate, tvInviteWithdraw, tvInviteExchange, tvInviteRule, tvInviteButton,
            tvShareLink, tvSharePoster, tvShareWxFriend, tvShareCircle, tvCopyLink, tvMyCode, tv_copy_code, tv_binding_code, tv_nick_name, tv_user_id;
    NumberRunningTextView nrtv_invite_balance_value;
    LinearLayout llInviteWithdrawAndConvert, llShareType, llInputCode;
    RecyclerView recyclerAutoPoll;
    ScrollView nsMineContent;
    RelativeLayout rlInviteRoot;
    ListView lvLink;
    ViewPager vpPoster;
    ConstraintLayout clShareDialog, cl_binding_code;
    EditText et_input_code;
    ImageView iv_head;

    /**
     * Null until getShareInfo succeeds; the rule dialog, the link copy and the WeChat share all
     * check for null.
     */
    private ShareInfoBean shareInfo;
    /**
     * Backs ShareAdapter; it is cleared and refilled in place so the adapter keeps the same list.
     */
    private List<ShareBean> shareList = new ArrayList<>();
    /**
     * One inflated poster view per url, kept so that the pager and the share-as-image path use the
     * same views.
     */
    private List<View> posterViews = new ArrayList<>();
    private ShareAdapter shareAdapter;
    /**
     * Index of the chosen share text in shareList; it starts at 0, and shareWX checks that it is
     * still inside the list.
     */
    private int selectShare;
    private List<WithdrawalsDynamicModel> pollList = new ArrayList<>();
    private BaseQuickAdapter<WithdrawalsDynamicModel, BaseViewHolder> pollAdapter;
    /**
     * Row the feed last scrolled to; it wraps to 0 after the last row.
     */
    private int pollPosition;
    private WarringBindingCodeDialog bindDialog;
    /**
     * Reposts itself every 2 seconds until onDestroy removes it. With 3 rows the positions go 1,
     * 2, 0, 1, and a list of 0 or 1 rows isn't scrolled.
     */
    private final Runnable autoPoll = new Runnable() {
        @Override
        public void run() {
            if (pollList.size() > 1) recyclerAutoPoll.smoothScrollToPosition(pollPosition = (pollPosition + 1) % pollList.size());
            recyclerAutoPoll.postDelayed(this, 2000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_reward);
        // Binding must come before any use of the view fields below, which stay null until then.
        ButterKnife.bind(this);
        initTitle("邀请好友");
        setTitleRight("排行榜", v -> startActivity(new Intent(this, ShareRankingListActivity.class)));
        shareAdapter = new ShareAdapter(this, shareList);
        lvLink.setAdapter(shareAdapter);
        // Keeps the chosen index for shareWX and tells the adapter to redraw its selection.
        lvLink.setOnItemClickListener((parent, view, position, id) -> {
            selectShare = position;
            shareAdapter.changeSelected(position);
        });
        pollAdapter = new BaseQuickAdapter<WithdrawalsDynamicModel, BaseViewHolder>(R.layout.item_simple_text, pollList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, WithdrawalsDynamicModel item) {
                GlideUtils.loadRounded(InviteRewardActivity.this, item.getAvatar(), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_nick_name, item.getNickname()).setText(R.id.tv_money, item.getAmount() + "元");
            }
        };
        recyclerAutoPoll.setLayoutManager(new LinearLayoutManager(this));
        recyclerAutoPoll.setAdapter(pollAdapter);
        // The first scroll comes 2 seconds after creation, possibly before the feed has loaded;
        // the size check in autoPoll covers that case.
        recyclerAutoPoll.postDelayed(autoPoll, 2000);
        SnsRepository.getInstance().getMyUserInfo(userInfo -> {
            GlideUtils.loadRoundedCorner(this, userInfo.getHeadImgUrl(), iv_head);
            tv_nick_name.setText(userInfo.getNickName());
            tv_user_id.setText("ID:" + userInfo.getId());
        });
        getCommission();
        getShareInfo();
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getShareService().animation(System.currentTimeMillis()),
                new HttpSuccessCallBack<List<WithdrawalsDynamicModel>>() {
                    @Override
                    public void onSuccess(List<WithdrawalsDynamicModel> data) {
                        // Replaces the feed in place, since pollAdapter holds this same list; a
                        // null reply leaves it empty.
                        pollList.clear();
                        if (data != null) pollList.addAll(data);
                        pollAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the balance each time the activity comes back from being stopped, such as after
        // returning from the withdraw screen.
        getCommission();
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the self-reposting loop, which would otherwise keep running
        // against this activity's views.
        recyclerAutoPoll.removeCallbacks(autoPoll);
        super.onDestroy();
    }

    private void getCommission() {
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getShareService().findMyCommission(System.currentTimeMillis()),
                new HttpSuccessCallBack<BalanceBean>() {
                    @Override
                    public void onSuccess(BalanceBean bean) {
                        // A missing bean or commission shows 0.00; otherwise the value's own
                        // toString text is shown.
                        nrtv_invite_balance_value.setContent(bean == null || bean.getCommission() == null ? "0.00" : bean.getCommission().toString());
                    }
                });
    }

    private void getShareInfo() {
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getShareService().shareInfo(System.currentTimeMillis()),
                new HttpSuccessCallBack<ShareInfoBean>() {
                    @Override
                    public void onSuccess(ShareInfoBean bean) {
                        // A null reply keeps the current screen and leaves shareInfo unchanged.
                        if (bean == null) return;
                        shareInfo = bean;
                        tv_boys_rules.setText(bean.getBoysRules());
                        tv_gils_rules.setText(bean.getGirlsRules());
                        tvMyCode.setText(bean.getInviteCode());
                        // Hidden once the server reports the code as bound; bindCode also hides it
                        // after a successful bind.
                        cl_binding_code.setVisibility(bean.isBind() ? View.GONE : View.VISIBLE);
                        shareList.clear();
                        if (bean.getShareList() != null) shareList.addAll(bean.getShareList());
                        shareAdapter.notifyDataSetChanged();
                        // Posters are rebuilt on each reply, and setting a new PagerAdapter makes
                        // the pager drop its current pages and build them from the new
                        // posterViews.
                        posterViews.clear();
                        if (bean.getPosters() != null) {
                            for (String url : bean.getPosters()) {
                                View view = View.inflate(InviteRewardActivity.this, R.layout.item_share_viewpage, null);
                                GlideUtils.load(InviteRewardActivity.this, url, (ImageView) view.findViewById(R.id.iv_poster));
                                posterViews.add(view);
                            }
                        }
                        vpPoster.setAdapter(new PagerAdapter() {
                            @Override
                            public int getCount() {
                                return posterViews.size();
                            }

                            @Override
                            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                                return view == object;
                            }

                            @NonNull
                            @Override
                            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                                // Each page is a view from posterViews, added on demand and
                                // removed in destroyItem, so a view sits in the container at most
                                // once.
                                container.addView(posterViews.get(position));
                                return posterViews.get(position);
                            }

                            @Override
                            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                                container.removeView((View) object);
                            }
                        });
                    }
                });
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_invite_accumulate) {
            startActivity(new Intent(this, CommissionDetailsActivity.class));
        } else if (id == R.id.tv_invite_withdraw) {
            // Without the "withDrawType" extra WithdrawActivity withdraws commission.
            startActivity(new Intent(this, WithdrawActivity.class));
        } else if (id == R.id.tv_invite_exchange) {
            startActivity(new Intent(this, InviteExchangeActivity.class));
        } else if (id == R.id.tv_invite_rule) {
            // Built from shareInfo on each tap; before it loads, the dialog shows an empty rule.
            CommitDialog dialog = new CommitDialog(this, "邀请规则", shareInfo == null ? "" : shareInfo.getRule());
            dialog.show();
            dialog.isNotShowCancel(true);
        } else if (id == R.id.tv_invite_button) {
            clShareDialog.setVisibility(View.VISIBLE);
        } else if (id == R.id.cl_share_dialog) {
            // The overlay itself takes clicks, so tapping outside the buttons hides the share
            // panel.
            clShareDialog.setVisibility(View.GONE);
        } else if (id == R.id.tv_share_link || id == R.id.tv_share_poster) {
            // Shows one of the two share sources; whichever is visible later decides whether
            // shareWX sends an image or a link.
            boolean link = id == R.id.tv_share_link;
            lvLink.setVisibility(link ? View.VISIBLE : View.GONE);
            vpPoster.setVisibility(link ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_share_wx_friend) {
            shareWX(SendMessageToWX.Req.WXSceneSession);
        } else if (id == R.id.tv_share_circle) {
            shareWX(SendMessageToWX.Req.WXSceneTimeline);
        } else if (id == R.id.tv_copy_link) {
            // copy ignores empty text, so nothing happens before shareInfo loads.
            copy(shareInfo == null ? "" : shareInfo.getShareUrl());
        } else if (id == R.id.tv_copy_code) {
            copy(tvMyCode.getText().toString());
        } else if (id == R.id.tv_binding_code) {
            bindCode();
        }
    }

    private void copy(String text) {
        // Empty or null text returns without touching the clipboard or showing a toast.
        if (TextUtils.isEmpty(text)) return;
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("invite", text));
        ToastUtils.showShort("已复制");
    }

    private void bindCode() {
        String code = et_input_code.getText().toString().trim();
        // Only emptiness is checked here; the server decides whether the code is valid, and its
        // error message is toasted.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入邀请码");
            return;
        }
        // The bind request is sent only after the user confirms in the dialog; the lambda reads
        // bindDialog, which has been assigned by the time a click can happen.
        bindDialog = new WarringBindingCodeDialog(this, "邀请码绑定后不可修改，确定绑定吗？", v -> {
            bindDialog.dismiss();
            SnsRepository.getInstance().execute(SnsRepository.getInstance().getShareService().bindCode(code), new HttpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean ok) {
                    ToastUtils.showShort("绑定成功");
                    // Hides the input section at once instead of reloading the share info.
                    cl_binding_code.setVisibility(View.GONE);
                }

                @Override
                public void onError(int errCode, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        });
        bindDialog.show();
    }

    private void shareWX(int scene) {
        if (shareInfo == null) return;
        // A null wx_api and a missing WeChat client both lead to the same toast and no request.
        if (Constants.wx_api == null || !Constants.wx_api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        WXMediaMessage msg;
        // A visible pager means the poster tab is active, so the current page's view is drawn into
        // a bitmap.
        if (vpPoster.getVisibility() == View.VISIBLE) {
            View poster = posterViews.isEmpty() ? null : posterViews.get(vpPoster.getCurrentItem());
            // A width of 0 means the poster hasn't been laid out yet, so there is nothing to draw
            // and the share is dropped.
            if (poster == null || poster.getWidth() == 0) return;
            // The bitmap matches the view's laid-out size: a 720x1280 poster gives a 720x1280
            // ARGB_8888 bitmap of 720 * 1280 * 4 = 3,686,400 bytes.
            Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
            poster.draw(new Canvas(bitmap));
            msg = new WXMediaMessage(new WXImageObject(bitmap));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareInfo.getShareUrl();
            msg = new WXMediaMessage(webpage);
            // selectShare keeps its value when shareList is refilled, so the bound check is
            // needed; when it fails, the page is sent without title or description.
            if (selectShare < shareList.size()) {
                msg.title = shareList.get(selectShare).getTitle();
                msg.description = shareList.get(selectShare).getDesc();
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is made distinct per request by appending the current time in
        // milliseconds.
        req.transaction = "invite" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // sendReq returns whether the request was handed to WeChat, not whether the share was
        // completed; the result is only logged.
        KLog.i(TAG, "分享到微信：" + Constants.wx_api.sendReq(req));
    }
}
