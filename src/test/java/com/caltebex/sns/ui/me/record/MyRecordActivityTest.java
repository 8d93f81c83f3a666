/*
 * Covers MyRecordActivity, which lists recordings from a per-account folder on external storage.
 * Each test calls recordFolderOfANewUser, creates files there, then starts the activity so the
 * listing reflects them. ShadowMediaPlayer reports 8000 ms for every source, which the list shows
 * as 8'. In the default mode a long press deletes; with the auto-greeting running it asks first
 * and posts a stopping AutoChatEvent. Type 1 turns the long press into a pick posted as a sticky
 * SelectRecordEvent. In every test the adapter holds one more item than there are files: the row
 * with the add button.
 */
package com.caltebex.sns.ui.me.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.event.AutoChatEvent;
import com.caltebex.sns.event.SelectRecordEvent;
import com.caltebex.sns.im.SnsAutoHelloService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyRecordActivityTest {

    /**
     * findViewHolderForAdapterPosition returns null until a layout pass has bound that position,
     * so settle runs first; calling cell again after each action fetches the holder rebound to the
     * new data.
     */
    private static View cell(RecyclerView list, int position) {
        TestApp.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs in a new woman whose recordings last 8 s and gives her record folder (not created yet). */
    private static File recordFolderOfANewUser() {
        TestApp.grantPermissions();
        TestApp.signInComplete(TestApp.newAccount(), 2);
        // Every source reports 8000 ms of duration and no preparation delay, so durations are
        // fixed whatever the file holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // The folder is keyed by the repository id of the fresh account, so tests do not see each
        // other's files.
        return new File(Environment.getExternalStorageDirectory(), "XinPan/Record/" + SnsRepository.getInstance().getId());
    }

    @Test
    public void listsRenamesAndDeletesRecordings() throws Exception {
        File dir = recordFolderOfANewUser();
        // mkdirs returns false if the folder already exists, so this assertion also confirms the
        // folder starts out absent.
        assertTrue(dir.mkdirs() && new File(dir, "问候.wav").createNewFile());
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        assertEquals("长按录音即可删除", TestApp.text(activity, R.id.tv_tip));
        RecyclerView list = activity.findViewById(R.id.rv_record_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("问候", ((TextView) cell(list, 0).findViewById(R.id.tv_file_name)).getText().toString());
        // 8000 ms shows as whole seconds followed by an apostrophe.
        assertEquals("8'", ((TextView) cell(list, 0).findViewById(R.id.tv_record_duration)).getText().toString());

        // Clicking the row starts playback, marked by iv_play being selected.
        cell(list, 0).findViewById(R.id.cl_layout).performClick();
        assertTrue(cell(list, 0).findViewById(R.id.iv_play).isSelected());
        // Clicking the name opens the rename dialog; the .wav ending is kept and only the base
        // name is replaced.
        cell(list, 0).findViewById(R.id.tv_file_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_content)).setText("早安");
        rename.findViewById(R.id.btn_ok).performClick();
        assertTrue(new File(dir, "早安.wav").exists());
        assertEquals("早安", ((TextView) cell(list, 0).findViewById(R.id.tv_file_name)).getText().toString());

        // Without the auto-greeting running, a long press deletes at once with no dialog, leaving
        // only the add row.
        cell(list, 0).findViewById(R.id.cl_layout).performLongClick();
        assertFalse(new File(dir, "早安.wav").exists());
        assertEquals(1, list.getAdapter().getItemCount());
        cell(list, 0).findViewById(R.id.iv_add).performClick();
        assertEquals(SoundRecordingActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    /**
     * Set by onAutoChat while this instance is registered on the default EventBus.
     */
    private AutoChatEvent autoChat;

    @Subscribe
    public void onAutoChat(AutoChatEvent event) {
        autoChat = event;
    }

    @Test
    public void deletingWhileAutoHelloRunsStopsItAndTellsTheMainScreen() throws Exception {
        File dir = recordFolderOfANewUser();
        assertTrue(dir.mkdirs() && new File(dir, "问候.wav").createNewFile());
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        // The auto-greeting is started after the activity exists, so the long press finds it
        // running and asks for confirmation.
        SnsAutoHelloService.getInstance().startAutoHello(TestApp.app());
        EventBus.getDefault().register(this);
        try {
            cell(activity.findViewById(R.id.rv_record_list), 0).findViewById(R.id.cl_layout).performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
            SnsAutoHelloService.getInstance().stopAutoHello();
        }
        // The event must have arrived during the confirmation click, with isStop true.
        assertTrue(autoChat != null && autoChat.isStop());
        assertFalse(new File(dir, "问候.wav").exists());
    }

    @Test
    public void aListOpenedToPickHandsTheLongPressedRecordingOnAndKeepsIt() throws Exception {
        File dir = recordFolderOfANewUser();
        assertTrue(dir.mkdirs() && new File(dir, "问候.wav").createNewFile());
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class,
                new Intent(TestApp.app(), MyRecordActivity.class).putExtra("type", 1)).setup().get();
        assertEquals("长按录音使用该录音", TestApp.text(activity, R.id.tv_tip));
        cell(activity.findViewById(R.id.rv_record_list), 0).findViewById(R.id.cl_layout).performLongClick();
        assertTrue(new File(dir, "问候.wav").exists());
        // removeStickyEvent both returns and clears the event, so no later subscriber receives it.
        SelectRecordEvent picked = EventBus.getDefault().removeStickyEvent(SelectRecordEvent.class);
        assertEquals(new File(dir, "问候.wav").getAbsolutePath(), picked.getRecordBean().getRecordPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileWithoutTheWavEndingIsListedWhole() throws Exception {
        File dir = recordFolderOfANewUser();
        assertTrue(dir.mkdirs() && new File(dir, "问候.m4a").createNewFile());
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_record_list);
        // Only a .wav ending is stripped; other names show in full.
        assertEquals("问候.m4a", ((TextView) cell(list, 0).findViewById(R.id.tv_file_name)).getText().toString());
    }

    @Test
    public void renamingToAnExistingNameKeepsBothRecordings() throws Exception {
        File dir = recordFolderOfANewUser();
        assertTrue(dir.mkdirs() && new File(dir, "问候.wav").createNewFile() && new File(dir, "早安.wav").createNewFile());
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_record_list);
        TextView name = cell(list, 0).findViewById(R.id.tv_file_name);
        // Listing order is not fixed, so the target name is whichever of the two is not in row 0.
        String other = name.getText().toString().equals("问候") ? "早安" : "问候";
        name.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_content)).setText(other);
        rename.findViewById(R.id.btn_ok).performClick();
        assertEquals("重命名失败", TestApp.latestToast());
        assertTrue(new File(dir, "问候.wav").exists() && new File(dir, "早安.wav").exists());
        // Two files plus the add row.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
