/*
 * Files a report about one account from another: the LoginToken from the first Me.user call
 * supplies the reported userId, and ReportUserActivity is opened with it after the second call.
 * Once the type list and the looked-up uid are in, checking the third type must leave the first
 * unchecked. Submitting with a description must then finish the activity with a success toast.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.http.model.LoginToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReportUserActivityTest {

    @Test
    public void reportsAUserWithTheChosenType() {
        LoginToken target = Me.user(2);
        Me.user(1);
        // UserInfoActivity opens it with the reported user's userId, type 0 and callId 0
        Intent intent = new Intent(TestApp.app(), ReportUserActivity.class)
                .putExtra("userId", target.getUserInfo().getUserId()).putExtra("type", 0).putExtra("callId", 0);
        ReportUserActivity activity = Robolectric.buildActivity(ReportUserActivity.class, intent).setup().get();
        ListView types = activity.findViewById(R.id.lv_report_type);
        // the reported user's uid comes in its own answer, which shows nothing
        TestApp.idleUntil(() -> types.getAdapter() != null && (int) ReflectionHelpers.getField(activity, "uid") != 0);
        // EXACTLY specs of 1000 by 2000 give the ListView room for every row, so getChildCount
        // counts all four types, not only those that fit.
        types.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1000, 2000);
        assertEquals(4, types.getChildCount());
        CheckBox first = types.getChildAt(0).findViewById(R.id.cb_type), fraud = types.getChildAt(2).findViewById(R.id.cb_type);
        assertEquals("诈骗", fraud.getText().toString());
        // Checking 诈骗 must leave only that box checked, which the first row's box confirms.
        fraud.performClick();
        assertTrue(fraud.isChecked());
        assertFalse(first.isChecked());
        ((EditText) activity.findViewById(R.id.et_desc)).setText("冒充客服要求转账");
        TestApp.click(activity, R.id.tv_TitleRight);
        TestApp.idleUntil(activity::isFinishing);
        // The toast is read after finishing, so it is the one shown for the submit answer.
        assertEquals("举报成功，请等待管理人员审核", TestApp.latestToast());
    }
}
