package com.caltebex.sns.ui.me.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyRecordActivityTest {

    private static View cell(RecyclerView list, int position) {
        TestApp.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs in a new woman whose recordings last 8 s and gives her record folder (not created yet). */
    private static File recordFolderOfANewUser() {
        TestApp.grantPermissions();
        TestApp.signInComplete(TestApp.newAccount(), 2);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        return new File(Environment.getExternalStorageDirectory(), "XinPan/Record/" + SnsRepository.getInstance().getId());
    }

    @Test
    public void listsRenamesAndDeletesRecordings() throws Exception {
        File dir = recordFolderOfANewUser();
        assertTrue(dir.mkdirs() && new File(dir, "问候.wav").createNewFile());
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        assertEquals("长按录音即可删除", TestApp.text(activity, R.id.tv_tip));
        RecyclerView list = activity.findViewById(R.id.rv_record_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("问候", ((TextView) cell(list, 0).findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("8'", ((TextView) cell(list, 0).findViewById(R.id.tv_record_duration)).getText().toString());

        cell(list, 0).findViewById(R.id.cl_layout).performClick();
        assertTrue(cell(list, 0).findViewById(R.id.iv_play).isSelected());
        cell(list, 0).findViewById(R.id.tv_file_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_content)).setText("早安");
        rename.findViewById(R.id.btn_ok).performClick();
        assertTrue(new File(dir, "早安.wav").exists());
        assertEquals("早安", ((TextView) cell(list, 0).findViewById(R.id.tv_file_name)).getText().toString());

        cell(list, 0).findViewById(R.id.cl_layout).performLongClick();
        assertFalse(new File(dir, "早安.wav").exists());
        assertEquals(1, list.getAdapter().getItemCount());
        cell(list, 0).findViewById(R.id.iv_add).performClick();
        assertEquals(SoundRecordingActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFileWithoutTheWavEndingIsListedWhole() throws Exception {
        File dir = recordFolderOfANewUser();
        assertTrue(dir.mkdirs() && new File(dir, "问候.m4a").createNewFile());
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_record_list);
        assertEquals("问候.m4a", ((TextView) cell(list, 0).findViewById(R.id.tv_file_name)).getText().toString());
    }

    @Test
    public void renamingToAnExistingNameKeepsBothRecordings() throws Exception {
        File dir = recordFolderOfANewUser();
        assertTrue(dir.mkdirs() && new File(dir, "问候.wav").createNewFile() && new File(dir, "早安.wav").createNewFile());
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_record_list);
        TextView name = cell(list, 0).findViewById(R.id.tv_file_name);
        String other = name.getText().toString().equals("问候") ? "早安" : "问候";
        name.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_content)).setText(other);
        rename.findViewById(R.id.btn_ok).performClick();
        assertEquals("重命名失败", TestApp.latestToast());
        assertTrue(new File(dir, "问候.wav").exists() && new File(dir, "早安.wav").exists());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
