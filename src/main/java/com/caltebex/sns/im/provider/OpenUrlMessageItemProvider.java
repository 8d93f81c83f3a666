/*
 * Renders a custom message as a chat bubble: a prompt text followed by a tinted, tappable URL. The
 * message content is a JSON string with the fields txt, url and openType. newView inflates the row
 * and stores a ViewHolder in the view's tag, and bindView reads it back, so bindView works only on
 * views that newView created. bindView chooses the bubble side and builds the spans;
 * getContentSummary parses the same JSON on its own and returns only the url. In both, a
 * JSONException, including one from a missing key, leads to a fixed notice string.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.im.message.OpenUrlMessage;
import com.caltebex.sns.ui.webview.WebViewActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 开启网页Url消息
 */

@ProviderTag(
        messageContent = OpenUrlMessage.class,
        showReadState = true)
public class OpenUrlMessageItemProvider extends IContainerItemProvider.MessageProvider<OpenUrlMessage> {
    
    @Override
    public void bindView(View v, int position, OpenUrlMessage content, UIMessage message) {
        
        // The holder was attached by newView, so a recycled row skips repeated findViewById
        // lookups.
        ViewHolder holder = (ViewHolder) v.getTag();
        
        // Sent messages get the right-hand bubble and all other directions get the left one; both
        // branches set a background, so a recycled view never keeps the previous message's side.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.tv_content.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.tv_content.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        
        String textContent = content.getContent();
        try {
            //自定义消息里面的内容
            Context context = holder.tv_content.getContext();
            // Malformed text throws here, and getString or getInt throw when their key is absent;
            // either case jumps to the catch.
            JSONObject object = new JSONObject(textContent);
            String tip = object.getString("txt");
            String url = object.getString("url");
            int openType = object.getInt("openType"); //打开方式 1：内置浏览器查看，2：app外跳转打开
            // The URL is appended right after the tip with no separator, so its span range starts
            // at tip.length(); for example, a 6-character tip and a 10-character url give the
            // range 6 to 16.
            SpannableStringBuilder ssb = new SpannableStringBuilder(tip + url);
            //给url设置点击事件
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Only openType 1 opens the in-app WebViewActivity; every other value, not
                    // just 2, takes the external ACTION_VIEW branch.
                    if (openType == 1) {
                        //内置浏览器查看
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("EXTRA_URL", url);
                        intent.putExtra("EXTRA_TITLE", "");
                        context.startActivity(intent);
                    } else {
                        //app外跳转打开
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The system resolves which installed app handles the parsed URI.
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    }
                    
                }
            }, tip.length(), tip.length() + url.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            
            //给url设置颜色
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_00C6FF)), tip.length(), tip.length() + url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan, so
            // onClick would not fire.
            holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_content.setText(ssb);
            
        } catch (JSONException e) {
            holder.tv_content.setText("该消息无法显示，请更新版本");
        }
        
    }
    
    /**
     * The preview shows only the url; tip and openType are not used, and a parse failure returns a
     * shorter fallback than bindView's.
     */
    @Override
    public Spannable getContentSummary(OpenUrlMessage data) {
        try {
            String textContent = data.getContent();
            JSONObject object = new JSONObject(textContent);
            String url = object.getString("url");
            return new SpannableString(url);
        } catch (JSONException e) {
            return new SpannableString("该消息无法显示");
        }
    }
    
    @Override
    public View newView(Context context, ViewGroup group) {
        // attachToRoot is false because the list adds the row to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_family_invitation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.ll_item = view.findViewById(R.id.cl_item);
        holder.tv_content = view.findViewById(R.id.tv_content);
        view.setTag(holder);
        return view;
    }
    
    private class ViewHolder {
        LinearLayout ll_item;
        TextView tv_content;
        
    }
    
    /**
     * Row taps do nothing; the only interaction is the ClickableSpan on the URL.
     */
    @Override
    public void onItemClick(View view, int position, OpenUrlMessage content, UIMessage message) {
    
    }
    
    
}
