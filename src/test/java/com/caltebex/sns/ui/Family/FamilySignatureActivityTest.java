/*
 * Tests the family declaration editor in its two modes, chosen by the isModify extra. Both tests
 * pass the same starting text, "欢迎", through the content extra. In edit mode a counter tracks the
 * text length against 120 and the title's right button saves to the server; in read mode the text
 * box is disabled and no save button text is shown.
 */
package com.caltebex.sns.ui.Family;

import static com.caltebex.sns.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilySignatureActivityTest {

    /**
     * The content extra is the declaration shown at start; isModify chooses between edit and read
     * mode.
     */
    private static FamilySignatureActivity open(int fid, boolean isModify) {
        return Robolectric.buildActivity(FamilySignatureActivity.class, new Intent(TestApp.app(), FamilySignatureActivity.class)
                .putExtra("fid", fid).putExtra("content", "欢迎").putExtra("isModify", isModify)).setup().get();
    }

    @Test
    public void officerRewritesTheDeclaration() {
        int fid = FamilyFixture.found(FamilyFixture.user(1));
        FamilySignatureActivity a = open(fid, true);
        // The counter starts at the 2 characters of the starting text.
        assertEquals("2/120", text(a, R.id.tv_signature_count));
        ((EditText) a.findViewById(R.id.et_signature_edit)).setText("一起玩吧");
        // Replacing the text updates the counter at once: 4 characters give "4/120".
        assertEquals("4/120", text(a, R.id.tv_signature_count));
        // Saving is done through the title's right button.
        TestApp.click(a, R.id.tv_TitleRight);
        TestApp.idleUntil(a::isFinishing);
        assertEquals("家族宣言修改成功", TestApp.latestToast());
        // Read back from the server to prove the new declaration was stored.
        assertEquals("一起玩吧", TestApp.call(FamilyFixture.api().getFamilyInfo(fid)).getInfo().getDeclare());
    }

    @Test
    public void plainMemberOnlyReadsIt() {
        // Only the mode extra matters here; the founder is still signed in.
        int fid = FamilyFixture.found(FamilyFixture.user(2));
        FamilySignatureActivity a = open(fid, false);
        assertEquals("欢迎", text(a, R.id.et_signature_edit));
        assertFalse(a.findViewById(R.id.et_signature_edit).isEnabled());
        // With no button text, there is no save action to tap.
        assertEquals("", text(a, R.id.tv_TitleRight));
    }
}
