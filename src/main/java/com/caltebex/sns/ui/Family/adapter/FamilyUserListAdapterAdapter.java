/*
 * Binds one rank's family members into rows that show avatar, nickname, age, a sex-coloured badge,
 * contribution value, family level and a gag icon, and reports taps by row index.
 * FamilyUserListAdapter creates one of these for each rank section and sets its callback. Because
 * both adapters share the same list object, the reported index maps straight back to the member.
 */
package com.caltebex.sns.ui.Family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.FamilyUserBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

public class FamilyUserListAdapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FamilyUserBean> userList;      //全部
    /**
     * Overwritten on every bind, so it only points at the last row bound.
     */
    private ViewHolder viewHolder;


    /**
     * The list is kept by reference, so the item count follows whatever the caller's list holds.
     */
    public FamilyUserListAdapterAdapter(Context context, List<FamilyUserBean> userList) {
        this.context = context;
        this.userList = userList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_family_user_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewHolder = (FamilyUserListAdapterAdapter.ViewHolder) holder;
        // position always comes from RecyclerView and stays below getItemCount, which is the size
        // of this same list.
        FamilyUserBean familyUserBean = userList.get(position);

        GlideUtils.loadRoundedCorner(context,familyUserBean.getHeadImgUrl(),viewHolder.ivPatriarchHead);
        viewHolder.tvPatriarchName.setText(familyUserBean.getNickName());
        // Appending an empty string makes the argument a String, so a numeric age is not taken as
        // a resource id by setText.
        viewHolder.tvAge.setText(familyUserBean.getAge()+"");
        // Sex code 2 gets the woman badge and icon. Every other value, including 0 or an unknown
        // code, falls through to the man badge.
        if (familyUserBean.getSex() == 2) {
            viewHolder.llSexAndAge.setBackgroundResource(R.drawable.bg_woman);
            viewHolder.ivSex.setImageResource(R.drawable.ic_sex_woman);
        } else {
            viewHolder.llSexAndAge.setBackgroundResource(R.drawable.bg_man);
            viewHolder.ivSex.setImageResource(R.drawable.ic_sex_man);
        }
        viewHolder.tvContribution.setText("贡献值："+familyUserBean.getTotalPrestige());
        viewHolder.tvFamilyLevel.setText("LV."+familyUserBean.getGrade());
        // Status 1 shows the gag icon. Both branches set visibility, so a recycled row never keeps
        // the icon from a previously bound member.
        if (familyUserBean.getStatus() == 1){
            viewHolder.ivGag.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivGag.setVisibility(View.GONE);
        }

        familyUserBean.getUid();
        // The listener captures this bind's position and reports only that index.
        // setOnItemPosition must have been called first, because the field is used without a
        // check.
        viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onItemPosition.onClick(position);
            }
        });

    }

    private OnItemPosition onItemPosition;
    public void setOnItemPosition(OnItemPosition onItemPosition){
        this.onItemPosition = onItemPosition;
    }

    public interface OnItemPosition{
        void onClick(int position2);
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list on every call.
        return userList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llRoot, llSexAndAge;
        private ImageView ivPatriarchHead, ivSex, ivGag;
        private TextView tvAge, tvPatriarchName, tvContribution, tvFamilyLevel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llRoot = itemView.findViewById(R.id.ll_root);
            ivPatriarchHead = itemView.findViewById(R.id.iv_patriarch_head);
            tvPatriarchName = itemView.findViewById(R.id.tv_patriarch_name);
            llSexAndAge = itemView.findViewById(R.id.ll_sex_and_age);
            ivSex = itemView.findViewById(R.id.iv_sex);
            tvAge = itemView.findViewById(R.id.tv_age);
            tvContribution = itemView.findViewById(R.id.tv_contribution);
            tvFamilyLevel = itemView.findViewById(R.id.tv_family_level);
            ivGag = itemView.findViewById(R.id.iv_gag);
        }
    }


}
