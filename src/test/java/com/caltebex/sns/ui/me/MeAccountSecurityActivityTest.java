/*
 * Checks the account-security screen, which shows the phone, ID-card, face and ID-supplement
 * status of the signed-in user and opens the matching flow for unfinished ones. Each test prepares
 * server state through UserService before open(), which waits until the face and supplement
 * statuses have been filled in.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.service.UserService;
import com.caltebex.sns.ui.me.Authentication.IdCardAuthenticationOldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sns.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeAccountSecurityActivityTest {

    private MeAccountSecurityActivity open() {
        MeAccountSecurityActivity activity = Robolectric.buildActivity(MeAccountSecurityActivity.class).setup().get();
        TestApp.idleUntil(() -> !TestApp.text(activity, R.id.tv_face_binding_status).isEmpty()
                && !TestApp.text(activity, R.id.tv_card_spplement_status).isEmpty());
        return activity;
    }

    @Test
    public void showsEachVerificationAndOpensTheMissingOnes() {
        Me.user(2);
        UserService users = SnsRepository.getInstance().getUserService();
        // For a non-negative remainder the suffix lies between 10000000 and 99999998, so the
        // number has eleven digits; a remainder of 12345 gives 13910012345.
        String mobile = "139" + (10000000 + (int) (System.nanoTime() % 89999999));
        TestApp.call(users.sendSms(mobile));
        // BackendServer.smsCode reads back the code the test backend issued, so the phone binding
        // completes without a real SMS.
        TestApp.call(users.checkCode(mobile, BackendServer.smsCode(mobile)));
        MeAccountSecurityActivity activity = open();
        assertEquals(mobile, TestApp.text(activity, R.id.tv_phone_binding_status));
        assertEquals("未认证", TestApp.text(activity, R.id.tv_card_binding_status));
        assertEquals("未上传", TestApp.text(activity, R.id.tv_card_spplement_status));

        Me.clickText(activity.getWindow().getDecorView(), "身份证绑定");
        assertEquals(MeAuthenticationActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        Me.clickText(activity.getWindow().getDecorView(), "身份证补充");
        assertEquals(IdCardAuthenticationOldActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void faceCheckNeedsTheAlipayAppAndAVerifiedCardIsNotAskedAgain() {
        Me.user(1);
        TestApp.call(SnsRepository.getInstance().getUserService().verifyIdcard("王小明", "110101199003070011", ""));
        MeAccountSecurityActivity activity = open();
        assertEquals("已认证", TestApp.text(activity, R.id.tv_card_binding_status));
        assertEquals("未认证", TestApp.text(activity, R.id.tv_face_binding_status));
        Me.clickText(activity.getWindow().getDecorView(), "人脸绑定");
        // No Alipay app is registered here, so the face check stops at the install prompt.
        assertEquals("请先安装支付宝", TestApp.latestToast());
        Me.clickText(activity.getWindow().getDecorView(), "身份证绑定");
        // With the card already verified, the binding row answers with a toast instead of opening
        // the form.
        assertEquals("身份信息已认证", TestApp.latestToast());
    }
}
