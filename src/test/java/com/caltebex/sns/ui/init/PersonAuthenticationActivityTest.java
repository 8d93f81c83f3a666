/*
 * Walks PersonAuthenticationActivity through its selfie flow. Tapping the photograph button asks
 * CameraActivity for a result; under Robolectric there is no camera, so that screen finishes at
 * once with a toast and the button text stays the same. A thumbnail delivered in the "data" extra
 * then puts the screen in submit mode. A second tap opens UnderReviewActivity, whose contact
 * action starts an intent with Constants.KEFU_UID as its targetId.
 */
package com.caltebex.sns.ui.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.app.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonAuthenticationActivityTest {

    @Test
    public void selfieWithoutCameraIsCancelledAndATakenPhotoGoesToReview() {
        TestApp.grantPermissions();
        TestApp.signInComplete(TestApp.newAccount(), 2);
        PersonAuthenticationActivity activity = Robolectric.buildActivity(PersonAuthenticationActivity.class).setup().get();
        TestApp.click(activity, R.id.tv_photograph);
        // The camera request is captured so the same intent can both launch CameraActivity and
        // carry its result back under the same request.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        CameraActivity selfie = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        assertTrue(selfie.isFinishing());
        assertEquals("相机不可用", TestApp.latestToast());
        // Passes back exactly the result code and intent that the finished CameraActivity set, as
        // the system would when it returns.
        shadowOf(activity).receiveResult(camera.intent, shadowOf(selfie).getResultCode(), shadowOf(selfie).getResultIntent());
        assertEquals("开始自拍", TestApp.text(activity, R.id.tv_photograph));

        // a camera that is there hands back a thumbnail
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // This is the same "data" extra that ACTION_IMAGE_CAPTURE uses for a small thumbnail.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Once a photo is held, bt_sign_out is shown and the same tv_photograph button submits
        // instead of opening the camera again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_sign_out).getVisibility());
        TestApp.click(activity, R.id.tv_photograph);
        assertEquals(UnderReviewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        UnderReviewActivity review = Robolectric.buildActivity(UnderReviewActivity.class).setup().get();
        // A null view is passed in. The method's effect is checked only through the data Uri of
        // the screen it starts.
        review.ContactService(null);
        assertEquals(Constants.KEFU_UID, TestApp.nextStarted().getData().getQueryParameter("targetId"));
    }
}
