/*
 * Loads a family's members page by page, groups them by role for the list, and returns the picked
 * member's userId by posting a MentionEvent before closing. fid comes from the intent, and
 * initData requests page pageNum with 20 members per page. Pull-to-refresh goes back to page 1 and
 * replaces the list, while load-more asks for the next page and appends it. After each reply, the
 * four role lists are rebuilt from the whole of userList. The adapter holds those same list
 * objects, so notifyDataSetChanged is enough to show the change.
 */
package com.caltebex.sns.ui.Family;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.FamilyUserBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.event.MentionEvent;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.Family.adapter.FamilyMentionListAdapter;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

/**
 * @我列表成员列表
 */
public class FamilyMentionListActivity extends BaseActivity {
    private final String TAG = "SNS--FamilyMentionListActivity";
    @BindView(R.id.rv_user_list)
    RecyclerView rvUserList;
    @BindView(R.id.ch_classics_header)
    ClassicsHeader chClassicsHeader;
    @BindView(R.id.cf_classics_footer)
    ClassicsFooter cfClassicsFooter;
    @BindView(R.id.smrl_withdrawal_list)
    SmartRefreshLayout smrlWithdrawalList;
    /**
     * When false, the next reply replaces userList; when true, it is appended.
     */
    private boolean isMore = false;
    private int pageNum = 1, pageSize = 20;
    /**
     * Every page loaded since the last refresh, in the order it arrived.
     */
    private List<FamilyUserBean> userList = new ArrayList<>();
    private List<FamilyUserBean> patriarchList = new ArrayList<>();// 族长
    private List<FamilyUserBean> vicePatriarchList = new ArrayList<>();// 副族长
    private List<FamilyUserBean> elderList = new ArrayList<>();// 长老
    private List<FamilyUserBean> memberList = new ArrayList<>();// 成员
    private int fid;
    private FamilyMentionListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_user_list);
        ButterKnife.bind(this);
        initTitle("成员列表");
        // If the intent has no "fid", the field's current value, 0, is kept.
        fid = getIntent().getIntExtra("fid", fid);
        initRecyclerView();
        initSmartRefreshLayout();
        setListener();
        initData();

    }

    private void initRecyclerView() {
        // The adapter is given the same list objects this activity clears and refills, so no new
        // adapter is ever needed.
        adapter = new FamilyMentionListAdapter(this, userList, patriarchList, vicePatriarchList, elderList, memberList);
        rvUserList.setLayoutManager(new LinearLayoutManager(this));
        rvUserList.setAdapter(adapter);

        adapter.setOnItemPosition(new FamilyMentionListAdapter.OnItemPosition() {
            @Override
            public void onClick(List<FamilyUserBean> list, int position) {
                // The adapter supplies the list and index of the tapped row. Its userId is posted
                // as a MentionEvent for whoever is subscribed, and then this screen closes.
                String userId = list.get(position).getUserId();
                KLog.i(TAG, "用户userId:" + userId);
                EventBus.getDefault().post(new MentionEvent(userId));
                finish();
            }
        });
    }

    private void initSmartRefreshLayout() {
        smrlWithdrawalList.setEnableRefresh(true);//是否启用下拉刷新功能
        smrlWithdrawalList.setEnableOverScrollDrag(false);
        smrlWithdrawalList.setEnableOverScrollDrag(false);//是否启用越界拖动
        smrlWithdrawalList.setEnableOverScrollBounce(false);//是否启用越界回弹
        // Load-more still works when fewer rows than a screenful are loaded, so a short first page
        // does not block the next one.
        smrlWithdrawalList.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        smrlWithdrawalList.setEnableLoadMore(true);//是否启用上拉加载功能
        smrlWithdrawalList.setFooterTriggerRate(0.5f);//底部触发加载距离比率
    }

    private void setListener() {
        smrlWithdrawalList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 with isMore false makes the reply replace the list.
                pageNum = 1;
                isMore = false;
                initData();
            }
        });

        smrlWithdrawalList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request, so after a refresh the first
                // load-more asks for page 2 and the next for page 3.
                pageNum++;
                isMore = true;
                initData();
            }
        });
    }

    private void initData() {
        KLog.i(TAG, "请求页码：" + pageNum);

        Call<ApiBean<Page<FamilyUserBean>>> call = SnsRepository.getInstance().getFamilyService().getUserList(fid, pageNum, pageSize);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Page<FamilyUserBean>>() {
            @Override
            public void onSuccess(Page<FamilyUserBean> familyUserBeanPage) {
                // An empty reply stops both indicators and leaves all lists unchanged, while
                // pageNum keeps any increment from load-more.
                if (familyUserBeanPage == null || familyUserBeanPage.getList() == null) {
                    smrlWithdrawalList.finishRefresh();
                    smrlWithdrawalList.finishLoadMore();
                    return;
                }
                if (!isMore) {
                    userList.clear();
                    smrlWithdrawalList.finishRefresh();
                }
                // finishLoadMore is called for both refresh and load-more replies, so the footer
                // indicator always stops.
                smrlWithdrawalList.finishLoadMore();
                userList.addAll(familyUserBeanPage.getList());
                // The role lists are rebuilt from the whole userList rather than just the new
                // page, so each loaded member appears once. For example, a first page of 20 with
                // one role 99 member, two role 88 members and no role 10 members gives lists of 1,
                // 2, 0 and 17.
                patriarchList.clear();
                vicePatriarchList.clear();
                elderList.clear();
                memberList.clear();
                for (FamilyUserBean familyUserBean : userList) {
                    // 族长
                    if (familyUserBean.getRole() == 99) {
                        patriarchList.add(familyUserBean);
                    } else {
                        if (familyUserBean.getRole() == 88) {
                            vicePatriarchList.add(familyUserBean);
                        } else {
                            if (familyUserBean.getRole() == 10) {
                                elderList.add(familyUserBean);
                            } else {
                                memberList.add(familyUserBean);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
