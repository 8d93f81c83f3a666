/*
 * Feeds a RecyclerView with the picked photo bitmaps followed by one trailing add cell, until nine
 * photos are reached. Every cell's layout holds both a photo view and an add view, and binding
 * picks which one is visible from the position. Tapping the add view asks the owner to pick more
 * photos. Long-pressing a photo reports its position so the owner can delete it. The bitmap list
 * is held by reference, so the owner edits it and the RecyclerView shows the change once this
 * adapter is notified.
 */
package com.caltebex.sns.ui.UserInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

public class ReleaseDynamicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Shared with the caller; its size decides both the item count and which index is the add cell.
   */
  private List<Bitmap> imgBitmapsList;
  private Context context;
  private ViewHolder viewHolder;
  private OnAddOnclickListener listener;
  private OnLongDeleteOnclickListener deleteOnclickListener;

  public interface OnAddOnclickListener {
    void onClick();
  }

  public interface OnLongDeleteOnclickListener {
    void onClick(int position);
  }

  public ReleaseDynamicsAdapter(Context context, List<Bitmap> imgBitmapsList, OnAddOnclickListener listener, OnLongDeleteOnclickListener deleteOnclickListener) {
    this.context = context;
    this.imgBitmapsList = imgBitmapsList;
    this.listener = listener;
    this.deleteOnclickListener = deleteOnclickListener;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_reseale_dynamics_photo, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    viewHolder = (ViewHolder) holder;
    // Only real photo positions load a bitmap; the add cell sits at index size, where get would
    // throw.
    if (position < imgBitmapsList.size())
      GlideUtils.load(context, imgBitmapsList.get(position), viewHolder.iv_photo);

    // The slot after the last photo is the "add photo" button
    if (position == imgBitmapsList.size()) {
      viewHolder.iv_add_photo.setVisibility(View.VISIBLE);
      viewHolder.iv_photo.setVisibility(View.GONE);
    } else {
      viewHolder.iv_add_photo.setVisibility(View.GONE);
      viewHolder.iv_photo.setVisibility(View.VISIBLE);
    }

    // Both listeners are set on every cell, but a GONE view takes no touches, so only the visible
    // one reacts.
    viewHolder.iv_add_photo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        listener.onClick();
      }
    });
    viewHolder.iv_photo.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The position captured at bind time is what gets reported; returning false leaves the
        // long press unconsumed.
        deleteOnclickListener.onClick(position);
        return false;
      }
    });
  }


  @Override
  public int getItemCount() {
    // At nine or more photos no add cell is offered; below that one extra slot is appended.
    // Example: 3 photos give 4 items with the add cell at index 3, while 9 photos give 9 items
    // that are all photos.
    if (imgBitmapsList.size() >= 9) {
      return imgBitmapsList.size();
    }
    return imgBitmapsList.size() + 1;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView iv_photo;
    ImageView iv_add_photo;

    public ViewHolder(View view) {
      super(view);
      iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
      iv_add_photo = (ImageView) view.findViewById(R.id.iv_add_photo);
    }
  }
}
