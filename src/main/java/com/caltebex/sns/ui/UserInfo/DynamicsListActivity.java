/*
 * Shows one user's posts in pages of 20, fetched by uid from the repository's user-dynamic
 * service. onCreate wires the list, the adapter and the pull gestures, then loads page 1.
 * Pull-to-refresh resets pageNum to 1 and load-more advances it, and both go through getData. The
 * shared isMore flag tells the single callback whether to replace the list or append to it. On a
 * failed load-more, pageNum is stepped back so the next attempt asks for the same page.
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
import com.caltebex.sns.data.http.model.UserInfoDynamicBean;
import com.caltebex.sns.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 某位用户的全部动态（extras: uid、nickName、headImgUrl），点击进入动态详情
 */
public class DynamicsListActivity extends BaseActivity {
    /**
     * The adapter holds this same list by reference, so it is changed in place and the adapter is
     * then notified; it is never reassigned.
     */
    private List<UserInfoDynamicBean> list = new ArrayList<>();
    private UserInfoDynamicsAdapter adapter;
    private SmartRefreshLayout smrlList;
    private View llEmpty;
    /**
     * Author id from the intent, or 0 when the extra is absent; it is sent to the server as is.
     */
    private int uid;
    /**
     * Page number (starting at 1) that the next getData requests; the load-more listener
     * increments it, and a failed load-more rolls it back.
     */
    private int pageNum = 1;
    /**
     * True while the pending request is a load-more and false for the first load or a refresh; the
     * callback reads it to choose between appending and replacing, and which spinner to stop.
     */
    private boolean isMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamics_list);
        uid = getIntent().getIntExtra("uid", 0);
        String nickName = getIntent().getStringExtra("nickName");
        String headImgUrl = getIntent().getStringExtra("headImgUrl");
        initTitle((nickName == null ? "" : nickName) + "的动态");
        llEmpty = findViewById(R.id.ll_empty);
        smrlList = findViewById(R.id.smrl_list);
        RecyclerView rvList = findViewById(R.id.rv_list);
        // The adapter hands back the tapped post's id; the detail screen takes it as "udid" and
        // the author's name under "NickName" with a capital N.
        adapter = new UserInfoDynamicsAdapter(this, list, id -> {
            Intent intent = new Intent(this, DynamicsDetailActivity.class);
            intent.putExtra("udid", id);
            intent.putExtra("NickName", nickName);
            intent.putExtra("headImgUrl", headImgUrl);
            startActivity(intent);
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        // Lets load-more trigger even when the first page does not fill the screen, so a short
        // list can still pull for the next page.
        smrlList.setEnableLoadMoreWhenContentNotFull(true);
        smrlList.setOnRefreshListener(r -> {
            pageNum = 1;
            isMore = false;
            getData();
        });
        smrlList.setOnLoadMoreListener(r -> {
            pageNum++;
            isMore = true;
            getData();
        });
        getData();
    }

    private void getData() {
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserDynamicService().getUserList(uid, pageNum, 20),
                new HttpCallBack<List<UserInfoDynamicBean>>() {
                    @Override
                    public void onSuccess(List<UserInfoDynamicBean> data) {
                        // Only a refresh or first load clears the list, so a refresh replaces the
                        // contents: refreshing after pages 1 to 3 leaves 20 posts, not 80.
                        if (isMore) smrlList.finishLoadMore();
                        else {
                            smrlList.finishRefresh();
                            list.clear();
                        }
                        if (data != null) list.addAll(data);
                        // The empty view follows the whole list, not this page, so an empty later
                        // page keeps the earlier posts on screen.
                        llEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isMore) {
                            // Undoes the listener's increment: if page 3 fails, pageNum returns to
                            // 2, so the next pull asks for page 3 again.
                            pageNum--;
                            smrlList.finishLoadMore();
                        }
                        else smrlList.finishRefresh();
                    }
                });
    }
}
