/*
 * Builds a bottom-anchored dialog where the user picks a gift, a quantity and a recipient inside a
 * community chat, then sends the gift. onCreate binds the views, sets up a paged member list and
 * two horizontal gift grids, and starts requests for the diamond balance, the member list and the
 * gift catalogue. The selectGift, count, userId, receiverUserName and receiverHeadUrl fields are
 * shared state: the list, quantity and tab callbacks write them, and the send button reads them.
 * Sending first calls the giveGift service, and only after that succeeds does it post a
 * FamilyGiftMessage to the group conversation identified by targetId.
 */
package com.caltebex.sns.ui.Family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.FamilyGiftBean;
import com.caltebex.sns.data.http.model.FamilyUserBean;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.data.http.model.NewGiftBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.im.message.FamilyGiftMessage;
import com.caltebex.sns.ui.Family.adapter.FamilyGiftUserListAdapter;
import com.caltebex.sns.ui.Family.adapter.GiftListAdapter;
import com.caltebex.sns.ui.Family.adapter.KnapsackGiftListAdapter;
import com.caltebex.sns.ui.View.dialog.DialogUtil.InputDialog;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.data.http.model.ApiBean;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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
 * 描述：展示礼物弹窗
 */
public class ShowFamilyGiftDialog extends Dialog {
    private long lastClickTime = 0;
    Context mContext;
    private final String TAG = "--ShowGiftDialog";
    /**
     * Group conversation id that the gift message is posted to; it is not the recipient, which is
     * held in userId.
     */
    String targetId;
    Conversation.ConversationType conversationType;
    View view;
    private int fid;//社区id
    /**
     * Tells the shared member-list callback whether to append a page (true) or reset the list
     * (false); the refresh and load-more listeners set it before each request.
     */
    private boolean isMore = false;//是否是加载更多
    /**
     * 1-based page of the member list; it is raised before a load-more request and lowered again
     * by finishUserListLoading if that request yields nothing.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private FamilyGiftUserListAdapter familyGiftUserListAdapter;
    private GiftListAdapter giftListAdapter;
    private KnapsackGiftListAdapter knapsackGiftListAdapter;

    private LinearLayout llUserList;
    private SmartRefreshLayout smrlWithdrawalList;
    private ClassicsFooter cfClassicsFooter;
    private ClassicsHeader chClassicsHeader;
    private RecyclerView rvUserList;
    private LinearLayout llNum;

    /**
     * Id passed to giveGift as the receiving user; while it is empty the send button refuses, and
     * "-1" marks the send-to-everyone entry.
     */
    private String userId = "";

    private TextView tvGif, tvVipGif, tvMyKnapsack, tvGiftQuantity, tvSendGift;
    private RecyclerView rvGiftList, rvKnapsackList;
    private LinearLayout llGiftList, llKnapsackList;
    private TextView tvKnapsackEmpty;
    private LinearLayout llSelectUser, llRecharge;
    private TextView tvSendUserName;
    /**
     * Gift currently chosen in whichever tab is visible; it is null when the backpack tab is shown
     * empty, and then the send button asks for a gift.
     */
    private Gift selectGift;
    private TextView tvDiamond;
    /**
     * Backpack gifts from the last catalogue response; whether it is empty decides which tab opens
     * first and whether the backpack tab can supply a selection.
     */
    private List<Gift> backPackList;
    /**
     * Quantity sent with giveGift and embedded in the message; it stays 1 until a preset row or a
     * typed number replaces it.
     */
    private int count = 1;
    private LinearLayout llGiftNum;
    private String receiverUserName;
    private String receiverHeadUrl;

