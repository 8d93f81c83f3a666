/*
 * Shows a camera preview with an overlay and a shutter button. On a tap it passes the intType
 * taken from the launching intent to the surface view, takes a picture, and 600 ms later opens
 * CardPreviewActivity with the same intType and closes itself.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.CameraSurfaceView;
import com.caltebex.sns.ui.View.CameraTopRectView;

public class IdCardCameraActivity extends BaseActivity {

    @BindView(R.id.cameraSurfaceView)
    CameraSurfaceView cameraSurfaceView;
    @BindView(R.id.rectOnCamera)
    CameraTopRectView rectOnCamera;
    @BindView(R.id.iv_take_pic)
    ImageView ivTakePic;
    private Handler handler;
    private int intType = 0;
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/CardCache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_camera);
        ButterKnife.bind(this);
        isNotTitle(true);
        // When the extra is missing, intType stays 0.
        intType = getIntent().getIntExtra("intType", 0);

    }

    @OnClick({R.id.iv_take_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_take_pic:
                // The type is set before takePicture so that this shot uses it.
                cameraSurfaceView.pictureType(intType);
                cameraSurfaceView.takePicture();
                handler = new Handler();
                // The 600 ms delay runs before the preview screen opens; finish removes this
                // screen from the back stack, so going back from the preview does not return here.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(IdCardCameraActivity.this, CardPreviewActivity.class);
                        intent.putExtra("intType", intType);
                        startActivity(intent);
                        finish();
                    }
                }, 600);
                break;
        }
    }


}
