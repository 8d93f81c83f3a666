/*
 * Shows the users awaiting review for one family and lets a reviewer decide on each. onCreate
 * binds the views and reads the family id from the intent. It then builds the RecyclerView around
 * the shared userBeanList and fetches the list. The adapter reports each decision through
 * AuditListener. The activity posts that decision with approve and, on success, reloads the whole
 * list through initData.
 */
package com.caltebex.sns.ui.Family;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.AuditUserBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.Family.adapter.AuditListAdapter;
import com.caltebex.sns.data.http.model.ApiBean;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class AuditListActivity extends BaseActivity {

    @BindView(R.id.rv_audit)
    RecyclerView rvAudit;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * The adapter holds this same list instance, so it is refilled in place with clear and addAll.
     * If it were replaced with a new list, the adapter would keep showing stale rows.
     */
    private List<AuditUserBean> userBeanList = new ArrayList<>();
    private AuditListAdapter auditListAdapter;
    /**
     * Falls back to 0 when the intent carries no "fid" extra, and the request is still sent with
     * that 0.
     */
    private int fid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_list);
        ButterKnife.bind(this);
        setTitle();
        fid = getIntent().getIntExtra("fid", 0);
        // Must run before initData so that auditListAdapter exists by the time the response
        // callback calls notifyDataSetChanged.
        initRecyclerView();
        initData();
    }

    private void initData() {
        Call<ApiBean<List<AuditUserBean>>> call = SnsRepository.getInstance().getFamilyService().reviewList(fid);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<AuditUserBean>>() {
            @Override
            public void onSuccess(List<AuditUserBean> beanList) {
                // A null or empty response shows the empty view and hides the list. Old rows stay
                // in userBeanList but are not visible; for example, after the last user is
                // handled, the reload returns an empty list and only llEmpty shows.
                if (beanList!=null&&beanList.size()>0){
                    llEmpty.setVisibility(View.GONE);
                    rvAudit.setVisibility(View.VISIBLE);
                    userBeanList.clear();
                    userBeanList.addAll(beanList);
                    auditListAdapter.notifyDataSetChanged();
                }else {
                    llEmpty.setVisibility(View.VISIBLE);
                    rvAudit.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRecyclerView() {
        auditListAdapter = new AuditListAdapter(AuditListActivity.this, userBeanList);
        rvAudit.setLayoutManager(new LinearLayoutManager(AuditListActivity.this));
        rvAudit.setAdapter(auditListAdapter);
        auditListAdapter.setAuditListener(new AuditListAdapter.AuditListener() {
            @Override
            public void AuditResult(int userId,int result) {
                // userId and result are passed through unchanged from the adapter's callback.
                Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getFamilyService().approve(userId,result);
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean s) {
                        ToastUtils.showLong("操作成功");
                        // Reloads from the server after each successful decision so the handled
                        // user drops out of the list.
                        initData();
                    }
                });
            }
        });
    }

    private void setTitle() {
        initTitle("审核列表");
    }
}
