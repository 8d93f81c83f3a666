/*
 * Lists the guardians of the user whose id comes in extra id, with 0 when the extra is absent. The
 * list is fetched once with getShouHuList in onCreate. The response replaces the contents of the
 * list the adapter was built on. The empty view is then shown exactly when nothing came back.
 */
package com.caltebex.sns.ui.UserInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ShouHuList;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 守护榜：主播（extra "id"）的全部守护者，按服务端顺序排名
 */
public class DaemonListActivity extends BaseActivity {
    private List<ShouHuList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daemon_list);
        initTitle("守护榜");
        View llEmpty = findViewById(R.id.ll_empty);
        RecyclerView rvList = findViewById(R.id.rv_list);
        // The adapter holds this same list instance, so onSuccess must change it in place and then
        // notify.
        BaseQuickAdapter<ShouHuList, BaseViewHolder> adapter = new BaseQuickAdapter<ShouHuList, BaseViewHolder>(R.layout.item_daemon_list, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ShouHuList item) {
                // Rank is the row position plus one, so the first item from the server shows NO.1.
                holder.setText(R.id.tv_rank, "NO." + (holder.getAdapterPosition() + 1));
                GlideUtils.loadRoundedCorner(DaemonListActivity.this, item.getFromHeadImgUrl(), (ImageView) holder.getView(R.id.iv_head));
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        // A missing extra falls back to 0, and 0 is still sent to the server.
        int zuboId = getIntent().getIntExtra("id", 0);
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().getShouHuList(zuboId), new HttpSuccessCallBack<List<ShouHuList>>() {
            @Override
            public void onSuccess(List<ShouHuList> data) {
                list.clear();
                // A null response counts as empty and shows ll_empty.
                if (data != null) list.addAll(data);
                llEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
