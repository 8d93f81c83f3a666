/*
 * Shows the user's family points balance and opens one of two exchange screens. onCreate binds the
 * views, requests the balance and then sets whether the balance-exchange row is visible. The same
 * request runs again in onRestart, so the number is fetched anew each time the user comes back to
 * this screen, for example after an exchange screen closes.
 */
package com.caltebex.sns.ui.Family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.FamilyIntegralBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;

import retrofit2.Call;

/**
 * 家族积分，并兑换
 */
public class FamilyIntegralActivity extends BaseActivity {

    @BindView(R.id.tv_my_integral)
    TextView tvMyIntegral;
    @BindView(R.id.ll_transformation_balance)
    LinearLayout llTransformationBalance;
    @BindView(R.id.ll_transformation_diamond)
    LinearLayout llTransformationDiamond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_integral);
        ButterKnife.bind(this);
        isNotTitle(true);

        getIntegral();
        isVisibility();
    }

    /**
     * 判断用户性别，女性显示兑换余额按钮
     */
    private void isVisibility() {
        // The balance-exchange row is shown only when getUserSex returns 2; for any other value
        // the row keeps the visibility set in the layout.
        int userSex = SnsRepository.getInstance().getUserSex();
        if (userSex == 2) {
            llTransformationBalance.setVisibility(View.VISIBLE);
        }
    }

    private void getIntegral() {
        // The current time in milliseconds is passed as the request argument, so each call sends a
        // different value; the response payload is handed to onSuccess below.
        Call<ApiBean<FamilyIntegralBean>> call = SnsRepository.getInstance().getFamilyService().queryIntegral(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<FamilyIntegralBean>() {
            @Override
            public void onSuccess(FamilyIntegralBean familyIntegralBean) {
                // String concatenation turns the balance into text before it is handed to setText.
                tvMyIntegral.setText("" + familyIntegralBean.getBalance());
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity comes back to the front, so a balance changed
        // on another screen is shown without recreating the activity.
        getIntegral();

    }

    // 返回
    public void GetBack(View view) {
        finish();
    }

    // 兑换余额
    public void TransFormationBalance(View view) {
        Intent intent = new Intent(this, TransformationBalanceActivity.class);
        startActivity(intent);
    }

    // 兑换钻石
    public void TransFormationDiamond(View view) {
        Intent intent = new Intent(this, TransformationDiamondActivity.class);
        startActivity(intent);
    }
}
