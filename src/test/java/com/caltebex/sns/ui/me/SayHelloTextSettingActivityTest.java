/*
 * Drives the greeting list of SayHelloTextSettingActivity through its rows and input dialogs,
 * checking the list saved by AutoRecordDao after each step. The list keeps an extra row with an
 * add button after the last greeting: with no greetings it is row 0, with one it is row 1. Adding,
 * editing in place and deleting with confirmation must update both the stored list and the row
 * text. An empty entry must be refused with a toast, leaving only the add row.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.AutoRecordDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SayHelloTextSettingActivityTest {

    /**
     * A ListView makes child views only after measure and layout, so this runs before every
     * lookup; the 3000-high spec fits all rows, so position maps straight to child index.
     */
    private static View row(SayHelloTextSettingActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_text);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(position);
    }

    /**
     * Fills the latest dialog's field and presses OK; serves both the add and the edit dialogs.
     */
    private static void type(String text) {
        Dialog dialog = Me.dialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void addsEditsAndDeletesGreetings() {
        Me.user(2);
        SayHelloTextSettingActivity activity = Robolectric.buildActivity(SayHelloTextSettingActivity.class).setup().get();
        row(activity, 0).findViewById(R.id.tv_add_text).performClick();
        type("你好呀");
        row(activity, 1).findViewById(R.id.tv_add_text).performClick();
        type("在干嘛呢");
        // Order is kept: the second add comes after the first.
        assertEquals(Arrays.asList("你好呀", "在干嘛呢"), AutoRecordDao.getInstance().getHelloTxtList(activity));
        assertEquals("在干嘛呢", Me.text(row(activity, 1), R.id.tv_content));

        row(activity, 0).findViewById(R.id.iv_edit).performClick();
        type("你好，很高兴认识你");
        assertEquals("你好，很高兴认识你", Me.text(row(activity, 0), R.id.tv_content));

        // Deleting needs a second tap on the confirmation dialog; afterwards row 1 is the add row
        // again.
        row(activity, 1).findViewById(R.id.iv_delete).performClick();
        Me.dialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(Collections.singletonList("你好，很高兴认识你"), AutoRecordDao.getInstance().getHelloTxtList(activity));
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.tv_add_text).getVisibility());
    }

    @Test
    public void anEmptyGreetingIsNotSaved() {
        Me.user(2);
        SayHelloTextSettingActivity activity = Robolectric.buildActivity(SayHelloTextSettingActivity.class).setup().get();
        row(activity, 0).findViewById(R.id.tv_add_text).performClick();
        type("");
        assertEquals("内容不能为空", TestApp.latestToast());
        assertEquals(Collections.emptyList(), AutoRecordDao.getInstance().getHelloTxtList(activity));
        // A count of 1 is the add row alone.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_text)).getAdapter().getCount());
    }
}
