/*
 * Lists family members as selectable rows. Each row sends its nickname, user id and avatar URL to
 * an OnSelectItemListener when tapped. Row 0 is drawn differently: it shows a fixed icon and no
 * role label. Every later row loads the avatar and labels the role from its role number. The
 * caller fills the shared list through clearUserList and addUserList, which do not notify the
 * RecyclerView, so a notify call must follow them.
 */
package com.caltebex.sns.ui.Family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.FamilyUserBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

public class FamilyGiftUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ViewHolder viewHolder;
    private Context context;
    private List<FamilyUserBean> userList;

    public FamilyGiftUserListAdapter(Context context, List<FamilyUserBean> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_family_gift_user_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolder = (ViewHolder) holder;
        FamilyUserBean familyUserBean = userList.get(position);
        String headImgUrl = familyUserBean.getHeadImgUrl();
        String nickName = familyUserBean.getNickName();
        String userId = familyUserBean.getUserId();
        viewHolder.tvNickName.setText(nickName);
        // Position 0 never loads headImgUrl and hides the role label. A tap on it still passes
        // that bean's stored name, id and URL.
        if (position > 0) {
            GlideUtils.load(context, headImgUrl, viewHolder.ivHead);
            viewHolder.tvPositon.setVisibility(View.VISIBLE);
            // Roles 99, 88, 10 and 0 map to the four labels. Any other role leaves the label text
            // that a recycled row last had.
            if (familyUserBean.getRole() == 99) {
                viewHolder.tvPositon.setText("族长");
            } else if (familyUserBean.getRole() == 88) {
                viewHolder.tvPositon.setText("副族长");
            } else if (familyUserBean.getRole() == 10) {
                viewHolder.tvPositon.setText("长老");
            } else if (familyUserBean.getRole() == 0) {
                viewHolder.tvPositon.setText("成员");
            }
        } else {
            viewHolder.tvPositon.setVisibility(View.GONE);
            viewHolder.ivHead.setImageResource(R.drawable.ic_who_look_me);
        }
        // The listener field is read only when the row is tapped. So setOnSelectItemListener may
        // come after binding, but it must come before the first tap.
        viewHolder.clSelectUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                listener.onClick(nickName, userId, headImgUrl);
            }
        });
    }

    public void setOnSelectItemListener(OnSelectItemListener listener) {
        this.listener = listener;
    }

    private OnSelectItemListener listener;

    public interface OnSelectItemListener {
        public void onClick(String nickName, String userId, String headImgUrl);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clSelectUser;
        private ImageView ivHead;
        private TextView tvNickName, tvPositon;

        public ViewHolder(View itemView) {
            super(itemView);
            clSelectUser = itemView.findViewById(R.id.cl_select_user);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvPositon = itemView.findViewById(R.id.tv_positon);
        }
    }

    /**
     * Both methods change the constructor's list in place and do not notify the adapter; the
     * caller must call notifyDataSetChanged or a similar method afterwards.
     */
    public void clearUserList() {
        userList.clear();
    }

    public void addUserList(FamilyUserBean user) {
        userList.add(user);
    }
}
