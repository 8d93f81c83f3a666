/*
 * Robolectric test of the dialog shown when asking for a WeChat code is not yet allowed. Built
 * over a bare Activity with a target user id and an empty result bean, its OK button starts a chat
 * intent. That intent's data URI has "conversation" as its first path segment and the target id as
 * its "targetId" query parameter.
 */
package com.caltebex.sns.ui.View.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.AskForWXResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AskForWxErrorDialogTest {

    @Test
    public void notYetAllowedToAskOffersAChatInstead() {
        // as a profile shows it when the server answers that this user may not ask yet
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty AskForWXResultBean is enough here, since the test reads nothing from it.
        AskForWxErrorDialog d = new AskForWxErrorDialog(profile, "u100001", new AskForWXResultBean());
        d.show();
        d.findViewById(R.id.tv_ok).performClick();
        // TestApp.nextStarted returns the intent the click started.
        Intent chat = TestApp.nextStarted();
        assertEquals("u100001", chat.getData().getQueryParameter("targetId"));
        assertEquals("conversation", chat.getData().getPathSegments().get(0));
    }
}
