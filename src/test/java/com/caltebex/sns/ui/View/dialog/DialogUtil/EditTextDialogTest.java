/*
 * Robolectric test of the rename dialog in MyRecordActivity. It writes a stub wav into the
 * signed-in user's record folder, registers its duration with ShadowMediaPlayer, opens the list
 * and taps the file name. The dialog prefills the name without its extension. Confirming a new
 * name renames the file on storage and keeps ".wav".
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.me.record.MyRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditTextDialogTest {

    @Test
    public void renamingARecordingRenamesItsFile() throws Exception {
        // Storage permissions are granted before the file is written and the activity reads the
        // folder.
        TestApp.grantPermissions();
        TestApp.signInComplete(TestApp.newAccount(), 2);
        // The record folder is keyed by the signed-in id from SnsRepository, so sign-in has to
        // come first.
        File dir = new File(Environment.getExternalStorageDirectory(), "XinPan/Record/" + SnsRepository.getInstance().getId());
        dir.mkdirs();
        File wav = new File(dir, "hello.wav");
        // Four bytes are enough for the file to exist; its content is never decoded, because
        // ShadowMediaPlayer answers from the registered media info.
        Files.write(wav.toPath(), new byte[]{'R', 'I', 'F', 'F'});
        // what the phone's decoder would read from it: 6 s of sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MyRecordActivity a = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_record_list);
        // Rows are bound after the folder is read asynchronously, so the test waits for position
        // 0.
        TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_file_name).performClick();

        Dialog d = MoneyUi.dialog();
        assertEquals("重命名", MoneyUi.text(d, R.id.txt_title));
        EditText name = d.findViewById(R.id.et_content);
        // The file "hello.wav" appears in the field as "hello".
        assertEquals("hello", name.getText().toString());
        name.setText("greeting");
        d.findViewById(R.id.btn_ok).performClick();
        // Settling lets the rename run before the file is checked.
        TestApp.settle();
        assertTrue(new File(dir, "greeting.wav").exists());
    }
}
