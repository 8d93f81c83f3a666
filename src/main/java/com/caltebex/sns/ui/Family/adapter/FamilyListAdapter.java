/*
 * Lists families with avatar, name, declaration, member count, dayPrestige and level, and handles
 * two taps per row. Tapping the info area opens FamilyInfoActivity with the row's fid as the "fid"
 * extra. Tapping join sends an applyJoin request through SnsRepository, with an empty string as
 * the second argument. On success the response text is shown in a toast; error code 555 starts a
 * queryCanList request whose result opens a JoinFamilyRemindDialog; any other error shows its
 * message. Both requests finish through callbacks, so the toast or dialog appears only after the
 * reply, using the constructor's context.
 */
package com.caltebex.sns.ui.Family.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CanJoinFamilyBean;
import com.caltebex.sns.data.http.model.FamilyListBean;
import com.caltebex.sns.ui.Family.FamilyInfoActivity;
import com.caltebex.sns.ui.Family.JoinFamilyRemindDialog;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class FamilyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag passed to KLog when the list of joinable families is logged.
     */
    private final String TAG = "SNS--FamilyListAdapter";
    /**
     * Overwritten on every bind; the click listeners do not use it, so a later bind cannot change
     * which row they act on.
     */
    private ViewHolder viewHolder;
    private Context context;
    private List<FamilyListBean> familyList;

    public FamilyListAdapter(Context context, List<FamilyListBean> familyList) {
        this.context = context;
        this.familyList = familyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_family_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolder = (ViewHolder) holder;
        // Each value is copied to a local, so the listeners below capture this row's fid rather
        // than reading the list at tap time.
        int fid = familyList.get(position).getFid();
        String imgUrl = familyList.get(position).getImgUrl();
        String name = familyList.get(position).getName();
        String declare = familyList.get(position).getDeclare();
        int grade = familyList.get(position).getGrade();
        int userNum = familyList.get(position).getUserNum();
        int dayPrestige = familyList.get(position).getDayPrestige();
        GlideUtils.loadRoundedCorner(context, imgUrl, viewHolder.ivFamilyHead);
        viewHolder.tvFamilyName.setText(name);
        // Setting empty text for a null or empty declaration clears what a recycled row showed
        // before.
        if (!TextUtils.isEmpty(declare)) {
            viewHolder.tvFamilyDesc.setText(declare);
        } else {
            viewHolder.tvFamilyDesc.setText("");
        }
        // For example, userNum 12 shows "12人" and grade 3 shows "LV.3". Joining each int with a
        // string makes setText receive text rather than a resource id.
        viewHolder.tvFamilyNum.setText(userNum + "人");
        viewHolder.tvAwesomeValue.setText(dayPrestige + "");
        viewHolder.tvFamilyLevel.setText("LV." + grade);
        viewHolder.llFamilyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(context, FamilyInfoActivity.class);
                intent.putExtra("fid", fid);
                context.startActivity(intent);
            }
        });

        viewHolder.tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // A new request goes out on every tap; nothing here blocks repeated taps from
                // sending repeated join requests.
                Call call = SnsRepository.getInstance().getFamilyService().applyJoin(fid, "");
                SnsRepository.getInstance().execute(call, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.showLong(response);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // 555: look up the families that can be joined instead
                        if (errCode == 555) {
                            // queryCanList is called with the same fid whose join just failed.
                            Call queryCanListCall = SnsRepository.getInstance().getFamilyService().queryCanList(fid);
                            SnsRepository.getInstance().execute(queryCanListCall, new HttpSuccessCallBack<CanJoinFamilyBean>() {
                                @Override
                                public void onSuccess(CanJoinFamilyBean bean) {
                                    // A null bean shows nothing. getGroups() must not be null,
                                    // since size() is called on it for the log line before the
                                    // dialog opens.
                                    if (bean != null) {
                                        KLog.i(TAG, "内容：" + bean.getDesc() + "数量：" + bean.getGroups().size());
                                        new JoinFamilyRemindDialog(context, bean).show();
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showLong(msg);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return familyList.size();
    }

    /**
     * Views are looked up once, when the row is created. findViewById returns null for any of the
     * eight ids missing from item_family_list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llFamilyInfo;
        ImageView ivFamilyHead;
        TextView tvFamilyName, tvFamilyDesc, tvFamilyLevel, tvFamilyNum, tvAwesomeValue, tvJoin;

        public ViewHolder(View itemView) {
            super(itemView);
            llFamilyInfo = itemView.findViewById(R.id.ll_family_info);
            ivFamilyHead = itemView.findViewById(R.id.iv_family_head);
            tvFamilyName = itemView.findViewById(R.id.tv_family_name);
            tvFamilyLevel = itemView.findViewById(R.id.tv_family_level);
            tvFamilyNum = itemView.findViewById(R.id.tv_family_num);
            tvAwesomeValue = itemView.findViewById(R.id.tv_awesome_value);
            tvFamilyDesc = itemView.findViewById(R.id.tv_family_desc);
            tvJoin = itemView.findViewById(R.id.tv_join);
        }
    }
}
