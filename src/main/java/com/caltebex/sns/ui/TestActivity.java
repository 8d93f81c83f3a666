/*
 * A developer test screen whose onCreate wires each button to one manual check: opening screens
 * and dialogs, starting or stopping a service, placing calls, sending a group message, and posting
 * a notification. One button cycles the network base URL through serverUrls. Identity verification
 * runs as a chain: AliAuthentication asks the backend for a certify id and URL, verify() hands
 * them with bizCode to the verify SDK, and the return link arrives through onNewIntent into
 * queryCertifyResult. The fields certifyId, certifyUrl, bizCode and waitForResult carry state
 * between those steps. onActivityResult handles a picture picker result and then a follow-up
 * square crop.
 */
package com.caltebex.sns.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.AliPayInfo;
import com.caltebex.sns.data.http.model.CMDUserChatUpMessageEvent;
import com.caltebex.sns.data.http.service.PayService;
import com.caltebex.sns.data.utils.RetrofitClient;
import com.caltebex.sns.event.AppUpgradeEvent;
import com.caltebex.sns.im.message.FamilyInvitationMessage;
import com.caltebex.sns.push.MyNotification;
import com.caltebex.sns.service.SnsService;
import com.caltebex.sns.ui.GameActivity.tmqq.TmqqDialog;
import com.caltebex.sns.ui.SnsCallKit.CallActivity;
import com.caltebex.sns.ui.SnsCallKit.RtcCallActivity;
import com.caltebex.sns.ui.View.ActivityProgressView;
import com.caltebex.sns.ui.View.dialog.AppUpgradeDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.LoadingDialog;
import com.caltebex.sns.ui.View.dialog.TopUpDiscountDialog;
import com.caltebex.sns.ui.View.dialog.UpdateAppDialog;
import com.caltebex.sns.ui.View.dialog.UpgradeProgressDialog;
import com.caltebex.sns.ui.View.dialog.XiaoMiDialog;
import com.caltebex.sns.ui.View.dialog.task.TaskSignDayDialog;
import com.caltebex.sns.ui.home.NewRecommendAnchorDialog;
import com.caltebex.sns.ui.init.CompletionActivity;
import com.caltebex.sns.ui.init.InitCertificationActivity;
import com.caltebex.sns.ui.me.record.MyRecordActivity;
import com.caltebex.sns.ui.me.task.TaskCenterActivity;
import com.caltebex.sns.ui.message.NewGoOnlineActivity;
import com.caltebex.sns.ui.recharge.ShowNoSuchMoneyFragment;
import com.caltebex.sns.ui.webview.WebViewActivity;
import com.caltebex.sns.data.http.model.ApiBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.qiyukf.unicorn.api.Unicorn;
import com.soundcloud.android.crop.Crop;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.wildma.pictureselector.PictureBean;

import io.rong.callkit.RongCallAction;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.Map;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * The superclass chain supplies initTitle and the shotActivityNoStatusBar hook that this class
 * overrides.
 */
public class TestActivity extends BaseActivity {
    /**
     * 调起微信聊天页面时需要传的值
     */
    public static final int WEIXIN_SHARE_TYPE_TALK = 0;
    /**
     * 调起微信朋友圈页面时需要传的值
     */
    public static final int WEIXIN_SHARE_TYPE_FRENDS = 1;

    /**
     * Log tag passed to every KLog call in this class.
     */
    private final String TAG = "SNS--TestActivity";


    /**
     * Written by the success callback in AliAuthentication and read by verify(), so it only holds
     * a value after a successful init request.
     */
    private String certifyId;
    /**
     * Set together with certifyId from the same AliPayInfo response and sent to the verify SDK as
     * "url".
     */
    private String certifyUrl;
    /**
     * Computed once in onCreate and reused by both the init request and verify(), so both steps
     * send the same code.
     */
    private String bizCode;
    /**
     * Set to true in verify() when the SDK reports status "9001", and set back to false when
     * queryCertifyResult sees the matching return link.
     */
    private boolean waitForResult = false;

