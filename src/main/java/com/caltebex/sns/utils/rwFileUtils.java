/*
 * Reads a whole file into a string, overwrites a file with text, and reads an asset file into a
 * string. Exceptions are logged or printed and not thrown. On failure the file read returns
 * whatever was read so far, or "", the write does nothing more, and the asset read returns null.
 */
package com.caltebex.sns.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import me.goldze.mvvmhabit.utils.KLog;

public class rwFileUtils {
    private static String TAG="SNS---FileUtils";
    /**
     * designation 读取文件内容（文本）
     */
    public static String readFileData(String callbackJson) {
        StringBuffer sb = new StringBuffer();
        try {
            File file = new File(callbackJson);
            // A missing file returns "", the same as an empty file.
            if (!file.exists()) {
                KLog.i(TAG,callbackJson+" 文件不存在");
                return "";
            }
            FileInputStream in = new FileInputStream(callbackJson);
            byte[] tempbytes = new byte[1024];
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            int byteread = 0;
            // read returns -1 at end of file, which ends the loop.
            while ((byteread = in.read(tempbytes)) > 0) {
                bytesOut.write(tempbytes, 0, byteread);
            }
            // Bytes are decoded with the platform default charset.
            sb.append(bytesOut.toString());
            in.close();
        } catch (Exception e) {
            KLog.e(TAG,e);
        }
        return sb.toString();
    }

    /*
     *designation 写入文本到指定文件（覆盖原有内容）
     */
    public static void saveFileData(String callbackJson,String content) {
        try {
            File file = new File(callbackJson);
            // Creates the file or truncates an existing one, so earlier content is lost even if
            // the write then fails.
            FileOutputStream out = new FileOutputStream(file);
            OutputStreamWriter outWriter = new OutputStreamWriter(out);
            BufferedWriter writer = new BufferedWriter(outWriter);
            writer.write(content);
            writer.flush();
            // Closing the writer also closes the streams it wraps.
            writer.close();
        } catch (Exception e) {
            KLog.e(TAG,e);
        }
    }

    //读取assets下的json文件
    public static String getFromAssets(Context context,String fileName){
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            // readLine drops line breaks, so lines are joined without them, e.g. "{" and "}" on
            // two lines become "{}".
            while((line = bufReader.readLine()) != null)
                Result += line;
            bufReader.close();
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failure returns null, unlike readFileData, which returns a string.
        return null;
    }
}
