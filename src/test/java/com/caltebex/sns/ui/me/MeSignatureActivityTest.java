/*
 * Opens MeSignatureActivity with the current signature in its intent, replaces the text and saves
 * from the title bar. The activity must store the new signature in the profile, then finish with
 * RESULT_OK and the new text as "signatureText". The server copy is first set to the same old
 * value, so the local and remote text match before the edit.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeSignatureActivityTest {

    @Test
    public void savesTheSignatureAndHandsItBack() {
        Me.user(1);
        TestApp.call(SnsRepository.getInstance().getUserService().modifySignature("旧的签名"));
        // MeEditActivity opens it with the current signature in a bundle
        Intent intent = new Intent(TestApp.app(), MeSignatureActivity.class).putExtra("meSignature", "旧的签名");
        MeSignatureActivity activity = Robolectric.buildActivity(MeSignatureActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.signature_edit);
        // The field is filled from the extra while the activity starts, so the test waits before
        // overwriting it; writing earlier could be replaced by the prefill.
        TestApp.idleUntil(() -> edit.getText().toString().equals("旧的签名"));
        edit.setText("喜欢旅行和美食");
        TestApp.click(activity, R.id.tv_TitleRight);
        // Finishing is the sign that the save answer was handled, so the profile and the result
        // are read after it.
        TestApp.idleUntil(activity::isFinishing);
        assertEquals("喜欢旅行和美食", Me.profile().getSignature());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("喜欢旅行和美食", shadowOf(activity).getResultIntent().getStringExtra("signatureText"));
    }
}
