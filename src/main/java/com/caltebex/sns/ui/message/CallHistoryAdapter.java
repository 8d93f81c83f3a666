/*
 * Binds stored call-log records to list rows. Each row shows icons for media type, direction and
 * outcome, a duration or failure label, a date that is shorter for recent calls, and a nickname
 * and avatar that arrive later from the repository. The bound CallLog is stored as the row's tag
 * so that a late user-info reply for a recycled row is dropped. Tapping the avatar opens the
 * user's profile. Tapping the row starts an audio or video call, and a video call may first go
 * through a face-detection screen.
 */
package com.caltebex.sns.ui.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.UserInfoSimpleCallback;
import com.caltebex.sns.data.db.CallLog;
import com.caltebex.sns.data.http.model.UserInfoSimple;
import com.caltebex.sns.ui.BaseFaceDetectionActivity;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.callkit.RongCallKit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.CallHistoryViewHolder> {


    private static String TAG = "SNS--"+CallHistoryAdapter.class.getSimpleName();

    private Context context;

    /**
     * This list is shared with the caller and read here, never changed. Whoever changes it must
     * then call a notify method on this adapter.
     */
    private List<CallLog> callLogList;


    public CallHistoryAdapter(Context context, List<CallLog> callLogList) {
        this.context = context;
        this.callLogList = callLogList;
    }

    @NonNull
    @Override
    public CallHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_call_history_list, parent, false);
        return new CallHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CallHistoryViewHolder holder, int position) {
        final CallLog call = callLogList.get(position);
        KLog.i(TAG,"通话状态1："+call.getStatus());
        // Media type 1 means audio, and the row click below uses the same check. Any other value
        // is treated as video.
        if (call.getMediaType() == 1) {
            holder.ivCallType.setImageResource(R.mipmap.icon_voice);
        } else {
            holder.ivCallType.setImageResource(R.mipmap.icon_video);
        }
        // Call type 1 gets the outgoing icon. Any other value gets the incoming icon.
        if (call.getCallType() == 1) {
            holder.ivCallInOrOut.setImageResource(R.mipmap.icon_call_out);
        } else {
            holder.ivCallInOrOut.setImageResource(R.mipmap.icon_call_in);
        }
        KLog.i(TAG,"通话状态2："+call.getStatus());
        // Status 0 is a call that never connected: red name, a not-connected label and grey text.
        // Any other status counts as answered and shows a duration.
        if (call.getStatus() == 0) {
            holder.ivCallStatus.setImageResource(R.mipmap.icon_hang_up);
            holder.tvUserName.setTextColor(context.getResources().getColor(R.color.red));
            holder.tvCallLongTime.setText("未接通");
            holder.tvCallLongTime.setTextColor(context.getResources().getColor(R.color.gray_9f));
        } else {
            holder.ivCallStatus.setImageResource(R.mipmap.icon_answer);
            holder.tvUserName.setTextColor(context.getResources().getColor(R.color.gray));
            // An answered call with no end time is shown in red with an interrupted label instead
            // of a duration.
            if(call.getEtime()==null){
                holder.tvUserName.setTextColor(context.getResources().getColor(R.color.red));
                holder.tvCallLongTime.setText("异常中断");
            }else{
                holder.tvCallLongTime.setTextColor(context.getResources().getColor(R.color.gray_9f));
                // This is the duration in whole seconds, truncated by integer division. stime must
                // be non-null whenever etime is set. Example: a start and end 125000 ms apart give
                // 125 s, which shows as 2 minutes 5 seconds (125/60 = 2, 125%60 = 5).
                long difference = (call.getEtime().getTime() - call.getStime().getTime()) / 1000;
                int time = (int) difference;
                if (time < 60) {
                    holder.tvCallLongTime.setText(time + "秒");
                } else {
                    holder.tvCallLongTime.setText(time / 60 + "分" + time % 60 + "秒");
                }
                KLog.i(TAG, "时间：" + time);
            }
        }
        // ctime is passed straight to getDateStr, which cannot take null.
        holder.tvCallTime.setText(getDateStr(call.getCtime()));


        // The tag is set before the async request so the callback can tell whether this holder
        // still shows the same record.
        holder.itemView.setTag(call);
        SnsRepository.getInstance().getUserInfoSimple(call.getTargetUserId(), new UserInfoSimpleCallback() {
            @Override
            public void onGotUserInfoSimple(UserInfoSimple userInfoSimple) {
                // This is an identity check, not equals. If the holder was rebound to another
                // CallLog before the reply came, the stale name and avatar are discarded.
                if (holder.itemView.getTag() != call) {
                    return;
                }
                holder.tvUserName.setText(userInfoSimple.getNickName());
                GlideUtils.loadRounded(context,userInfoSimple.getHeadImgUrl(),holder.ivHead);
            }
        });

        // FLAG_ACTIVITY_NEW_TASK is set because the intent is started from the application context
        // rather than an activity.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userId", call.getTargetUserId());
                intent.setClass(context, UserInfoActivity.class);
                SnsApplication.getContext().startActivity(intent);
            }
        });

        holder.clItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (call.getMediaType() == 1) {
                    RongCallKit.startSingleCall(context, call.getTargetUserId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                } else {
                    // A video call first checks the repository's stored face-detection time
                    // against today's date.
                    long faceDetectTime = SnsRepository.getInstance().getFaceDetectTime();
                    boolean isSameFlag = SnsRepository.isSameDay(System.currentTimeMillis(), faceDetectTime);
                    // The face-detection screen replaces the direct video call only when the
                    // stored time is not on today's date and the repository's sex value is 2. The
                    // target user id is passed along as "userId".
                    if (!isSameFlag && SnsRepository.getInstance().getUserSex() == 2) {
                        Intent intent = new Intent(context, BaseFaceDetectionActivity.class);
                        intent.putExtra("userId", call.getTargetUserId());
                        context.startActivity(intent);
                    } else {
                        RongCallKit.startSingleCall(context, call.getTargetUserId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return callLogList.size();
    }


    /**
     * Looks up the child views once per inflated row, so that binding does no findViewById calls.
     */
    class CallHistoryViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clItem;
        ImageView ivHead;
        TextView tvUserName;
        ImageView ivCallType;
        TextView tvCallTime;
        ImageView ivCallInOrOut;
        ImageView ivCallStatus;
        TextView tvCallLongTime;

        public CallHistoryViewHolder(View view) {
            super(view);
            clItem = (ConstraintLayout) view.findViewById(R.id.cl_item);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            ivCallType = (ImageView) view.findViewById(R.id.iv_call_type);
            tvCallTime = (TextView) view.findViewById(R.id.tv_call_time);
            ivCallInOrOut = (ImageView) view.findViewById(R.id.iv_call_in_or_out);
            ivCallStatus = (ImageView) view.findViewById(R.id.iv_call_status);
            tvCallLongTime = (TextView) view.findViewById(R.id.tv_call_long_time);
        }
    }


    /**
     * Chooses the pattern by comparing the call's calendar year and day of year with the current
     * time in the default time zone. A call earlier today gives HH:mm. An earlier day in the same
     * year gives MM-dd. Any other year, including a future one, gives yyyy-MM-dd. originDateStr
     * must be non-null because getTime is called on it directly.
     */
    public static String getDateStr(Date originDateStr) {
        SimpleDateFormat dateFormat = null;
        long dateLong;
        dateLong = originDateStr.getTime();
        Calendar callCalendar = Calendar.getInstance();
        callCalendar.setTimeInMillis(dateLong);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        String strPattern;
        if (callCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            if (callCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                strPattern = "HH:mm";
            } else {
                strPattern = "MM-dd";
            }
        } else {
            strPattern = "yyyy-MM-dd";
        }
        dateFormat = new SimpleDateFormat(strPattern);
        KLog.i(TAG, dateFormat.format(originDateStr));
        return dateFormat.format(originDateStr);
    }

}
