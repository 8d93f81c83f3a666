/*
 * Adds a gift entry to the chat input extension: a launcher icon, a fixed title, and a tap that
 * opens ShowGiftDialog for the extension's current target id and conversation type. Activity
 * results are only logged.
 */
package com.caltebex.sns.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.ui.gift.ShowGiftDialog;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * 礼物插件
 */
public class GiftPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return SnsApplication.getContext().getDrawable(R.mipmap.ic_launcher);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

        // Target id and conversation type are read when the tap happens, so the dialog addresses
        // the conversation the extension is bound to at that moment.
        String targetId = extension.getTargetId();
        Conversation.ConversationType conversationType = extension.getConversationType();
        new ShowGiftDialog(currentFragment.getContext(),targetId,conversationType).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KLog.i(LogTag.IM,"onActivityResult");
    }

    @Override
    public String obtainTitle(Context context) {
        // The title is a fixed literal and is not read from string resources.
        return "礼物";
    }
}
