/*
 * Robolectric test that the guardian list for a host with no gifts shows its title and then its
 * empty view. FeedData creates the host and a viewer, and the list is opened with the host's "id"
 * and "uid" extras.
 */
package com.caltebex.sns.ui.UserInfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.http.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaemonListActivityTest {

    /** Guardians come from gifts, which take diamonds a new account does not have: the list is empty. */
    @Test
    public void hostWithoutGuardiansShowsEmpty() {
        // The host is created first; the second account is made afterwards so the list is opened
        // by someone else.
        UserInfo her = FeedData.user(2);
        FeedData.user(1);
        Intent intent = new Intent(TestApp.app(), DaemonListActivity.class).putExtra("id", her.getId()).putExtra("uid", her.getUserId());
        DaemonListActivity activity = Robolectric.buildActivity(DaemonListActivity.class, intent).setup().get();
        assertEquals("守护榜", TestApp.text(activity, R.id.tv_Title));
        // The wait is the assertion: the empty view must become visible, and nothing is checked
        // after it.
        TestApp.idleUntil(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }
}
