// Stand-in for the FaceUnity constants.
package com.faceunity.nama.utils;

import android.os.Environment;

public class Constant {
    public static final String EXTERNAL_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FaceUnity";
}
