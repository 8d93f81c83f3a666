/*
 * Shows join requests as rows in a RecyclerView, one per AuditUserBean in the list given to the
 * constructor, and turns taps on agree or refuse into calls to a listener. onBindViewHolder fills
 * each row from its bean: avatar, nickname, a sex badge, age, time, an optional remark, and then,
 * depending on status, either the two buttons or a status icon. Each tap sends the bean's aid with
 * result 1 for agree or 2 for refuse to the AuditListener given to setAuditListener. That listener
 * must be set before any button is tapped. The list is kept by reference, so the caller's later
 * changes show after a notify call.
 */
package com.caltebex.sns.ui.Family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.AuditUserBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

public class AuditListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the holder bound most recently; each bind overwrites it, and it is read only inside
     * onBindViewHolder.
     */
    private ViewHolder viewHolder;
    private Context context;
    private List<AuditUserBean> userBeanList;

    public AuditListAdapter(Context context, List<AuditUserBean> userBeanList) {
        this.context = context;
        this.userBeanList = userBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audit_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.viewHolder = (ViewHolder) holder;
        AuditUserBean bean = userBeanList.get(position);
        GlideUtils.load(context, bean.getHeadImgUrl(), viewHolder.ivHead);
        viewHolder.tvNickName.setText(bean.getNickName());

        // Sex value 2 gets the woman background and icon; every other value, including 0, falls to
        // the man style.
        if (bean.getSex() == 2) {
            viewHolder.llSexAndAge.setBackgroundResource(R.drawable.bg_woman);
            viewHolder.ivSex.setImageResource(R.drawable.ic_sex_woman);
        } else {
            viewHolder.llSexAndAge.setBackgroundResource(R.drawable.bg_man);
            viewHolder.ivSex.setImageResource(R.drawable.ic_sex_man);
        }
        //设置申请时间
        viewHolder.tvAudioTime.setText(bean.getCtime());
        // Appending an empty string turns the int age into text. Passing the int itself to setText
        // would be read as a string resource id.
        viewHolder.tvAge.setText(bean.getAge() + "");
        // A null or empty remark hides the reason line. Setting GONE on every bind keeps a
        // recycled row from still showing an earlier row's remark.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            viewHolder.tvJoinReason.setText(bean.getRemark());
            viewHolder.tvJoinReason.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvJoinReason.setVisibility(View.GONE);
        }


        // Status 0 shows the buttons and hides the icon, while 1 and 2 show the agree or refuse
        // icon and hide the buttons. Any other status touches neither view, so a recycled row
        // keeps what it showed before.
        if (bean.getStatus() == 0) {
            viewHolder.ivAuditStatus.setVisibility(View.GONE);
            viewHolder.llOperation.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 1) {//同意
            viewHolder.ivAuditStatus.setVisibility(View.VISIBLE);
            viewHolder.ivAuditStatus.setImageResource(R.mipmap.icon_agree);
            viewHolder.llOperation.setVisibility(View.GONE);
        }

        if (bean.getStatus() == 2) {//拒绝
            viewHolder.ivAuditStatus.setVisibility(View.VISIBLE);
            viewHolder.ivAuditStatus.setImageResource(R.mipmap.icon_refuse);
            viewHolder.llOperation.setVisibility(View.GONE);
        }

        // The local aid is captured by both click listeners, so each row reports its own bean's id
        // when tapped later.
        int aid = bean.getAid();

        viewHolder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                AuditListAdapter.this.Audit(aid, 1);
            }
        });
        viewHolder.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                AuditListAdapter.this.Audit(aid, 2);
            }
        });

    }

    /**
     * Forwards straight to auditListener, so setAuditListener must have been called before any tap
     * reaches here.
     */
    private void Audit(int aid, int result) {
        auditListener.AuditResult(aid, result);
    }

    @Override
    public int getItemCount() {
        return userBeanList.size();
    }

    /**
     * The fields stay non-private because AuditListAdapter$ViewHolder_ViewBinding assigns them
     * directly when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.iv_sex)
        ImageView ivSex;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.ll_sex_and_age)
        LinearLayout llSexAndAge;
        @BindView(R.id.tv_audio_time)
        TextView tvAudioTime;
        @BindView(R.id.tv_join_reason)
        TextView tvJoinReason;
        @BindView(R.id.tv_refuse)
        TextView tvRefuse;
        @BindView(R.id.tv_agree)
        TextView tvAgree;
        @BindView(R.id.ll_operation)
        LinearLayout llOperation;
        @BindView(R.id.iv_audit_status)
        ImageView ivAuditStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private AuditListener auditListener;

    public void setAuditListener(AuditListener auditListener) {
        this.auditListener = auditListener;
    }

    /**
     * result is 1 for agree and 2 for refuse, the same values as the statuses that show the agree
     * and refuse icons.
     */
    public interface AuditListener {
        public void AuditResult(int aid, int result);
    }
}
