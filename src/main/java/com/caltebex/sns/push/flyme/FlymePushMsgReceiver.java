/*
 * Receives Meizu push callbacks and acts on only one of them, the registration result. On that
 * result it shows a long toast with the status message and stores the returned push id in the
 * shared SnsRepository singleton. The Getui service's device-token callback writes the push id
 * through the same setter. The unregister, switch-status, notification, tag and alias callbacks
 * are empty.
 */
package com.caltebex.sns.push.flyme;

import android.content.Context;

import com.caltebex.sns.data.SnsRepository;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 魅族推送接收器
 */
public class FlymePushMsgReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // The status is not checked before the toast or before the push id is stored, so a failed
        // registration also shows its message and passes its push id to the repository.
        ToastUtils.showLong("推送初始化" + registerStatus.message);
        //注册状态回调，保存返回的pushid
        SnsRepository.getInstance().setPushId(registerStatus.getPushId());
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        //反注册状态回调
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        //检查通知栏和透传消息开关状态回调
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        //通知栏消息到达回调
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        //通知栏消息点击回调
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

}
