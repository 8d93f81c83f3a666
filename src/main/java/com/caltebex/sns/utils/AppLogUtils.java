/*
 * Reports app analytics events. Each public method names one event and passes its key/value pairs
 * to event. event builds a JSONObject from them, logs the name and the JSON through KLog, and
 * sends both to AppLog.onEventV3. No state is kept between calls.
 */
package com.caltebex.sns.utils;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Analytics events of the app, reported through AppLog with their parameters.
 */
public class AppLogUtils {
    private static final String TAG = "SNS---AppLogUtils";

    /**
     * keyValues alternates key and value, and every key must be a String.
     */
    private static void event(String name, Object... keyValues) {
        JSONObject params = new JSONObject();
        try {
            // The condition i + 1 < length drops a trailing key that has no value: ("a", 1, "b")
            // puts only a=1.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                params.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            // A bad key stops the filling, but the event is still sent with the pairs already
            // added.
            KLog.e(TAG, e);
        }
        // The name and JSON text are joined with no separator, e.g. pay_success{"diamonds":60}.
        KLog.i(TAG, name + params);
        AppLog.onEventV3(name, params);
    }

    public static void paySuccess(int diamonds) {
        event("pay_success", "diamonds", diamonds);
    }

    public static void rehcarge(int productId) {
        event("recharge", "product_id", productId);
    }

    public static void rechargeDialog(int productId) {
        event("recharge_dialog", "product_id", productId);
    }

    public static void showGiftGuide(String targetId) {
        event("show_gift_guide", "target_id", targetId);
    }

    public static void clickGiftGuide(String targetId) {
        event("click_gift_guide", "target_id", targetId);
    }

    public static void showVideoGuide(String targetId) {
        event("show_video_guide", "target_id", targetId);
    }

    public static void clickVideoGuide(String targetId) {
        event("click_video_guide", "target_id", targetId);
    }

    public static void taskToFinish(int taskId) {
        event("task_to_finish", "task_id", taskId);
    }

    public static void taskReward() {
        // With no pairs, an empty JSONObject is sent.
        event("task_reward");
    }

    public static void familyMainMe() {
        event("family_main_me");
    }

    public static void socialMe() {
        event("social_me");
    }

    public static void chatUp(String userId) {
        event("chat_up", "user_id", userId);
    }

    public static void showChatUp() {
        event("show_chat_up");
    }

    public static void onclickChatUp() {
        event("onclick_chat_up");
    }

    public static void nearBoyV3(int time, int page) {
        // Two pairs are sent, time and page, in that order.
        event("near_boy_v3", "time", time, "page", page);
    }

    public static void nearGirlV3(int time, int page) {
        event("near_girl_v3", "time", time, "page", page);
    }

    public static void zhuboListV3(int time, int page) {
        event("zhubo_list_v3", "time", time, "page", page);
    }

    public static void userListV3(int time, int page) {
        event("user_list_v3", "time", time, "page", page);
    }
}
