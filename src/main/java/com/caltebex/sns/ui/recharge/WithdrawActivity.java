/*
 * Activity screen for applying to withdraw money. The boolean intent extra "withDrawType" picks
 * config type 1 or 2, which is sent when requesting the notice and channel config through
 * SnsRepository. The config fills a two-column channel grid and sets the balance. The selected
 * channel sets aisle, intLowest and the tip. On submit, the typed amount is checked as an integer
 * against myBalance and intLowest, then sent to one of two service endpoints depending on
 * withDrawType. These fields are written by the config callback and the channel clicks and read by
 * the submit handler. getData must run before initConfig, and onRestart or an EventBus message
 * later refresh the state.
 */
package com.caltebex.sns.ui.recharge;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.MoneyConfigBean2;
import com.caltebex.sns.data.http.model.TakeMoneyNoticeBean;
import com.caltebex.sns.event.EarnMessage;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.me.Authentication.IdCardAuthenticationOldActivity;
import com.caltebex.sns.ui.me.MeAccountSecurityActivity;
import com.caltebex.sns.ui.me.MeAuthenticationActivity;
import com.caltebex.sns.ui.me.MeDialogBindAlipayFragment;
import com.caltebex.sns.ui.me.MeWithdrawalListActivity;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;
import com.caltebex.sns.ui.webview.WebViewActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 申请提现页面
 */
public class WithdrawActivity extends BaseActivity {
    public static final String TAG = "SNS---RechargeWithdrawMoneyActivity";

