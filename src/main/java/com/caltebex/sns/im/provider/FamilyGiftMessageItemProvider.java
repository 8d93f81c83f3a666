/*
 * Renders family gift chat messages whose content is a JSON string carrying the gift name, image
 * and count, plus the receiver's nickname, avatar URL, user id and fid. newView inflates the row
 * and stores a ViewHolder in the view's tag, and bindView reads that holder back, so any view
 * passed to bindView must come from newView. bindView parses the JSON on every bind, fills the
 * views and sets click listeners that open the open-gift, send-gift and user-card dialogs.
 * getContentSummary parses the same content again to build the conversation-list text.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.im.message.FamilyGiftMessage;
import com.caltebex.sns.ui.Family.dialog.ResultGifDialog;
import com.caltebex.sns.ui.Family.dialog.ShowFamilyGiftDialog;
import com.caltebex.sns.ui.Family.dialog.UserInfoCardDialog;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this provider for FamilyGiftMessage items, with read state shown and the send progress
 * indicator hidden.
 */
@ProviderTag(messageContent = FamilyGiftMessage.class, showReadState = true ,showProgress = false)
public class FamilyGiftMessageItemProvider extends IContainerItemProvider.MessageProvider<FamilyGiftMessage> {

    private String TAG = "Sns--FamilyGiftMessageItemProvider";
    /**
     * Written by bindView on every bind; it only tells the direction of the item bound most
     * recently, so getContentSummary does not read it.
     */
    private boolean isSend;

