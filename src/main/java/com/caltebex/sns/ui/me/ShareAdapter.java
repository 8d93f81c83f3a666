/*
 * Adapts a list of ShareBean items to rows that show a title, a description and an icon loaded
 * through GlideUtils, and highlights one selected row. The highlighted index starts at 0 and
 * changes only through changeSelected, which redraws the list so the old row loses the blue
 * background and the new one gains it.
 */
package com.caltebex.sns.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.ShareBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    public Context context;
    private List<ShareBean> shareBeanList;
    /**
     * Index of the highlighted row; 0 by default, so the first item is highlighted before any
     * selection.
     */
    private int intSelectPosition = 0;

    public ShareAdapter(Context context, List<ShareBean> shareBeanList) {
        this.context = context;
        this.shareBeanList = shareBeanList;
    }

    @Override
    public int getCount() {
        return shareBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a view and ViewHolder are created only when no convertView is
        // offered, otherwise the holder kept in its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_list, null);
            holder.tvShareTitle = (TextView) convertView.findViewById(R.id.tv_share_title);
            holder.tvShareContent = (TextView) convertView.findViewById(R.id.tv_share_content);
            holder.ivShareIcon = (ImageView) convertView.findViewById(R.id.iv_share_icon);
            holder.llShareType = (LinearLayout) convertView.findViewById(R.id.ll_share_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Because views are reused, the background is set in both branches, or a recycled row
        // would keep a stale highlight.
        if (intSelectPosition == position) {
            holder.llShareType.setBackgroundResource(R.drawable.button_blue);
        } else {
            holder.llShareType.setBackground(null);
        }

        holder.tvShareTitle.setText(shareBeanList.get(position).getTitle());
        holder.tvShareContent.setText(shareBeanList.get(position).getDesc());
        GlideUtils.load750X(context, shareBeanList.get(position).getIcon(), holder.ivShareIcon);

        return convertView;
    }

    static class ViewHolder {
        TextView tvShareTitle;
        TextView tvShareContent;
        ImageView ivShareIcon;
        LinearLayout llShareType;
    }

    /**
     * 更改选择
     */
    public void changeSelected(int position) {
        // Passing the index that is already selected does nothing and skips the redraw.
        if (position != intSelectPosition) {
            intSelectPosition = position;
            notifyDataSetChanged();
        }
    }
}
