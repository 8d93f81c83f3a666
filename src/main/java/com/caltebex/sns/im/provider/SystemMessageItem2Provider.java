/*
 * Renders a system notice row with a coloured status dot, a title, a formatted date and a
 * rich-text body, all read from a JSON string in the message content. newView inflates
 * item_chat_system2 and keeps a ViewHolder in the view's tag. bindView reads that holder, sizes
 * the body to the screen width and fills every field. On a parse error it instead clears the
 * title, date and dot, so a recycled row shows none of the previous message's values. Styling of
 * the body is delegated to SpannableUtils.setSpannable with the whole parsed object.
 * getContentSummary separately concatenates the text of each entry in the data array for the
 * preview.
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
import com.caltebex.sns.im.message.System2Message;
import com.caltebex.sns.utils.DateUtils;
import com.caltebex.sns.utils.SpannableUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 新的系统消息样式
 */

@ProviderTag(
        messageContent = System2Message.class,
        showReadState = true,
        showProgress = false,
        showPortrait = false,
        showSummaryWithName = false)
public class SystemMessageItem2Provider extends IContainerItemProvider.MessageProvider<System2Message> {
    /**
     * Log tag used for the KLog calls in bindView.
     */
    private final String TAG = "SNS--SystemMessageItem2Provider";
    
    
    @Override
    public void bindView(View v, int position, System2Message content, UIMessage message) {
        
        ViewHolder holder = (ViewHolder) v.getTag();
        String textContent = content.getContent();
        try {
            //自定义消息里面的内容
            Context context = holder.tv_content.getContext();
            JSONObject object = new JSONObject(textContent);
            // The spans are built from the full parsed object before the layout and header fields
            // are set.
            SpannableStringBuilder ssb = SpannableUtils.setSpannable(context, object);
            WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
            // The width is in pixels, and so are the 120 and 60 below: the body is the screen
            // width minus 120, with 60 on each side, so a 1080-pixel screen gives a 960-pixel
            // body.
            int screenWidth = wm.getDefaultDisplay().getWidth();
            // The cast requires the TextView's layout params to be LinearLayout params; otherwise
            // it throws ClassCastException.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.tv_content.getLayoutParams();
            linearParams.width = screenWidth - 120;
            linearParams.leftMargin = 60;
            linearParams.rightMargin = 60;
            holder.tv_content.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            
            String title = object.getString("title");
            // time is handed to new Date(long), so it is read as milliseconds since the epoch.
            long time = object.getLong("time");
            int iconColor = object.getInt("iconColor");
            KLog.i(TAG, "状态颜色：" + time);
            
            // Values 1 to 4 each select a dot drawable; any other value clears the background with
            // resource 0, leaving no dot on a recycled row.
            switch (iconColor) {
                case 1:
                    holder.v_Status.setBackgroundResource(R.drawable.bg_msg_count);
                    break;
                case 2:
                    holder.v_Status.setBackgroundResource(R.drawable.bg_msg_count_blue);
                    break;
                case 3:
                    holder.v_Status.setBackgroundResource(R.drawable.bg_msg_count_black);
                    break;
                case 4:
                    holder.v_Status.setBackgroundResource(R.drawable.bg_msg_count_orange);
                    break;
                default:
                    holder.v_Status.setBackgroundResource(0);
                    break;
                
            }
            holder.tv_title.setText(title);
            Date date = new Date(time);
            holder.tv_date.setText(DateUtils.getAutoTimeNew(date));
            holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_content.setText(ssb);
            
        } catch (JSONException e) {
            KLog.e(TAG, e);
            holder.tv_content.setText("该消息无法显示，请更新版本");
            // Besides showing the notice, the header fields and dot are blanked so a recycled row
            // cannot show another message's title, date or colour.
            holder.tv_title.setText("");
            holder.tv_date.setText("");
            holder.v_Status.setBackgroundResource(0);
        }
        
    }
    
    /**
     * The preview is the plain concatenation of each data[i].text in order, without spans; for
     * example, "Order " and "shipped" give "Order shipped". An empty array yields an empty
     * summary, and a missing data or text key yields the fallback.
     */
    @Override
    public Spannable getContentSummary(System2Message data) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_system2, group, false);
        ViewHolder holder = new ViewHolder();
        holder.ll_item = view.findViewById(R.id.cl_item);
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.v_Status = view.findViewById(R.id.v_Status);
        holder.tv_title = view.findViewById(R.id.tv_title);
        holder.tv_date = view.findViewById(R.id.tv_date);
        view.setTag(holder);
        
        return view;
    }
    
    private class ViewHolder {
        LinearLayout ll_item;
        TextView tv_content;
        View v_Status;
        TextView tv_title;
        TextView tv_date;
    }
    
    /**
     * Row taps are ignored; only spans in the body can react to touches.
     */
    @Override
    public void onItemClick(View view, int position, System2Message content, UIMessage message) {
    
    }
    
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone and locale; any exception,
     * including one from null input, returns null. A new formatter is created on each call.
     */
    public Date getDate(String time) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(time);
            return date;
        } catch (Exception e) {
            return null;
        }
    }
    
}
