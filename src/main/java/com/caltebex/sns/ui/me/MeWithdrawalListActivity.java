/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. Both
 * gestures set pageNum and the isMore flag, then call initData. initData creates the list and
 * adapter on its first call and requests the current page. The response handler reads isMore to
 * choose between replacing the rows (refresh) and appending them (load more), and it ends the
 * matching gesture animation. The empty view and the refresh layout are swapped depending on
 * whether any rows are held, and WithdrawalAdapter renders each record.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserTakeMoney;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class MeWithdrawalListActivity extends BaseActivity {

    @BindView(R.id.smrl_withdrawal_list)
    SmartRefreshLayout smrlWithdrawalList;
    @BindView(R.id.rv_withdrawal_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.refreshLayout)
    LinearLayout refreshLayout;
    /**
     * Backing list of the adapter. It is cleared and refilled in place, so the adapter keeps
     * working on the same instance.
     */
    private List<UserTakeMoney> mList;
    private WithdrawalAdapter withdrawalAdapter;
    private int page = 1;
    /**
     * Page number sent with the next request. Both listeners change it before calling initData.
     */
    private int pageNum = 1;
    /**
     * Tells the shared response handler whether the pending request is a load-more (append) or a
     * refresh (replace).
     */
    private boolean isMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_withdrawal_list);
        ButterKnife.bind(this);
        initTitle("提现明细");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initRefreshLayout();
        initData();
        setListener();
    }

    private void setListener() {
        smrlWithdrawalList.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts from page 1 and marks the result as a replacement of the current
            // rows.
            pageNum = 1;
            isMore = false;
            initData();
        });

        smrlWithdrawalList.setOnLoadMoreListener(refreshLayout -> {
            // Example: after the first load pageNum is 1, and successive load-more gestures
            // request page 2, then page 3.
            pageNum = ++pageNum;
            isMore = true;
            initData();
        });
    }

    private void initRefreshLayout() {
        smrlWithdrawalList.setEnableRefresh(true);
        smrlWithdrawalList.setEnableOverScrollDrag(false);
        smrlWithdrawalList.setEnableOverScrollDrag(false);
        smrlWithdrawalList.setEnableOverScrollBounce(false);
        // Lets load-more fire even when the first page does not fill the screen.
        smrlWithdrawalList.setEnableLoadMoreWhenContentNotFull(true);
        smrlWithdrawalList.setEnableLoadMore(true);
        // Load-more triggers once the footer is pulled to half its height.
        smrlWithdrawalList.setFooterTriggerRate(0.5f);
    }

    private void initData() {
        // This branch runs only on the first call, so later refreshes and load-mores reuse the
        // adapter that is bound to mList.
        if (mList == null) {
            mList = new ArrayList<>();
            withdrawalAdapter = new WithdrawalAdapter(R.layout.item_withdrawal_list,mList);
            mRecyclerView.setAdapter(withdrawalAdapter);
        }
        Call<ApiBean<Page<UserTakeMoney>>> call = SnsRepository.getInstance().getUserService().takeMoneyList(pageNum);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Page<UserTakeMoney>>() {


            @Override
            public void onSuccess(Page<UserTakeMoney> data) {

                // On a null page, neither finishRefresh nor finishLoadMore is called here, and the
                // held rows stay as they were.
                if (data != null) {
                    if (!isMore){
                        mList.clear();
                        smrlWithdrawalList.finishRefresh();
                    } else {
                        smrlWithdrawalList.finishLoadMore();
                    }
                    // New rows are appended after the clear, if any. An empty page on load-more
                    // therefore leaves the list unchanged.
                    mList.addAll(data.getList());
                    withdrawalAdapter.notifyDataSetChanged();
                }
                //空数据显示
                if (mList.size() > 0) {
                    // This check is also evaluated when data is null, so the empty view reflects
                    // whatever rows are already held.
                    llEmpty.setVisibility(View.GONE);
                    smrlWithdrawalList.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    smrlWithdrawalList.setVisibility(View.GONE);
                }
                // Logs bank name, time and amount for every held row, not only the rows from the
                // latest page.
                for (UserTakeMoney use:mList
                     ) {
                    KLog.i(LogTag.COMMON,use.getBankName()+use.getCtime()+use.getOptMoney());
                }

            }
        });

    }

    /**
     * Binds one withdrawal record per row: the account holder and account, the raw time, the
     * amount, a coloured status label and the withdrawal channel.
     */
    public class WithdrawalAdapter extends BaseQuickAdapter<UserTakeMoney, BaseViewHolder> {

        public WithdrawalAdapter(int layoutResId, List<UserTakeMoney> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserTakeMoney item) {
            // Time is shown as its plain string value. The amount gets a "元" suffix, so an amount
            // of 100 shows as "100元".
            helper.setText(R.id.tv_withdrawal_item_name,item.getBankRealName() + " " + item.getBankAccount())
                    .setText(R.id.tv_withdrawal_item_time,"" + item.getCtime())
                    .setText(R.id.tv_withdrawal_item_price,item.getOptMoney() + "元");

            // Status codes 0 to 4 and 10 each map to their own label and colour. Any other code
            // shows "未知状态" in gray.
            switch (item.getStatus()){
                case 0:
                    helper.setText(R.id.tv_Status, "未转账");
                    helper.setTextColor(R.id.tv_Status, getResources().getColor(R.color.gray));
                    break;
                case 1:
                    helper.setText(R.id.tv_Status, "已转账");
                    helper.setTextColor(R.id.tv_Status, getResources().getColor(R.color.picture_color_bfe85d));
                    break;
                case 2:
                    helper.setText(R.id.tv_Status, "已锁定");
                    helper.setTextColor(R.id.tv_Status, getResources().getColor(R.color.read_dot_bg));
                    break;
                case 3:
                    helper.setText(R.id.tv_Status, "已回滚");
                    helper.setTextColor(R.id.tv_Status, getResources().getColor(R.color.orange));
                    break;
                case 4:
                    helper.setText(R.id.tv_Status, "已失败");
                    helper.setTextColor(R.id.tv_Status, getResources().getColor(R.color.read_dot_bg));
                    break;
                case 10:
                    helper.setText(R.id.tv_Status, "打款中");
                    helper.setTextColor(R.id.tv_Status, getResources().getColor(R.color.blue));
                    break;
                default:
                    helper.setText(R.id.tv_Status, "未知状态");
                    helper.setTextColor(R.id.tv_Status, getResources().getColor(R.color.gray));
                    break;
            }
            // Aisle 0 is labelled as an ordinary withdrawal in gray. Any other value is labelled
            // as a fast withdrawal in green.
            if (item.getAisle() == 0){
                helper.setText(R.id.tv_withdrawal_type,"(普通提现)").setTextColor(R.id.tv_withdrawal_type,getResources().getColor(R.color.gray));
            }else {
                helper.setText(R.id.tv_withdrawal_type,"(快速提现)").setTextColor(R.id.tv_withdrawal_type,getResources().getColor(R.color.green3));
            }

        }
    }
}
