/*
 * Adapter that inflates comment rows for a RecyclerView from a list of DynamicListBean. It keeps
 * the list passed in and changes it in place through addList and clearList, so the caller's list
 * and the adapter's rows are the same object.
 */
package com.caltebex.sns.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.DynamicListBean;

import java.util.List;

public class DynamicCommentListAdapter extends RecyclerView.Adapter<DynamicCommentListAdapter.ViewHolder> {

    private Context context;
    private List<DynamicListBean> list;

    public DynamicCommentListAdapter(Context context, List<DynamicListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so there are no rows until addList adds some.
        return list.size();
    }

    public void addList(List<DynamicListBean> data) {
        list.addAll(data);
        // notifyDataSetChanged redraws all rows, since the adapter does not track which positions
        // were added.
        notifyDataSetChanged();
    }

    public void clearList() {
        // Does not notify the view; the change shows once addList runs and calls
        // notifyDataSetChanged.
        list.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_nick_name;
        private TextView tv_comment_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);


        }
    }
}
