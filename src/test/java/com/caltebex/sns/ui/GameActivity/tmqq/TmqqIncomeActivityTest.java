/*
 * Checks the income list of TMQQ gifts. After the recharged boy gives the girl gift 2, the session
 * is switched to the girl. The first row then names the boy, the "棒棒糖" gift and its value of 20.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmqqIncomeActivityTest {

    @Test
    public void listsTheGameGiftsReceived() {
        LoginToken girl = TestApp.signInComplete(TestApp.newAccount(), 2);
        String boyName = TestApp.newAccount();
        LoginToken boy = TestApp.signInComplete(boyName, 1);
        MoneyUi.recharge(boy, 1);
        TestApp.call(SnsRepository.getInstance().getLuckyDrawService().giveGift(girl.getUserInfo().getId(), 2));
        // loginSuccess makes the girl the session user, so the income screen loads the gifts she
        // received rather than the boy's.
        SnsRepository.getInstance().loginSuccess(girl, TestApp.app());

        TmqqIncomeActivity a = Robolectric.buildActivity(TmqqIncomeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_income_list);
        // The list loads asynchronously, so the test waits for its first row.
        TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(boyName, MoneyUi.text(row, R.id.tv_nick_name));
        assertEquals("棒棒糖", MoneyUi.text(row, R.id.tv_gift_name));
        assertEquals("20", MoneyUi.text(row, R.id.tv_gift_value));
    }
}
