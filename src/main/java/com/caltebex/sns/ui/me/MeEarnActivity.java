/*
 * Runs the earnings screen for the signed-in user. On creation it fires separate requests for the
 * balance, the verification flags, the bound payout account, today's unsettled amount, a scrolling
 * feed of recent withdrawals and a server-driven menu, and each success callback fills its own
 * view or field. The callbacks share state with the click handlers only through isRealName,
 * isBinDingAli and strAlipayAccount, which decide whether a tap opens the withdraw, exchange,
 * detail or binding screens or first asks for identity verification. A handler tapped before the
 * matching callback has run sees the field defaults. The verification flags are re-read on restart
 * and the bound account on each EarnMessage event.
 */
package com.caltebex.sns.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.chaychan.viewlib.NumberRunningTextView;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.IncomeMenuBean;
import com.caltebex.sns.data.http.model.TodayStat;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserBankInfo;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.WithdrawalsDynamicModel;
import com.caltebex.sns.event.EarnMessage;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.GameActivity.tmqq.TmqqIncomeActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.me.AskFroWxRecord.AskForWxRecordActivity;
import com.caltebex.sns.ui.me.IncomeList.MeIncomelListActivity;
import com.caltebex.sns.ui.message.IncomeDetailsActivity;
import com.caltebex.sns.ui.recharge.WithdrawActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.webview.WebViewActivity;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.MultiItemTypeAdapter;
import com.xj.marqueeview.base.ViewHolder;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MeEarnActivity extends BaseActivity {
    private final String TAG = "SNS--MeEarnActivity";

    @BindView(R.id.nrtv_WithDraw)
    NumberRunningTextView nrtv_WithDraw;
    @BindView(R.id.tvWjs)
    TextView tvWjs;
    @BindView(R.id.tvAlipayAccount)
    TextView tvAlipayAccount;
    @BindView(R.id.tvEarnDetail)
    RelativeLayout tvEarnDetail;
    @BindView(R.id.tvWithdrawDetail)
    RelativeLayout tvWithdrawDetail;
    @BindView(R.id.vAliTip)
    View vAliTip;
    @BindView(R.id.mv_marquee)
    MarqueeView mvMarquee;
    @BindView(R.id.lv_menu)
    ListView lv_menu;
    @BindView(R.id.tv_warring)
    TextView tv_warring;
    @BindView(R.id.iv_card_bg)
    ImageView ivCardBg;

    /**
     * Starts true and stays true until the getUserInfo callback runs, so until then every handler
     * gated on it lets the user through.
     */
    private boolean isRealName = true; // 默认为实名
    /**
     * Set to true only by getBankInfo when a non-empty account comes back; nothing in this class
     * sets it back to false.
     */
    private boolean isBinDingAli;
    /**
     * These three hold the raw verification values from UserInfo; a value of 0 in any of them
     * makes getUserInfo set isRealName to false.
     */
    private int isMobile;
    private int isRealNameCertification;
    private int isUserCertify;
    /**
     * Set only in the same branch that sets isBinDingAli, so it stays null while isBinDingAli is
     * false.
     */
    private String strAlipayAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_earn);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while registered, onEvent re-fetches the bank
        // info.
        EventBus.getDefault().register(this);
        setTitle();

        GlideUtils.loadLocalRoundedCorner(this,R.mipmap.icon_income_bg,ivCardBg);

        // Each of these requests fills its views from its own callback, so the order of the calls
        // here does not decide the order in which the screen fills in.
        getBalance();
        getUserInfo();
        getBankInfo();
        getTodayStat();
        getWithdrawalsDynamic();
        getMenu();
        pushToken();

        // The withdrawal warning is computed once here from the current time and is not updated
        // while the screen stays open.
        getData();
    }

    private void setTitle() {
        this.initTitle("我的收益");
        // The right-hand title action that opens the income details screen is added only when
        // getUserSex returns 2; for any other value the title bar has no right action.
        if (SnsRepository.getInstance().getUserSex() == 2) {
            this.setTitleRight("收益明细", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    Intent intent = new Intent(MeEarnActivity.this, IncomeDetailsActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void getBalance() {
        Call call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserBalance>() {
            @Override
            public void onSuccess(UserBalance balance) {
                // The balance is turned into a string by concatenation before it is handed to the
                // running-number view.
                nrtv_WithDraw.setContent(balance.getBalance() + "");
            }
        });
    }

    /**
     * 小时数（Calendar.HOUR）为1到3，或4点0分时，提现警告图标出现
     */
    private void getData() {

        // Calendar.HOUR is the 12-hour field (0 to 11), so the same rule applies to the morning
        // and the afternoon.
        Calendar c = Calendar.getInstance();
        int shiyun = c.get(Calendar.HOUR);
        int funian = c.get(Calendar.MINUTE);

        // The warning shows for HOUR 0 to 3 and at minute 0 of HOUR 4 and is hidden otherwise. For
        // example, 14:30 gives HOUR 2 and shows it, 16:00 gives HOUR 4 with minute 0 and shows it,
        // 16:01 hides it, and 9:15 gives HOUR 9 and hides it.
        if (shiyun != 0 && shiyun > 4) {
            tv_warring.setVisibility(View.GONE);
        } else {
            tv_warring.setVisibility(View.VISIBLE);
            if (shiyun == 4) {    //4点期间
                if (funian > 0) { //高于4点0分即4点1-59分，提现警告图标隐藏
                    tv_warring.setVisibility(View.GONE);
                } else {
                    tv_warring.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //判断是否为实名认证
    private void getUserInfo() {
        Call call = SnsRepository.getInstance().getUserService().myUserInfoSimple(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo info) {
                isRealNameCertification = info.getVerifyIdcard();
                isUserCertify = info.getUserCertify();
                isMobile = info.getVerifyMobile();
                // The user counts as verified only when mobile, user certification and ID-card
                // verification are all non-zero.
                if (isMobile == 0 || isUserCertify == 0 || isRealNameCertification == 0) {
                    isRealName = false;
                } else {
                    isRealName = true;
                }
            }
        });
    }

    private void getBankInfo() {
        Call call = SnsRepository.getInstance().getUserService().getBankInfo(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserBankInfo>() {
            @Override
            public void onSuccess(final UserBankInfo info) {
                // A null response and an empty or null account number both show the not-bound
                // text. They leave isBinDingAli and strAlipayAccount as they were.
                if (info == null) {
                    tvAlipayAccount.setText("未绑定支付宝");
                    return;
                }
                if (info.getAlipayAccount() == null || info.getAlipayAccount().isEmpty()) {
                    tvAlipayAccount.setText("未绑定支付宝");
                } else {
                    isBinDingAli = true;
                    tvAlipayAccount.setText(info.getAlipayAccount() + "");
                    strAlipayAccount = info.getAlipayAccount();
                }
            }
        });
    }

    private void getTodayStat() {
        Call call = SnsRepository.getInstance().getUserService().statToday(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<TodayStat>() {
            @Override
            public void onSuccess(TodayStat todayStat) {

                // Zero and negative values both display as "0"; only a positive count is shown as
                // is.
                int crystal = todayStat.getUnsettledCrystal();
                if (crystal > 0) {
                    tvWjs.setText(crystal + "");
                } else {
                    tvWjs.setText("0");
                }
            }
        });
    }

    private void getWithdrawalsDynamic() {
        Call call = SnsRepository.getInstance().getShareService().animation(System.currentTimeMillis());
        KLog.i(TAG, "请求发送");
        // This uses HttpCallBack rather than HttpSuccessCallBack so that a failure is logged
        // through onError instead of being ignored.
        SnsRepository.getInstance().execute(call, new HttpCallBack<List<WithdrawalsDynamicModel>>() {
            @Override
            public void onSuccess(List<WithdrawalsDynamicModel> usersList) {
                KLog.i(TAG, "请求成功");
                // A null or empty feed hides the marquee entirely rather than showing an empty
                // strip.
                if (usersList != null && usersList.size() > 0) {
                    mvMarquee.setVisibility(View.VISIBLE);
                    SimpleTextAdapter adapter = new SimpleTextAdapter(MeEarnActivity.this, usersList);
                    // Tapping any item toggles the marquee between scrolling and paused, using
                    // isStart to pick the direction.
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view) {
                            if (mvMarquee.isStart()) {
                                mvMarquee.stopFilp();
                            } else {
                                mvMarquee.startFlip();
                            }
                        }
                    });
                    mvMarquee.setAdapter(adapter);
                } else {
                    mvMarquee.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String text) {
                KLog.i(TAG, text);
            }
        });
    }

    /**
     * Binds each withdrawal entry into item_simple_text: the avatar is loaded with rounded
     * corners, the nickname is shown as is, and the amount gets the "元" suffix.
     */
    public class SimpleTextAdapter extends CommonAdapter<WithdrawalsDynamicModel> {

        private Context context;

        public SimpleTextAdapter(Context context, List<WithdrawalsDynamicModel> users) {
            super(context, R.layout.item_simple_text, users);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, WithdrawalsDynamicModel user, int position) {
            ImageView ivHead = holder.getView(R.id.iv_head);
            TextView tv_nick_name = holder.getView(R.id.tv_nick_name);
            TextView tv_money = holder.getView(R.id.tv_money);
            // Images load with the application context, not the adapter's context.
            GlideUtils.loadRounded(SnsApplication.getContext(), user.getAvatar(), ivHead);
            tv_nick_name.setText(user.getNickname());
            tv_money.setText(user.getAmount() + "元");
        }
    }

    private void pushToken() {
        // The result only goes to the log; onError is empty, so a failed check has no effect on
        // the screen.
        Call call = SnsRepository.getInstance().getDeviceService().check("");
        SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                KLog.i(TAG, "反作弊token上传成功" + aBoolean);
            }

            @Override
            public void onError(int code, String text) {

            }
        });
    }

    private void getMenu() {
        // The list is final so that the item-click listener below can look up the tapped entry by
        // position; it is cleared before each refill so that the positions match the adapter.
        final List<IncomeMenuBean> menuBeanList = new ArrayList<>();
        Call call = SnsRepository.getInstance().getIncomeDetailsService().cusMenuV2(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<IncomeMenuBean>>() {

            @Override
            public void onSuccess(List<IncomeMenuBean> list) {
                menuBeanList.clear();
                if (list != null) {
                    menuBeanList.addAll(list);
                    for (int i = 0; i < menuBeanList.size(); i++) {
                        KLog.i(TAG, "标题：" + menuBeanList.get(i).getTitle() + ",红点：" + menuBeanList.get(i) + ",地址：" + menuBeanList.get(i).getUrl());
                    }
                    // When the list comes back empty or null, no adapter or click listener is set,
                    // so the menu stays empty and taps do nothing.
                    if (menuBeanList.size() > 0) {
                        MenuAdapter adapter = new MenuAdapter(MeEarnActivity.this, R.layout.item_earn_menu, menuBeanList);
                        lv_menu.setAdapter(adapter);
                        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                Tracker.onItemClick(parent, view, position, id);
                                Intent intent = new Intent(MeEarnActivity.this, WebViewActivity.class);
                                // The tapped entry's URL and title are passed to WebViewActivity
                                // under the extra keys it reads.
                                intent.putExtra("EXTRA_URL", menuBeanList.get(position).getUrl());
                                intent.putExtra("EXTRA_TITLE", menuBeanList.get(position).getTitle());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            }
                        });
                    }
                }
            }

        });

    }

    /**
     * Builds each menu row from the resource id given to the constructor: a title plus a red-dot
     * view, which shows whenever getMark() is non-zero and is hidden when it is 0.
     */
    public class MenuAdapter extends ArrayAdapter<IncomeMenuBean> {

        private int resourceId;

        public MenuAdapter(Context context, int textViewResourceId, List<IncomeMenuBean> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IncomeMenuBean menuBean = getItem(position);
            // A new row is inflated on every call; convertView is never reused.
            View view = LayoutInflater.from(MeEarnActivity.this).inflate(resourceId, parent, false);
            TextView tv_menu_title = view.findViewById(R.id.tv_menu_title);
            View v_menu_red = view.findViewById(R.id.v_menu_red);
            tv_menu_title.setText(menuBean.getTitle());
            if (menuBean.getMark() == 0) {
                v_menu_red.setVisibility(View.GONE);

            } else {
                v_menu_red.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The verification flags are re-read on return to this screen, so verifying elsewhere
        // unlocks the gated actions without recreating the activity.
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because getBankInfo's callback writes to views; each EarnMessage
     * re-reads the bound account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EarnMessage message) {
        getBankInfo();
    }

    public void onWithDraw(View view) {
        // An unverified user gets a dialog whose commit button opens MeAccountSecurityActivity; a
        // verified user goes straight to WithdrawActivity.
        if (!isRealName) {
            final CommitDialog dialog = new CommitDialog(MeEarnActivity.this, "提醒", "根据国家相关规定，提现必须进行实名认证，请先进行认证");
            dialog.show();
            dialog.setCommitText("去认证");
            dialog.setOnClick(new CommitDialog.OnCommitResult() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(MeEarnActivity.this, MeAccountSecurityActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            Intent intent = new Intent(this, WithdrawActivity.class);
            // WithdrawActivity receives the boolean extra "withDrawType" set to true.
            intent.putExtra("withDrawType", true);
            startActivity(intent);
        }
    }

    public void onExchange(View view) {
        // Same verification gate and dialog as onWithDraw, but a verified user goes to
        // ExchangeActivity with the same extra.
        if (!isRealName) {
            final CommitDialog dialog = new CommitDialog(MeEarnActivity.this, "提醒", "根据国家相关规定，提现必须进行实名认证，请先进行认证");
            dialog.show();
            dialog.setCommitText("去认证");
            dialog.setOnClick(new CommitDialog.OnCommitResult() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(MeEarnActivity.this, MeAccountSecurityActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            Intent intent = new Intent(this, ExchangeActivity.class);
            intent.putExtra("withDrawType", true);
            startActivity(intent);
        }
    }

    public void onBindingAliPay(View view) {
        // When no account is bound, the tip view is shown before the verification check, so an
        // unverified user sees both the tip and the toast.
        if (isBinDingAli) {
            ToastUtils.showLong("已绑定支付宝");
        } else {
            vAliTip.setVisibility(View.VISIBLE);
            if (!isRealName) {
                ToastUtils.showLong("请先进行实名认证");
                return;
            }
            // strAlipayAccount is still null here, because it is only set together with
            // isBinDingAli.
            MeDialogBindAlipayFragment dialogFragment = new MeDialogBindAlipayFragment();
            dialogFragment.AlipayDialog(this, strAlipayAccount);
        }

    }

    public void onEarnDetail(View view) {
        // Unverified users get a toast and stay on this screen; verified users open the income
        // list.
        if (!isRealName) {
            ToastUtils.showLong("请先进行实名认证");
            return;
        }
        Intent intent = new Intent(this, MeIncomelListActivity.class);
        startActivity(intent);
    }

    public void onWithDrawDetail(View view) {
        // Same gate as onEarnDetail, but the target is the withdrawal list.
        if (!isRealName) {
            ToastUtils.showLong("请先进行实名认证");
            return;
        }
        Intent intent = new Intent(this, MeWithdrawalListActivity.class);
        startActivity(intent);
    }

    //微信申请记录
    public void onAskForWxRecord(View view) {
        Intent intent = new Intent(this, AskForWxRecordActivity.class);
        startActivity(intent);
    }

    //Tmqq收益页面
    public void onCheckTmqqIncome(View view) {
        Intent intent = new Intent(this, TmqqIncomeActivity.class);
        startActivity(intent);
    }

}