    /**
     * Progress value shared by both bars of apvProgress; it starts at 0 and grows by 100 per tap,
     * so after 3 taps both bars are at 300 of the 1000 maximum.
     */
    int i = 0;
    private ImageView iv_imageView;
    /**
     * Ordered list that btn_server walks through; the index wraps back to the first entry after
     * the last.
     */
    String[] serverUrls = new String[]{"http://192.168.88.18/", "http://203.0.113.14:5900/"
            , "http://192.168.88.112/",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, because every lookup reads views
        // from activity_test.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initTitle("测试");


        // Fetched before any button can be tapped, so the verification buttons never run with
        // bizCode unset.
        bizCode = ServiceFactory.build().getBizCode(this);


        // Shows the beauty and video values held by SnsRepository each time the screen is created.
        ToastUtils.showShort("美颜：" + SnsRepository.getInstance().getBeauty() +
                "视频：" + SnsRepository.getInstance().getVideo());

        // Placeholder action: the snackbar has no click handler (null), so its "Action" button
        // only closes it.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        TextView tv = findViewById(R.id.textView);
        // Shows the base URL in use when the screen opens; the server button rewrites this text
        // after each switch.
        tv.setText("server=" + RetrofitClient.baseUrl);
        iv_imageView = findViewById(R.id.iv_imageView);

        findViewById(R.id.test_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Opens a commit dialog and sets its button labels after showing it.
                CommitDialog dialog = new CommitDialog(TestActivity.this, "你好", "内容");
                dialog.show();
                dialog.setCommitText("你好");
                dialog.setCancelText("取消");
            }
        });
        findViewById(R.id.btn_webview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent = new Intent(TestActivity.this, WebViewActivity.class);
                intent.putExtra("EXTRA_URL", "https://static.example/demo.html");
                intent.putExtra("EXTRA_TITLE", "标题22");
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_webview2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Inclusive bound: inserts 20001 call-log rows, with room ids "roomId0" to
                // "roomId20000", all for the same id with type 1.
                for (int i = 0; i <= 20000; i++) {
                    SnsRepository.getInstance().getDbCallLogService().newCallIn("roomId" + i, "77ed4c33bc77af45bccba4693f0b535b", 1);
                }


            }
        });
        findViewById(R.id.btn_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Finds the index of the current base URL. If two entries were equal, the last
                // match would win. If none matches, si stays 0 and the switch goes to index 1.
                int si = 0;
                for (int i = 0; i < serverUrls.length; i++) {
                    if (RetrofitClient.baseUrl.equals(serverUrls[i])) {
                        si = i;
                    }
                }
                si++;
                // Modulo wraps past the end. Example: the current URL is at index 2, si becomes 3,
                // and 3 % 3 = 0 selects the first entry.
                si = si % serverUrls.length;

                String server = serverUrls[si];

                // Re-initialises the repository with the chosen base URL. The label and toast only
                // follow after this call returns.
                SnsRepository.init(server);
                tv.setText("server=" + server);
                ToastUtils.showShort("切换成功");
            }
        });

        findViewById(R.id.btn_new_go_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent = new Intent(TestActivity.this, NewGoOnlineActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_startpage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent2 = new Intent();
                intent2.setClass(getApplicationContext(), StartPageActivity.class);
                startActivity(intent2);
            }
        });

        findViewById(R.id.btn_show_recommend_anchor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                new NewRecommendAnchorDialog(TestActivity.this, new CMDUserChatUpMessageEvent()).show();
            }
        });
        findViewById(R.id.btn_task_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                startActivity(new Intent(TestActivity.this, TaskCenterActivity.class));
            }
        });

        findViewById(R.id.btn_service1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                ToastUtils.showLong("btn_service1 click");
                Intent intent = new Intent(TestActivity.this, SnsService.class);

                // From API 26 (O) a background service must be started with
                // startForegroundService, which also obliges the service to call startForeground
                // shortly after. Older versions use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        });

        findViewById(R.id.btn_service2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                ToastUtils.showLong("btn_service2 click");
                Intent intent = new Intent(TestActivity.this, SnsService.class);
                // stopService stops SnsService whichever of the two start calls launched it.
                stopService(intent);
            }
        });

        findViewById(R.id.btn_showCommentLabel).setOnClickListener(view -> {
            Tracker.onClick(view);
            // Shows the XiaoMiDialog with this activity as its context.
            new XiaoMiDialog(this).show();
        });

        findViewById(R.id.btn_completion).setOnClickListener(view -> {
            Tracker.onClick(view);
            startActivity(new Intent(this, CompletionActivity.class));
        });

        findViewById(R.id.btn_sign_day).setOnClickListener(view -> {
            Tracker.onClick(view);
            // TaskSignDayDialog is built and then shown through its BottomDialog method, with this
            // activity as the host.
            new TaskSignDayDialog().BottomDialog(this);

        });

        findViewById(R.id.btn_process_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                KLog.i(TAG, 0);
                // Builds an update prompt showing a version and a question. Cancel calls
                // SnsApplication.removeAllActivity. Commit opens a progress dialog preset to 50 of
                // 100, i.e. half full.
                UpdateAppDialog dialog = new UpdateAppDialog(TestActivity.this, "v1.3.0", "是否升级至新版本");
                dialog.show();
                dialog.isNotClose(true);
                dialog.setCommitText("立即更新");
                dialog.setCancelText("退出应用");
                dialog.setOnCancelClick(new UpdateAppDialog.OnCancelResult() {
                    @Override
                    public void onClick() {
                        SnsApplication.removeAllActivity();
                    }
                });

                dialog.setOnClick(new UpdateAppDialog.OnCommitResult() {
                    @Override
                    public void onClick() {
                        UpgradeProgressDialog dialog = new UpgradeProgressDialog(TestActivity.this);
                        dialog.setMax(100);
                        dialog.show();
                        dialog.setProgress(50);
                    }
                });


            }
        });


        findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent = new Intent();
                // The action names a single video call. setClass below makes the intent explicit,
                // so the action is only data for CallActivity to read and plays no part in
                // resolving the target.
                intent.setAction("io.rong.intent.action.voip.SINGLEVIDEO");

                // 将跟本次会话无关的数据放入 ACTION_CALL 的 Intent
                intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                // Fixed callee id used by both call buttons.
                intent.putExtra("targetId", "d99399b60c85a2732fd6b177a831a658");

                intent.setClass(TestActivity.this, CallActivity.class);

                startActivity(intent);
            }
        });
        findViewById(R.id.btn_call2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent = new Intent();
                // Same as the video button except for the action, which selects an audio-only
                // call.
                intent.setAction("io.rong.intent.action.voip.SINGLEAUDIO");

                // 将跟本次会话无关的数据放入 ACTION_CALL 的 Intent
                intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                intent.putExtra("targetId", "d99399b60c85a2732fd6b177a831a658");

                intent.setClass(TestActivity.this, CallActivity.class);

                startActivity(intent);
            }
        });

        //Ali认证
        findViewById(R.id.btn_person_authentication).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Starts the verification chain. Its result comes back later through onNewIntent
                // rather than through this click.
                AliAuthentication(bizCode);
            }
        });


        findViewById(R.id.btn_rtc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button opens RtcCallActivity with no room id; btn_rtc_accept below passes
                // one.
                Tracker.onClick(view);
                ToastUtils.showShort("aaa");

                Intent intent = new Intent();

                intent.setClass(TestActivity.this, RtcCallActivity.class);

                startActivity(intent);
            }
        });

        findViewById(R.id.btn_rtc_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Reads the room id typed into et_room_id. An empty field passes an empty string
                // as "room_id".
                String roomId = ((EditText) findViewById(R.id.et_room_id)).getText().toString();
                Intent intent = new Intent();
                intent.putExtra("room_id", roomId);
                intent.setClass(TestActivity.this, RtcCallActivity.class);

                startActivity(intent);
            }
        });


        findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                final LoadingDialog loadingDialog = new LoadingDialog(TestActivity.this);
                loadingDialog.show();

                // new Handler() binds to the calling thread's looper, here the main thread, so
                // dismiss runs on the UI thread 2000 ms after the dialog appears.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 2000);

            }
        });

        findViewById(R.id.btn_rech).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                ShowNoSuchMoneyFragment showNoSuchMoneyFragment = new ShowNoSuchMoneyFragment();
                // The activity is passed twice, once as context and once as the second argument
                // that BottomDialog expects.
                showNoSuchMoneyFragment.BottomDialog(TestActivity.this, TestActivity.this);


            }
        });

        findViewById(R.id.btn_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                String title = "哈哈";
                String iconUrl = "https://avatar.example/132";
                String content = "你好吗？？？";
                String uid = "8fbafe9d1c06fafc63180ce604857d83";
                // Posts a local notification through MyNotification from a fixed title, icon URL,
                // content and user id.
                MyNotification.getInstance().show(title, iconUrl, content, uid);
            }
        });

        findViewById(R.id.btn_app_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The upgrade event is assembled locally with fixed values instead of arriving
                // from the server, so the dialog can be checked without a real upgrade.
                AppUpgradeEvent event = new AppUpgradeEvent();
                event.setApkUrl("http://www.baidu.com");
                event.setUpgradeDesc("更新说明，更新说明");
                event.setVersionName("v1.6.3");


                AppUpgradeDialog dialog = new AppUpgradeDialog(TestActivity.this, event);
                dialog.show();
            }
        });

        findViewById(R.id.btn_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent = new Intent(TestActivity.this, MyRecordActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_id_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent3 = new Intent(TestActivity.this, InitCertificationActivity.class);
                startActivity(intent3);
            }
        });


        findViewById(R.id.conversationlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Implicit deep link: Android resolves it to whichever activity declares the rong
                // scheme with this host and path. isFromPush=false is passed as a query parameter.
                String url = "rong://com.caltebex.sns/conversationlist" + "?isFromPush=false";
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });


        findViewById(R.id.btn_lucky_draw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                TopUpDiscountDialog dialog = new TopUpDiscountDialog(TestActivity.this, "https://files.example/img/3d8f.png", "今天享有充值优惠，快去体验吗");
                dialog.show();
            }
        });


        findViewById(R.id.btn_family_invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Builds the custom message from a JSON list of text segments. Each segment
                // carries text, color, action and param, and some segments have a non-empty action
                // and param.
                FamilyInvitationMessage invitationMessage = FamilyInvitationMessage.obtain("{\"data\":[{\"text\":\"我以\",\"color\":\"#000000\",\"action\":\"\",\"param\":\"\"},{\"text\":\"泡妞群\",\"color\":\"#00C6FF\",\"action\":\"familyInfo\",\"param\":\"10086\"},{\"text\":\"族长的身份，诚挚的邀请你成为我的家人们, \",\"color\":\"#000000\",\"action\":\"\",\"param\":\"\"},{\"text\":\"一起畅聊“心”的世界。\",\"color\":\"#000000\",\"action\":\"\",\"param\":\"\"},{\"text\":\"点击同意成为TA的家人\",\"color\":\"#00C6FF\",\"action\":\"joinFamily\",\"param\":\"\"}]}");
                // Targets a GROUP conversation, so the message goes to that group id rather than
                // to a single user.
                Message message = Message.obtain("fml-60b0b3fc60b287168db1d410", Conversation.ConversationType.GROUP, invitationMessage);
                // Sends with no push content or push data. Only success and error report back to
                // the user, each as a toast.
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        ToastUtils.showShort("赠送礼物成功！");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        ToastUtils.showShort("赠送礼物失败：" + message);

                    }
                });
            }
        });

        findViewById(R.id.btn_head_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Ends the current Unicorn SDK session.
                Unicorn.logout();
            }
        });
        findViewById(R.id.btn_send_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent = new Intent(TestActivity.this, StartPageActivity.class);
                // Builds a "<scheme>://<package>/startpage?" URI from the app's scheme string
                // resource. setPackage limits resolution to this app.
                String data = getString(R.string.scheme) + "://" + getPackageName() + "/startpage?";
                intent.setData(Uri.parse(data));
                KLog.i("intentUri", data);
                intent.setPackage(getPackageName());
                JSONObject param = new JSONObject();
                param.put("toUid", 139868);
                param.put("grade", 3);

                intent.putExtra("intent", "lucky");
                // The extras pair an "intent" name with a JSON string; with these values param
                // serialises to {"toUid":139868,"grade":3}.
                intent.putExtra("param", param.toJSONString());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // URI_INTENT_SCHEME serialises the data, package, flags and extras into a single
                // "intent:" string, which is written to the log.
                KLog.i("intentUri2", intent.toUri(Intent.URI_INTENT_SCHEME));


            }

        });

        findViewById(R.id.tv_tmqq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // overridePendingTransition must come straight after startActivity so the custom
                // enter and exit animations apply to this transition.
                startActivity(new Intent(TestActivity.this, TmqqDialog.class));
                overridePendingTransition(R.anim.dialog_in_anim, R.anim.dialog_out_anim);
            }
        });


        ActivityProgressView apvProgress = findViewById(R.id.apv_progress);
        // Both bars are measured against a maximum of 1000 and start from the shared field i,
        // which is 0 at this point.
        apvProgress.setMaxProgress(1000);
        apvProgress.setBoyProgressValue(i);
        apvProgress.setGirlProgressValue(i);
        findViewById(R.id.tv_test_progressView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Raises both bars by the same 100, keeping them equal. Example: the fourth tap
                // sets both to 400.
                i = i + 100;
                apvProgress.setBoyProgressValue(i);
                apvProgress.setGirlProgressValue(i);
            }
        });

    }

    /**
     * 分享网页消息：
     *
     * @param flag 微信分享场景
     */
    private void shareImgWX(int flag) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // This URL becomes the shared web page. The message adds a title, a description and a
        // thumbnail decoded from the launcher icon.
        String url = "http://www.baidu.com";
        //填写网页的url
        webpage.webpageUrl = url;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //填写网页标题、描述、位图
        msg.title = "心盼";
        msg.description = "心盼网页";
        // Passing null options decodes the icon at the density-scaled size the resource system
        // picks.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null);
        msg.setThumbImage(bmp);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fixed transaction tag, unlike shareTextWX, which stamps its tag with the current time.
        req.transaction = "webpage";
        req.message = msg;
        // flag selects the share scene; the class constants give 0 for a chat and 1 for the
        // timeline.
        req.scene = flag;
        //调用api接口发送数据到微信
        Constants.wx_api.sendReq(req);
    }

    /**
     * 分享文字消息：
     *
     * @param flag 微信分享场景
     */
    private void shareTextWX(int flag) {

        // 根据文本初始化WXMediaMessage对象
        String msgContent = "http://baidu.com";
        // Example: at 12345 ms the tag becomes "text12345", so repeated shares get distinct
        // transaction ids.
        String transaction = buildTransaction("text"); // 用于标识该请求
        WXTextObject textObj = new WXTextObject();
        textObj.text = msgContent;

        WXMediaMessage msg = new WXMediaMessage();
        // The text object is set directly as mediaObject. The description repeats the same text.
        msg.mediaObject = textObj;
        msg.description = msgContent;

        // 构造一个请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        // Scene comes from the caller, as in shareImgWX.
        req.scene = flag;

        // 调用api接口，发送数据到微信
        Constants.wx_api.sendReq(req);

    }


    private String buildTransaction(final String type) {
        // A null type yields the bare millisecond count; otherwise the type is prefixed, with no
        // separator.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // The super call keeps result delivery working for any fragments or handlers in the
        // superclass.
        super.onActivityResult(requestCode, resultCode, result);
        //requestCode 就是之前传过去的数字标识,需判断是否为''刚才那次请求''的返回结果, 为-1代表返回正常
        if (requestCode == 21) {
            if (result != null) {
                PictureBean pictureBean = result.getParcelableExtra("picture_result");
                // If the picker already cropped, its output file is decoded and shown directly.
                // Otherwise a square crop is started, and its result comes back through the
                // Crop.REQUEST_CROP branch below.
                if (pictureBean.isCut()) {
                    //获取裁剪的图片路径
                    String path = pictureBean.getPath();
                    Log.i(".....", "图片地址裁剪" + pictureBean.getUri());
                    Log.i(".....", "图片地址裁剪" + pictureBean.getPath());
                    iv_imageView.setImageBitmap(BitmapFactory.decodeFile(path));
                } else {
                    //图片没有进行裁剪
                    Log.i(".....", "图片地址" + pictureBean.getUri());
                    Log.i(".....", "图片地址" + pictureBean.getPath());
                    String path = pictureBean.getPath();
                    String appPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String userId = SnsRepository.getInstance().getUserId();

                    // A fixed file name in the app cache, so each new crop overwrites the previous
                    // one.
                    Uri destination = Uri.fromFile(new File(this.getCacheDir(), "cropped"));
                    KLog.i("图片uri", destination.toString() + "");
                    // start(this) launches the crop screen for a result, which returns later to
                    // this same method.
                    Crop.of(pictureBean.getUri(), destination).asSquare().start(this);

                }
            }
        }
        // Only a successful crop updates the image; a cancelled crop leaves the current picture
        // unchanged.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            iv_imageView.setImageURI(Crop.getOutput(result));
        }

    }

    @Override
    public Bitmap shotActivityNoStatusBar(Activity activity) {
        // The decor view covers the whole window, including the status bar area that is cut off
        // below.
        View view = activity.getWindow().getDecorView();
        view.buildDrawingCache();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame equals the status bar height, because the frame
        // begins just beneath it.
        int statusBarHeight = rect.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int widths = display.getWidth();
        // The display size uses the deprecated Display getters, which report the size available to
        // apps.
        int heights = display.getHeight();
        view.setDrawingCacheEnabled(true);
        // Crops the cached window image below the status bar. Example: a 1080x2340 display with an
        // 80 px bar gives a 1080x2260 bitmap starting at y = 80.
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(),
                0, statusBarHeight, widths, heights - statusBarHeight);
        // The cache is destroyed only after createBitmap has copied the region it needs.
        view.destroyDrawingCache();
        return bmp;
    }

    //支付宝验证
    private void AliAuthentication(String bizCode) {
        // First step of verification: requests a certify id and URL from the backend for this
        // bizCode.
        PayService payService = SnsRepository.getInstance().getPayService();
        KLog.i(TAG, "跳转链接：" + "ttxinpan://usercertify3");
        Call<ApiBean<AliPayInfo>> call = payService.alipay_init(bizCode, "main://alpverify");
        // On success the two fields are stored before verify() runs, because verify() reads them.
        // On error only the server message is shown, and the chain stops there.
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<AliPayInfo>() {
            @Override
            public void onSuccess(AliPayInfo data) {
                certifyId = data.getCertifyId();
                certifyUrl = data.getCertifyUrl();
                KLog.i(TAG, "certifyId：" + certifyId);
                KLog.i(TAG, "certifyUrl：" + certifyUrl);
                verify();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    private void verify() {
        // Must run only after AliAuthentication's success callback; otherwise certifyUrl and
        // certifyId are still null.
        JSONObject params = new JSONObject();
        params.put("url", certifyUrl);
        params.put("certifyId", certifyId);
        params.put("bizCode", bizCode);
        // The SDK reports its outcome as a string map, and this callback reads only its
        // "resultStatus" entry.
        ServiceFactory.build().startService(this, params, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                // response即为刷脸认证结果
                String responseCode = response.get("resultStatus");
                KLog.i(TAG, "responseCode:" + responseCode);
                // Only status "9001" sets waitForResult. Every other status is logged and changes
                // nothing.
                if ("9001".equals(responseCode)) {
                    waitForResult = true;
                }
            }
        });
    }

    /**
     * 获取跳转页面的返回结果
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Every new intent delivered to this running activity, including the verification return
        // link, goes through queryCertifyResult.
        super.onNewIntent(intent);
        KLog.i(TAG, "回调：");
        queryCertifyResult(intent);
    }

    protected void queryCertifyResult(Intent intent) {
        // A null intent or an intent without data is logged and ignored, so an ordinary relaunch
        // leaves waitForResult as it is.
        if (intent == null) {
            KLog.i(TAG, "返回跳转头：intent 为空");
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            KLog.i(TAG, "返回跳转头：data为空");
            return;
        }
        // 返回的加密内容
        String responseData = uri.getQueryParameter("data");
        KLog.i(TAG, "返回跳转头：" + uri.toString());
        KLog.i(TAG, "跳转头：" + "main://alpverify");
        if ("main://alpverify".equals(uri.toString())) {
            waitForResult = false;
            ToastUtils.showLong("查到了");
        }
    }

}
