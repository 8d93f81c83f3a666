/*
 * Lists the current user's own posts, 20 per page, from getMyList, which is sent no user id.
 * Paging works as in the other user's list: refresh() resets to page 1, load-more bumps pageNum,
 * and the shared isMore flag tells the one callback whether to replace or append and which spinner
 * to stop. A title-bar button opens the release screen, and onRestart refreshes so that changes
 * made elsewhere show on return. Tapping a post opens its detail screen with the name and avatar
 * extras passed through.
 */
package com.caltebex.sns.ui.UserInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.DynamicBean;
import com.caltebex.sns.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态（extras: uid、headImgUrl、NickName），含审核状态；右上角发布新动态
 */
public class MyDynamicsListActivity extends BaseActivity {
    /**
     * The adapter holds this same list by reference, so it is changed in place and then notified.
     */
    private List<DynamicBean> list = new ArrayList<>();
    private MyDynamicsListAdapter adapter;
    private SmartRefreshLayout smrlList;
    private View llEmpty;
    /**
     * Page number (starting at 1) for the next request; raised before a load-more and lowered
     * again if that load fails.
     */
    private int pageNum = 1;
    /**
     * Set true only by load-more and false by refresh(); it decides whether the callback appends
     * and which finish call it makes.
     */
    private boolean isMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamics_list);
        initTitle("我的动态");
        // The release screen is started without waiting for a result; the return is picked up by
        // onRestart.
        setTitleRight("发布", v -> startActivity(new Intent(this, ReleaseDynamicsActivity.class)));
        // Read only to hand to the adapter; defaults to 0 when the extra is missing.
        int uid = getIntent().getIntExtra("uid", 0);
        String nickName = getIntent().getStringExtra("NickName");
        String headImgUrl = getIntent().getStringExtra("headImgUrl");
        llEmpty = findViewById(R.id.ll_empty);
        smrlList = findViewById(R.id.smrl_list);
        RecyclerView rvList = findViewById(R.id.rv_list);
        // The tapped post's id goes to the detail screen as "udid", with the name and avatar
        // extras passed through unchanged.
        adapter = new MyDynamicsListAdapter(this, list, uid, id -> {
            Intent intent = new Intent(this, DynamicsDetailActivity.class);
            intent.putExtra("udid", id);
            intent.putExtra("NickName", nickName);
            intent.putExtra("headImgUrl", headImgUrl);
            startActivity(intent);
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        // Allows load-more even when the loaded posts do not fill the screen.
        smrlList.setEnableLoadMoreWhenContentNotFull(true);
        smrlList.setOnRefreshListener(r -> refresh());
        smrlList.setOnLoadMoreListener(r -> {
            pageNum++;
            isMore = true;
            getData();
        });
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refresh();
    }

    /**
     * Shared by the pull gesture and onRestart: goes back to the first page and marks the load as
     * a replace.
     */
    private void refresh() {
        pageNum = 1;
        isMore = false;
        getData();
    }

    private void getData() {
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserDynamicService().getMyList(pageNum, 20),
                new HttpCallBack<List<DynamicBean>>() {
                    @Override
                    public void onSuccess(List<DynamicBean> data) {
                        // A refresh clears the old posts before adding page 1; a load-more keeps
                        // them and appends.
                        if (isMore) smrlList.finishLoadMore();
                        else {
                            smrlList.finishRefresh();
                            list.clear();
                        }
                        if (data != null) list.addAll(data);
                        // Empty when the whole list is empty, so an empty extra page leaves the
                        // earlier posts visible.
                        llEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isMore) {
                            // Rolls back the load-more increment so the failed page is requested
                            // again on the next pull; for example, a failed page 4 puts pageNum
                            // back to 3.
                            pageNum--;
                            smrlList.finishLoadMore();
                        } else smrlList.finishRefresh();
                    }
                });
    }
}
