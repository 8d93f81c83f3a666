/*
 * Preview screen for a cached ID card photo. The intType extra selects the file. One button
 * confirms it by posting an IdCardResuleEvent with the same intType to the default EventBus, and
 * the other reopens IdCardCameraActivity to retake it; both close this screen.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltebex.sns.R;
import com.caltebex.sns.event.IdCardResuleEvent;
import com.caltebex.sns.ui.BaseActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class CardPreviewActivity extends BaseActivity {

    @BindView(R.id.iv_picture_preview)
    ImageView ivPicturePreview;
    private int intType;
    /**
     * Holds only the directory; onCreate appends the file name once, so path is complete only
     * after onCreate.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/CardCache";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_preview);
        ButterKnife.bind(this);
        isNotTitle(true);
        intType = getIntent().getIntExtra("intType", 0);
        // A missing extra gives 0, the back image; any non-zero value, e.g. 1, gives
        // positive.jpeg.
        if (intType == 0) {
            path = path + "/back.jpeg";
        } else {
            path = path + "/positive.jpeg";
        }

        ivPicturePreview.setImageURI(Uri.fromFile(new File(path)));
    }

    @OnClick({R.id.iv_commit, R.id.iv_swat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_commit:
                // IdCardAuthenticationActivity's subscriber maps 0 to the back image and other
                // values to the positive one, the same rule as here.
                EventBus.getDefault().post(new IdCardResuleEvent(intType));
                finish();

                break;
            case R.id.iv_swat:
                startActivity(new Intent(this, IdCardCameraActivity.class));
                finish();
                break;
        }
    }
}
