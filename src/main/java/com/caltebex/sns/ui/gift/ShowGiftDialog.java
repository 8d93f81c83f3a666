/*
 * Shows a bottom-anchored dialog where the user picks a gift from either the regular gift list or
 * their package gift list and sends it to one conversation target. onCreate builds the views and
 * then makes three requests through SnsRepository: the diamond balance, the regular gifts and the
 * package gifts. Each gift callback fills its list, builds a paged grid adapter and a row of page
 * dots. Tab clicks set giftType and selectGift, and the send button picks its give request by
 * giftType; on success it sends a GiftMessage through RongIM and posts the sent message on
 * EventBus.
 */
package com.caltebex.sns.ui.gift;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.GifBean;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.gcssloop.widget.PagerGridLayoutManager;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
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
 * Implements OnClickListener itself, so both tabs and the send button go through onClick and are
 * told apart by view id.
 */
public class ShowGiftDialog extends Dialog implements View.OnClickListener {


    private static String TAG = "SNS--ShowGiftDialog";

    private Context mContext;
    /**
     * Time in milliseconds of the last accepted send. It starts at 0, so the first send always
     * passes the 500 ms check.
     */
    private long lastClickTime = 0;
    private RecyclerView rvGift, rvPackageGift;
    private LinearLayout llIndicator, llPackageIndicator, llGift, llPackageGit, llEmpty;
    private TextView tvGift, tvPackageGift;
    TextView tvDiamondCount;
    /**
     * Which tab is showing. It also picks the give request and the message type on send, and it
     * starts on the regular list.
     */
    private int giftType = 0;//0:礼物列表  1：背包礼物列表
    /**
     * Backing lists for the two adapters. Each successful load clears and refills them, and the
     * tab handlers read their sizes to choose between the grid and the empty view.
     */
    private List<Gift> giftList = new ArrayList<>();
    private List<Gift> packageGiftList = new ArrayList<>();
    /**
     * One dot view per page of 12 gifts, kept in page order, so a page index from the layout
     * manager can index straight into these lists.
     */
    private List<View> indicatorList = new ArrayList<>();
    private List<View> packageIndicatorList = new ArrayList<>();
    private GiftListAdapter giftListAdapter, packageGiftListAdapter;
    String targetId;
    /**
     * Gift the send button uses. It is set by item taps, by the tab handlers and after the regular
     * list loads, and it stays null until one of these runs, in which case sending is refused with
     * a toast.
     */
    private Gift selectGift;
    Conversation.ConversationType conversationType ;
    /**
     * targetId and conversationType address both the give request and the RongIM message built
     * after it succeeds.
     */
    public ShowGiftDialog(@NonNull Context context, String targetId, Conversation.ConversationType conversationType) {
        super(context);
        this.mContext = context;
        this.targetId = targetId;
        this.conversationType = conversationType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gift_list_new);
        // Transparent window background, pinned to the bottom, full width and only as tall as its
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        // initView has to run before the three requests, because their callbacks write into the
        // views it looks up.
        initView();
        initData();
        getGiftList();
        getPackageGiftList();
    }


    private void initView() {
        tvDiamondCount = findViewById(R.id.tv_package_diamond_count);
        // Kept local because only its click listener is needed afterwards.
        Button btnNotMike = findViewById(R.id.btn_send_not_mike);
        tvGift = findViewById(R.id.tv_gift);
        tvPackageGift = findViewById(R.id.tv_package_gift);

        llGift = findViewById(R.id.ll_gift);
        llPackageGit = findViewById(R.id.ll_package_git);

        rvGift = findViewById(R.id.rv_gift);
        rvPackageGift = findViewById(R.id.rv_package_gift);
        llIndicator = findViewById(R.id.ll_indicator);
        llPackageIndicator = findViewById(R.id.ll_package_indicator);
        llEmpty = findViewById(R.id.ll_empty);
        btnNotMike.setOnClickListener(this);
        tvGift.setOnClickListener(this);
        tvPackageGift.setOnClickListener(this);

    }

    private void initData() {
        // Passes the current time as the request argument. The callback shows only the diamond
        // count.
        Call call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserBalance>() {
            @Override
            public void onSuccess(UserBalance data) {
                // Shown as plain integer text; the send path later parses this text back to
                // subtract the gift price.
                tvDiamondCount.setText(data.getDiamonds() + "");
            }
        });
    }

    private void getGiftList() {
        Call call = SnsRepository.getInstance().getSystemService().giftList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpCallBack<List<Gift>>() {
            @Override
            public void onSuccess(List<Gift> data) {
                // On a null or empty list nothing here changes, and the regular tab falls back to
                // the empty view only when it is clicked.
                if (data != null && data.size() > 0) {
                    giftList.clear();
                    giftList.addAll(data);
                    // Dots are rebuilt before the adapter, so the page listener below always has
                    // one dot per page to index.
                    addIndicator(data.size(), llIndicator, indicatorList);

                    // A new adapter and listener are built on every successful load, replacing any
                    // earlier ones.
                    giftListAdapter = new GiftListAdapter(giftList, getContext());
                    giftListAdapter.setOnItemClickListener(new GiftListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, Gift gift) {
                            // A tap records the gift for sending and moves the highlight to that
                            // position.
                            selectGift = gift;
                            giftListAdapter.setSelectedIndex(position);
                            KLog.i(TAG, "选中的位置" + selectGift.getName());
                        }
                    });

                    // Three rows by four columns gives 12 gifts per page, the same page size that
                    // addIndicator divides by.
                    PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(3, 4, PagerGridLayoutManager.HORIZONTAL);
                    rvGift.setLayoutManager(pagerGridLayoutManager);

                    pagerGridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                        @Override
                        public void onPageSizeChanged(int pageSize) {
                            KLog.i(TAG, "总页数：" + pageSize);
                        }

                        @Override
                        public void onPageSelect(int pageIndex) {
                            KLog.i(TAG, "选择页数：" + pageIndex);

                            // Resets every dot and then highlights the one at pageIndex, relying
                            // on indicatorList holding exactly one dot per page.
                            for (View view : indicatorList) {
                                view.setBackgroundResource(R.drawable.bg_msg_count_black);
                            }
                            indicatorList.get(pageIndex).setBackgroundResource(R.drawable.bg_msg_count);
                        }
                    });

                    rvGift.setAdapter(giftListAdapter);

                    // Preselects the first gift, so the user can send without tapping one first.
                    giftListAdapter.setSelectedIndex(0);
                    selectGift = giftListAdapter.getSelectGift();
                    KLog.i(TAG, "选中礼物" + giftListAdapter.getSelectGift().getName());

                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort("获取礼物失败");
            }
        });

    }

    private void getPackageGiftList() {
        Call call = SnsRepository.getInstance().getGifService().packList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpCallBack<List<Gift>>() {
            @Override
            public void onSuccess(List<Gift> data) {
                // Same flow as the regular list, but this one does not preselect a gift; the
                // package tab handler does that when it is opened.
                if (data != null && data.size() > 0) {
                    KLog.i(TAG, "背包礼物列表：" + data.size());
                    packageGiftList.clear();
                    packageGiftList.addAll(data);
                    addIndicator(data.size(), llPackageIndicator, packageIndicatorList);
                    packageGiftListAdapter = new GiftListAdapter(packageGiftList, getContext());
                    packageGiftListAdapter.setOnItemClickListener(new GiftListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, Gift gift) {
                            selectGift = gift;
                            packageGiftListAdapter.setSelectedIndex(position);
                            KLog.i(TAG, "选中背包礼物" + packageGiftListAdapter.getSelectGift().getName());
                        }
                    });

                    PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(3, 4, PagerGridLayoutManager.HORIZONTAL);
                    rvPackageGift.setLayoutManager(pagerGridLayoutManager);

                    pagerGridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                        @Override
                        public void onPageSizeChanged(int pageSize) {
                            KLog.i(TAG, "总页数：" + pageSize);
                        }

                        @Override
                        public void onPageSelect(int pageIndex) {
                            KLog.i(TAG, "选择页数：" + pageIndex);

                            for (View view : packageIndicatorList) {
                                view.setBackgroundResource(R.drawable.bg_msg_count_black);
                            }
                            packageIndicatorList.get(pageIndex).setBackgroundResource(R.drawable.bg_msg_count);
                        }
                    });

                    rvPackageGift.setAdapter(packageGiftListAdapter);

                } else {
                    // An empty package result swaps in the empty view only while the package tab
                    // is showing. Otherwise the tab handler decides this when the user switches.
                    if (giftType == 1) {
                        llPackageGit.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort("获取背包礼物失败");
            }
        });
    }


    /**
     * Rebuilds one dot per page of 12 gifts, clearing both the container and the list first, so a
     * reload does not add to the old dots.
     */
    private void addIndicator(int size, LinearLayout indicatorView, List<View> indicatorList) {
        indicatorList.clear();
        indicatorView.removeAllViews();
        int count = 0;
        // Rounds up to whole pages. For 25 gifts, 25 % 12 = 1, so the count is 25 / 12 + 1 = 3.
        // For 24 gifts the count is exactly 2, and for 0 it is 0.
        if (size % 12 != 0) {
            count = (size / 12) + 1;
            KLog.i(TAG, "指示器：" + (size / 12));
        } else {
            count = size / 12;
        }
        KLog.i(TAG, "礼物数量：" + size);
        // Sizes are in pixels: 40 by 40 dots with a 10 px gap to the right of each.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(40,
                40);
        linearParams.rightMargin = 10;

        for (int i = 0; i < count; i++) {
            View pointView = new View(getContext());

            //设置宽高，这里需要注意的时候在LinearLayout添加的时候要使用LinearLayout.LayoutParams，前面的要 以前面添加View的类型来决定（RelativeLayout.Params则代表添加的是RelativeLayout）。
            pointView.setLayoutParams(linearParams);
            // The first page's dot starts highlighted, because a fresh grid opens on page 0.
            if (i == 0) {
                pointView.setBackgroundResource(R.drawable.bg_msg_count_pink);
            } else {
                pointView.setBackgroundResource(R.drawable.bg_msg_count_black);
            }
            indicatorView.addView(pointView);
            indicatorList.add(pointView);

        }
    }

    /**
     * Styles the regular tab as active by giving it the accent background and white text, and
     * swaps the package tab to the reverse.
     */
    private void setSelectGift() {
        tvGift.setBackgroundColor(getContext().getResources().getColor(R.color.color_00C6FF));
        tvGift.setTextColor(getContext().getResources().getColor(R.color.white));
        tvPackageGift.setTextColor(getContext().getResources().getColor(R.color.color_00C6FF));
        tvPackageGift.setBackgroundColor(getContext().getResources().getColor(R.color.white));

    }

    /**
     * Mirror of setSelectGift, with the package tab shown as active.
     */
    private void setSelectPackageGift() {
        tvPackageGift.setBackgroundColor(getContext().getResources().getColor(R.color.color_00C6FF));
        tvPackageGift.setTextColor(getContext().getResources().getColor(R.color.white));
        tvGift.setTextColor(getContext().getResources().getColor(R.color.color_00C6FF));
        tvGift.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }


    @Override
    public void onClick(View v) {
        // The clicked view goes to Tracker.onClick before any handling.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_gift:
                giftType = 0;
                // The other tab's grid is always hidden, and the empty view is shown instead of
                // this tab's grid when its list has no gifts.
                llPackageGit.setVisibility(View.GONE);
                if (giftList.size() > 0) {
                    llGift.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    // giftListAdapter exists here, because giftList only becomes non-empty in the
                    // same callback that creates the adapter. Switching tabs restores that
                    // adapter's current selection.
                    selectGift = giftListAdapter.getSelectGift();
                    KLog.i(TAG, "选中礼物" + selectGift.getName());


                } else {
                    llGift.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);

                }
                setSelectGift();
                break;
            case R.id.tv_package_gift:
                giftType = 1;
                llGift.setVisibility(View.GONE);

                if (packageGiftList.size() > 0) {
                    llPackageGit.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);

                    // Uses the package adapter's selection. If none has been made yet, it selects
                    // index 0 and reads the selection again, so selectGift always ends up pointing
                    // at a package gift.
                    selectGift = packageGiftListAdapter.getSelectGift();
                    if (selectGift == null) {
                        packageGiftListAdapter.setSelectedIndex(0);
                    }
                    selectGift = packageGiftListAdapter.getSelectGift();
                    KLog.i(TAG, "选中背包礼物" + selectGift.getName());

                } else {
                    llPackageGit.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                setSelectPackageGift();

                break;
            case R.id.btn_send_not_mike:
                // Nothing is sent until some gift has been selected.
                if (selectGift == null) {
                    ToastUtils.showShort("请选择礼物");
                    return;
                }
                long generateTimestamp = System.currentTimeMillis();
                //防止多次点击
                if (generateTimestamp - lastClickTime < 500) {
                    ToastUtils.showShort("亲，先休息下吧");
                    return;
                }
                lastClickTime = generateTimestamp;

                // giftType chooses between giving a regular gift, which costs diamonds, and a
                // package gift, which then reloads the package list.
                switch (giftType) {
                    case 0:
                        Call call = SnsRepository.getInstance().getIMService().giveGift(targetId, selectGift.getId());
                        SnsRepository.getInstance().execute(call, new HttpCallBack<GifBean>() {
                            @Override
                            public void onSuccess(GifBean data) {
                                KLog.i(TAG, "礼物ID：" + data.getLogId());
                                // The chat message carries the gift's id, name, image, svg, a
                                // quantity of 1, the price and the log id returned by the give
                                // request. It is marked "ordinary" so the receiver can tell it
                                // apart from a package gift.
                                GiftMessage giftMessage = GiftMessage.obtain(selectGift.getId(), selectGift.getName(), selectGift.getImgUrl(), selectGift.getSvgUrl(), 1, selectGift.getPrice(), data.getLogId(), "ordinary");
                                Message message = Message.obtain(targetId, conversationType, giftMessage);
                                String content = "[礼物]" + selectGift.getName();
                                // The two strings passed here are the push title and its content;
                                // the content is built from the gift name.
                                RongIM.getInstance().sendMessage(message, "收到礼物", content, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        // Updates the balance locally instead of fetching it
                                        // again: it parses the shown count and subtracts the
                                        // price. For example, "100" minus a price of 30 shows
                                        // "70".
                                        int count = Integer.parseInt(tvDiamondCount.getText().toString()) - selectGift.getPrice();
                                        tvDiamondCount.setText(count + "");
                                        ToastUtils.showShort("赠送礼物成功！");
                                        // The sent message is posted on EventBus so other screens
                                        // can react to it.
                                        EventBus.getDefault().post(message);
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        // Reached only after the give request has already
                                        // succeeded, so the gift counts as given even though the
                                        // chat message failed.
                                        ToastUtils.showShort("礼物已赠送，消息发送失败");
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showLong(msg);
                                // Error code 7005 also opens RechargeNewActivity from the dialog's
                                // original context, after the server message has been shown.
                                if (code == 7005) {
                                    mContext.startActivity(new Intent(mContext, RechargeNewActivity.class));
                                }
                            }
                        });
                        break;
                    case 1:
                        Call giveCall = SnsRepository.getInstance().getIMService().givePackGift(targetId, selectGift.getId());
                        SnsRepository.getInstance().execute(giveCall, new HttpCallBack<GifBean>() {
                            @Override
                            public void onSuccess(GifBean data) {
                                KLog.i(TAG, "礼物ID：" + data.getLogId());
                                // Same message as the regular branch, but typed "packAge".
                                GiftMessage giftMessage = GiftMessage.obtain(selectGift.getId(), selectGift.getName(), selectGift.getImgUrl(), selectGift.getSvgUrl(), 1, selectGift.getPrice(), data.getLogId(), "packAge");
                                Message message = Message.obtain(targetId, conversationType, giftMessage);
                                String content = "[礼物]" + selectGift.getName();
                                RongIM.getInstance().sendMessage(message, "收到礼物", content, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        ToastUtils.showShort("赠送礼物成功！");
                                        EventBus.getDefault().post(message);
                                        // Reloads the package list after a successful send. Its
                                        // callback rebuilds the adapter and dots, or shows the
                                        // empty view if the package is now empty and its tab is
                                        // showing.
                                        getPackageGiftList();
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        ToastUtils.showShort("礼物已赠送，消息发送失败");
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showLong(msg);
                                if (code == 7005) {
                                    mContext.startActivity(new Intent(mContext, RechargeNewActivity.class));
                                }
                            }
                        });
                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void dismiss() {
        // Only delegates to Dialog.dismiss. Requests still in progress are not cancelled here.
        super.dismiss();
    }
}
