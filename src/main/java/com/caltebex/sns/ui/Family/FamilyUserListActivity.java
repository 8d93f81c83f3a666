/*
 * Shows a family's members in a paged, pull-to-refresh list and lets the current user manage other
 * members according to their own role. onCreate reads the family id and sets up the list and the
 * refresh layout. It then requests the caller's role into myRole and loads page 1. initData
 * appends or replaces pages in userList and then rebuilds four role lists from the whole of
 * userList; the adapter holds all five lists. Tapping a member opens an option dialog built from
 * myRole and the member's role and mute status. Every successful change on the server resets to
 * page 1 and reloads.
 */
package com.caltebex.sns.ui.Family;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.FamilyUserBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInFamilyInfoBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.Family.adapter.FamilyUserListAdapter;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.OptionListDialog;
import com.caltebex.sns.data.http.model.ApiBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * @describe 成员列表页
 */

public class FamilyUserListActivity extends BaseActivity {

    @BindView(R.id.rv_user_list)
    RecyclerView rvUserList;
    @BindView(R.id.cf_classics_footer)
    ClassicsFooter cfClassicsFooter;
    @BindView(R.id.ch_classics_header)
    ClassicsHeader chClassicsHeader;
    @BindView(R.id.smrl_withdrawal_list)
    SmartRefreshLayout smrlWithdrawalList;

    private final String TAG = "SNS--FamilyUserListActivity";
    /**
     * When true the next response is appended to userList; when false userList is cleared first.
     */
    private boolean isMore = false;//下拉刷新/加载updateType, true：加载 false：刷新
    /**
     * One-based page number. Load more increments it, and a load more that returns no page rolls
     * it back.
     */
    private int pageNum = 1;//页数
    private int pageSize = 20;//每一页的数据
    /**
     * The adapter receives these list objects at construction, so they are only cleared and
     * refilled in place, never reassigned.
     */
    private List<FamilyUserBean> userList = new ArrayList<>();
    private List<FamilyUserBean> patriarchList = new ArrayList<>();//族长列表
    private List<FamilyUserBean> vicePatriarchList = new ArrayList<>();//副族长列表
    private List<FamilyUserBean> elderList = new ArrayList<>();//长老列表
    private List<FamilyUserBean> memberList = new ArrayList<>();//成员列表

