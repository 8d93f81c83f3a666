/*
 * Submits the real-name form as a signed-in user and checks the success path and both refusals.
 * submit() builds a fresh screen for every attempt, fills name and number and taps the button,
 * leaving any waiting to the caller.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeAuthenticationActivityTest {

    private MeAuthenticationActivity submit(String name, String idCard) {
        MeAuthenticationActivity activity = Robolectric.buildActivity(MeAuthenticationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_id_card)).setText(idCard);
        TestApp.click(activity, R.id.btn_identification);
        return activity;
    }

    @Test
    public void submitsNameAndIdNumber() {
        Me.user(2);
        MeAuthenticationActivity activity = submit("李小红", "44030519950512002X");
        TestApp.idleUntil(activity::isFinishing);
        assertEquals("认证成功", TestApp.latestToast());
        assertEquals(1, Me.profile().getVerifyIdcard());
        assertEquals("李小红", Me.profile().getRealName());
    }

    @Test
    public void aShortNumberIsRefusedHereAndATakenOneByTheServer() {
        // Ten fixed characters plus eight varying digits make an eighteen-character number that
        // differs from run to run, so earlier runs have not already claimed it.
        String card = "1101011990" + (10000000 + (int) (System.nanoTime() % 89999999));
        Me.user(1);
        // Account one verifies the card first, so it is already taken when account two submits it.
        TestApp.call(SnsRepository.getInstance().getUserService().verifyIdcard("王小明", card, ""));
        Me.user(2);
        MeAuthenticationActivity activity = submit("李小红", "4403051995");
        // The ten-character number is refused on the screen itself, so the toast is checked at
        // once.
        assertEquals("请输入正确的身份证号", TestApp.latestToast());
        activity = submit("李小红", card);
        TestApp.idleUntil(() -> "该身份证已被其他账号认证".equals(TestApp.latestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, Me.profile().getVerifyIdcard());
    }
}
