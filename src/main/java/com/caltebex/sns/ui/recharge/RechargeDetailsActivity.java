/*
 * Shows the recharge history, paged 20 at a time from getPayDetail, with pull-to-refresh,
 * load-more and a title-bar button that opens the consumption details screen. onCreate sets the
 * layout, title and right button, wires the views, then loads page 1. The activity's mList is
 * shared with RechargeDetailsAdapter: initData replaces it on page 1 and appends to it on later
 * pages, and the adapter reads the activity's mList directly for its count and binding, so each
 * response ends with a full notifyDataSetChanged. onBindViewHolder turns numeric status codes and
 * payment-channel strings into Chinese labels.
 */
package com.caltebex.sns.ui.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.PayDetail;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class RechargeDetailsActivity extends BaseActivity {

    private RecyclerView rvRechargeDetailsList;
    private SmartRefreshLayout rechargeDetailsRefreshLayout;//刷新加载
    private int mPage = 1;
    /**
     * Stays 0 until the first response, so a load-more before then finishes with no more data.
     */
    private int totalPage = 0;
    private List<PayDetail> mList = new ArrayList<>();
    private RechargeDetailsAdapter rechargeDetailsAdapter;
    private LinearLayout ll_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_details);
        initTitle("充值明细");
        setRightButton();
        initView();
        initData();
    }

    private void initView() {
        rvRechargeDetailsList = findViewById(R.id.rv_recharge_details_list);
        //为RecyclerView布局对象指定布局管理器
        rvRechargeDetailsList.setLayoutManager(new LinearLayoutManager(this));
        //给RecyclerView添加Item的分割线
        rvRechargeDetailsList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The list handed in here is stored, but getItemCount and onBindViewHolder read the
        // activity's mList field instead, so reassigning mList in initData changes what the
        // adapter shows.
        rechargeDetailsAdapter = new RechargeDetailsAdapter(this, R.layout.item_recharge_record_new, mList);
        rvRechargeDetailsList.setAdapter(rechargeDetailsAdapter);
        rechargeDetailsRefreshLayout = findViewById(R.id.recharge_details_refreshLayout);
        ll_empty = findViewById(R.id.ll_empty);
        // 没有更多数据时，Footer 跟随内容显示
        rechargeDetailsRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        rechargeDetailsRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 sends initData down its replace branch.
            mPage = 1;
            initData();
            refreshLayout.finishRefresh();
        });
        rechargeDetailsRefreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // Example: totalPage 4 and mPage 4 ends with no more data; mPage 2 becomes 3 and page
            // 3 is requested.
            if (totalPage <= mPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            mPage++;
            initData();
            refreshLayout.finishLoadMore();
        });
    }

    private void initData() {
        Call<ApiBean<Page<PayDetail>>> payDetail = SnsRepository.getInstance().getPayService().getPayDetail(mPage, 20);
        SnsRepository.getInstance().execute(payDetail, result -> {
            totalPage = result.getTotalPage();
            // The branch is chosen by mPage alone, so both the first load and a refresh replace
            // the list, and any later page appends.
            if (mPage == 1) {
                mList.clear();
                // A null response list becomes an empty list, so getItemCount can call size()
                // safely.
                mList = result.getList();
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                // An empty first page shows ll_empty and hides the refresh layout together with
                // the list.
                if (result.getList() != null && result.getList().size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                    rechargeDetailsRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    rechargeDetailsRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                // Later pages append only when the response carries a list; a null list leaves the
                // rows unchanged.
                if (result.getList() != null) {
                    mList.addAll(result.getList());
                }
            }
            // Both branches end here because the adapter holds no copy and must re-read mList
            // after each change.
            rechargeDetailsAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 设置右部按钮为消费明细
     */
    private void setRightButton() {
        setTitleRight("消费明细", v -> {
            // The clicked view goes to Tracker before ConsumeDetailsTabActivity is started.
            Tracker.onClick(v);
            startActivity(new Intent(this, ConsumeDetailsTabActivity.class));
        });
    }

    /**
     * Non-static inner class, so its binding methods can read the activity's mList.
     */
    public class RechargeDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private int resource;
        private List<PayDetail> list;

        public RechargeDetailsAdapter(Context context, int resource, List<PayDetail> list) {
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(resource, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder myHolder = (ViewHolder) holder;
            PayDetail payDetail = mList.get(position);
            int status = payDetail.getStatus();
            String orderStatus;//状态
            String typeStatus;
            // Status codes map as 2 failed, 9 succeeded, 12 refund in progress and 19 refunded;
            // any other code shows as unknown status.
            switch (status) {
                case 2:
                    orderStatus = "失败";
                    break;
                case 9:
                    orderStatus = "成功";
                    break;
                case 12:
                    orderStatus = "退款中";
                    break;
                case 19:
                    orderStatus = "退款成功";
                    break;
                default:
                    orderStatus = "未知状态";
                    break;
            }

            KLog.i(LogTag.API,"充值类型为"+payDetail.getThirdparty_type());
            // The null check is needed because a switch on a null String throws
            // NullPointerException in Java.
            if(payDetail.getThirdparty_type() != null){
                switch (payDetail.getThirdparty_type()){
                    case "wxpay":
                        typeStatus = "微信充值";
                        break;
                    case "alipay":
                        typeStatus = "支付宝充值";
                        break;
                    default:
                        typeStatus = "未知类型";
                        break;
                }
            }else{
                typeStatus = "未知类型";
            }
            myHolder.item_recharge_record_date.setText(payDetail.getPay_success_time() + "");
            myHolder.item_recharge_record_count.setText(payDetail.getDiamonds() + "");
            // Example: channel alipay with an amount of 30 is shown as 支付宝充值30元; a null or
            // unrecognised channel is shown as 未知类型 followed by the amount.
            myHolder.item_recharge_record_money.setText(typeStatus + payDetail.getPay_amount() + "元");
            myHolder.item_recharge_record_result.setText(orderStatus + "");
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView item_recharge_record_date;//充值时间
            private TextView item_recharge_record_count;//充值钻石
            private TextView item_recharge_record_money;//充值金额
            private TextView item_recharge_record_result;//充值结果

            public ViewHolder(View itemView) {
                super(itemView);
                item_recharge_record_date = itemView.findViewById(R.id.item_recharge_record_date);
                item_recharge_record_count = itemView.findViewById(R.id.item_recharge_record_count);
                item_recharge_record_money = itemView.findViewById(R.id.item_recharge_record_money);
                item_recharge_record_result = itemView.findViewById(R.id.item_recharge_record_result);
            }
        }
    }
}
