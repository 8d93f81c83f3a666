/*
 * Computes MD5 digests. md5 hashes the UTF-8 bytes of a text in one call, while getFileMD5 streams
 * the file through an 8 KB buffer. Both turn the digest into text with hex and return null on null
 * input or on any failure.
 */
package com.caltebex.sns.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * MD5 digests as 32 lower-case hex digits, of a text (UTF-8) or of a file's bytes.
 */
public class MD5Util {
    private static final String TAG = "SNS---MD5Util";

    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            KLog.e(TAG, e);
            return null;
        }
    }

    /** Returns null when the file can't be read. */
    public static String getFileMD5(File file) {
        // Directories and missing paths give null without opening anything.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the file; only the first len bytes of the buffer are
            // fed to the digest.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            KLog.e(TAG, e);
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads each byte to two digits and formats it as unsigned: byte 5 gives "05" and
            // byte -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        // A 16-byte digest gives 32 characters.
        return sb.toString();
    }
}
