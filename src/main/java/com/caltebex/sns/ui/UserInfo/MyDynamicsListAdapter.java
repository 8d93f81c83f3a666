/*
 * Binds each item of the current user's post list into a row showing the day and month, the text,
 * a coloured review status, an image grid, a like count and a like toggle. onBindViewHolder fills
 * the row from a DynamicBean, and DrawableIcon sets both the heart icon and the text colour of the
 * like count. That colour also serves as the row's like state: the like click handler reads it
 * back to decide whether the server call liked or unliked the post, and so whether to add or
 * subtract one. Taps on the row body are passed to the OnClickDynamicsDetail callback with the
 * post's id.
 */
package com.caltebex.sns.ui.UserInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.DynamicBean;
import com.caltebex.sns.ui.View.NineGrid.NineGridLayout;
import com.caltebex.sns.ui.View.NineGrid.NineGridTestLayout;
import com.caltebex.sns.ui.utils.NewPicturePreviewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 我的动态列表适配器
 */
public class MyDynamicsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "SNS--MyDynamicsListAdapter";
    private Context context;
    private List<DynamicBean> dynamicBeanList;
    private List<Integer> praiseNumList;
    private List<Boolean> isPraiseList;
    private Drawable drawable;
    /**
     * Id of the viewing user, matched against each like's uid to choose the heart icon and sent as
     * the liker in onClickLikes.
     */
    private int uid;
    private OnClickDynamicsDetail onClickDynamicsDetail;

    /**
     * The list is stored by reference, not copied, so changes the caller makes to it appear after
     * a notify call.
     */
    public MyDynamicsListAdapter(Context context, List<DynamicBean> dynamicBeanList,int uid, OnClickDynamicsDetail onClickDynamicsDetail) {
        this.context = context;
        this.dynamicBeanList = dynamicBeanList;
        this.uid = uid;
        this.onClickDynamicsDetail = onClickDynamicsDetail;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View root = LayoutInflater.from(context).inflate(R.layout.item_dynamics_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        String strContent = dynamicBeanList.get(position).getContent();
        String strctime = dynamicBeanList.get(position).getCtime();
        int status = dynamicBeanList.get(position).getStatus();
        List<String> urlList = dynamicBeanList.get(position).getImgUrls();
        // The pattern reads only the leading year-month-day part of ctime, because
        // DateFormat.parse(String) stops at the end of the pattern and ignores any trailing time
        // text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        List<DynamicBean.LikesList> likes = dynamicBeanList.get(position).getLikes();
        try {
            date = format.parse(strctime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar objCalendar = Calendar.getInstance();
        objCalendar.setTime(date);

        // Calendar.MONTH is zero-based, so a parsed month field of 2 is shown as 3月, followed by
        // the day of the month.
        viewHolder.tv_dynamics_time.setText(objCalendar.get(Calendar.MONTH) + 1 + "月" + objCalendar.get(Calendar.DATE) + "日");// 时间显示方式为月日。
        viewHolder.tv_dynamics_content.setText(strContent);
        // Status 0 shows as pending in gray and 1 as approved in green. Any other value shows as
        // rejected in red, and the operation row is made visible in all three cases.
        viewHolder.tv_audit_status.setVisibility(View.VISIBLE);
        if (status == 0) {
            //正在审核中
            viewHolder.tv_audit_status.setText("等待审核");
            viewHolder.ll_Operation.setVisibility(View.VISIBLE);
            viewHolder.tv_audit_status.setTextColor(context.getResources().getColor(R.color.gray));
        } else if (status == 1) { //审核通过
            viewHolder.tv_audit_status.setText("审核通过");
            viewHolder.ll_Operation.setVisibility(View.VISIBLE);
            viewHolder.tv_audit_status.setTextColor(context.getResources().getColor(R.color.green));
        } else { //审核不通过
            viewHolder.tv_audit_status.setText("审核未通过");
            viewHolder.ll_Operation.setVisibility(View.VISIBLE);
            viewHolder.tv_audit_status.setTextColor(context.getResources().getColor(R.color.red));
        }

        //设置九宫格图片
        viewHolder.layout_nine_grid.setIsShowAll(true);
        // A tap on a grid image opens the preview at the tapped index. The photoList extra holds a
        // single element, the whole URL list.
        viewHolder.layout_nine_grid.setUrlList(urlList, new NineGridLayout.onClickSelectPosition() {
            @Override
            public void onPosition(int selectposition, String imageview, List<String> urlList) {
                Intent intent = new Intent(context, NewPicturePreviewActivity.class);
                ArrayList photoList = new ArrayList<>();
                photoList.add(urlList);
                intent.putExtra("selectPosition", selectposition);
                intent.putCharSequenceArrayListExtra("photoList", photoList);
                context.startActivity(intent);
            }
        });
        //点赞
        DrawableIcon(false, viewHolder.tv_praise_num);
        // The icon is reset to grey first because ViewHolders are reused and would otherwise keep
        // the previous row's heart. The loop turns it red and stops at the first like whose uid
        // equals the viewer's. For example, with like uids 5 and 9 and a viewer uid of 9, it stays
        // grey at 5 and turns red at 9.
        if (likes != null && likes.size() > 0) {
            for (int i = 0; i < likes.size(); i++) {
                int strUid = likes.get(i).getUid();
                if (uid == strUid) {
                    DrawableIcon(true, viewHolder.tv_praise_num);
                    break;
                } else {
                    DrawableIcon(false, viewHolder.tv_praise_num);
                }
            }
        }
        // The count is the number of likes, and a null list shows "0".
        viewHolder.tv_praise_num.setText("" + (likes == null ? 0 : likes.size()));
        // The listener captures the position from the bind call. A true reply from onClickLikes is
        // treated as a successful toggle, and the count is then changed locally with no reload.
        viewHolder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                KLog.i(TAG, "点赞行数" + position);
                Call call = SnsRepository.getInstance().getUserListService().onClickLikes(uid, dynamicBeanList.get(position).getId());
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (data) {
                            TextView textView = v.findViewById(R.id.tv_praise_num);
                            // The view is looked up under the clicked praise row. A red text
                            // colour, which only DrawableIcon(true) sets, means the post is
                            // currently liked, so a red "3" becomes a grey "2" and a black "3"
                            // becomes a red "4".
                            if (textView.getCurrentTextColor() == context.getResources().getColor(R.color.red)) {
                                DrawableIcon(false, textView);
                                textView.setText("" + (Integer.parseInt(textView.getText().toString()) - 1));
                                ToastUtils.showLong("取消点赞");
                            } else {
                                DrawableIcon(true, textView);
                                textView.setText("" + (Integer.parseInt(textView.getText().toString()) + 1));
                                ToastUtils.showLong("已点赞");
                            }
                        }
                    }
                });
            }
        });

        //进入动态详情
        int DynamicsId = dynamicBeanList.get(position).getId();
        // The post id is captured at bind time and handed to the callback, so the receiver gets an
        // id rather than a list index.
        viewHolder.ll_dynamics_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onClickDynamicsDetail.DynamicsPosition(DynamicsId);
            }
        });

    }

    /**
     * 修改点赞图标
     *
     * @param redOrGrey 红心 与 灰心
     */
    private void DrawableIcon(boolean redOrGrey, TextView textView) {
        // setBounds is required because setCompoundDrawables does not size the drawable itself.
        // The text colour set here is what the like click handler later reads as the like state.
        if (redOrGrey) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_dianzan_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.icon_dianzan_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }


    @Override
    public int getItemCount() {
        KLog.i(TAG, "数据大小:" + dynamicBeanList.size());
        // The size is logged on every call and is also the number of rows shown.
        return dynamicBeanList.size();
    }

    /**
     * Looks up each child view once per inflated row so that binding does not repeat the
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_dynamics_detail;
        TextView tv_dynamics_time;
        TextView tv_dynamics_content;
        NineGridTestLayout layout_nine_grid;
        LinearLayout ll_Operation;
        LinearLayout ll_praise;
        TextView tv_praise_num;
        LinearLayout ll_comment;
        TextView tv_comment_num;
        TextView tv_audit_status;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_dynamics_detail = itemView.findViewById(R.id.ll_dynamics_detail);
            tv_dynamics_time = itemView.findViewById(R.id.tv_dynamics_time);
            tv_dynamics_content = itemView.findViewById(R.id.tv_dynamics_content);
            layout_nine_grid = itemView.findViewById(R.id.layout_nine_grid);
            ll_Operation = itemView.findViewById(R.id.ll_Operation);
            ll_praise = itemView.findViewById(R.id.ll_praise);
            tv_praise_num = itemView.findViewById(R.id.tv_praise_num);
            ll_comment = itemView.findViewById(R.id.ll_comment);
            tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
            tv_audit_status = itemView.findViewById(R.id.tv_audit_status);
        }
    }

    //创建接口
    public interface OnClickDynamicsDetail {
        /**
         * Receives the id of the post whose body row was tapped.
         */
        void DynamicsPosition(int DynamicsId);
    }

}
