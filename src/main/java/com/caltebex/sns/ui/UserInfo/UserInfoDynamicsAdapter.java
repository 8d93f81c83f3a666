/*
 * Lists a user's posts in a RecyclerView, each showing a month-and-day date, the text and up to
 * three thumbnail images. Binding reads the bean at the position, formats its ctime, sets the
 * visibility of the image area and thumbnails from the image count, and loads the first three URLs
 * through GlideUtils. Tapping the text row reports the post's id through OnClickDynamicsDetail.
 * Tapping a thumbnail opens NewPicturePreviewActivity with the post's image URLs and the tapped
 * index. The list is held by reference, so the owner's changes show once it notifies the adapter.
 */
package com.caltebex.sns.ui.UserInfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.UserInfoDynamicBean;
import com.caltebex.sns.ui.View.NineGrid.NineGridTestLayout;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.NewPicturePreviewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoDynamicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

  private List<UserInfoDynamicBean> dynamicBeanList;
  private Context context;
  private Intent intent;
  /**
   * Called with the post's id from getId(), not with its adapter position.
   */
  private OnClickDynamicsDetail onClickDynamicsDetail;

  public interface OnClickDynamicsDetail {
    void DynamicsPosition(int position);
  }

  public UserInfoDynamicsAdapter(Context context, List<UserInfoDynamicBean> dynamicBeanList, OnClickDynamicsDetail onClickDynamicsDetail) {
    this.context = context;
    this.dynamicBeanList = dynamicBeanList;
    this.onClickDynamicsDetail = onClickDynamicsDetail;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_uise_info_dynamics, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    ViewHolder viewHolder = (ViewHolder) holder;

    String time = dynamicBeanList.get(position).getCtime();
    // A new formatter is made for each bind; parse reads only the leading yyyy-MM-dd, so a ctime
    // with a trailing time part still parses.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date date = null;
    try {
      date = simpleDateFormat.parse(time);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Calendar.MONTH is zero-based, and the int addition runs before concatenation, left to right.
    // Example: a ctime with month 03 and day 07 gives MONTH 2 and shows 3月7日.
    viewHolder.tv_dynamics_time.setText(
        calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DATE) + "日");

    viewHolder.tv_dynamics_content.setText(dynamicBeanList.get(position).getContent());

    // getImgUrls must be non-null; an empty list hides the whole image area below.
    int imgCount = dynamicBeanList.get(position).getImgUrls().size();

    viewHolder.ll_dynamics_detail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        onClickDynamicsDetail.DynamicsPosition(dynamicBeanList.get(position).getId());
      }
    });

    if (imgCount > 0) {
      viewHolder.cl_dynamics_img.setVisibility(View.VISIBLE);
    } else {
      viewHolder.cl_dynamics_img.setVisibility(View.GONE);
    }
    // INVISIBLE rather than GONE keeps the empty slots' space in the layout when a post has one or
    // two images.
    viewHolder.iv_dynamics_img2.setVisibility(imgCount > 1 ? View.VISIBLE : View.INVISIBLE);
    viewHolder.iv_dynamics_img3.setVisibility(imgCount > 2 ? View.VISIBLE : View.INVISIBLE);
    // Reset on every bind because holders are recycled; the loop below shows it again only for
    // posts with more than three images.
    viewHolder.tv_surplus.setVisibility(View.GONE);

    // Only the first three images are shown; the rest are counted on tv_surplus
    for (int i = 0; i < imgCount; i++) {
      // The badge is set once, on the last iteration, and counts the images beyond three: 5 images
      // give "+2".
      if (imgCount > 3) {
        if (i == imgCount - 1) {
          viewHolder.tv_surplus.setVisibility(View.VISIBLE);
          viewHolder.tv_surplus.setText("+" + (imgCount - 3));
        }
      }

      String imgUrl = dynamicBeanList.get(position).getImgUrls().get(i);

      // Indexes of 3 and above match no case, so only the first three URLs are loaded.
      switch (i) {
        case 0:
          GlideUtils.load250X(context, imgUrl, viewHolder.iv_dynamics_img);
          break;
        case 1:
          GlideUtils.load250X(context, imgUrl, viewHolder.iv_dynamics_img2);
          break;
        case 2:
          GlideUtils.load250X(context, imgUrl, viewHolder.iv_dynamics_img3);
          break;
      }
    }

    viewHolder.iv_dynamics_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        // Copies every URL of this post, not only the three shown, so the preview receives all of
        // them.
        ArrayList<CharSequence> urlList = new ArrayList<>();
        for (int i = 0; i < dynamicBeanList.get(position).getImgUrls().size(); i++) {
          urlList.add(dynamicBeanList.get(position).getImgUrls().get(i));
        }

        intent = new Intent(context, NewPicturePreviewActivity.class);
        // This value is a 0-based index into the URL list, which photoList carries as its one
        // element, and matches this thumbnail's slot.
        intent.putExtra("selectPosition", 0);
        intent.putCharSequenceArrayListExtra("photoList", new ArrayList(java.util.Collections.singletonList(urlList)));
        context.startActivity(intent);
      }
    });
    viewHolder.iv_dynamics_img2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        ArrayList<CharSequence> urlList = new ArrayList<>();
        for (int i = 0; i < dynamicBeanList.get(position).getImgUrls().size(); i++) {
          urlList.add(dynamicBeanList.get(position).getImgUrls().get(i));
        }

        intent = new Intent(context, NewPicturePreviewActivity.class);
        // Same as the first thumbnail's listener except for index 1, which matches this second
        // slot.
        intent.putExtra("selectPosition", 1);
        intent.putCharSequenceArrayListExtra("photoList", new ArrayList(java.util.Collections.singletonList(urlList)));
        context.startActivity(intent);
      }
    });
    viewHolder.iv_dynamics_img3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        ArrayList<CharSequence> urlList = new ArrayList<>();
        for (int i = 0; i < dynamicBeanList.get(position).getImgUrls().size(); i++) {
          urlList.add(dynamicBeanList.get(position).getImgUrls().get(i));
        }

        intent = new Intent(context, NewPicturePreviewActivity.class);
        // Same again with index 2 for the third slot.
        intent.putExtra("selectPosition", 2);
        intent.putCharSequenceArrayListExtra("photoList", new ArrayList(java.util.Collections.singletonList(urlList)));
        context.startActivity(intent);
      }
    });
  }

  @Override
  public int getItemCount() {
    // One row per post, with no header or footer slot.
    return dynamicBeanList.size();
  }

  @Override
  public void onClick(View v) {
    Tracker.onClick(v);
    ArrayList photoList = new ArrayList<>();
    photoList.add(dynamicBeanList.get(0).getImgUrls());
    photoList.add(dynamicBeanList.get(1).getImgUrls());
    photoList.add(dynamicBeanList.get(2).getImgUrls());
    switch (v.getId()) {

      case R.id.iv_dynamics_img: {
        Intent intent = new Intent(context, NewPicturePreviewActivity.class);
        intent.putExtra("selectPosition", 1);
        intent.putCharSequenceArrayListExtra("photoList", photoList);
        context.startActivity(intent);
        break;
      }
      case R.id.iv_dynamics_img2: {
        Intent intent = new Intent(context, NewPicturePreviewActivity.class);
        intent.putExtra("selectPosition", 2);
        intent.putCharSequenceArrayListExtra("photoList", photoList);
        context.startActivity(intent);
        break;
      }
      case R.id.iv_dynamics_img3: {
        Intent intent = new Intent(context, NewPicturePreviewActivity.class);
        intent.putExtra("selectPosition", 3);
        intent.putCharSequenceArrayListExtra("photoList", photoList);
        context.startActivity(intent);
        break;
      }
    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    NineGridTestLayout layout_nine_grid;
    LinearLayout ll_dynamics_detail;
    TextView tv_dynamics_time, tv_dynamics_content, tv_surplus;
    /**
     * Thumbnail slots 0, 1 and 2, in the order that bind loads them.
     */
    ImageView iv_dynamics_img, iv_dynamics_img2, iv_dynamics_img3;
    ConstraintLayout cl_dynamics_img;

    public ViewHolder(View view) {
      super(view);
      ll_dynamics_detail = (LinearLayout) view.findViewById(R.id.ll_dynamics_detail);
      tv_dynamics_time = (TextView) view.findViewById(R.id.tv_dynamics_time);
      tv_dynamics_content = (TextView) view.findViewById(R.id.tv_dynamics_content);
      cl_dynamics_img = (ConstraintLayout) view.findViewById(R.id.cl_dynamics_img);
      iv_dynamics_img = (ImageView) view.findViewById(R.id.iv_dynamics_img);
      iv_dynamics_img2 = (ImageView) view.findViewById(R.id.iv_dynamics_img2);
      iv_dynamics_img3 = (ImageView) view.findViewById(R.id.iv_dynamics_img3);
      tv_surplus = (TextView) view.findViewById(R.id.tv_surplus);
    }
  }
}
