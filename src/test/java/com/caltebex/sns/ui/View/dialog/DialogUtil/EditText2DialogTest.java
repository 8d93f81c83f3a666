/*
 * Robolectric test of the edit dialog used to add a greeting text in SayHelloTextSettingActivity.
 * The last row of lv_text holds the add button. The dialog refuses empty content with a toast and
 * stays open, while accepted text closes it and adds one row.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.me.SayHelloTextSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditText2DialogTest {

    @Test
    public void aNewGreetingIsCheckedAndAdded() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        SayHelloTextSettingActivity a = Robolectric.buildActivity(SayHelloTextSettingActivity.class).setup().get();
        ListView texts = a.findViewById(R.id.lv_text);
        int before = texts.getCount();
        // Position before - 1 is the last row, the add-button row, built fresh from the adapter.
        texts.getAdapter().getView(before - 1, null, texts).findViewById(R.id.tv_add_text).performClick();
        Dialog d = MoneyUi.dialog();
        assertEquals("编辑打招呼语", MoneyUi.text(d, R.id.txt_title));

        d.findViewById(R.id.btn_ok).performClick();
        // An empty confirm only shows a toast and leaves the dialog open.
        assertEquals("内容不能为空", TestApp.latestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_content)).setText("周末一起去看海吗？");
        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals(before + 1, texts.getCount());
        // The new text takes the old last position and pushes the add row down; with before = 3,
        // the text is row 2 and the add row moves to 3.
        TextView added = texts.getAdapter().getView(before - 1, null, texts).findViewById(R.id.tv_content);
        assertEquals("周末一起去看海吗？", added.getText().toString());
    }
}
