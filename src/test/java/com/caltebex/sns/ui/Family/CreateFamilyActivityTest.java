/*
 * Walks through creating a family: pick a badge image, let the crop step write its output, wait
 * for the upload, type a name and submit. The picker and crop screens are never run.
 * ShadowActivity records the intents started for a result, and receiveResult answers them as those
 * screens would. The other two tests check that submitting with no badge, or with one whose upload
 * failed, is refused with a toast and leaves the screen open.
 */
package com.caltebex.sns.ui.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.http.model.MyFamilyInfoBean;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked badge is shown by decoding the file
public class CreateFamilyActivityTest {

    /** Writes a small jpeg to picked, hands it back from the picker and gives the crop request that follows. */
    private static ShadowActivity.IntentForResult pickAndGetCrop(ShadowActivity sa, ShadowActivity.IntentForResult pick, File picked) throws Exception {
        // An 8x8 RGB jpeg, all black since a new BufferedImage is zero-filled, written with
        // desktop ImageIO so the activity has a real image to decode.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // PictureBean is rebuilt from a hand-written parcel: the file Uri, the path, then an int
        // 0, in the order CREATOR.createFromParcel reads them back. setDataPosition(0) rewinds the
        // parcel so reading starts at the first field.
        Parcel p = Parcel.obtain();
        p.writeParcelable(Uri.fromFile(picked), 0);
        p.writeString(picked.getPath());
        p.writeInt(0);
        p.setDataPosition(0);
        // The picker result is answered under the picture_result extra. The activity then starts
        // the crop request, and that request is returned.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("picture_result", PictureBean.CREATOR.createFromParcel(p)));
        return sa.getNextStartedActivityForResult();
    }

    @Test
    public void createsFamilyWithThePickedCroppedAndUploadedBadge() throws Exception {
        U owner = FamilyFixture.user(1);
        CreateFamilyActivity a = Robolectric.buildActivity(CreateFamilyActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);
        FamilyFixture.tap(a, "选择头像");
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(PictureSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        File picked = new File(a.getCacheDir(), "picked.jpg");
        ShadowActivity.IntentForResult crop = pickAndGetCrop(sa, pick, picked);
        // The crop request names its output file in EXTRA_OUTPUT. Copying the picked jpeg to that
        // path gives the activity a cropped file to read and upload.
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(picked.toPath(), new File(cropped.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // The upload toast shows the upload has begun; settle then lets it finish before the form
        // is submitted.
        TestApp.idleUntil(() -> "上传图章中".equals(TestApp.latestToast()));
        TestApp.settle();

        ((EditText) a.findViewById(R.id.et_family_name)).setText("新家" + owner.uid);
        FamilyFixture.tap(a, "创建家族");
        TestApp.idleUntil(a::isFinishing);
        MyFamilyInfoBean mine = TestApp.call(FamilyFixture.api().myFamilyInfo(0));
        assertEquals("新家" + owner.uid, mine.getName());
        // The stored image URL contains cos/family/<uid>_, so the uploaded badge was submitted
        // rather than the local file.
        assertTrue(mine.getImgUrl(), mine.getImgUrl().contains("cos/family/" + owner.uid + "_"));
    }

    @Test
    public void refusesWithoutBadge() {
        FamilyFixture.user(2);
        CreateFamilyActivity a = Robolectric.buildActivity(CreateFamilyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_family_name)).setText("没有图章");
        FamilyFixture.tap(a, "创建家族");
        // With no badge picked, submitting is refused with the badge-required toast.
        assertEquals("请上传家族图章", TestApp.latestToast());
    }

    @Test
    public void aBadgeWhoseUploadFailedIsNotSubmitted() throws Exception {
        FamilyFixture.user(1);
        CreateFamilyActivity a = Robolectric.buildActivity(CreateFamilyActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);
        FamilyFixture.tap(a, "选择头像");
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        File picked = new File(a.getCacheDir(), "picked.jpg");
        ShadowActivity.IntentForResult crop = pickAndGetCrop(sa, pick, picked);
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(cropped.getPath()).delete(); // the upload of the cropped badge fails: there is no file to send
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // Depending on how far the looper has run, either toast may be the latest, so both are
        // accepted. settle then lets the failed upload finish.
        TestApp.idleUntil(() -> "上传图章中".equals(TestApp.latestToast()) || "图章上传失败，请重试".equals(TestApp.latestToast()));
        TestApp.settle();

        ((EditText) a.findViewById(R.id.et_family_name)).setText("没传上图章");
        FamilyFixture.tap(a, "创建家族");
        TestApp.settle();
        // The same badge-required toast appears, so a failed upload counts as having no badge, and
        // the screen stays open.
        assertEquals("请上传家族图章", TestApp.latestToast());
        assertFalse(a.isFinishing());
    }
}
