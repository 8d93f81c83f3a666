/*
 * Drives MePhotoActivity under Robolectric. After the profile's photo field is set through the
 * user service, the album grid must show one item and hide the empty view. Clicking that item must
 * start PicturePreviewActivity with the profile as the "MyUserInfo" extra. After the photo is
 * deleted on the server, a RESULT_OK reply carrying "isRemoveItem" must make the activity reload
 * until the grid is empty and the empty view shows. The deletion comes before the result is
 * delivered, so the reload reads the already-shrunk album.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.ui.utils.PicturePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MePhotoActivityTest {

    @Test
    public void showsTheAlbumAndReloadsAfterADeletion() {
        Me.user(2);
        SnsRepository repo = SnsRepository.getInstance();
        TestApp.call(repo.getUserService().modifyUserInfo("photo", "photo/me_1.jpg"));
        MePhotoActivity activity = Robolectric.buildActivity(MePhotoActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_photo);
        TestApp.idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());

        // The grid needs a measure and layout pass before getChildAt(0) returns a row view;
        // without it there is no child to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();
        Intent preview = TestApp.nextStarted();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        MyUserInfo album = (MyUserInfo) preview.getSerializableExtra("MyUserInfo");
        assertEquals(1, album.getPhotoList().size());

        TestApp.call(repo.getUserPhotoAlbumService().photoDelete(album.getPhotoList().get(0).getId()));
        // receiveResult pairs the reply with the preview intent the activity started, so it
        // arrives as the answer to that request; the true flag is what the test expects to trigger
        // the refetch.
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("isRemoveItem", true));
        TestApp.idleUntil(() -> grid.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
    }
}
