/*
 * Shows the family's point balance and converts an amount the user enters. Subclasses change only
 * the title and the request, through getTitleText and convert, which onCreate and Commit call. The
 * balance fetched by getIntegral is the upper bound Commit checks against. It is fetched again
 * after each successful conversion, so the bound follows the server.
 */
package com.caltebex.sns.ui.Family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.FamilyIntegralBean;
import com.caltebex.sns.ui.BaseActivity;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 家族积分兑换钻石
 */
public class TransformationDiamondActivity extends BaseActivity {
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
     * The last balance from the server; it is 0 until the first reply arrives, so before then
     * every positive amount is refused.
     */
    private int integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        initTitle(getTitleText());
        etInputExchangeMoney.setHint("请输入要兑换的积分数");
        getIntegral();
    }

    /**
     * Called once from onCreate; subclasses override it to change the title.
     */
    protected String getTitleText() {
        return "兑换钻石";
    }

    /**
     * Returns a new Call each time, because Commit sends a new request on every tap.
     */
    protected Call<ApiBean<String>> convert(int num) {
        return SnsRepository.getInstance().getFamilyService().convertDiamond(num);
    }

    private void getIntegral() {
        Call<ApiBean<FamilyIntegralBean>> call = SnsRepository.getInstance().getFamilyService().queryIntegral(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<FamilyIntegralBean>() {
            @Override
            public void onSuccess(FamilyIntegralBean bean) {
                // A null reply counts as a balance of 0.
                integral = bean == null ? 0 : bean.getBalance();
                tvIntegral.setText(integral + "");
                tvHowMoney.setText("可兑换：" + integral);
            }
        });
    }

    public void Commit(View view) {
        // The checks run in order (empty, not a number, not positive, above the balance), and the
        // request is sent only when all of them pass.
        String strNum = etInputExchangeMoney.getText().toString();
        if (TextUtils.isEmpty(strNum)) {
            ToastUtils.showLong("请输入要兑换的积分数");
            return;
        }
        int num;
        try {
            // Input that Integer.parseInt rejects, such as 3000000000, which is above
            // Integer.MAX_VALUE, gets the same message as an amount above the balance.
            num = Integer.parseInt(strNum);
        } catch (NumberFormatException e) {
            ToastUtils.showLong("兑换积分大于可兑换积分");
            return;
        }
        if (num <= 0) {
            ToastUtils.showLong("兑换数量不能小于等于0");
            return;
        }
        // For example, with a balance of 500, an amount of 500 passes and 501 is refused.
        if (num > integral) {
            ToastUtils.showLong("兑换积分大于可兑换积分");
            return;
        }
        SnsRepository.getInstance().execute(convert(num), new HttpCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                // An empty server message falls back to a fixed success text. The input is then
                // cleared and the balance reloaded, so the next check uses the new bound.
                ToastUtils.showLong(TextUtils.isEmpty(msg) ? "兑换成功" : msg);
                etInputExchangeMoney.setText("");
                getIntegral();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }
}
