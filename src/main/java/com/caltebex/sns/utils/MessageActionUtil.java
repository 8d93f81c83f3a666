package com.caltebex.sns.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.caltebex.sns.event.CertificationEvent;
import com.caltebex.sns.event.FirstFragmentEvent;
import com.caltebex.sns.event.LuckDrawEventBean;
import com.caltebex.sns.event.OpenUrlEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Runs the action named by a task or a system-message segment. "url" (param: JSON with url and
 * title), "home", "certification" and "luckDraw" (param: JSON with imgUrl and desc) go to the main
 * screen as events; the other codes open the screen listed below. Unknown codes are only logged.
 */
public class MessageActionUtil {
    private static final String TAG = "SNS--MessageActionUtil";
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        SCREENS.put("recharge", "com.caltebex.sns.ui.recharge.RechargeNewActivity");
        SCREENS.put("edit", "com.caltebex.sns.ui.me.MeEditActivity");
        SCREENS.put("auth", "com.caltebex.sns.ui.me.MeAuthenticationActivity");
        SCREENS.put("dynamic", "com.caltebex.sns.ui.UserInfo.ReleaseDynamicsActivity");
        SCREENS.put("sayHello", "com.caltebex.sns.ui.me.SayHelloTextSettingActivity");
        SCREENS.put("record", "com.caltebex.sns.ui.me.record.MyRecordActivity");
        SCREENS.put("task", "com.caltebex.sns.ui.me.task.TaskCenterActivity");
    }

    public static void MessageActionUtil(Context context, String action, String param) {
        KLog.i(TAG, "action=" + action + ",param=" + param);
        if (action == null) {
            return;
        }
        switch (action) {
            case "url":
                EventBus.getDefault().post(new OpenUrlEvent(param));
                return;
            case "home":
                EventBus.getDefault().post(new FirstFragmentEvent());
                return;
            case "certification":
                EventBus.getDefault().post(new CertificationEvent());
                return;
            case "luckDraw":
                EventBus.getDefault().post(new LuckDrawEventBean(param));
                return;
        }
        String screen = SCREENS.get(action);
        if (screen == null) {
            KLog.i(TAG, "未知动作：" + action);
            return;
        }
        Intent intent = new Intent().setClassName(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
