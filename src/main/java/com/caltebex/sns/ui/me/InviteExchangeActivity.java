/*
 * Shows the commission balance and the exchangeable count, and submits an exchange of a typed
 * whole amount. getData stores the commission and count in dbBalance and num and shows them
 * through setData. onViewClicked checks the input and posts the exchange. On success it updates
 * both numbers locally on the UI thread instead of fetching them again, using the values from the
 * last getData.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.BalanceBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;

import java.math.BigDecimal;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class InviteExchangeActivity extends BaseActivity {

    @BindView(R.id.statusbar)
    LinearLayout statusbar;
    @BindView(R.id.tvTotalFee)
    TextView tvTotalFee;
    @BindView(R.id.tvExchangedMoney)
    TextView tvExchangedMoney;
    @BindView(R.id.etInputExchangeMoney)
    EditText etInputExchangeMoney;
    @BindView(R.id.tvExchangedHint)
    TextView tvExchangedHint;
    @BindView(R.id.tvExchangedApply)
    TextView tvExchangedApply;

    /**
     * Exchangeable count shown after the prompt; each unit exchanged reduces it by ten.
     */
    private int num;
    /**
     * Null until a response arrives, then 0.00 when the response carries no commission.
     */
    private BigDecimal dbBalance;
    private String strbalance;
    private int intExchangeBalance;
    private String strExchangeBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_exchange);
        ButterKnife.bind(this);
        initTitle("兑换");

        getData();

    }

    private void getData() {
        Call<ApiBean<BalanceBean>> call = SnsRepository.getInstance().getShareService().findMyCommission(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean bean) {
                // Reset before the response is checked. When bean is null, only this field changes
                // and the labels are left as they were.
                dbBalance = new BigDecimal("0.00");
                if (bean != null) {
                    if(bean.getCommission() != null){
                        dbBalance = bean.getCommission();
                    }
                    num = bean.getNum();
                    setData();
                }
            }
        });

    }

    private void setData() {
        tvTotalFee.setText(dbBalance + "");
        tvExchangedMoney.setText("可兑换" + num);
    }


    @OnClick(R.id.tvExchangedApply)
    public void onViewClicked() {
        //获取输入内容
        strExchangeBalance = etInputExchangeMoney.getText().toString();
        if (strExchangeBalance == null || strExchangeBalance.length() == 0) {
            ToastUtils.showLong("请输入提现余额");
            return;
        }
        intExchangeBalance = Integer.parseInt(strExchangeBalance);
        //判断是否大于最小可兑换金额
        if (intExchangeBalance < 5) {
            ToastUtils.showLong("最小兑换余额为5元");
            return;
        }

        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getShareService().exchangeDiamond(intExchangeBalance);
        // HttpCallBack is used here so the server's error message can be shown in onError.
        SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                InviteExchangeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no balance loaded there is nothing to subtract from, so the data is
                        // fetched instead.
                        if (dbBalance == null) {
                            getData();
                            return;
                        }
                        // For example, a balance of 20.00, a count of 200 and an input of 5 give a
                        // balance of 15.00 and a count of 150.
                        dbBalance = dbBalance.subtract(new BigDecimal(intExchangeBalance));
                        tvTotalFee.setText(String.valueOf(dbBalance));
                        num = num - (intExchangeBalance*10);
                        tvExchangedMoney.setText("可兑换" + num);
                    }
                });
                // The toast is shown right away, while the label updates are queued to the UI
                // thread.
                ToastUtils.showLong("兑换成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showLong(msg);
            }
        });

    }
}
