/*
 * Reads two kinds of data for the user who is signed in, with the user id taken from SnsRepository
 * at call time: greeting texts stored in the local sns.db database, and recorded .wav files kept
 * in a per-user folder on external storage. A single lazily created instance is shared through
 * getInstance. Its only state is the record folder path, which is rewritten on every scan.
 */
package com.caltebex.sns.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Environment;

import com.caltebex.sns.data.model.RecordBean;
import com.caltebex.sns.utils.MD5Util;
import com.caltebex.sns.utils.MyDataHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class AutoRecordDao {
    private static AutoRecordDao INSTANCE = null;
    private static String TAG = "SNS---AutoRecordDao";
    private String recordPath;

    private AutoRecordDao() {
    }

    public static AutoRecordDao getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AutoRecordDao();
        }
        return INSTANCE;
    }

    /**
     * Returns the sayHelloContent of every sayHello row whose uid equals the current user id, in
     * cursor order, or an empty list when none match. The id is joined with "" because selection
     * arguments must be strings. The cursor, database and helper are closed before returning.
     */
    public List<String> getHelloTxtList(Context context) {
        List<String> list = new ArrayList<>();
        MyDataHelper dataHelper = new MyDataHelper(context, "sns.db", null, 1);
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        Cursor cursor = db.query("sayHello", new String[]{"id", "uid", "sayHelloContent"}, "uid=?", new String[]{SnsRepository.getInstance().getId() + ""}, null, null, null);
        while (cursor.moveToNext()) {
            String sayHelloContent = cursor.getString(cursor.getColumnIndex("sayHelloContent"));
            list.add(sayHelloContent);
        }
        cursor.close();
        db.close();
        dataHelper.close();

        return list;
    }

    /**
     * Lists the user's record folder and keeps only files whose name contains ".wav". Each kept
     * file gets a RecordBean with its name, absolute path, duration in seconds and MD5. An empty
     * list comes back when the folder is missing or cannot be listed.
     */
    public List<RecordBean> getFilesAllName() {
        List<RecordBean> list = new ArrayList<>();
        // Set on each scan, so it follows the user who is signed in now.
        recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/Record/" + SnsRepository.getInstance().getId() + "/";
        File path = new File(recordPath);
        if (!path.exists()) {
            KLog.i(TAG, "文件夹不存在:" + recordPath);
            return list;
        }
        File[] files = path.listFiles();
        if (files == null) {
            KLog.i(TAG, "文件为空:" + recordPath);
            return list;
        }
        for (int i = 0; i < files.length; i++) {
            // The player is prepared on every file only to read its length, and it is released at
            // the end of each pass whether or not the file is kept. An open or prepare error is
            // logged and the loop goes on.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(files[i].getAbsolutePath());
                mediaPlayer.prepare();
            } catch (IOException e) {
                KLog.e(TAG, e);
            } catch (Exception e2) {
                KLog.e(TAG, e2);
            }
            RecordBean recordBean = new RecordBean();
            // The name is cut at the first ".wav", so "a.wav" becomes "a" and "a.wav.bak" is also
            // kept as "a", while "a.mp3" is skipped.
            if (files[i].getName().indexOf(".wav") != -1) {
                recordBean.setRecordName(files[i].getName().substring(0, files[i].getName().indexOf(".wav")));
                recordBean.setRecordPath(files[i].getAbsolutePath());
                // getDuration is in milliseconds and integer division truncates, so 2999 ms is
                // stored as 2.
                recordBean.setRecordDuration((mediaPlayer.getDuration() / 1000));
                recordBean.setRecordMd5((MD5Util.getFileMD5(files[i])));
                list.add(recordBean);
            }
            mediaPlayer.release();
        }
        return list;
    }

}
