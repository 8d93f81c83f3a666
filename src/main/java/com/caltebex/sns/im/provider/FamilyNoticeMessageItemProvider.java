/*
 * Shows family notice messages as full-width styled text built from JSON by
 * SpannableUtils.setSpannable. The row has no avatar, no sender name in the summary and no
 * direction-based bubble. newView stores the row's views in a ViewHolder on the tag, and bindView
 * reads it back, parses the content and resizes the text view to the screen width on every bind.
 * getContentSummary joins the "text" field of each entry in the content's "data" array.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.im.message.FamilyNoticeMessage;
import com.caltebex.sns.utils.SpannableUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家族通知文本
 */

@ProviderTag(messageContent = FamilyNoticeMessage.class, showReadState = true, showPortrait = false, showProgress = false,showSummaryWithName = false)
public class FamilyNoticeMessageItemProvider extends IContainerItemProvider.MessageProvider<FamilyNoticeMessage> {

    @Override
    public void bindView(View v, int position, FamilyNoticeMessage characterMessage, UIMessage uiMessage) {
        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        final String content = characterMessage.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            SpannableStringBuilder spannableStringBuilder = SpannableUtils.setSpannable(viewHolder.tv_content.getContext(), jsonObject);

            //通知文本按屏幕宽度显示，左右各留 40px 边距
            WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
            // getWidth returns the display width in pixels.
            int width = wm.getDefaultDisplay().getWidth();

            // This cast requires tv_content's parent in item_family_notice to be a LinearLayout.
            // Example: on a 1080 px display the width becomes 1000, and with 40 px margins on each
            // side the row fills exactly 1080 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.tv_content.getLayoutParams();
            params.width = width - 80;
            params.leftMargin = 40;
            params.rightMargin = 40;
            viewHolder.tv_content.setLayoutParams(params);

            // Needed so clickable spans in the notice react to taps.
            viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.tv_content.setText(spannableStringBuilder);


        } catch (JSONException e) {

            // A parse failure leaves the layout params untouched, so a recycled row keeps whatever
            // width an earlier bind set.
            viewHolder.tv_content.setText("该消息无法显示，请更新版本");

        }



    }

    @Override
    public Spannable getContentSummary(FamilyNoticeMessage characterMessage) {

        try {
            String content = characterMessage.getContent();
            JSONObject jsonObject = new JSONObject(content);
            String text = "";
            // Example: data [{"text":"A"},{"text":"B"}] gives "AB" and an empty array gives "". A
            // missing "data" key or any entry without "text" falls to the fallback.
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
        view = LayoutInflater.from(context).inflate(R.layout.item_family_notice, viewGroup, false);
        //设置缓存以及对控件的内容项
        ViewHolder viewHolder = new ViewHolder();
        // cl_item in item_family_notice must be a LinearLayout for this cast to succeed.
        viewHolder.ll_item = (LinearLayout) view.findViewById(R.id.cl_item);
        viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        //设置消息项的缓存
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Taps on the row do nothing; only spans in the text respond.
     */
    @Override
    public void onItemClick(View view, int i, FamilyNoticeMessage familyNoticeMessage, UIMessage uiMessage) {

    }


    private class ViewHolder {

        LinearLayout ll_item;
        TextView tv_content;

    }


}
