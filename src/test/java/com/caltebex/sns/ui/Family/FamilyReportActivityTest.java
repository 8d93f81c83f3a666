/*
 * Tests that the family report screen sends a report only when its text is filled in. One user
 * founds a family, a second signs in and opens the report screen with a fixed fid and type; the
 * first tap with an empty text must leave the screen open with a warning, and the second, with
 * text, must send the report and close it.
 */
package com.caltebex.sns.ui.Family;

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
public class FamilyReportActivityTest {

    @Test
    public void sendsTheReportOnlyWithAText() {
        // The founder is created first; the second user() call then signs in the user who reports.
        int fid = FamilyFixture.found(FamilyFixture.user(1));
        FamilyFixture.user(2);
        FamilyReportActivity a = Robolectric.buildActivity(FamilyReportActivity.class,
                new Intent(TestApp.app(), FamilyReportActivity.class).putExtra("fid", fid).putExtra("typeId", 2)).setup().get();
        FamilyFixture.tap(a, "确定");
        // The empty-text check gives its toast straight away, without a server call.
        assertEquals("举报内容不能为空", TestApp.latestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et_content)).setText("群里发广告");
        FamilyFixture.tap(a, "确定");
        // Closing is the sign that the server accepted the report.
        TestApp.idleUntil(a::isFinishing);
        assertEquals("举报成功，我们会尽快处理", TestApp.latestToast());
    }
}
