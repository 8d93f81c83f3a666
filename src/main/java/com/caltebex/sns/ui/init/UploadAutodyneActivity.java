/*
 * Shows the screen for uploading verification pictures: it sets the layout and the title through
 * setTitle and has no other behaviour.
 */
package com.caltebex.sns.ui.init;

import android.os.Bundle;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

public class UploadAutodyneActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_autodyne);
        setTitle("上传认证图片");
    }
}
