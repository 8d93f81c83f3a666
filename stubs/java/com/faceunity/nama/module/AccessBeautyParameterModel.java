// Stand-in for the FaceUnity beauty-parameter module; no beauty library here to take parameters.
package com.faceunity.nama.module;

import android.content.Context;

public class AccessBeautyParameterModel {
    public AccessBeautyParameterModel(Context context) {
    }
}
