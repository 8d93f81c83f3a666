/*
 * Lists conversations still awaiting a reply, fetched from the IM service, and shows an
 * empty-state layout when there are none. onCreate binds the views, sets the title, creates the
 * adapter over a shared list and then loads. onRestart loads again, so the list is current
 * whenever the screen returns. Each load sends the current time in milliseconds and replaces the
 * list's contents in place, so the adapter keeps using the same list object.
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
import com.caltebex.sns.data.http.model.NoReplyBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NoReplyListActivty extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private List<NoReplyBean> list;
    private NoReplyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_reply_list);
        ButterKnife.bind(this);

        initTitle("未回复列表");
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The adapter holds this same list object; getData changes its contents and never replaces
        // the reference.
        adapter = new NoReplyListAdapter(this, list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    private void getData() {
        // The current time in milliseconds is the only request argument.
        Call<ApiBean<List<NoReplyBean>>> call = SnsRepository.getInstance().getIMService().unanswered(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<NoReplyBean>>() {
            @Override
            public void onSuccess(List<NoReplyBean> listBeans) {
                // An empty response hides the list, shows the empty view and clears the list while
                // it is hidden; a non-empty response does the reverse and redraws the list.
                if (listBeans.size() > 0) {
                    list.clear();
                    ll_empty.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    list.addAll(listBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    ll_empty.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the activity returns from the stopped state.
        getData();
    }

}
