/*
 * Shows in-app banners for incoming chat messages, family group messages, voice or video calls and
 * random-chat invites, and posts a status-bar notification for a message. The banners are drawn in
 * a system overlay window through one singleton. Call init first: it stores the context, builds
 * the window layout parameters and registers for hang-up events. The banner methods share one
 * attached view and an isCallIn flag. Banners are removed by posting MESSAGE_IN_MESG or
 * MESSAGE_IN_CALL to one Handler, and a pending message-banner timeout is ignored while a call
 * banner is showing.
 */
package com.caltebex.sns.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.event.SuiLiaoInviEvent;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.SnsCallKit.RtcCallActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.callkit.model.HangUpEvent;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MyNotification {
    public static final String TAG = "SNS---MyNotification";
    private static MyNotification mInstance;
    /**
     * Created by initWindowManager and used by every banner method to add and remove the overlay
     * view.
     */
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    private Context context;
    /**
     * The one banner attached to the window, or null; each show method removes the previous banner
     * before adding its own, so at most one is on screen.
     */
    private View view;
    /**
     * Pointer positions recorded by the swipe listener in outAnimation; only the vertical distance
     * decides a swipe.
     */
    private int startX, startY, endX, endY;
    /**
     * Becomes true once a vertical swipe has started the slide-out; onTouch returns it, so the
     * rest of that gesture is consumed and the card's click listener does not fire.
     */
    private boolean isOnclick = false;

    /**
     * Removes the banner unless a call banner is showing; used for the 3.5 s auto-hide of message
     * banners.
     */
    public static final int MESSAGE_IN_MESG = 10;
    /**
     * Clears isCallIn and removes whatever banner is attached.
     */
    public static final int MESSAGE_IN_CALL = 20;
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static MyNotification getInstance() {
        if (mInstance == null) {
            mInstance = new MyNotification();
        }
        return mInstance;
    }

    /**
     * Must run before any show or notification method, because they all use the context, wm and
     * params set here. The isRegistered check keeps repeated init calls from registering twice.
     */
    public void init(Context context) {
        this.context = context;
        initWindowManager();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initWindowManager() {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // Overlays above API 25 must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.TRANSLUCENT;
        // A non-focusable window leaves key input and touches outside the banner to the app
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The banner is 20 px narrower than the screen and sits 50 px from the top edge; for
        // example, a 1080 px wide display gives a width of 1060 px.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        params.y = 50;
        params.width = screenWidth - 20;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
    }

    // Shows a floating banner for a private chat message
    public void show(String nickName, String headImgUrl, String content, String userId) {
        KLog.i(TAG, "show,nickName=" + nickName + ",headImgUrl=" + headImgUrl + ",content=" + content+",isCallIn="+isCallIn);
        // A call or invite banner takes priority, so while isCallIn is set, message banners are
        // dropped rather than replacing it.
        if (isCallIn) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                // No overlay permission
                KLog.i(TAG, "show,nickName=" + nickName + ",version=" + Build.VERSION.SDK_INT + ",canDrawOverlays=" + Settings.canDrawOverlays(context));
                return;
            }
        }
        // removeViewImmediate detaches the old banner before the new one is added, so banners
        // never stack.
        if (view != null) {
            wm.removeViewImmediate(view);
            view = null;
        }
        view = LayoutInflater.from(context).inflate(R.layout.layout_push_toast, null);
        ConstraintLayout cl_Content = view.findViewById(R.id.cl_Content);
        CardView cv_cardView = view.findViewById(R.id.cv_cardView);
        ConstraintLayout cl_intent = view.findViewById(R.id.cl_intent);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageView iv_user_head = view.findViewById(R.id.iv_user_head);

        // Slides the card down from 100 dp above its place over 200 ms; fillAfter keeps it at the
        // end position.
        TranslateAnimation animation = new TranslateAnimation(0
                , 0, -dip2px(context, 100), 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        cv_cardView.startAnimation(animation);

        tv_title.setText(nickName);
        tv_content.setText(content);
        GlideUtils.loadRoundedCorner(context, headImgUrl, iv_user_head);
        // Adds swipe-to-dismiss to the card.
        outAnimation(cv_cardView);
        cv_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Opens the private conversation with the sender and removes the banner directly.
                // The pending MESSAGE_IN_MESG timeout later finds view null and does nothing.
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, userId, nickName);
                wm.removeViewImmediate(view);
                view = null;
            }
        });
        wm.addView(view, params);
        // Removing the pending timeout first restarts the 3.5 s countdown, so an earlier banner's
        // timer cannot hide this one early.
        handler.removeMessages(MESSAGE_IN_MESG);
        handler.sendEmptyMessageDelayed(MESSAGE_IN_MESG, 3500);
    }

    // Shows a floating banner for a family group message
    public void showFamilyMessage(String nickName, String headImgUrl, String content, String groupId, String fid) {
        KLog.i(TAG, "show,nickName=" + nickName + ",headImgUrl=" + headImgUrl + ",content=" + content+",isCallIn="+isCallIn);
        if (isCallIn) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                // No overlay permission
                KLog.i(TAG, "show,nickName=" + nickName + ",version=" + Build.VERSION.SDK_INT + ",canDrawOverlays=" + Settings.canDrawOverlays(context));
                return;
            }
        }
        if (view != null) {
            wm.removeViewImmediate(view);
            view = null;
        }
        view = LayoutInflater.from(context).inflate(R.layout.layout_push_toast, null);
        ConstraintLayout cl_Content = view.findViewById(R.id.cl_Content);
        CardView cv_cardView = view.findViewById(R.id.cv_cardView);
        ConstraintLayout cl_intent = view.findViewById(R.id.cl_intent);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageView iv_user_head = view.findViewById(R.id.iv_user_head);

        TranslateAnimation animation = new TranslateAnimation(0
                , 0, -dip2px(context, 100), 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        cv_cardView.startAnimation(animation);

        tv_title.setText(nickName);
        tv_content.setText(content);
        GlideUtils.loadRoundedCorner(context, headImgUrl, iv_user_head);
        outAnimation(cv_cardView);
        cv_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                RongIM.getInstance().startConversationGroup(context, Conversation.ConversationType.GROUP, groupId, fid, nickName);
                wm.removeViewImmediate(view);
                view = null;
            }
        });
        wm.addView(view, params);
        handler.removeMessages(MESSAGE_IN_MESG);
        handler.sendEmptyMessageDelayed(MESSAGE_IN_MESG, 3500);
    }

    /**
     * True while a call or invite banner owns the overlay; it blocks message banners and makes
     * MESSAGE_IN_MESG a no-op.
     */
    private boolean isCallIn = false;

    // Shows a floating banner for an incoming call
    public void showCall(String nickName, String headImgUrl, RongCallSession callSession) {
        KLog.i(TAG, "showCall,nickName=" + nickName + ",headImgUrl=" + headImgUrl);
        // The flag is set before the permission check, so even without overlay permission, message
        // banners stay blocked until MESSAGE_IN_CALL, dismiss or a HangUpEvent clears it.
        isCallIn = true;
        // Drops any pending message-banner timeout.
        handler.removeMessages(MESSAGE_IN_MESG);
        // An invite's pending timeout must not remove this banner.
        handler.removeMessages(MESSAGE_IN_CALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                // No overlay permission
                return;
            }
        }
        if (view != null) {
            wm.removeViewImmediate(view);
            view = null;
        }
        view = LayoutInflater.from(context).inflate(R.layout.layout_call_push_toast, null);
        CardView cv_cardView = view.findViewById(R.id.cv_cardView);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageView iv_user_head = view.findViewById(R.id.iv_user_head);
        ImageView iv_hang_up = view.findViewById(R.id.iv_hang_up);
        ImageView iv_answer = view.findViewById(R.id.iv_answer);

        tv_title.setText(nickName);

        // Compares the media type by its enum name and picks one of two fixed labels.
        if (callSession.getMediaType().toString().equals("VIDEO")) {
            tv_content.setText("\u9080\u8bf7\u60a8\u89c6\u9891\u901a\u8bdd");
        } else {
            tv_content.setText("\u9080\u8bf7\u60a8\u8bed\u97f3\u901a\u8bdd");
        }

        GlideUtils.loadRoundedCorner(context, headImgUrl, iv_user_head);
        // Slide in from the top
        TranslateAnimation animation = new TranslateAnimation(0
                , 0, -dip2px(context, 120), 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        cv_cardView.startAnimation(animation);
        outAnimation(cv_cardView);

        iv_hang_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Ends the call by its id, clears the flag, and posts MESSAGE_IN_CALL so the
                // handler removes the banner.
                RongCallClient.getInstance().hangUpCall(callSession.getCallId());
                isCallIn = false;
                ToastUtils.showLong("\u5df2\u6302\u65ad");
                handler.sendEmptyMessage(MESSAGE_IN_CALL);
            }
        });
        iv_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK;
                // the banner is then removed through the handler.
                isCallIn = false;
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                handler.sendEmptyMessage(MESSAGE_IN_CALL);
            }
        });
        // No timeout is scheduled, so a call banner stays until a button, a swipe or a HangUpEvent
        // removes it.
        wm.addView(view, params);
    }

    // Shows a floating banner for a random-chat invitation
    public void showSuiLiao(SuiLiaoInviEvent event) {
        KLog.i(TAG, "\u968f\u804aRoomID\uff1a" + event.getRoomId());
        isCallIn = true;
        handler.removeMessages(MESSAGE_IN_MESG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                // No overlay permission
                return;
            }
        }
        if (view != null) {
            wm.removeViewImmediate(view);
            view = null;
        }
        view = LayoutInflater.from(context).inflate(R.layout.layout_call_push_toast, null);
        CardView cv_cardView = view.findViewById(R.id.cv_cardView);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageView iv_user_head = view.findViewById(R.id.iv_user_head);
        ImageView iv_hang_up = view.findViewById(R.id.iv_hang_up);
        ImageView iv_answer = view.findViewById(R.id.iv_answer);

        tv_title.setText(event.getNickName());

        tv_content.setText("\u2014\u2014\u6765\u81ea\u968f\u804a\u9080\u8bf7");

        GlideUtils.loadRoundedCorner(context, event.getHeadImgUrl(), iv_user_head);
        // Slide in from the top
        TranslateAnimation animation = new TranslateAnimation(0
                , 0, -dip2px(context, 120), 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        cv_cardView.startAnimation(animation);
        outAnimation(cv_cardView);

        iv_hang_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Sends the refusal for this room. The banner is removed at once by the
                // MESSAGE_IN_CALL below, whatever the request's result. When the request succeeds,
                // dismiss() finds isCallIn already cleared and so posts MESSAGE_IN_MESG.
                Call call = SnsRepository.getInstance().getCallService().suiliao_refuse(event.getRoomId(), 0);
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        dismiss();
                    }
                });
                handler.sendEmptyMessage(MESSAGE_IN_CALL);
            }
        });
        iv_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Hands the room id and nickname to RtcCallActivity as extras.
                Intent intent = new Intent(context, RtcCallActivity.class);
                intent.putExtra("room_id", event.getRoomId());
                intent.putExtra("nickName", event.getNickName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                handler.sendEmptyMessage(MESSAGE_IN_CALL);
            }
        });
        wm.addView(view, params);
        // If nobody answers within 10 s, MESSAGE_IN_CALL clears isCallIn and removes the invite
        // banner.
        handler.removeMessages(MESSAGE_IN_CALL);
        handler.sendEmptyMessageDelayed(MESSAGE_IN_CALL, 10000);
    }

    /**
     * Removes the floating banner that is currently shown.
     */
    public void dismiss() {
        // Chooses the message by the kind of banner showing. Removal happens later on the
        // handler's thread, so the view may still be attached when this returns. Posting to the
        // Handler lets background threads call this, as the swipe listener does.
        if (isCallIn) {
            isCallIn = false;
            handler.sendEmptyMessage(MESSAGE_IN_CALL);
        } else {
            handler.sendEmptyMessage(MESSAGE_IN_MESG);
        }


    }

    /**
     * Posts a system notification with a custom layout.
     */
    public void showNotification(String nickName, String headImgUrl, String content, String userId) {
        // Loads this sender's avatar on a background thread, then posts the notification there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // loadBitMap does blocking network I/O, which Android forbids on the main thread.
                // A failed load passes a null avatar.
                postNotification(nickName, content, userId, loadBitMap(headImgUrl));
            }
        }).start();
    }

    /**
     * The extras mark this intent as coming from a notification and carry the sender's id and
     * nickname for MainActivity.
     */
    private void postNotification(String nickName, String content, String userId, Bitmap remoteViewLargeicon) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("intent", true);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickName);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification must name a channel. Creating the "default" channel again on
        // each call leaves the existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default", "\u9ed8\u8ba4\u901a\u77e5", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Adds MainActivity's parent activities from the manifest under the intent. Request code 0
        // with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras with the
        // latest sender's.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Reuses the banner layout as the notification's custom view, so the tv_title, tv_content
        // and iv_user_head ids must exist in it.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_toast);
        remoteViews.setTextViewText(R.id.tv_title, nickName);
        remoteViews.setTextViewText(R.id.tv_content, content);
        remoteViews.setImageViewBitmap(R.id.iv_user_head, remoteViewLargeicon);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(remoteViews)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        // The fixed id 1 means each new notification replaces the previous one.
        notificationManager.notify(1, mBuilder.build());
    }

    /**
     * The no-argument-looper Handler uses the looper of the thread that first calls getInstance.
     * All banner removal runs here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_IN_MESG:
                    // A message-banner timeout that fires while a call banner is up returns early,
                    // so it does not remove the call banner.
                    if (isCallIn) {
                        return true;
                    }
                    break;
                case MESSAGE_IN_CALL:
                    isCallIn = false;
                    break;
            }
            // A removal failure is logged instead of thrown, and view is cleared only after a
            // successful removal.
            try {
                if (null != view) {
                    wm.removeViewImmediate(view);
                    view = null;
                }
            } catch (Exception e) {
                KLog.i(TAG, e);
            }
            return false;
        }
    });

    // Loads the image on the calling thread; returns null if it can't be loaded
    private Bitmap loadBitMap(String url) {
        try {
            // Blocks the calling thread. A malformed URL or a read error is caught as an
            // IOException and gives null, and decodeStream can also give null for data that is not
            // an image.
            InputStream is = new URL(url).openStream();
            Bitmap result = BitmapFactory.decodeStream(is);
            is.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Because the subscription is sticky, a hang-up posted before init is still delivered when
     * this object registers. Delivery is on a background thread, so removal goes through the
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onEvent(HangUpEvent event) {
        Message message = new Message();
        // MESSAGE_IN_CALL removes the call banner and clears isCallIn, so message banners show again.
        message.what = MESSAGE_IN_CALL;
        handler.sendMessage(message);
        ToastUtils.showLong("\u5bf9\u65b9\u5df2\u6302\u65ad");
    }

    // Swiping the card vertically slides it out and dismisses it
    private void outAnimation(CardView cv_cardView) {
        // ACTION_DOWN records the start point and resets isOnclick. A move of more than 5 px
        // vertically in either direction counts as a swipe; for example, down at y=40 and a move
        // to y=47 gives 7 > 5. The card then slides up 130 dp over 200 ms, and a worker thread
        // waits the same 200 ms before calling dismiss(). A smaller move leaves isOnclick false,
        // so a tap still reaches the click listener.
        cv_cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // A swipe already under way has scheduled its dismissal.
                        if (isOnclick) {
                            break;
                        }
                        endX = (int) event.getX();
                        endY = (int) event.getY();
                        if (Math.abs(endY - startY) > 5) {
                            TranslateAnimation animation = new TranslateAnimation(0
                                    , 0, 0, -dip2px(context, 130f));
                            animation.setDuration(200);
                            animation.setFillAfter(true);
                            cv_cardView.startAnimation(animation);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(200);
                                        dismiss();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).start();
                            isOnclick = true;
                        } else {
                            isOnclick = false;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        isOnclick = false;
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;
                }
                return isOnclick;
            }
        });
    }

    /**
     * Converts dp to px.
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 100 dp at density
        // 2.625 gives 262.5 + 0.5 = 263 px.
        return (int) (dp * scale + 0.5f);
    }
}
