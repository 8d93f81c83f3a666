/*
 * Shows a paged list of consumer detail records from the pay service, 20 per page, in a
 * RecyclerView inside a SmartRefreshLayout. The fields mPage and totalPage are shared by the
 * refresh and load-more listeners and initData. The listeners move mPage, then initData requests
 * that page. In its callback, initData records totalPage and either replaces or extends mList.
 * Each response builds a new ConsumeDetailsAdapter over mList, and a row tap turns the row's
 * target uid into a user id with a second request before opening UserInfoActivity.
 */
package com.caltebex.sns.ui.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ConsumerDetail;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ConsumeDetailsActivity extends BaseActivity {
    private RecyclerView rvConsumeDetails;
    /**
     * 1-based number of the page to request next. It is reset to 1 on refresh and incremented
     * before each load-more request.
     */
    private int mPage = 1;

    private List<ConsumerDetail> mList = new ArrayList<>();

    /**
     * Page count from the latest response. It stays 0 until the first response arrives, so a
     * load-more before then finishes with no more data because 0 <= mPage.
     */
    private int totalPage;

    private ConsumeDetailsAdapter consumeDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_details);
        initTitle("消费明细");
        initView();
        initData();
    }

    private void initView() {
        rvConsumeDetails = (RecyclerView)findViewById(R.id.rv_consume_details);
        rvConsumeDetails.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration
                = new DividerItemDecoration(this,LinearLayoutManager.VERTICAL);
        rvConsumeDetails.addItemDecoration(dividerItemDecoration);

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.consume_details_refreshLayout);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // Going back to page 1 makes the callback replace mList instead of appending to it.
        // finishRefresh is called right away, not when the response arrives.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            mPage = 1;
            initData();
            refreshLayout1.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            // With totalPage 3 and mPage 3 the footer ends with no more data. With totalPage 3 and
            // mPage 2, mPage becomes 3 and page 3 is requested.
            if (totalPage <= mPage){
                refreshLayout1.finishLoadMoreWithNoMoreData();
                return;
            }
            mPage ++;

            initData();
            consumeDetailsAdapter.notifyDataSetChanged();
            refreshLayout1.finishLoadMore();
        });
    }

    private void initData() {

        // Requests page mPage with a page size of 20. The lambda runs with the parsed Page once
        // the repository delivers it.
        Call call = SnsRepository.getInstance().getPayService().getConsumerDetail(mPage,20);
        SnsRepository.getInstance().execute(call, (Page<ConsumerDetail> data)->{
            totalPage = data.getTotalPage();
            // Page 1 swaps mList for the response's list. Later pages are appended to mList, and
            // the adapter already attached to the RecyclerView is notified.
            if (mPage == 1) {
                mList.clear();
                mList = data.getList();
            }else {
                mList.addAll(data.getList());
                rvConsumeDetails.getAdapter().notifyDataSetChanged();
            }
            // consumeDetailsAdapter always points at the most recently built adapter, and that is
            // the one the load-more listener notifies.
            consumeDetailsAdapter = new ConsumeDetailsAdapter(R.layout.item_consume_list2, mList);
            consumeDetailsAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The record is read from the adapter's own data at the tapped position.
                ConsumerDetail consumerDetail = (ConsumerDetail) adapter.getData().get(position);
                // 获取用户详情传递参数
                Call call2 = SnsRepository.getInstance().getUserListService().uidToUserId(consumerDetail.getToUid());
                // The profile opens only after the uid lookup returns, with the returned string as
                // the userId extra. FLAG_ACTIVITY_NEW_TASK is needed because the start goes
                // through the application context, not an activity.
                SnsRepository.getInstance().execute(call2, (String data2) -> {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userId", data2);
                    intent.setClass(ConsumeDetailsActivity.this, UserInfoActivity.class);
                    // 实例化启动的内容
                    SnsApplication.getContext().startActivity(intent);
                });
            });
            // Only a page-1 response installs the new adapter on the RecyclerView. Later pages
            // leave the attached adapter in place.
            if (mPage == 1) {
                rvConsumeDetails.setAdapter(consumeDetailsAdapter);
            }
        });
    }

    /**
     * Binds one ConsumerDetail to each row of item_consume_list2 through BaseQuickAdapter's
     * convert callback.
     */
    public class ConsumeDetailsAdapter extends BaseQuickAdapter<ConsumerDetail, BaseViewHolder> {

        public ConsumeDetailsAdapter(int item_consume_list2, List<ConsumerDetail> list) {
            super(item_consume_list2,list);
        }

        @Override
        protected void convert(BaseViewHolder holder, ConsumerDetail item) {
            // Concatenating with an empty string turns the amount and the description into text. A
            // null description shows as the word null.
            holder.setText(R.id.tvPrice,""+ item.getOptDiamonds());
            holder.setText(R.id.tvTime,item.getCtime());
            holder.setText(R.id.tvName,"" + item.getDesc());
            // The target uid is shown after a fixed label prefix.
            holder.setText(R.id.tvTarget,"对方id:" + item.getToUid());
            GlideUtils.load(ConsumeDetailsActivity.this,item.getHeadImgUrl(),(ImageView)holder.getView(R.id.img_consume_head));
        }
    }


}
