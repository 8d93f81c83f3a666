/*
 * Shows ChatNoticeMessage rows as one link-capable text line and builds their conversation-list
 * summary. The content is JSON. bindView hands the whole object to SpannableUtils.setSpannable for
 * styled text, then sizes the text view to the screen width minus fixed side margins.
 * getContentSummary joins the "text" field of every element of the "data" array into plain text. A
 * JSON parse failure shows a fixed fallback string instead.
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
import com.caltebex.sns.im.message.ChatNoticeMessage;
import com.caltebex.sns.utils.SpannableUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*需要注意的点：
 *1、Spannable getContentSummary(T data)方法的 data 参数，是 Conversation 列表中显示的消息内容。
 *2、onItemClick(View view, int position, T data, UIMessage message)方法中的 message 参数，是 UIMessage。
 *3、bindView(View v, int position, T data, UIMessage message)方法中最后一个 message 参数，是 UIMessage。
 */
@ProviderTag(messageContent = ChatNoticeMessage.class,
        showReadState = true, showProgress = false, showPortrait = false)
public class ChatNoticeMessageItemProvider extends IContainerItemProvider.MessageProvider<ChatNoticeMessage> {

    @Override
    public void bindView(View v, int position, ChatNoticeMessage content, UIMessage message) {

        ViewHolder viewHolder = (ViewHolder) v.getTag();
        //获取 json对象 转换
        //这里可以自定义外观和逻辑规则

        String contents = content.getContent();

        try {
            JSONObject jsonObject = new JSONObject(contents);

            SpannableStringBuilder spannableStringBuilder = SpannableUtils.setSpannable(viewHolder.tv_content.getContext(), jsonObject);

            //获取屏幕宽度
            WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
            // This is the default display's full width in pixels, and the margins below are raw
            // pixels, not dp. On a 1080 px screen the text gets 1000 px with 40 px on each side,
            // which adds up to the full width again.
            int width = wm.getDefaultDisplay().getWidth();

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.tv_content.getLayoutParams();
            linearParams.width = (width - 80);
            linearParams.leftMargin = 40;
            linearParams.rightMargin = 40;

            viewHolder.tv_content.setLayoutParams(linearParams);

            // Clickable spans from setSpannable react to taps only with LinkMovementMethod set;
            // without it they are drawn but do nothing.
            viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());

            viewHolder.tv_content.setText(spannableStringBuilder);

        } catch (JSONException e) {

            viewHolder.tv_content.setText("该消息无法显示，请更新版本");
            return;
        }

    }

    @Override
    public Spannable getContentSummary(ChatNoticeMessage data) {
        //这里可以自定义消息内容展示，比如某些类型展示为固定文字。
        //这里返回的内容会展现在消息列表的最后一条消息上
        //使用 data.getContent() 获取消息内容

        String contents = "";
        try {
            contents = data.getContent();
            JSONObject jsonObject = new JSONObject(contents);
            // A missing "data" array, or any element without "text", turns the whole summary into
            // the fallback rather than skipping that element. An empty array gives an empty
            // summary.
            JSONArray data2 = jsonObject.getJSONArray("data");

            String contentStr = "";

            for (int i = 0; i < data2.length(); i++) {
                JSONObject jsonObject1 = data2.getJSONObject(i);
                // Texts are joined with no separator, so [{"text":"A"},{"text":"B"}] gives "AB".
                // The styling bindView applies is not kept here.
                contentStr += jsonObject1.getString("text");
            }

            return new SpannableString(contentStr);

        } catch (JSONException e) {
            return new SpannableString("该消息无法显示");
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_notice, group, false);
        ViewHolder holder = new ViewHolder();

        holder.ll_item = view.findViewById(R.id.cl_item);
        holder.tv_content = view.findViewById(R.id.tv_content);


        view.setTag(holder);
        return view;
    }

    /**
     * Row taps do nothing; links inside the text are handled by the movement method set in
     * bindView.
     */
    @Override
    public void onItemClick(View view, int position, ChatNoticeMessage data, UIMessage message) {

    }


    private class ViewHolder {
        LinearLayout ll_item;
        TextView tv_content;
    }
}
