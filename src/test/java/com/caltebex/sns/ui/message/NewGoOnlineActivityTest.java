/*
 * Opens NewGoOnlineActivity directly, checks that its qmui_fl_list container holds two children,
 * and that tapping the second one shows the toast "新加入的21".
 */
package com.caltebex.sns.ui.message;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.im.Chats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Only the debug TestActivity opens this screen: two fixed entries, a tap names the entry. */
@RunWith(RobolectricTestRunner.class)
public class NewGoOnlineActivityTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void showsEntriesAndNamesTheTappedOne() {
        NewGoOnlineActivity activity = Chats.start(NewGoOnlineActivity.class, null);
        ViewGroup list = activity.findViewById(R.id.qmui_fl_list);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        // Settling runs any work the click posted, so the toast exists before it is read.
        TestApp.settle();
        assertEquals("新加入的21", TestApp.latestToast());
    }
}
