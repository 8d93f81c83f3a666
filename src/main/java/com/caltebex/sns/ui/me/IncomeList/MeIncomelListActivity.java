/*
 * Shows a user's earnings in two tabs, daily income records and reward periods, each in its own
 * RecyclerView, with a shared empty-state layout. onCreate binds the views, builds both adapters
 * over lists this activity owns, wires pull-to-refresh and load-more, and fetches daily income
 * first. Each fetch goes through SnsRepository and fills its list in the success callback, then
 * notifies the adapter. The fields rewardNum and isMore are shared by the refresh listeners, the
 * tab handlers and the reward callback, and isMore decides whether a response replaces the reward
 * list or extends it.
 */
package com.caltebex.sns.ui.me.IncomeList;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.RewardBean;
import com.caltebex.sns.data.http.model.UserIncome;
import com.caltebex.sns.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

/**
 * 我的收益
 */
public class MeIncomelListActivity extends BaseActivity{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //每日收益
    @BindView(R.id.tv_day_income)
    TextView tvDayIncome;
    //我的奖励
    @BindView(R.id.tv_week_reward)
    TextView tvWeekReward;
    @BindView(R.id.srl_refreshLayout)
    SmartRefreshLayout srl_refreshLayout;
    @BindView(R.id.rv_day_income_list)
    RecyclerView rvDayIncomeList;
    @BindView(R.id.rv_week_reward_list)
    RecyclerView rvWeekRewardList;
    private DayIncomeListAdapter incomeListAdapter;
    private WeekReawardListAdapter weekReawardListAdapter;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private List<UserIncome> incomeList;
    private List<RewardBean> weekRewardList;

    /**
     * Page number sent with the daily income request; only getIncome reads it.
     */
    private int page=1;
    /**
     * Rewards are requested 20 at a time, and rewardNum is the 1-based page index, so the third
     * load asks for page 3 with a size of 20.
     */
    private int rewardSize=20;
    private int rewardNum=1;

    /**
     * False means the next reward response replaces the list; true means the response is appended.
     */
    private boolean isMore=false;
    private final String TAG = "--MeIncomelListActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_list);
        // Binding has to come before any use of the annotated view fields below.
        ButterKnife.bind(this);
        isNotTitle(true);
        initTitle("收益明细");
        tvTitle.setText("我的收益");
        srl_refreshLayout.setHeaderTriggerRate(.5f);
        srl_refreshLayout.setFooterTriggerRate(.5f);
        srl_refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // initData has to run first so the lists and adapters exist before getIncome's callback
        // fills them.
        initData();
        getIncome();
    }


    private void initData(){
        incomeList=new ArrayList<>();
        weekRewardList=new ArrayList<>();
        rvDayIncomeList.setLayoutManager(new LinearLayoutManager(this));
        incomeListAdapter=new DayIncomeListAdapter(this,incomeList);
        rvDayIncomeList.setAdapter(incomeListAdapter);
        rvWeekRewardList.setLayoutManager(new LinearLayoutManager(this));
        weekReawardListAdapter=new WeekReawardListAdapter(this,weekRewardList);
        rvWeekRewardList.setAdapter(weekReawardListAdapter);
        setRefresh();
    }

    private void setRefresh() {
        srl_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the reward list, starting again from page 1 and
                // replacing what is shown.
                rewardNum=1;
                isMore=false;
                getReward();
                // The refresh animation ends at once rather than waiting for the asynchronous
                // response.
                srl_refreshLayout.finishRefresh();
            }
        });
        srl_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each load-more asks for the next page, so after two loads rewardNum has gone
                // from 1 to 2 to 3, and each result is appended.
                rewardNum++;
                isMore=true;
                getReward();
                srl_refreshLayout.finishLoadMore();
            }
        });
    }
    //获取每日收益
    private void getIncome(){
        Call call= SnsRepository.getInstance().getUserService().userIncomeList(page);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Page<UserIncome>>() {
            @Override
            public void onSuccess(Page<UserIncome> data) {
                // The list is cleared on every success, so the daily list shows only the latest
                // response.
                incomeList.clear();
                // A null or empty page shows the empty-state layout in place of the list.
                if(data.getList()==null || data.getList().size()<=0 ){
                    llEmpty.setVisibility(View.VISIBLE);
                    rvDayIncomeList.setVisibility(View.GONE);
                }else {
                    llEmpty.setVisibility(View.GONE);
                    rvDayIncomeList.setVisibility(View.VISIBLE);
                    KLog.i(TAG,"我的收益列表"+data.getList().size());
                    incomeList.addAll(data.getList());
                    incomeListAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    //获取我的奖励
    private void getReward(){
        Call rewardCall= SnsRepository.getInstance().getUserService().myList(rewardNum,rewardSize);
        SnsRepository.getInstance().execute(rewardCall, new HttpSuccessCallBack<Page<RewardBean>>() {
            @Override
            public void onSuccess(Page<RewardBean> data) {
                // On a fresh load the old rewards are dropped and the empty state is shown first;
                // it stays only if the response holds no records.
                if(!isMore) {
                    weekRewardList.clear();
                    llEmpty.setVisibility(View.VISIBLE);
                    srl_refreshLayout.setVisibility(View.GONE);
                }
                // On a load-more that returns an empty page nothing changes, so the earlier
                // rewards stay on screen.
                if(data.getList()!=null && data.getList().size()>0) {
                    KLog.i(TAG,"周奖励列表"+data.getList().size());
                    llEmpty.setVisibility(View.GONE);
                    srl_refreshLayout.setVisibility(View.VISIBLE);
                    weekRewardList.addAll(data.getList());
                    weekReawardListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Styles the chosen tab with white text on the blue round background, and nomalView below
     * reverses this for the other tab.
     */
    public void selectView(TextView tvSelect){
        tvSelect.setTextColor(this.getResources().getColor(R.color.white));
        tvSelect.setBackgroundResource(R.drawable.button_blue_round2);
    }

    public void nomalView(TextView tvSelect){
        tvSelect.setTextColor(this.getResources().getColor(R.color.color_00C6FF));
        tvSelect.setBackground(null);
    }

    public void getBack(View view){
        finish();
    }

    /**
     * Switching to the daily tab hides both lists and shows the empty state until getIncome's
     * callback reveals the daily list.
     */
    public void dayInCome(View view){
        selectView(tvDayIncome);
        nomalView(tvWeekReward);
        llEmpty.setVisibility(View.VISIBLE);
        rvDayIncomeList.setVisibility(View.GONE);
        srl_refreshLayout.setVisibility(View.GONE);
        isMore=false;
        getIncome();
    }

    /**
     * Switching to the rewards tab also hides both lists; getReward's callback shows the refresh
     * layout if records arrive.
     */
    public void weekReward(View view){
        selectView(tvWeekReward);
        nomalView(tvDayIncome);
        llEmpty.setVisibility(View.VISIBLE);
        rvDayIncomeList.setVisibility(View.GONE);
        srl_refreshLayout.setVisibility(View.GONE);
        // Choosing the tab always starts again from page 1 and replaces the list.
        rewardNum=1;
        isMore=false;
        getReward();

    }
}
