/*
 * Lists users by portrait and name, reading each row from a list of UserInfo objects, and reports
 * a tap through OnItemClick with the row index. The caller keeps the same list it passed in, so it
 * can map that index back to the chosen user.
 */
package com.caltebex.sns.ui.Family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.CloseFriendBean;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imlib.model.UserInfo;

import java.util.List;

public class InvitationUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CloseFriendBean.ListEntity> list;
    private List<UserInfo> userInfoList;
    private ViewHolder viewHolder;


    /**
     * Stores the caller's list by reference, so the item count tracks that list's size.
     */
    public InvitationUserListAdapter(Context context, List<UserInfo> userInfoList) {
        this.context = context;
        this.userInfoList = userInfoList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invitation_user_list, parent, false);
        return new InvitationUserListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Overwritten on every bind, so it only refers to the last row bound.
        viewHolder = (InvitationUserListAdapter.ViewHolder) holder;

        UserInfo userInfo = userInfoList.get(position);

        // The portrait URI is converted to a string before loading, so each UserInfo needs a
        // non-null portrait URI.
        GlideUtils.load(context, userInfo.getPortraitUri().toString(), viewHolder.ivIconImage);
        viewHolder.tvName.setText(userInfo.getName());

        // The listener captures this row's position. setOnItemClick must have been called before a
        // tap, because the field is used without a check.
        viewHolder.llItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onItemClick.onuResult(position);
            }
        });
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onuResult(int position);
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list on each call.
        return userInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout llItemLayout;
        QMUIRadiusImageView ivIconImage;
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llItemLayout = itemView.findViewById(R.id.ll_item_layout);
            tvName = itemView.findViewById(R.id.user_name);
            ivIconImage = itemView.findViewById(R.id.iv_icon_image);
        }
    }


}
