/*
 * Screen that shows a ClipCamera preview for photographing an ID card. onCreate sets the layout
 * and binds the views. Shooting and Cancel take a View, like click handlers, and either capture a
 * picture or close the screen.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.utils.idCardCammer.ClipCamera;

public class CardCammerActivity extends BaseActivity {

    @BindView(R.id.surface_view)
    ClipCamera surfaceView;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    private boolean isIdCardBack = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_cammer);
        // Must run after setContentView, because the binding looks the views up in the window's
        // decor view and throws when one is missing.
        ButterKnife.bind(this);
        isNotTitle(true);
    }

    public void Shooting(View view) {
        String path_back = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/idCard.jpg";
        String path_front = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/idCard2.jpg";
        // The flag picks the back or front file path, and the same flag is passed on to
        // takePicture.
        surfaceView.takePicture(isIdCardBack ? path_back : path_front, isIdCardBack);
    }

    public void Cancel(View view) {
        finish();
    }
}
