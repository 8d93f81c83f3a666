/*
 * Checks the gift record reached from the TMQQ panel. The "记录" button is expected to start
 * TmqqActivityRecordDialog with the partner's uid, and that intent is then used to build the
 * record screen. There, the one 玫瑰 given by the boy appears as the first record, credited with 10
 * heart value, and the empty hint is hidden.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
public class TmqqActivityRecordDialogTest {

    @Test
    public void thePanelsRecordButtonListsTheCouplesGifts() {
        int girl = TestApp.signInComplete(TestApp.newAccount(), 2).getUserInfo().getId();
        String boyName = TestApp.newAccount();
        LoginToken boy = TestApp.signInComplete(boyName, 1);
        // The boy is recharged for the gift of id 1, the rose that the first record names.
        MoneyUi.recharge(boy, 1);
        TestApp.call(SnsRepository.getInstance().getLuckyDrawService().giveGift(girl, 1));
        // TmqqDialogTest.open returns only once the panel's gift list is bound.
        TmqqDialog panel = TmqqDialogTest.open(girl);
        MoneyUi.click(panel.getWindow().getDecorView(), "记录");
        Intent intent = TestApp.nextStarted();
        assertEquals(girl, intent.getIntExtra("toUid", 0));

        TmqqActivityRecordDialog d = Robolectric.buildActivity(TmqqActivityRecordDialog.class, intent).setup().get();
        RecyclerView list = d.findViewById(R.id.rv_record_list);
        // The record list loads asynchronously, so its first row is awaited before it is read.
        TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(boyName + "赠送了玫瑰，心动值+10", MoneyUi.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));
        assertEquals(View.GONE, d.findViewById(R.id.tv_empty).getVisibility());
    }
}