    private FamilyUserListAdapter adapter;
    private int fid;
    /**
     * Stays 0 until getMyPositon's response arrives, so a dialog opened before then offers only
     * the options of a plain member.
     */
    private int myRole;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_user_list);
        ButterKnife.bind(this);
        initTitle("成员列表");
        // The default passed here is the field itself, which is still 0 at this point.
        fid = getIntent().getIntExtra("fid", fid);
        initRecyclerView();
        initSmartRefreshLayout();
        setListener();
        // The role request and the first page load are sent one after the other without waiting,
        // so their responses can arrive in either order.
        getMyPositon();
        initData();
    }

    private void getMyPositon() {
        int uid = SnsRepository.getInstance().getId();
        Call call = SnsRepository.getInstance().getFamilyService().getFamilyUserInfo(fid, uid);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserInFamilyInfoBean>() {
            @Override
            public void onSuccess(UserInFamilyInfoBean data) {
                if (data != null) {
                    myRole = data.getRole();
                }
            }
        });
    }

    //设置RecyclerView的适配器
    private void initRecyclerView() {
        adapter = new FamilyUserListAdapter(this, userList, patriarchList, vicePatriarchList, elderList, memberList);
        rvUserList.setLayoutManager(new LinearLayoutManager(this));
        rvUserList.setAdapter(adapter);
        adapter.setOnItemPosition(new FamilyUserListAdapter.OnItemPosition() {
            @Override
            public void onClick(List<FamilyUserBean> userList, int position) {
                int uid = userList.get(position).getUid();
                // Tapping your own entry opens your profile directly and shows no management
                // dialog.
                if (userList.get(position).getUid() == SnsRepository.getInstance().getId()) {
                    enterUserInfo(uid);
                } else {
                    setOptionListDialog(userList, uid, position);
                }
            }
        });
    }

    //设置管理员操作成员
    private void setOptionListDialog(List<FamilyUserBean> userList, int uid, int position) {
        //0族员 10长老 88副族长 99族长
        //族员没有操作权限
        int role = userList.get(position).getRole();
        //0可以说话 1禁言
        KLog.i(TAG, "role:" + role);
        int status = userList.get(position).getStatus();
        List<String> stringList = new ArrayList<>();

        // Any role other than 10, 88 or 99 counts as a plain member and gets only the profile and
        // cancel entries appended below.
        if (myRole != 88 && myRole != 99 && myRole != 10) {
            //我是族员的时候
        } else if (myRole == 88) {
            // A vice patriarch acts only on lower role codes (elders and plain members). Option
            // indexes are 0 elder appoint or revoke, 1 mute or unmute, 2 kick.
            if (role < myRole) {
                //可以操作族员
                stringList.add("设为长老");
                stringList.add("禁言");
                if (status == 1) {
                    stringList.set(1, "取消禁言");
                }
                stringList.add("逐出家族");
                if (role == 10) { //是长老
                    stringList.set(0, "撤销长老职位");
                }
            }
        } else if (myRole == 99) {
            // A patriarch gets all four options for any member. Example: a muted vice patriarch
            // (role 88, status 1) gets "撤销副族长职位", "设为长老", "取消禁言", "逐出家族".
            stringList.add("设为副族长");
            stringList.add("设为长老");
            stringList.add("禁言");
            stringList.add("逐出家族");
            if (role == 88) { //是副族长
                stringList.set(0, "撤销副族长职位");
            }
            if (role == 10) { //是长老
                stringList.set(1, "撤销长老职位");
            }
            if (status == 1) {
                stringList.set(2, "取消禁言");
            }
        } else if (myRole == 10) {
            // An elder acts only on role codes below 10, which leaves only mute or unmute.
            if (role < myRole) {
                stringList.add("禁言");
                if (status == 1) {
                    stringList.set(0, "取消禁言");
                }
            }
        }
        // These two entries are always last, so the index-based set calls above never touch them.
        stringList.add("查看资料");
        stringList.add("取消");
        OptionListDialog optionListDialog = new OptionListDialog(this, stringList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position1) {
                // Dispatch is on the label text, so each case must match the strings added above
                // exactly.
                switch (stringList.get(position1)) {
                    case "设为副族长":
                        setRole(uid, 88);
                        // The local bean mirrors the change until the reload after the update
                        // replaces the list.
                        userList.get(position).setRole(88);
                        return;
                    case "设为长老":
                        setRole(uid, 10);
                        userList.get(position).setRole(10);
                        return;
                    case "撤销副族长职位":
                    case "撤销长老职位":
                        setRole(uid, 0);
                        userList.get(position).setRole(0);
                        return;
                    case "逐出家族":
                        kickOutUser(position1, uid);
                        break;
                    case "禁言":
                        modifyMute(uid, 1);
                        userList.get(position).setStatus(1);
                        return;
                    case "取消禁言":
                        modifyMute(uid, 0);
                        userList.get(position).setStatus(0);
                        return;
                    case "查看资料":
                        enterUserInfo(uid);
                        break;
                    default:
                        break;
                }
                // Every other choice, including 查看资料 and 取消, resets to page 1 and reloads after 100 ms,
                // dropping any further pages loaded before.
                isMore = false;
                pageNum = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 100);
            }
        });
    }

    //逐出家族
    private void kickOutUser(int position, int uid) {
        // The kick is sent only after the user confirms in a second dialog. On success the list
        // reloads from page 1 and the server's message is shown.
        CommitDialog commitDialog = new CommitDialog(this, "踢出成员", "确定将该成员逐出家族");
        commitDialog.show();
        commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                Call call = SnsRepository.getInstance().getFamilyService().outFamily(fid, uid);
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        pageNum = 1;
                        isMore = false;
                        initData();
                        ToastUtils.showLong(data);
                    }
                });
            }
        });
    }

    //禁言
    private void modifyMute(int uid, int status) {
        // A status of 1 mutes the member and 0 lifts the mute. On success the server's message is
        // shown and page 1 is reloaded.
        Call call = SnsRepository.getInstance().getFamilyService().modifyMute(fid, uid, status);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showLong(data);
                pageNum = 1;
                isMore = false;
                initData();
            }
        });
    }

    //设置副族长或长老
    private void setRole(int uid, int role) {
        // A role of 88 or 10 appoints and 0 revokes. On success the list reloads from page 1,
        // replacing the locally edited bean.
        Call call = SnsRepository.getInstance().getFamilyService().modifyRole(fid, uid, role);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showLong(data);
                pageNum = 1;
                isMore = false;
                initData();
            }
        });
    }

    //查看资料
    private void enterUserInfo(int uid) {
        // The numeric uid is first exchanged on the server for a userId string, which
        // UserInfoActivity receives as its extra.
        Call<ApiBean<String>> call = SnsRepository.getInstance().getUserListService().uidToUserId(uid);
        SnsRepository.getInstance().execute(call, userId -> {
            Intent intent = new Intent();
            // The activity is started from the application context rather than an activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userId", userId);
            intent.setClass(this, UserInfoActivity.class);
            SnsApplication.getContext().startActivity(intent);
        });
    }

    private void initSmartRefreshLayout() {
        //下拉刷新
        smrlWithdrawalList.setEnableRefresh(true);
        smrlWithdrawalList.setEnableOverScrollDrag(false);//禁止越界拖动
        smrlWithdrawalList.setEnableOverScrollDrag(false);
        smrlWithdrawalList.setEnableOverScrollBounce(false);//是否启用越界回弹
        // Load more works even when the first page does not fill the screen, so a short list can
        // still be pulled up for the next page.
        smrlWithdrawalList.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能

        smrlWithdrawalList.setEnableLoadMore(true);
        // Load more is triggered once the footer is pulled to half its height.
        smrlWithdrawalList.setFooterTriggerRate(0.5F);
    }


    private void setListener() {

        smrlWithdrawalList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isMore = false;//isMore确定下拉刷新updateType标识
                initData();
            }
        });


        smrlWithdrawalList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 loaded, pulling up requests page 3 and appends it to
                // userList.
                pageNum++;
                isMore = true;//isMore确定下拉刷新updateType标识
                initData();
            }
        });


    }

    private void initData() {
        KLog.i(TAG, "请求页码：" + pageNum);
        Call call = SnsRepository.getInstance().getFamilyService().getUserList(fid, pageNum, pageSize);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Page<FamilyUserBean>>() {
            @Override
            public void onSuccess(Page<FamilyUserBean> data) {
                if (data != null && data.getList() != null) {
                    if (!isMore) {//刷新
                        userList.clear();
                        smrlWithdrawalList.finishRefresh();//结束刷新
                    }
                    // Called on refresh as well as load more, so the footer is released whichever
                    // gesture started the request.
                    smrlWithdrawalList.finishLoadMore();//结束加载
                    userList.addAll(data.getList());

                    // The role lists are rebuilt from the whole of userList rather than the new
                    // page alone. A patriarch loaded on page 1 therefore stays grouped after page
                    // 2 arrives.
                    patriarchList.clear();
                    vicePatriarchList.clear();
                    elderList.clear();
                    memberList.clear();
                    for (int i = 0; i < data.getList().size(); i++) {
                        KLog.i(TAG, "用户列表：" + data.getList().get(i).getNickName());
                    }
                    for (FamilyUserBean bean : userList) {
                        if (bean.getRole() == 99) {
                            patriarchList.add(bean);
                        } else if (bean.getRole() == 88) {
                            vicePatriarchList.add(bean);
                        } else if (bean.getRole() == 10) {
                            elderList.add(bean);
                        } else {
                            memberList.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (isMore) {
                    pageNum--;
                    smrlWithdrawalList.finishLoadMore();
                }
            }
        });
    }
}