    /**
     * Only stores the arguments, because the views do not exist until onCreate. The senderId
     * argument seeds userId, the id later sent to giveGift, so a caller with a preset recipient
     * can send without opening the member list.
     */
    public ShowFamilyGiftDialog(@NonNull Context context, int fid, String targetId, String senderId, String receiverUserName, String receiverHeadUrl) {
        super(context);
        this.mContext = context;
        this.targetId = targetId;
        this.fid = fid;
        this.userId = senderId;
        this.receiverUserName = receiverUserName;
        this.receiverHeadUrl = receiverHeadUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is configured after setContentView so that the layout spans the screen width,
        // wraps its content height and sits at the bottom over a transparent backdrop.
        setContentView(R.layout.fragment_gift_family_list);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);//外部点击取消
        // Views must be bound before the refresh layout and adapters are configured, because those
        // steps dereference the fields found here. The adapters must exist before the three
        // asynchronous requests below return, since their callbacks fill them.
        initView(view);
        initSmartRefreshLayout();
        initRecyclerView();
        getDiamond();
        getFamilyUserList();
        getGiftList();
        addNumListView();
    }

    private void initView(View view) {
        tvGif = findViewById(R.id.tv_gif);
        tvVipGif = findViewById(R.id.tv_vip_gif);
        tvMyKnapsack = findViewById(R.id.tv_my_knapsack);
        tvGiftQuantity = findViewById(R.id.tv_gift_quantity);
        tvSendGift = findViewById(R.id.tv_send_gift);
        rvGiftList = findViewById(R.id.rv_gift_list);
        rvKnapsackList = findViewById(R.id.rv_knapsack_list);
        llGiftList = findViewById(R.id.ll_gift_list);
        llKnapsackList = findViewById(R.id.ll_knapsack_list);
        tvKnapsackEmpty = findViewById(R.id.tv_knapsack_empty);
        llSelectUser = findViewById(R.id.ll_select_user);
        tvSendUserName = findViewById(R.id.tv_send_user_name);
        llRecharge = findViewById(R.id.ll_recharge);
        tvDiamond = findViewById(R.id.tv_diamond);
        smrlWithdrawalList = findViewById(R.id.smrl_withdrawal_list);
        cfClassicsFooter = findViewById(R.id.cf_classics_footer);
        chClassicsHeader = findViewById(R.id.ch_classics_header);
        llUserList = findViewById(R.id.ll_user_list);
        rvUserList = findViewById(R.id.rv_user_list);
        llGiftNum = findViewById(R.id.ll_gift_num);
        llNum = findViewById(R.id.ll_num);
        // With no preset recipient the label shows a selection prompt; otherwise it shows the name
        // that was passed in.
        if (TextUtils.isEmpty(receiverUserName)) {
            tvSendUserName.setText("选择赠送对象");
        } else {
            tvSendUserName.setText(receiverUserName);
        }
        addListener();
    }

    private void addListener() {
        llSelectUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Only reveals the member list; the actual pick is handled by the adapter listener
                // set in initRecyclerView.
                llUserList.setVisibility(View.VISIBLE);
            }
        });
        tvGiftQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                llGiftNum.setVisibility(View.VISIBLE);
            }
        });
        llRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                mContext.startActivity(new Intent(mContext, RechargeNewActivity.class));
            }
        });
        //赠送礼物
        tvSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                KLog.i(TAG, "选择礼物:" + selectGift);
                // The checks run in order: a gift, then the adapter, then a recipient. Each
                // failure shows a toast and sends nothing.
                if (selectGift == null) {
                    ToastUtils.showShort("请选择礼物");
                    return;
                }
                if (giftListAdapter == null) {
                    ToastUtils.showShort("没有礼物信息");
                    return;
                }
                if (TextUtils.isEmpty(userId)) {
                    KLog.i(TAG, "targetId:" + targetId + "userId:" + userId);
                    ToastUtils.showLong("你要把礼物送给谁呢？");
                    return;
                }
                // Charges the gift on the server first. The chat message is sent only from the
                // success callback, so a failed charge never announces a gift.
                Call<ApiBean<List<FamilyGiftBean>>> giveGift = SnsRepository.getInstance().getFamilyService().giveGift(userId, fid, selectGift.getId(), count);
                SnsRepository.getInstance().execute(giveGift, new HttpCallBack<List<FamilyGiftBean>>() {
                    @Override
                    public void onSuccess(List<FamilyGiftBean> data) {
                        // The log id of the first returned record links the chat message to the
                        // server-side gift record. The message also carries the recipient's name
                        // and avatar and the value of count at this moment.
                        FamilyGiftMessage giftMessage = FamilyGiftMessage.obtain(selectGift.getId(), selectGift.getName(), selectGift.getImgUrl(), selectGift.getSvgUrl(), count, selectGift.getPrice(), data.get(0).getLogId() + "", receiverUserName, receiverHeadUrl, userId, fid);
                        // Always sent as a group message to targetId; the conversationType field
                        // is not consulted.
                        Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, giftMessage);
                        String pushContent = "[礼物]" + selectGift.getName();
                        String pushData = "收到礼物";
                        // Both outcomes dismiss the dialog because the gift has already been
                        // charged; only the toast differs, which tells the user not to send it
                        // again.
                        RongIM.getInstance().sendMessage(message, pushData, pushContent, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                ToastUtils.showShort("赠送礼物成功！");
                                dismiss();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showShort("礼物已赠送，消息发送失败");
                                dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showLong(message);
                        // Error code 7005 also opens the recharge screen after the server message
                        // is shown; other codes only show the message.
                        if (code == 7005) {
                            mContext.startActivity(new Intent(mContext, RechargeNewActivity.class));
                        }
                    }
                });
            }
        });
        tvGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Switching to the general tab resets its selection to the first gift, so that
                // selectGiftList copies that gift into selectGift.
                giftListAdapter.setSelectedIndex(0);
                selectGiftList();
            }
        });
        tvMyKnapsack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The backpack tab keeps whatever item its adapter last had selected.
                selectKnapsackList();
            }
        });
    }

    /**
     * 初始化智能刷新
     */
    private void initSmartRefreshLayout() {
        // Pull-to-refresh restarts the member list at page 1 and load-more fetches the next page.
        // Both reuse getFamilyUserList, which reads isMore to choose between reset and append.
        smrlWithdrawalList.setEnableRefresh(true);//是否启用下拉刷新功能
        smrlWithdrawalList.setEnableOverScrollDrag(false);
        smrlWithdrawalList.setEnableOverScrollDrag(false);//开启或禁止越界拖动
        smrlWithdrawalList.setEnableOverScrollBounce(false);//是否启用越界回弹
        smrlWithdrawalList.setEnableLoadMoreWhenContentNotFull(true);//内容不满一页时是否可以上拉加载更多
        smrlWithdrawalList.setEnableLoadMore(true);//是否启用加载更多
        smrlWithdrawalList.setFooterTriggerRate(0.5f);//设置 Footer 触发加载的距离
        //下拉刷新
        smrlWithdrawalList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // pageNum and isMore must be set before the request, because the callback reads
                // isMore only when the response arrives.
                pageNum = 1;
                isMore = false;
                getFamilyUserList();//重新获取数据
            }
        });
        //底部的加载更多
        smrlWithdrawalList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the response is known; finishUserListLoading undoes the step on
                // an empty or failed page. For example, from page 1 a load-more asks for page 2,
                // and if nothing comes back pageNum returns to 1.
                pageNum++;
                isMore = true;
                getFamilyUserList();//获取更多数据
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Each adapter starts with an empty list and is filled later by a network callback.
        List<FamilyUserBean> userList = new ArrayList<FamilyUserBean>();
        familyGiftUserListAdapter = new FamilyGiftUserListAdapter(mContext, userList);
        rvUserList.setLayoutManager(new LinearLayoutManager(mContext));
        rvUserList.setAdapter(familyGiftUserListAdapter);
        familyGiftUserListAdapter.setOnSelectItemListener(new FamilyGiftUserListAdapter.OnSelectItemListener() {
            @Override
            public void onClick(String userName, String userId, String headUrl) {
                // Picking a member hides the list and records the name, id and avatar for the send
                // step. The synthetic first entry is recognised by its nickname and turned into
                // the everyone case: userId "-1", an empty avatar and a different display name for
                // the message.
                llUserList.setVisibility(View.GONE);
                tvSendUserName.setText(userName);
                receiverUserName = userName;
                receiverHeadUrl = headUrl;
                ShowFamilyGiftDialog.this.userId = userId;
                if (userName.equals("选择所有人")) {
                    receiverUserName = "所有人";
                    ShowFamilyGiftDialog.this.userId = "-1";
                    receiverHeadUrl = "";
                }
            }
        });
        List<Gift> giftListBeans = new ArrayList<>();
        // 准备layoutManager
        int rows = 2;
        int columns = 4;
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                rows, columns, PagerGridLayoutManager.HORIZONTAL);//2行4列，横向分页
        rvGiftList.setLayoutManager(layoutManager);
        giftListAdapter = new GiftListAdapter(giftListBeans, mContext);
        giftListAdapter.setOnItemClickListener(new GiftListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each grid writes selectGift from its own adapter, so the item most recently
                // tapped in either grid is the one that gets sent.
                selectGift = giftListAdapter.getSelectGift();
            }
        });
        rvGiftList.setAdapter(giftListAdapter);

        List<Gift> knapsackGiftListBeans = new ArrayList<>();
        // 准备layoutManager
        PagerGridLayoutManager knapsackLayoutManager = new PagerGridLayoutManager(
                rows, columns, PagerGridLayoutManager.HORIZONTAL);//2行4列，横向分页
        rvKnapsackList.setLayoutManager(knapsackLayoutManager);
        knapsackGiftListAdapter = new KnapsackGiftListAdapter(knapsackGiftListBeans, mContext);
        knapsackGiftListAdapter.setOnItemClickListener(new KnapsackGiftListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectGift = knapsackGiftListAdapter.getSelectGift();
            }
        });
        rvKnapsackList.setAdapter(knapsackGiftListAdapter);
    }

    /**
     * 获取钻石金额
     */
    private void getDiamond() {
        // The current time in milliseconds is passed as the request argument; the result only
        // updates the diamond label.
        Call<ApiBean<UserBalance>> getBalance = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(getBalance, new HttpSuccessCallBack<UserBalance>() {
            @Override
            public void onSuccess(UserBalance data) {
                tvDiamond.setText(data.getDiamonds() + "");
            }
        });
    }

    /**
     * 社区用户列表
     */
    private void getFamilyUserList() {
        // Requests page pageNum, with pageSize entries, for community fid; the handler resets or
        // appends depending on isMore.
        Call<ApiBean<Page<FamilyUserBean>>> lastUsers = SnsRepository.getInstance().getFamilyService().getLastUsers(fid, pageNum, pageSize);
        SnsRepository.getInstance().execute(lastUsers, new HttpCallBack<Page<FamilyUserBean>>() {
            @Override
            public void onSuccess(Page<FamilyUserBean> userListByFamilyList) {
                if (userListByFamilyList != null && userListByFamilyList.getList() != null) {
                    // On a fresh load the list is cleared and a synthetic choose-everyone entry is
                    // placed first, which the select listener maps to userId "-1".
                    if (!isMore) {
                        //非加载更多则刷新--先清空数据
                        familyGiftUserListAdapter.clearUserList();
                        smrlWithdrawalList.finishRefresh();//结束刷新
                        FamilyUserBean familyUserBean = new FamilyUserBean();
                        familyUserBean.setNickName("选择所有人");
                        familyGiftUserListAdapter.addUserList(familyUserBean);
                    }
                    // finishLoadMore runs on both paths, while finishRefresh runs only on a reset,
                    // where a refresh may be pending.
                    smrlWithdrawalList.finishLoadMore();//结束加载
                    for (int i = 0; i < userListByFamilyList.getList().size(); i++) {
                        // The logged-in user is skipped so nobody can pick themselves. A page that
                        // contains only that user still counts as loaded, and pageNum is not
                        // rolled back.
                        if (!SnsRepository.getInstance().getUserId().equals(userListByFamilyList.getList().get(i).getUserId())) {
                            familyGiftUserListAdapter.addUserList(userListByFamilyList.getList().get(i));
                        }
                    }
                    //刷新
                    familyGiftUserListAdapter.notifyDataSetChanged();
                } else {
                    // A null page or list stops both indicators and, for a load-more, undoes the
                    // page increment.
                    finishUserListLoading();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showLong(message);
                finishUserListLoading();
            }
        });
    }

    /**
     * Shared by the empty and error paths. Stopping both indicators covers whichever one was
     * active. pageNum is decremented only for a load-more, since a refresh has already set it to
     * 1.
     */
    private void finishUserListLoading() {
        smrlWithdrawalList.finishRefresh();
        smrlWithdrawalList.finishLoadMore();
        if (isMore) {
            pageNum--;
        }
    }

    /**
     * 获取礼物列表
     */
    private void getGiftList() {
        // One call returns both the general gifts and the backpack for community fid.
        Call<ApiBean<NewGiftBean>> queryByAll = SnsRepository.getInstance().getFamilyService().queryByAll(fid);
        SnsRepository.getInstance().execute(queryByAll, new HttpSuccessCallBack<NewGiftBean>() {
            @Override
            public void onSuccess(NewGiftBean newGiftBean) {
                backPackList = newGiftBean.getBackpack();
                //礼物列表
                giftListAdapter.addAllGiftList(newGiftBean.getGeneral());
                giftListAdapter.notifyDataSetChanged();
                //背包
                knapsackGiftListAdapter.clearGiftList();
                knapsackGiftListAdapter.addAllGiftList(newGiftBean.getBackpack());
                knapsackGiftListAdapter.notifyDataSetChanged();
                // The opening tab depends on the backpack. With at least one item, the backpack
                // tab opens with its first item selected; otherwise the general tab opens with its
                // first gift. Either way selectGift is set through the tab's select method.
                if (backPackList != null && backPackList.size() > 0) {
                    knapsackGiftListAdapter.setSelectedIndex(0);
                    selectKnapsackList();
                } else {
                    giftListAdapter.setSelectedIndex(0);
                    selectGiftList();
                }
            }
        });
    }

    /**
     * 添加礼物数量列表
     */
    private void addNumListView() {
        // numList and titleList are paired by index, so both must keep the same length and order.
        // Index 0 holds 0, which marks the custom-quantity row rather than a real count.
        List<Integer> numList = new ArrayList<>();
        numList.add(0);
        numList.add(3344);
        numList.add(1314);
        numList.add(520);
        numList.add(188);
        numList.add(66);
        numList.add(30);
        numList.add(10);
        numList.add(1);
        List<String> titleList = new ArrayList<>();
        titleList.add("其他数量");
        titleList.add("生生世世");
        titleList.add("一生一世");
        titleList.add("我爱你");
        titleList.add("要抱抱");
        titleList.add("一切顺利");
        titleList.add("想你");
        titleList.add("十全十美");
        titleList.add("一心一意");
        // Each row is inflated fresh and appended to llNum in list order, one per numList entry.
        for (int i = 0; i < numList.size(); i++) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_gift_num, null, false);
            view.setLayoutParams(linearParams);
            LinearLayout llSelectNum = view.findViewById(R.id.ll_select_num);
            TextView tvNum = view.findViewById(R.id.tv_num);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            View vNumView = view.findViewById(R.id.v_view);
            // The custom row hides its number, and the last row hides its divider.
            if (i == 0) {
                tvNum.setVisibility(View.GONE);
            } else {
                tvNum.setVisibility(View.VISIBLE);
            }
            if (i == numList.size() - 1) {
                vNumView.setVisibility(View.GONE);
            } else {
                vNumView.setVisibility(View.VISIBLE);
            }
            tvNum.setText(numList.get(i) + "");
            tvTitle.setText(titleList.get(i));
            // Copied into a local variable so that each row's listener keeps its own value.
            int num = numList.get(i);
            llSelectNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // A value of 0 opens a text input; any other value sets count directly. For
                    // example, tapping the 520 row sets count to 520 and the button label to
                    // "520∧".
                    if (num == 0) {
                        //其他数量
                        InputDialog inputDialog = new InputDialog(mContext, "其他礼物数量", "");
                        inputDialog.show();
                        inputDialog.setOnClick(new InputDialog.OnCommitResult() {
                            @Override
                            public void onClick(String name) {
                                // Input that does not parse as an integer shows a toast and leaves
                                // count unchanged. The local count shadows the field, which is why
                                // the assignment names the field explicitly.
                                try {
                                    int count = Integer.parseInt(name);
                                    ShowFamilyGiftDialog.this.count = count;
                                    tvGiftQuantity.setText(ShowFamilyGiftDialog.this.count + "∧");
                                } catch (Exception e) {
                                    ToastUtils.showLong("数量需为整型");
                                }
                            }
                        });
                    } else {
                        count = num;
                        tvGiftQuantity.setText(count + "∧");
                    }
                    // The quantity panel is hidden immediately after a tap, even while the input
                    // dialog is still open.
                    llGiftNum.setVisibility(View.GONE);
                }
            });
            LinearLayout.LayoutParams numLinearLayoutParams = (LinearLayout.LayoutParams) llSelectNum.getLayoutParams();
            numLinearLayoutParams.weight = 1;
            llNum.addView(view);
        }
    }

    /**
     * 选择礼物列表
     */
    private void selectGiftList() {
        // Highlights the general tab, hides the backpack grid and copies that adapter's current
        // selection into selectGift.
        tvGif.setTextColor(mContext.getResources().getColor(R.color.color_00C6FF));
        tvMyKnapsack.setTextColor(mContext.getResources().getColor(R.color.gray_b2));
        llGiftList.setVisibility(View.VISIBLE);
        llKnapsackList.setVisibility(View.GONE);
        selectGift = giftListAdapter.getSelectGift();
    }

    /**
     * 选择背包列表
     */
    private void selectKnapsackList() {
        tvMyKnapsack.setTextColor(mContext.getResources().getColor(R.color.color_00C6FF));
        tvGif.setTextColor(mContext.getResources().getColor(R.color.gray_b2));
        llKnapsackList.setVisibility(View.VISIBLE);
        llGiftList.setVisibility(View.GONE);
        // With no backpack items the empty notice is shown and selectGift is cleared, so the send
        // button asks for a gift until the user switches tabs.
        if (backPackList != null && backPackList.size() > 0) {
            tvKnapsackEmpty.setVisibility(View.GONE);
            rvKnapsackList.setVisibility(View.VISIBLE);
            selectGift = knapsackGiftListAdapter.getSelectGift();
        } else {
            tvKnapsackEmpty.setVisibility(View.VISIBLE);
            rvKnapsackList.setVisibility(View.GONE);
            selectGift = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
