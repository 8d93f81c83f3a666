/*
 * Builds styled text from a JSON object whose "data" array holds segments with "text", "color" and
 * optional "action" and "param". The segment texts are joined into one string, then each segment
 * gets a span over its own range in its color. Segments with an action also get a click handler
 * that passes action and param to MessageActionUtil.
 */
package com.caltebex.sns.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.caltebex.sns.ui.utils.MyClickableSpan;

import io.rong.imlib.model.Conversation;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpannableUtils {
    private static final String TAG = "SNS--SpannableUtils";

    //处理文本消息文字内容分段展示逻辑
    public static SpannableStringBuilder setSpannable(Context mcontext, JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        // Offset where the current segment begins in the joined string; advanced by each segment's
        // length.
        int start = 0;
        String strContent="";
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item= jsonArray.getJSONObject(i);
            // The first pass builds the whole text so the builder holds every character before any
            // span is set.
            strContent+=item.getString("text");
        }
        KLog.i(TAG,"--ChatNoticeMessageItemProvider-strContent="+strContent);

        SpannableStringBuilder style = new SpannableStringBuilder(strContent);
        //循环分段所有内容
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item= jsonArray.getJSONObject(i);
            String m=item.getString("text");

            KLog.i(TAG,"--ChatNoticeMessageItemProvider--分段：m:"+item.getString("text"));
            // Color.parseColor throws IllegalArgumentException for an unparseable color; it is not
            // a JSONException and leaves this method.
            int mColor = Color.parseColor(item.getString("color"));
            // For segments "Hi " and "there" the spans cover 0 to 3 and 3 to 8.
            int end = start + m.length();
            if (item.has("action")) {
                KLog.i(TAG,"--ChatNoticeMessageItemProvider--分段：action="+item.getString("action"));
                style.setSpan(new MyClickableSpan(mcontext, mColor) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        try {
                            // Action and param are read at click time; a missing "param" throws,
                            // is logged, and the action is skipped.
                            String actionText=item.getString("action");
                            String param=item.getString("param");
                            Conversation.ConversationType currType ;
                            currType = Conversation.ConversationType.PRIVATE;
                            MessageActionUtil.MessageActionUtil(mcontext,actionText, param);
                        }catch (Exception e){
                            KLog.e(TAG,e);
                        }
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // Segments without an action still get a MyClickableSpan, used here only for its
                // color.
                style.setSpan(new MyClickableSpan(mcontext, mColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            start = end;
        }
        return style;
    }
}
