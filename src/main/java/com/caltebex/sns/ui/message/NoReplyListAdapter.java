/*
 * Binds a caller-owned list of NoReplyBean rows to a RecyclerView. Each ViewHolder looks up its
 * four views once, when the row is inflated. Each bind loads the portrait through GlideUtils,
 * fills in the nickname, content and time, and sets a click that reports to Tracker. The click
 * then opens a private chat with the bean's user id, titled with its nickname.
 */
package com.caltebex.sns.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.NoReplyBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Rows of the users whose greeting I have not answered; a tap opens the chat with that user.
 */
public class NoReplyListAdapter extends RecyclerView.Adapter<NoReplyListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied, so whoever changes the list must also call the adapter's
     * notify methods.
     */
    private final List<NoReplyBean> list;

    public NoReplyListAdapter(Context context, List<NoReplyBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_no_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NoReplyBean bean = list.get(position);
        GlideUtils.loadRoundedCorner(context, bean.getHeadImgUrl(), holder.ivHead);
        holder.tvNickname.setText(bean.getNickName());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getCtime());
        // Set again on every bind, because a recycled holder must open the chat for its current
        // bean, not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, bean.getUserId(), bean.getNickName());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivHead;
        final TextView tvNickname, tvContent, tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
