/*
 * Lists the user's close friends, fetched from the server. The list is created once, shared with
 * the adapter, and refilled by initData when the screen is created and again on every onRestart.
 * Only a non-null, non-empty response replaces the rows and reveals the list. An empty or failed
 * response leaves the current rows and visibility as they were.
 */
package com.caltebex.sns.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CloseFriendBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CloseFriendsActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;


    private List<CloseFriendBean.ListEntity> list;

    private CloseFriendsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_friend);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        initTitle("亲密好友");
        list = new ArrayList<>();
        adapter = new CloseFriendsAdapter(this,list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        initData();
    }

    private void initData(){
        // The current time in milliseconds is passed to findMyList as its only argument.
        Call<ApiBean<CloseFriendBean>> call = SnsRepository.getInstance().getUserListService().findMyList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<CloseFriendBean>() {
            @Override
            public void onSuccess(CloseFriendBean bean) {
                // Rows are cleared and replaced only when the response holds at least one entry.
                if(bean !=null && bean.getList()!=null && bean.getList().size()>0){
                    list.clear();
                    ll_empty.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    list.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is fetched again each time the activity comes back from being stopped, so it
        // reflects changes made on other screens.
        initData();
    }
}
