/*
 * Shows paged IncomeDetailsCall records, 20 per request, in a RecyclerView inside a
 * SmartRefreshLayout. initData(type) requests page mPage: type 0 replaces the adapter's rows and
 * attaches the adapter, and type 1 appends rows. Pull-to-refresh resets mPage to 1. Load-more
 * increments mPage until it reaches totalPage from the last response. mPage, totalPage and mList
 * are shared between the listeners and the response callback. Tapping a row turns its uid into a
 * user id with another request and opens UserInfoActivity with that id.
 */
package com.caltebex.sns.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.IncomeDetailsCall;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.caltebex.sns.data.http.model.ApiBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class InComeDetailsCallFragment extends Fragment {
  RecyclerViewAtViewPager2 recyclerView;
  private MyAdapter myAdapter;
  /**
   * newInstance sets no arguments, so mColumnCount stays 1 unless a caller supplies this key.
   */
  private static final String ARG_COLUMN_COUNT = "column-count";
  private int mColumnCount = 1;
  SmartRefreshLayout mRefreshLayout;
  /**
   * 1-based page number that the next initData call requests; the listeners set it before calling
   * initData.
   */
  private int mPage = 1;
  /**
   * Stays 0 until the first response arrives, so a load-more before then stops at once, because 0
   * <= mPage.
   */
  private int totalPage;
  private Context mContext;
  private List<IncomeDetailsCall> mList = new ArrayList<>();

  public static Fragment newInstance() {
    InComeDetailsCallFragment fragment = new InComeDetailsCallFragment();
    return fragment;
  }

  public InComeDetailsCallFragment() {
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_income_details_gift, container, false);
    // initView needs this context for the layout manager, so it is set first.
    mContext = view.getContext();
    initView(view);
    // initView assigns mRefreshLayout, which this call and setListener dereference, so the order
    // matters.
    initRefreshLayout();
    // The adapter is attached to the RecyclerView only inside the type 0 response callback, so the
    // list stays without an adapter until the first page arrives.
    initData(0);
    setListener();
    return view;
  }

  private void setListener() {
    mRefreshLayout.setOnRefreshListener(refreshLayout -> {
      mPage = 1;
      initData(0);
      // The refresh indicator closes right away, not when the request completes.
      refreshLayout.finishRefresh();
    });

    mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
      KLog.i(LogTag.COMMON, "总页数" + totalPage + "当前页" + mPage);
      //上拉加载
      if (totalPage <= mPage) {
        KLog.i(LogTag.COMMON, "没有数据新增");
        refreshLayout.finishLoadMoreWithNoMoreData();
        return;

      }
      mPage = mPage + 1;
      KLog.i(LogTag.COMMON, "mPage:" + mPage);
      initData(1);
      // This runs before the response arrives. addItems does not notify, so the new rows appear
      // through the callback's own notifyDataSetChanged.
      myAdapter.notifyDataSetChanged();
      refreshLayout.finishLoadMore();
    });
  }

  private void initRefreshLayout() {
    mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
  }

  private void initView(View view) {
    recyclerView = (RecyclerViewAtViewPager2) view.findViewById(R.id.list);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemViewCacheSize(20);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    myAdapter = new MyAdapter(getActivity());
    // getItemId returns the position, so these ids follow row positions and not records.
    myAdapter.setHasStableIds(true);
    mRefreshLayout = view.findViewById(R.id.refreshLayout);
    // A refresh or load-more starts once the user drags half the header or footer height.
    mRefreshLayout.setHeaderTriggerRate(0.5f);
    mRefreshLayout.setFooterTriggerRate(0.5f);
    mRefreshLayout.setVisibility(View.VISIBLE);
  }

  private void initData(final int type) {
    Call<ApiBean<Page<IncomeDetailsCall>>> pageCall =
        SnsRepository.getInstance().getIncomeDetailsService().getIncomeDetailsCall(mPage, 20);
    SnsRepository.getInstance().execute(pageCall, page -> {
      totalPage = page.getTotalPage();
      KLog.i(LogTag.COMMON, "总页数" + totalPage + "页");
      // The adapter copies items with addAll, so clearing the previous list does not empty the
      // adapter. mList then points at the response's own list. That list must be non-null, because
      // size() and addAll are called on it.
      mList.clear();
      mList = page.getList();
      KLog.i(LogTag.COMMON, "请求第" + mPage + "页" + mList.size() + "条数据新增");

      totalPage = page.getTotalPage();
      if (type == 0) {
        myAdapter.refreshItems(mList);
        // Refreshing sets the same adapter instance on the RecyclerView again.
        recyclerView.setAdapter(myAdapter);
      } else if (type == 1) {
        myAdapter.addItems(mList);
        myAdapter.notifyDataSetChanged();
      }
    });
  }

  public static class MyAdapter extends RecyclerView.Adapter {
    List<IncomeDetailsCall> mDataSet = new ArrayList<>();
    Context mContext;

    public MyAdapter(Context context) {
      mContext = context;
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view =
          LayoutInflater.from(mContext).inflate(R.layout.item_consume_list, parent, false);
      return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      MyViewHolder myViewHolder = (MyViewHolder) holder;
      IncomeDetailsCall call = mDataSet.get(position);
      myViewHolder.tvName.setText(call.getNickName());
      myViewHolder.tvTime.setText(call.getCtime());
      myViewHolder.tvPrice.setText(call.getRevenue() + "水晶");
      // This call overwrites the previous one, so revenue 50 shows as "+50水晶".
      myViewHolder.tvPrice.setText("+" + call.getRevenue() + "水晶");
      KLog.i(LogTag.COMMON, "desc" + call.getDesc());
      // Only null hides the line; an empty desc still leaves it visible with no text.
      if (call.getDesc() != null) {
        myViewHolder.tvGiftName.setVisibility(View.VISIBLE);
        myViewHolder.tvGiftName.setText(call.getDesc());
      } else {
        myViewHolder.tvGiftName.setVisibility(View.GONE);
      }
      GlideUtils.load(mContext, call.getHeadImgUrl(), myViewHolder.ivIconImage);
    }

    @Override public int getItemCount() {
      return mDataSet.size();
    }

    public void refreshItems(List<IncomeDetailsCall> m) {
      mDataSet.clear();
      mDataSet.addAll(m);
      notifyDataSetChanged();
    }

    /**
     * No notify here; the caller must call notifyDataSetChanged.
     */
    public void addItems(List<IncomeDetailsCall> m) {
      mDataSet.addAll(m);
    }

    public void addItem(IncomeDetailsCall data) {
      mDataSet.add(data);
    }

    public void deleteItem(int position) {
      mDataSet.remove(position);
      notifyItemRemoved(position);
      notifyItemRangeChanged(0, mDataSet.size() - 1);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
      QMUIRadiusImageView ivIconImage;
      TextView tvName;
      TextView tvPrice;
      TextView tvTime;
      TextView tvGiftName;
      TextView tvMessageType;

      public MyViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        ivIconImage = itemView.findViewById(R.id.img_consume_head);
        tvPrice = itemView.findViewById(R.id.tvPrice);
        tvTime = itemView.findViewById(R.id.tvTime);
        tvGiftName = itemView.findViewById(R.id.tvGiftName);
        tvMessageType = itemView.findViewById(R.id.tvMessageType);

        itemView.setOnClickListener(v -> {
          Tracker.onClick(v);
          // The position is read at click time, so it indexes mDataSet as the list stands at that
          // moment.
          IncomeDetailsCall item = mDataSet.get(getLayoutPosition());
          Call<ApiBean<String>> call =
              SnsRepository.getInstance().getUserListService().uidToUserId(item.getUid());
          SnsRepository.getInstance().execute(call, userId -> {
            Intent intent = new Intent();
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userId", userId);
            intent.setClass(mContext, UserInfoActivity.class);
            SnsApplication.getContext().startActivity(intent);
          });
        });
      }
    }
  }
}
