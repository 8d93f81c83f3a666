package com.caltebex.sns.ui.message;

import android.content.Context;
import android.text.TextUtils;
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
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.FastPeopleBean;
import com.caltebex.sns.im.message.ChatNoticeMessage;
import com.caltebex.sns.im.message.FreeTextMessage;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.utils.DateUtils;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row per FastPeopleBean. Each row's preview of the latest chat message is filled later by a
 * RongIM callback.
 */
public class FastPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final String TAG = "--FastPeopleAdapter";
  private List<FastPeopleBean> fastPeopleBeanList;
  private Context context;

  private class ViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout clItem;
    private ImageView ivHead;
    private TextView tvNickname;
    private TextView tvTag;
    private TextView tvLastTime;
    private TextView tvSysNum;
    private TextView tvMessageContent;

    public ViewHolder(View itemView) {
      super(itemView);
      clItem = (ConstraintLayout) itemView.findViewById(R.id.cl_item);
      ivHead = itemView.findViewById(R.id.iv_head);
      tvNickname = itemView.findViewById(R.id.tv_nickname);
      tvTag = itemView.findViewById(R.id.tv_tag);
      tvLastTime = itemView.findViewById(R.id.tv_last_time);
      tvSysNum = itemView.findViewById(R.id.tv_sys_num);
      tvMessageContent = itemView.findViewById(R.id.tv_message_content);
    }
  }

  public FastPeopleAdapter(Context context, List<FastPeopleBean> fastPeopleBeanList) {
    this.context = context;
    this.fastPeopleBeanList = fastPeopleBeanList;
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View inflate =
        LayoutInflater.from(context).inflate(R.layout.item_fast_people, parent, false);
    return new ViewHolder(inflate);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    FastPeopleBean bean = fastPeopleBeanList.get(position);
    KLog.i(TAG, "未回复消息数：" + bean.getUnReplayMsg());
    // The callback below writes the preview into this holder's own text view.
    final TextView tvContent = viewHolder.tvMessageContent;
    GlideUtils.loadRoundedCorner(context, bean.getHeadImgUrl(),viewHolder.ivHead);
    viewHolder.tvNickname.setText(bean.getNickName());
    // Unread badge is hidden at 0 or below and capped above 99. For example, 42 shows "42" and 150
    // shows "99+".
    if (bean.getUnReplayMsg() > 0) {
      viewHolder.tvSysNum.setVisibility(View.VISIBLE);
      viewHolder.tvSysNum.setText(bean.getUnReplayMsg()+"");
      if (bean.getUnReplayMsg() > 99) {
        viewHolder.tvSysNum.setText("99+");
      }
    } else {
      viewHolder.tvSysNum.setVisibility(View.GONE);
    }

    // With a null lastTime the time text is left as it was. getDate returns null for a string it
    // cannot parse.
    if(bean.getLastTime()!=null){
      viewHolder.tvLastTime.setText(DateUtils.getAutoTimeNew(getDate(bean.getLastTime()))+"");
    }

    // Fetches only the single latest private message with this user. The result arrives after this
    // method returns, so the preview is set in the callback.
    RongIM.getInstance()
        .getLatestMessages(Conversation.ConversationType.PRIVATE, bean.getUserId(), 1,
            new RongIMClient.ResultCallback<List<Message>>() {
              @Override public void onSuccess(List<Message> list) {
                if (list != null && list.size() > 0) {
                  tvContent.setVisibility(View.VISIBLE);
                  MessageContent content = list.get(0).getContent();
                  String objectName = list.get(0).getObjectName();
                  // The object name decides the content class each case casts to. Unlisted names
                  // leave the preview text unchanged.
                  switch (objectName) {
                    case "RC:TxtMsg":
                      TextMessage textMessage = (TextMessage) content;
                      tvContent.setText(""+textMessage.getContent());
                      break;
                    case "RC:ImgMsg":
                      tvContent.setText("[图片]");
                      break;
                    case "RC:HQVCMsg":
                      tvContent.setText("[语音消息]");
                      break;
                    case "RC:VSTMsg":
                      // Media type value 1 is labelled a voice call; any other value is labelled a
                      // video call.
                      if(((CallSTerminateMessage)content).getMediaType().getValue() == 1)
                        tvContent.setText("[语音通话]");
                      else
                        tvContent.setText("[视屏通话]");
                      break;
                    case "TT:FreeTextMsg":
                      tvContent.setText(""+((FreeTextMessage)content).getContent());
                      break;
                    case "TT:GiftMsg":// 礼物消息
                      try {
                        JSONObject jsonObject = new JSONObject(((GiftMessage) content).getContent());
                        // Sex value 2 gets the "received" wording; any other value gets "sent".
                        if(SnsRepository.getInstance().getUserSex()== 2){
                          tvContent.setText("收到礼物："+jsonObject.getString("giftName"));
                        }else{
                          tvContent.setText("送出礼物："+jsonObject.getString("giftName"));
                        }
                      } catch (JSONException e) {
                        e.printStackTrace();
                      }
                      break;

                    case "TT:ChatNoticeMsg"://消息通知
                      try {
                        JSONObject jsonObject = new JSONObject(((ChatNoticeMessage)content).getContent());
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        String message = "";
                        // Joins every data[i].text with no separator. For example,
                        // [{"text":"a"},{"text":"b"}] gives "ab".
                        for (int i = 0; i < jsonArray.length(); i++) {
                          String text = jsonArray.getJSONObject(i).getString("text");
                          message += text;
                        }
                        tvContent.setText("[通知消息]"+message);
                      } catch (JSONException e) {
                        e.printStackTrace();
                      }
                      break;

                  }
                } else {
                  tvContent.setVisibility(View.GONE);
                }
              }

              // Errors are ignored, so the preview keeps whatever it showed before.
              @Override public void onError(RongIMClient.ErrorCode errorCode) {

              }
            });

    viewHolder.clItem.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Tracker.onClick(v);
        RongIM.getInstance()
            .startConversation(context, Conversation.ConversationType.PRIVATE, bean.getUserId(),
                bean.getNickName());
      }
    });
    KLog.i(TAG,"亲密好友标签："+bean.getAreaMsg());
    // The tag is hidden for a null or empty areaMsg.
    if(TextUtils.isEmpty(bean.getAreaMsg())){
      viewHolder.tvTag.setVisibility(View.GONE);
    }else{
      viewHolder.tvTag.setVisibility(View.VISIBLE);
      viewHolder.tvTag.setText(bean.getAreaMsg());
    }
  }

  public Date getDate(String currentTime) {
    // Expects the form year-month-day hours:minutes:seconds. Any failure, including a null input,
    // returns null instead of throwing.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date;
    try {
      date = simpleDateFormat.parse(currentTime);
      return date;
    } catch (Exception e) {
      return null;
    }
  }

  @Override public int getItemCount() {
    return fastPeopleBeanList.size();
  }
}
