/*
 * Lets the user convert balance into diamonds. onCreate binds the views, sets a title whose
 * right-hand link opens ExchangeDetailActivity, and loads the balance. The balance callback stores
 * the value and shows both the balance and ten times it as the exchangeable amount. Commit checks
 * the typed whole number against that stored balance, posts the exchange, and on success reloads
 * the balance so both labels refresh.
 */
package com.caltebex.sns.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;

import java.math.BigDecimal;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class ExchangeActivity extends BaseActivity {
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_how_money)
    TextView tvHowMoney;
    @BindView(R.id.et_input_exchange_money)
    EditText etInputExchangeMoney;
    @BindView(R.id.tvExchangedHint)
    TextView tvExchangedHint;
    @BindView(R.id.tv_exchanged_apply)
    TextView tvExchangedApply;

    /**
     * A double copy of the balance, read only to compute the exchangeable label.
     */
    private double dbIntegral;
    private int cvrDiamond;
    /**
     * Null until the first balance response arrives, and while it is null Commit returns without a
     * message.
     */
    private BigDecimal balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        initTitles();

        getBalance();
    }

    private void initTitles() {
        initTitle("兑换钻石");
        setTitleRight("兑换详情", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                startActivity(new Intent(ExchangeActivity.this, ExchangeDetailActivity.class));
            }
        });
    }

    private void getBalance() {
        Call<ApiBean<UserBalance>> call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserBalance>() {
            @Override
            public void onSuccess(UserBalance userBalance) {
                dbIntegral = userBalance.getBalance().doubleValue();
                // Ten times the balance, cast to int so the fraction is dropped; for example,
                // 12.35 gives 123.5, which shows as 123.
                tvHowMoney.setText("可兑换：" + (int) (dbIntegral * 10));
                balance = userBalance.getBalance();
                tvIntegral.setText(balance + "");
            }
        });


    }

    /**
     * The checks run in order, and each failure stops the method: empty input, zero or less, not a
     * multiple of 10, balance not loaded yet, and more than the whole-number balance.
     */
    public void Commit(View view) {
        String strNum = etInputExchangeMoney.getText().toString();
        if (TextUtils.isEmpty(strNum)) {
            ToastUtils.showLong("请输入要兑换的元宝数");
            return;
        }
        int intNum = Integer.parseInt(strNum);
        if (intNum <= 0) {
            ToastUtils.showLong("兑换数量不能小于等于0");
            return;
        }
        if (intNum % 10 != 0) {
            ToastUtils.showLong("兑换至少需要10元宝或10元宝以上的倍数");
            return;
        }
        if (balance == null) {
            return;
        }
        // intValue drops the fraction, so with a balance of 25.8 an input of 30 is refused while
        // 20 passes.
        if (intNum > balance.intValue()) {
            ToastUtils.showLong("转化元宝大于可兑换元宝");
            return;
        }

        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getTakeMoneyService().exchangeDiamond(intNum);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtils.showLong("兑换成功");
                // Reloads from the server instead of subtracting locally, so both labels show the
                // server's new balance.
                getBalance();// 获取新的数据
            }
        });
    }
}
