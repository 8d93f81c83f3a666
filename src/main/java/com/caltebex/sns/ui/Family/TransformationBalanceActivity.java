/*
 * Reuses the parent's whole screen and input checks, overriding only the title and the request
 * that performs the conversion.
 */
package com.caltebex.sns.ui.Family;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;

import retrofit2.Call;

/**
 * 家族积分兑换余额：同兑换钻石页面，只是标题与请求不同
 */
public class TransformationBalanceActivity extends TransformationDiamondActivity {

    @Override
    protected String getTitleText() {
        return "兑换余额";
    }

    @Override
    protected Call<ApiBean<String>> convert(int num) {
        return SnsRepository.getInstance().getFamilyService().convertMoney(num);
    }
}
