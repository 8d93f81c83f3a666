/*
 * Shows purchasable gifts with name, diamond price and image, and tracks at most one selected gift
 * by index. A tap stores that index, rebinds every row so only the selected one is highlighted,
 * then hands the gift's id to the listener. getSelectGift returns the Gift at the stored index.
 * The gift list belongs to the caller, and addAllGiftList replaces its contents in place.
 */
package com.caltebex.sns.ui.Family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.ViewHolder> {

    private List<Gift> giftList;
    // 选中的礼物索引，-1 表示未选中
    private int selectedIndex = -1;
    /**
     * The index is stored as given. notifyDataSetChanged rebinds all rows, so the old highlight is
     * cleared and the new one drawn.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * The list is held by reference, so clearGiftList and addAllGiftList also change the caller's
     * list.
     */
    public GiftListAdapter(List<Gift> giftList, Context mContext) {
        this.giftList = giftList;
        this.mContext = mContext;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;

    public void clearGiftList() {
        this.giftList.clear();
    }

    /**
     * Clears first, so the list ends up holding only the new gifts: 5 old and 3 new leaves 3.
     * selectedIndex is left unchanged.
     */
    public void addAllGiftList(List<Gift> giftList) {
        clearGiftList();
        this.giftList.addAll(giftList);
    }

    /**
     * Returns 0 when the list is empty.
     */
    public int getFirstGiftId() {
        if (giftList.size() > 0) {
            return giftList.get(0).getId();
        }
        return 0;
    }

    /**
     * Returns null when nothing is selected or the stored index is not below the list size. For
     * example, index 4 with 3 gifts gives null.
     */
    public Gift getSelectGift() {
        if (selectedIndex == -1)
            return null;
        if (giftList != null && giftList.size() > selectedIndex) {
            return giftList.get(selectedIndex);
        }
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_package_gift_view, parent,false);
        return new ViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Gift gift = giftList.get(position);
        holder.tvName.setText(gift.getName());
        holder.tvPrice.setText(gift.getPrice() + "钻石");
        GlideUtils.load(mContext,gift.getImgUrl(),holder.giftImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The selection changes only when a listener is set. The second argument passed on
                // is the gift's id, not the row index.
                if (mOnItemClickListener != null) {
                    setSelectedIndex(position);
                    mOnItemClickListener.onItemClick(v, gift.getId());
                }
            }
        });
        // The selected row gets full opacity and the selected border, and the others get 0.8 alpha
        // and the unselected border. Both branches set both values, so a recycled view never keeps
        // a stale highlight.
        if(selectedIndex == position){
            holder.rlLayout.setAlpha(1.0f);
            holder.rlLayout.setBackgroundResource(R.drawable.shape_filter_selected);
        }else {
            holder.rlLayout.setBackgroundResource(R.drawable.gift_boder_un_select);
            holder.rlLayout.setAlpha(0.8f);
        }
    }

    @Override
    public int getItemCount() {

        return giftList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView giftImage;
        TextView tvName;
        TextView tvPrice;
        RelativeLayout rlLayout;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            giftImage = itemView.findViewById(R.id.img_gift);
            tvName = itemView.findViewById(R.id.tv_gift_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            rlLayout = itemView.findViewById(R.id.cl_item);
        }
    }
}