    @BindView(R.id.rv_withdrawal_channel)
    RecyclerView rv_withdrawal_channel;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.tv_fast_withdrawals)
    TextView tvFastWithdrawals;
    @BindView(R.id.tv_ordinary_withdrawals)
    TextView tvOrdinaryWithdrawals;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.et_exchange_2)
    EditText etExchange2;
    @BindView(R.id.tv_Balance)
    TextView tv_Balance;
    @BindView(R.id.btn_exchange_1)
    Button btnExchange1;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.ll_ali_info)
    LinearLayout ll_ali_info;
    @BindView(R.id.tv_ali_content)
    TextView tv_ali_content;
    @BindView(R.id.tv_go_binding_ali)
    TextView tv_go_binding_ali;
    @BindView(R.id.ll_id_card_info)
    LinearLayout ll_id_card_info;
    @BindView(R.id.tv_id_card_content)
    TextView tv_id_card_content;
    @BindView(R.id.tv_go_binding_id_card)
    TextView tv_go_binding_id_card;

    /**
     * Channel identifier sent as the first argument of both submit calls; taken from the first
     * config entry, then from whichever channel is tapped.
     */
    private int aisle = 0;
    /**
     * Read only by initConfig, so it must be set by getData before the config request is made.
     */
    private int type = 1;  //提现配置类型，由 withDrawType 决定：1 或 2
    private BigDecimal myBalance; // 提现模块 当前余额
    private BigDecimal inputMoney; // 提现模块 输入金额
    /**
     * This integer is what the submit calls send, while inputMoney is used only for the balance
     * and minimum comparisons.
     */
    private int intInputMoney; // 提现模块 输入金额  整数
    private String strInputMoney; // 提现模块 输入金额
    private boolean withDrawType;//提现类型
    private WithdrawAdapter adapter; //提现通道的adapter

    private List<MoneyConfigBean2.TakeMoneyTypeEntity> moneyConfigBeanList;//提现通道的数据源
    /**
     * Holds the default of 5 until a config response or channel tap replaces it with that
     * channel's lowest value.
     */
    private int intLowest = 5; //最低提现金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        // The right title action opens the withdrawal history list.
        initTitle("申请提现");
        setTitleRight("提现明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(WithdrawActivity.this, MeWithdrawalListActivity.class);
                startActivity(intent);
            }
        });
        // getData runs before initConfig because it sets the type that the config request sends,
        // and initReyclerView runs before it so the list and adapter already exist when the config
        // callback fills them.
        getNotice();
        getData();
        initReyclerView();
        initConfig();
    }

    /**
     * @Description: 获取提现通知
     */
    private void getNotice() {
        // The underline is set up front, so the notice text is underlined as soon as a title
        // arrives.
        tvNoticeContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Call listCall = SnsRepository.getInstance().getTakeMoneyService().notice(System.currentTimeMillis());
        SnsRepository.getInstance().execute(listCall, new HttpSuccessCallBack<TakeMoneyNoticeBean>() {
            @Override
            public void onSuccess(TakeMoneyNoticeBean data) {
                if (data == null)
                    return;
                // The notice row is made visible only when both title and URL are non-empty;
                // otherwise the layout is left as it is.
                if (TextUtils.isEmpty(data.getTitle()) || TextUtils.isEmpty(data.getUrl())) {
                    return;
                }
                llNotice.setVisibility(View.VISIBLE);
                tvNoticeContent.setText(data.getTitle());
                tvNoticeContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        Intent intent = new Intent(WithdrawActivity.this, WebViewActivity.class);
                        // The web screen receives the notice URL and a fixed title through these
                        // two extras.
                        intent.putExtra("EXTRA_URL", data.getUrl());
                        intent.putExtra("EXTRA_TITLE", "提现通知");
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * @Description: 添加渠道的adapter
     */
    private void initReyclerView() {
        moneyConfigBeanList = new ArrayList<>();
        adapter = new WithdrawAdapter(this, moneyConfigBeanList);
        // A tapped channel replaces aisle, the tip text and intLowest, so the next submit uses
        // that channel's identifier and minimum.
        adapter.setOnCheckChannelLister(new WithdrawAdapter.OnCheckChannelLister() {
            @Override
            public void onClick(int position) {
                aisle = moneyConfigBeanList.get(position).getAisle();
                tvTip.setText(moneyConfigBeanList.get(position).getDesc());
                intLowest = moneyConfigBeanList.get(position).getLowest();
            }
        });
        // Channels are laid out two per row.
        rv_withdrawal_channel.setLayoutManager(new GridLayoutManager(this, 2));
        rv_withdrawal_channel.setAdapter(adapter);
    }

    /**
     * @Description: 初始化渠道通道
     */
    private void initConfig() {
        Call call = SnsRepository.getInstance().getTakeMoneyService().getConfigV2(type); // 获取提现通道配置
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<MoneyConfigBean2>() {
            @Override
            public void onSuccess(MoneyConfigBean2 bean2) {
                if (bean2 == null)
                    return;
                // Clearing first means a refresh from onRestart replaces the channel list rather
                // than appending to it.
                moneyConfigBeanList.clear();
                moneyConfigBeanList.addAll(bean2.getTakeMoneyType());
                adapter.notifyDataSetChanged();
                // Until a channel is tapped, the first entry's aisle, minimum and description are
                // used.
                aisle = moneyConfigBeanList.get(0).getAisle();
                intLowest = moneyConfigBeanList.get(0).getLowest();
                tvTip.setText(moneyConfigBeanList.get(0).getDesc());
                // myBalance is only assigned here, so a submit before the first successful config
                // response returns without any message.
                myBalance = bean2.getTakeMoneyMoney();
                tv_Balance.setText("你当前可提现余额为" + myBalance.toString());
                // Each status entry with code 100 or 200 shows its own info row with the server
                // message and disables the submit button; both can apply at once. Nothing in this
                // loop re-enables the button or hides a row on a later refresh.
                for (MoneyConfigBean2.TakeMoneyStatusEntity moneyStatusEntity : bean2.getTakeMoneyStatus()) {
                    if (moneyStatusEntity.getCode() == 100) {
                        ll_ali_info.setVisibility(View.VISIBLE);
                        tv_ali_content.setText(moneyStatusEntity.getMsg());
                        btnExchange1.setBackground(getResources().getDrawable(R.drawable.btn_circle_gray));
                        btnExchange1.setEnabled(false);
                    }
                    if (moneyStatusEntity.getCode() == 200) {
                        ll_id_card_info.setVisibility(View.VISIBLE);
                        tv_id_card_content.setText(moneyStatusEntity.getMsg());
                        btnExchange1.setBackground(getResources().getDrawable(R.drawable.btn_circle_gray));
                        btnExchange1.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * @Description: 判断提现类型
     */
    private void getData() {
        // A missing extra defaults to false, giving type 2. For example, true gives type 1 and the
        // incomeTakeMoneyV2 endpoint, while false gives type 2 and comTakeMoneyV2.
        withDrawType = getIntent().getBooleanExtra("withDrawType", false);
        if (this.withDrawType) {
            type = 1;
        } else {
            type = 2;
        }
    }


    @OnClick({R.id.btn_exchange_1, R.id.tv_fast_withdrawals, R.id.tv_ordinary_withdrawals, R.id.tv_service, R.id.tv_go_binding_ali, R.id.tv_go_binding_id_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_exchange_1:
                // Checks run in order: empty text, then integer parse, then the branch-specific
                // balance and minimum checks, and only then the network call.
                strInputMoney = etExchange2.getText().toString();
                if (TextUtils.isEmpty(strInputMoney)) {
                    ToastUtils.showLong("请输入提现金额");
                    return;
                }
                try {
                    // parseInt rejects decimals such as "10.5" and values outside the int range,
                    // so both show the integer-only toast.
                    intInputMoney = Integer.parseInt(strInputMoney);
                } catch (Exception e) {
                    ToastUtils.showLong("提现只能输入整数");
                    return;
                }

                // Since the parse succeeded, this BigDecimal holds the same whole number, compared
                // exactly against myBalance.
                inputMoney = new BigDecimal(strInputMoney);
                if (withDrawType) {
                    if (inputMoney == null) {
                        return;
                    }
                    if (myBalance == null) {
                        return;
                    }
                    // Example with balance 20 and minimum 5: input 30 shows the low balance toast,
                    // 0 shows the zero toast, 3 shows the minimum toast, and 10 is submitted. The
                    // zero check comes before the minimum check, so 0 gets its own message.
                    if (inputMoney.compareTo(myBalance) > 0) {
                        ToastUtils.showShort("可提现余额不足，请重新输入");
                        return;
                    } else if (inputMoney.compareTo(new BigDecimal(0.0)) == 0) {
                        ToastUtils.showShort("金额为零不可提交");
                        return;
                    } else if (inputMoney.compareTo(new BigDecimal(intLowest)) < 0) {
                        ToastUtils.showShort("提现余额最低为" + intLowest + "元");
                        return;
                    }

                    Call booleanCall = SnsRepository.getInstance().getTakeMoneyService().incomeTakeMoneyV2(aisle, intInputMoney, "");
                    SnsRepository.getInstance().execute(booleanCall, new HttpCallBack<Boolean>() {
                        @Override
                        public void onSuccess(Boolean bean) {
                            // Only a true result shows the pending toast and closes the screen;
                            // false leaves the screen open with no message.
                            if (bean) {
                                ToastUtils.showLong("提现申请中");
                                finish();
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Error codes 200 and 500 open a confirm dialog whose commit button
                            // leads to MeAccountSecurityActivity; any other code only shows a
                            // failure toast with the server message.
                            if (code == 200 || code == 500) {
                                CommitDialog commitDialog = new CommitDialog(WithdrawActivity.this, "实名认证", msg);
                                commitDialog.show();
                                commitDialog.setCancelText("暂不认证");
                                commitDialog.setCommitText("前往认证");
                                commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
                                    @Override
                                    public void onClick() {
                                        startActivity(new Intent(WithdrawActivity.this, MeAccountSecurityActivity.class));
                                    }
                                });
                            } else
                                ToastUtils.showLong("提现失败：" + msg);
                        }
                    });
                } else {
                    // This branch has no separate zero check; 0 is rejected by the minimum check
                    // whenever intLowest is above zero.
                    intInputMoney = Integer.parseInt(strInputMoney);
                    if (myBalance == null) {
                        return;
                    }
                    if (inputMoney.compareTo(myBalance) > 0) {
                        ToastUtils.showShort("可提现余额不足，请重新输入");
                        return;
                    } else if (inputMoney.compareTo(new BigDecimal(intLowest)) < 0) {
                        ToastUtils.showShort("提现余额最低为" + intLowest + "元");
                        return;
                    }
                    Call call = SnsRepository.getInstance().getTakeMoneyService().comTakeMoneyV2(aisle, intInputMoney, "");
                    SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
                        @Override
                        public void onSuccess(Boolean bean) {
                            // Boolean.TRUE.equals treats both null and false as no result, leaving
                            // the screen open.
                            if (!Boolean.TRUE.equals(bean)) {
                                return;
                            }
                            ToastUtils.showLong("提现成功");
                            WithdrawActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The entered amount is subtracted from the local balance and
                                    // the label is updated, for example 20 minus 10 shows 10,
                                    // though the screen finishes right after.
                                    myBalance = myBalance.subtract(new BigDecimal(intInputMoney));
                                    tv_Balance.setText("您当前可提现余额为" + String.valueOf(myBalance));
                                }
                            });
                            finish();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // The server message is shown twice: once as is and once with the
                            // failure prefix. Code 546 also opens IdCardAuthenticationOldActivity.
                            KLog.i(TAG, "错误码：" + code + "错误提示：" + msg);
                            ToastUtils.showLong(msg);
                            if (code == 546) {
                                startActivity(new Intent(WithdrawActivity.this, IdCardAuthenticationOldActivity.class));
                            }
                            ToastUtils.showLong("提现失败：" + msg);
                        }
                    });
                }
                break;
            case R.id.tv_service:
                OpenQYServiceUtils.getInstance().OpenQY("提现页面");
                break;
            case R.id.tv_go_binding_ali:
                // Opens the binding dialog with an empty second argument; the submit button stays
                // disabled until onEvent re-enables it.
                new MeDialogBindAlipayFragment().AlipayDialog(this, "");
                break;
            case R.id.tv_go_binding_id_card:
                startActivity(new Intent(this, MeAccountSecurityActivity.class));
                // The id card row is hidden as soon as the user leaves for the security screen,
                // but the submit button is not re-enabled here.
                ll_id_card_info.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Runs on the main thread. Code 220 opens MeAuthenticationActivity and leaves everything else
     * unchanged. Any other code hides ll_ali_info and re-enables the submit button with the blue
     * background. ll_id_card_info is not touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EarnMessage msg) {
        if (msg.getCode() == 220) {
            startActivity(new Intent(this, MeAuthenticationActivity.class));
            return;
        }
        ll_ali_info.setVisibility(View.GONE);
        btnExchange1.setEnabled(true);
        btnExchange1.setBackground(getResources().getDrawable(R.drawable.button_blue_round2));

    }

    /**
     * Re-requests the config when returning from another screen, so the balance, channels and
     * status rows reflect any binding or authentication done there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initConfig();
    }
}
