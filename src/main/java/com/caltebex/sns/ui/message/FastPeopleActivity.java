/*
 * Shows a list of FastPeopleBean entries from the user list service's fate list in a RecyclerView,
 * and shows an empty-state layout when the response holds nothing. onCreate binds the views,
 * creates one list that the adapter shares, then sends the request. onRestart sends the request
 * again, so the list is reloaded each time the screen comes back to the front.
 */
package com.caltebex.sns.ui.message;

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
import com.caltebex.sns.data.http.model.FastPeopleBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 有缘人列表
 */
public class FastPeopleActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private FastPeopleAdapter adapter;
    private List<FastPeopleBean> list;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_people);
        // Binding must come before initData, which dereferences rvList.
        ButterKnife.bind(this);
        initTitle("有缘人");

        initData();
        getList();
    }

    private void initData() {
        // The adapter keeps this same list instance, so getList fills it in place instead of
        // replacing it.
        list = new ArrayList<>();
        adapter = new FastPeopleAdapter(this, list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    private void getList() {
        Call<ApiBean<List<FastPeopleBean>>> call = SnsRepository.getInstance()
                .getUserListService()
                .getFateList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<FastPeopleBean>>() {
            @Override
            public void onSuccess(List<FastPeopleBean> ls) {
                // In the else branch the shared list is not cleared, so rows from an earlier load
                // stay in the adapter behind the empty view.
                if (ls != null && ls.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(ls);
                    adapter.notifyDataSetChanged();
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }


            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The request is sent again on every restart; each successful non-empty response replaces
        // the whole list.
        getList();
    }

}
