/*
 * Binds each gift in the given list to a row showing its name, diamond price and image, plus an xN
 * badge when its count is positive. selectedIndex, -1 for none, picks the row drawn opaque with
 * the selected border; the other rows are dimmed to 0.8 alpha. Row taps are only forwarded to the
 * listener, and callers change the selection through setSelectedIndex, which redraws every row.
 */
package com.caltebex.sns.ui.gift;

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
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

/**
 * Gifts (or backpack gifts, with their count) to pick from; the selected one is drawn highlighted.
 */
public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.ViewHolder> {

    /**
     * Held by reference, so changes to the caller's list show up after a notify call.
     */
    private final List<Gift> giftList;
    private final Context mContext;
    /**
     * Index into giftList; -1, or any value outside the list, means no gift is selected.
     */
    private int selectedIndex = -1;
    private OnItemClickListener mOnItemClickListener;

    public GiftListAdapter(List<Gift> giftList, Context mContext) {
        this.giftList = giftList;
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws all rows because both the old and the new selected row need a new alpha and
        // border.
        notifyDataSetChanged();
    }

    public Gift getSelectGift() {
        // The bounds check returns null for -1 or for an index past the end, e.g. index 5 in a
        // 5-item list.
        return selectedIndex >= 0 && selectedIndex < giftList.size() ? giftList.get(selectedIndex) : null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_gift_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Gift gift = giftList.get(position);
        holder.tvName.setText(gift.getName());
        holder.tvPrice.setText(gift.getPrice() + "钻石");
        GlideUtils.load(mContext, gift.getImgUrl(), holder.giftImage);
        // A count of 0 or less hides the badge, so plain gifts and counted gifts share this
        // layout.
        holder.tvGiftNum.setVisibility(gift.getNum() > 0 ? View.VISIBLE : View.GONE);
        holder.tvGiftNum.setText("x" + gift.getNum());
        holder.clItem.setAlpha(selectedIndex == position ? 1f : 0.8f);
        holder.clItem.setBackgroundResource(selectedIndex == position ? R.drawable.gift_boder_select : R.drawable.gift_boder_un_select);
        // The listener is read at click time, so one set after binding still receives taps;
        // position is the one captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position, gift);
            }
        });
    }

    @Override
    public int getItemCount() {
        return giftList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Gift gift);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView giftImage;
        TextView tvName, tvPrice, tvGiftNum;
        View clItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.img_gift);
            tvName = itemView.findViewById(R.id.tv_gift_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvGiftNum = itemView.findViewById(R.id.tv_gift_num);
            clItem = itemView.findViewById(R.id.cl_item);
        }
    }
}