    @Override
    public void bindView(View v, int i, FamilyGiftMessage giftMessage, UIMessage uiMessage) {

            // Rows are recycled, so every field and listener set below overwrites what an earlier
            // message left on this same view.
            ViewHolder vh = (ViewHolder) v.getTag();

        String content = giftMessage.getContent();
        KLog.i("---GiftMessageItemProvider",giftMessage.getContent());
        try {
            // getString and getInt throw JSONException when a key is missing or has the wrong
            // type. All seven fields must therefore be present, or the bind jumps to the catch
            // block before any view is touched.
            JSONObject jsonObject = new JSONObject(content);
            String giftName = jsonObject.getString("giftName");
            String imgUrl = jsonObject.getString("imgUrl");
            int  count = jsonObject.getInt("count");
            String  nickName = jsonObject.getString("nickName");
            String  headUrl = jsonObject.getString("headUrl");
            String  userId = jsonObject.getString("userId");
            int  fid = jsonObject.getInt("fid");


            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                //按消息方向设置气泡背景
                v.setBackgroundResource(R.drawable.ic_bubble_right_gift);
                isSend = true;
            } else {
                //按消息方向设置气泡背景
                v.setBackgroundResource(R.drawable.ic_bubble_left_gift);
                isSend = false;
            }

            GlideUtils.load450X(v.getContext(),imgUrl,vh.ivLeftGiftImage);
            // For example, giftName "Rose" with count 3 shows "Rose×3".
            vh.tvLeftGiftNameAndCount.setText(giftName + "×" + count);
            vh.tvLeftGiftMessage.setText(nickName);

            if (TextUtils.isEmpty(headUrl)){
                // INVISIBLE rather than GONE keeps the avatar's space, so the row layout does not
                // shift when the avatar URL is empty.
                vh.ivUserHead.setVisibility(View.INVISIBLE);
            }else {
                vh.ivUserHead.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundedCorner(v.getContext(),headUrl,vh.ivUserHead);
            }

            // The listeners capture this bind's parsed values and uiMessage. Because they are set
            // again on each bind, they replace the listeners from the message this row showed
            // before.
            vh.ivLeftGiftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickView) {
                    Tracker.onClick(clickView);

                    // The signed-in user's id is read at tap time, not at bind time, so it is
                    // compared with the sender and the receiver as they stand when the tap
                    // happens.
                    String receiveUserId = SnsRepository
                            .getInstance()
                            .getUserId();
                    //仅当礼物不是自己发出、且发给自己或所有人时显示拆开礼物的动画
                    if (!receiveUserId.equals(uiMessage.getSenderUserId())
                            && (userId.equals(receiveUserId) || nickName.equals("所有人")) ){
                        // The dialog receives the raw JSON content plus the sender id and the
                        // conversation target id.
                        new ResultGifDialog(v.getContext(),content,uiMessage.getMessage().getSenderUserId(),uiMessage.getMessage().getTargetId()).show();
                    }

                }

            });

            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View clickView) {
                    Tracker.onClick(clickView);
                    // The send-gift dialog is keyed on the receiver's userId, together with fid
                    // and the conversation target id. An empty id shows a toast instead of opening
                    // the dialog.
                    if (TextUtils.isEmpty(userId)) {
                        ToastUtils.showShort("未知用户id");
                        return;
                    }
                    new ShowFamilyGiftDialog(v.getContext(), fid,uiMessage.getTargetId(), userId, nickName, headUrl).show();

                }
            };
            vh.tvLeftSendGift.setOnClickListener(onClickListener);

            View.OnClickListener onClickListener1 = new View.OnClickListener() {
                @Override
                public void onClick(View clickView) {
                    Tracker.onClick(clickView);

                    // A userId of "-1" makes taps on the avatar and nickname do nothing. Any other
                    // id opens a card built from the nickname and avatar URL carried in the
                    // message.
                    if (userId.equals("-1")) return;
                    UserInfo userInfo = new UserInfo(userId, nickName, Uri.parse(headUrl));
                    new UserInfoCardDialog(v.getContext(), userInfo, fid, uiMessage.getTargetId()).show();

                }

            };

            vh.ivUserHead.setOnClickListener(onClickListener1);
            vh.tvLeftGiftMessage.setOnClickListener(onClickListener1);

        } catch (JSONException e) {

            // Reached when the content is not valid JSON or lacks a field; the row is cleared and
            // the nickname text is replaced.
            vh.tvLeftGiftMessage.setText("消息无法显示");
            // Clearing every listener stops taps on a recycled row from opening dialogs with a
            // previous message's data.
            vh.tvLeftGiftNameAndCount.setText("");
            vh.ivLeftGiftImage.setImageDrawable(null);
            vh.ivLeftGiftImage.setOnClickListener(null);
            vh.tvLeftSendGift.setOnClickListener(null);
            vh.ivUserHead.setOnClickListener(null);
            vh.tvLeftGiftMessage.setOnClickListener(null);
        }

    }



    @Override
    public Spannable getContentSummary(FamilyGiftMessage giftMessage) {
        // The summary needs only giftName, so content missing the other fields still gets a named
        // summary. It is a received gift when the receiver userId in the content is the signed-in
        // user.
        try {
            String content = giftMessage.getContent();
            JSONObject jsonObject = new JSONObject(content);
            String giftName = jsonObject.getString("giftName");

            // optString returns "" when userId is absent, so such content always takes the first
            // branch. Example: with userId "42" and signed-in user "42" the summary is "收到礼物" +
            // giftName; with signed-in user "7" it is "送给" + giftName.
            if (!jsonObject.optString("userId").equals(SnsRepository.getInstance().getUserId())){
                return new SpannableString("送给"+giftName);
            }else {
                return new SpannableString("收到礼物"+giftName);
            }

        }catch (JSONException e){
            // Reached when the content is not JSON or has no giftName.
            return new SpannableString("送出礼物");
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent is used only for layout params and the list
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.message_item_family_gift_message, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.llLeft = (LinearLayout) view.findViewById(R.id.ll_left);
        viewHolder.tvLeftGiftMessage =    (TextView) view.findViewById(R.id.tv_left_gift_message);
        viewHolder.ivLeftGiftImage = (ImageView) view.findViewById(R.id.iv_left_gift_image);
        viewHolder.tvLeftGiftNameAndCount = (TextView) view.findViewById(R.id.tv_left_gift_name_and_count);
        viewHolder.ivUserHead = (ImageView) view.findViewById(R.id.iv_user_head);
        viewHolder.tvLeftSendGift = (TextView) view.findViewById(R.id.tv_left_send_gift);

        // bindView casts this tag back to ViewHolder.
        view.setTag(viewHolder);
        return view;
    }


    /**
     * Caches the row's child views so bindView does not repeat the findViewById lookups.
     */
    private class ViewHolder {
        LinearLayout llLeft;
        TextView tvLeftGiftMessage;
        ImageView ivLeftGiftImage;
        TextView tvLeftGiftNameAndCount;
        ImageView ivUserHead;
        TextView tvLeftSendGift;
    }

    /**
     * Taps on the row itself do nothing. The only interaction comes from the per-view listeners
     * set in bindView.
     */
    @Override
    public void onItemClick(View view, int i, FamilyGiftMessage giftMessage, UIMessage uiMessage) {

    }



}
