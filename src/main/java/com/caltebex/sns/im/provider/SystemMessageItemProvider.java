/*
 * Renders a plain system notice row whose body is rich text built from the JSON string in the
 * message content. newView inflates item_chat_system and keeps a ViewHolder in the view's tag for
 * bindView to read back. bindView parses the JSON and hands the whole object to
 * SpannableUtils.setSpannable. It then narrows the body to the screen width minus 80 pixels and
 * makes spans in the body respond to taps. getContentSummary separately joins the text of every
 * entry in the JSON data array for the preview, and both methods show a fixed notice when parsing
 * fails.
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
import com.caltebex.sns.im.message.SystemMessage;
import com.caltebex.sns.utils.SpannableUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 系统消息
 */

@ProviderTag(
        messageContent = SystemMessage.class,
        showReadState = true,
        showProgress = false,
        showPortrait = false,
        showSummaryWithName = false)
public class SystemMessageItemProvider extends IContainerItemProvider.MessageProvider<SystemMessage> {
    
    
    @Override
    public void bindView(View v, int position, SystemMessage content, UIMessage message) {
        
        ViewHolder holder = (ViewHolder) v.getTag();
        String textContent = content.getContent();
        try {
            //自定义消息里面的内容
            Context context = holder.tv_content.getContext();
            JSONObject object = new JSONObject(textContent);
            // The styled text comes entirely from SpannableUtils, which receives the whole object.
            SpannableStringBuilder ssb = SpannableUtils.setSpannable(context, object);
            WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
            // The width is in pixels: the body is the screen width minus 80, with 40 on each side,
            // so a 1080-pixel screen gives a 1000-pixel body.
            int screenWidth = wm.getDefaultDisplay().getWidth();
            // The cast requires the TextView's params to be LinearLayout params, or it throws
            // ClassCastException.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.tv_content.getLayoutParams();
            linearParams.width = screenWidth - 80;
            linearParams.leftMargin = 40;
            linearParams.rightMargin = 40;
            holder.tv_content.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            
            // LinkMovementMethod lets any ClickableSpan in the built text receive taps.
            holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_content.setText(ssb);
            
        } catch (JSONException e) {
            // Only the body is replaced, since this row has no title, date or dot to reset.
            holder.tv_content.setText("该消息无法显示，请更新版本");
        }
        
    }
    
    /**
     * The preview concatenates each data[i].text in order, with no styling; an empty array gives
     * an empty summary, and a missing data or text key gives the fallback.
     */
    @Override
    public Spannable getContentSummary(SystemMessage data) {
        try {
            String textContent = data.getContent();
            JSONObject object = new JSONObject(textContent);
            String value = "";
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String text = item.getString("text");
                value = value + text;
            }
            return new SpannableString(value);
        } catch (JSONException e) {
            return new SpannableString("该消息无法显示");
        }
    }
    
    @Override
    public View newView(Context context, ViewGroup group) {
        // attachToRoot is false because the list attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_system, group, false);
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
     * Row taps are ignored; only spans in the body can react to touches.
     */
    @Override
    public void onItemClick(View view, int position, SystemMessage content, UIMessage message) {
    
    }
    
}
