/*
 * Shows family invitation messages, whose JSON content SpannableUtils.setSpannable turns into
 * styled, clickable text. newView inflates the row and keeps its views in a ViewHolder on the tag,
 * and bindView reads it back, picks the bubble by message direction and sets the text.
 * getContentSummary builds the plain conversation-list summary by joining the "text" field of
 * every entry in the content's "data" array.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.im.message.FamilyInvitationMessage;
import com.caltebex.sns.utils.SpannableUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家族邀请消息
 */

@ProviderTag(messageContent = FamilyInvitationMessage.class, showReadState = true, showPortrait = true, showProgress = false)
public class FamilyInvitationMessageItemProvider extends IContainerItemProvider.MessageProvider<FamilyInvitationMessage> {

    @Override
    public void bindView(View view, int i, FamilyInvitationMessage FamilyInvitationMessage, UIMessage uiMessage) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        //按消息方向设置气泡背景
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // The bubble is set on the text view itself, not on the whole row.
            viewHolder.tv_content.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            viewHolder.tv_content.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        final String content = FamilyInvitationMessage.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            SpannableStringBuilder spannableStringBuilder = SpannableUtils.setSpannable(viewHolder.tv_content.getContext(), jsonObject);
            // LinkMovementMethod lets clickable spans in the built text react to taps; without it
            // they render but do nothing.
            viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.tv_content.setText(spannableStringBuilder);

        } catch (JSONException e) {

            // Content that is not valid JSON shows this fallback, and the direction bubble set
            // above stays in place.
            viewHolder.tv_content.setText("该消息无法显示，请更新版本");

        }
    }

    @Override
    public Spannable getContentSummary(FamilyInvitationMessage FamilyInvitationMessage) {
        try {
            String content = FamilyInvitationMessage.getContent();
            JSONObject jsonObject = new JSONObject(content);
            String text = "";
            // Example: data [{"text":"A"},{"text":"B"}] yields "AB". An empty array yields an
            // empty summary, while a missing "data" key or any entry without "text" gives the
            // fallback. Only plain text is kept, none of the spans bindView shows.
            JSONArray textJsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < textJsonArray.length(); i++) {
                JSONObject jsonObject1 = textJsonArray.getJSONObject(i);
                text += jsonObject1.getString("text");
            }

            return new SpannableString(text);

        }catch (JSONException e){
            return new SpannableString("该消息无法显示");
        }

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_family_invitation, viewGroup, false);
        //设置缓存以及对控件的内容项
        ViewHolder viewHolder = new ViewHolder();
        // The field is typed LinearLayout, so the view with id cl_item in item_family_invitation
        // must be a LinearLayout or this cast throws.
        viewHolder.ll_item = (LinearLayout) view.findViewById(R.id.cl_item);
        viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        //设置消息项的缓存
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder {

        LinearLayout ll_item;
        TextView tv_content;

    }

    /**
     * Taps on the row do nothing; only clickable spans in the text respond.
     */
    @Override
    public void onItemClick(View view, int i, FamilyInvitationMessage FamilyInvitationMessage, UIMessage uiMessage) {

    }
}
