/*
 * Supplies the layout and binding for private-conversation rows in the IM kit's conversation list,
 * adding three text tags and a like icon to the standard row. newView inflates the row and stores
 * a holder with all its views in the view's tag. bindView lets the base class bind the standard
 * fields, then asks the repository for the conversation's extra info and fills the tags and icon
 * when it arrives. The holder records which conversation it was last bound to, so a late reply for
 * a different conversation is ignored.
 */
package com.caltebex.sns.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.ConversationCallback;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ConversationInfo;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

import me.goldze.mvvmhabit.utils.StringUtils;

/**
 * Registers this provider for conversations of type "private".
 */
@ConversationProviderTag(conversationType =  "private", portraitPosition = 1)
public class MyPrivateConversationProvider extends PrivateConversationProvider {
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent; the holder kept in the tag is what bindView reads back.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_base_conversation,(ViewGroup)null);
        MyPrivateConversationProvider.ViewHolder holder = new MyPrivateConversationProvider.ViewHolder();
        holder.title = (TextView)view.findViewById(R.id.rc_conversation_title);
        holder.time = (TextView)view.findViewById(R.id.rc_conversation_time);
        holder.content = (TextView)view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = (ImageView)view.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = (ImageView)view.findViewById(R.id.rc_conversation_status);
        holder.tag1 = view.findViewById(R.id.rc_conversation_tag1);
        holder.tag2 = view.findViewById(R.id.rc_conversation_tag2);
        holder.tag3 = view.findViewById(R.id.rc_conversation_tag3);
        holder.icLike = view.findViewById(R.id.rc_conversation_like);

        view.setTag(holder);
        return view;
    }

    public void bindView(View view, int position, UIConversation data) {
        // The base binding runs first and reads the same tag; this works because this holder
        // extends the base holder.
        super.bindView(view, position, data);
        ViewHolder holder =(ViewHolder) view.getTag();
        final String targetId = data.getConversationTargetId();
        // Stored before the asynchronous request so that the callback can compare it with the id
        // it asked for.
        holder.targetId = targetId;

        SnsRepository.getInstance().getConversationInfo(targetId, new ConversationCallback() {
            @Override
            public void onGotConversationInfo(ConversationInfo conversationInfo) {
                // The row may have been rebound to another conversation meanwhile.
                if (!TextUtils.equals(targetId, holder.targetId)) {
                    return;
                }
                // Each tag is shown only when its text is non-empty and hidden otherwise, so a
                // recycled row never keeps an old tag.
                if(!StringUtils.isEmpty(conversationInfo.getTag1())){
                    holder.tag1.setVisibility(View.VISIBLE);
                    holder.tag1.setText(conversationInfo.getTag1());
                }else{
                    holder.tag1.setVisibility(View.GONE);
                }

                if(!StringUtils.isEmpty(conversationInfo.getTag2())){
                    holder.tag2.setVisibility(View.VISIBLE);
                    holder.tag2.setText(conversationInfo.getTag2());
                }else{
                    holder.tag2.setVisibility(View.GONE);
                }

                if(!StringUtils.isEmpty(conversationInfo.getTag3())){
                    holder.tag3.setVisibility(View.VISIBLE);
                    holder.tag3.setText(conversationInfo.getTag3());
                }else{
                    holder.tag3.setVisibility(View.GONE);
                }

                // Only a like value of exactly 1 shows the icon; any other value hides it.
                if(conversationInfo.getLike() == 1){
                    holder.icLike.setVisibility(View.VISIBLE);
                }else{
                    holder.icLike.setVisibility(View.GONE);
                }
            }
        });
    }

    protected class ViewHolder extends PrivateConversationProvider.ViewHolder {
        public TextView tag1;
        public TextView tag2;
        public TextView tag3;
        public ImageView icLike;
        /**
         * Id of the conversation this row was most recently bound to.
         */
        public String targetId;
        protected ViewHolder() {
            super();
        }
    }
}
