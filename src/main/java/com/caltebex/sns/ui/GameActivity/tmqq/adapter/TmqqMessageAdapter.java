/*
 * Feeds TmqqMessage entries to a marquee view through the library's CommonAdapter, which gets the
 * row layout and the list in the constructor. For each item, convert puts the message text into
 * tv_content and sets that view up to scroll sideways. Scrolling needs a single line, the MARQUEE
 * ellipsize and the selected state.
 */
package com.caltebex.sns.ui.GameActivity.tmqq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.db.TmqqMessage;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

public class TmqqMessageAdapter extends CommonAdapter<TmqqMessage> {
    private Context context;
    private List<TmqqMessage> tmqqMessageList;

    public TmqqMessageAdapter(Context context, List<TmqqMessage> tmqqMessageList) {
        // The row layout and list go to the library base class, which inflates rows and calls
        // convert with each item.
        super(context, R.layout.item_tmqq_message, tmqqMessageList);
        this.context = context;
        this.tmqqMessageList = tmqqMessageList;
    }

    @Override
    protected void convert(ViewHolder holder, TmqqMessage item, int position) {
        // Runs for each row the marquee view binds, so the scroll setup is applied to every row it
        // shows.
        TextView tvContent = holder.getView(R.id.tv_content);
        // 打开Marquee
        tvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE); //走马灯
        tvContent.setSingleLine(true); //只能一行，否则无法显示MARQUEE
        tvContent.setSelected(true); //选中后MARQUEE才会走动
        tvContent.setFocusable(true); //焦点属性
        tvContent.setFocusableInTouchMode(true);
        tvContent.setText(item.getContent());
    }
}
