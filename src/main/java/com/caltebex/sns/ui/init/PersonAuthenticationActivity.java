/*
 * Runs a real-person check. The first tap opens CameraActivity for a result. A returned picture is
 * shown, the button revealed and the label changed, so the next tap opens UnderReviewActivity and
 * closes this page.
 */
package com.caltebex.sns.ui.init;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 真人认证界面
 */
public class PersonAuthenticationActivity extends BaseActivity {
    @BindView(R.id.tv_photograph)
    TextView tv_photograph;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.bt_sign_out)
    QMUIRoundButton bt_sign_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_authentication);
        ButterKnife.bind(this);
        initTitle("真人认证");
    }

    /**
     * 拍照跳转相机页面
     */
    public void Photograph(View view) {
        // The label text holds the state: "开始自拍" starts capture, and any other text submits.
        TextView viewById = (TextView) view;
        String s = viewById.getText().toString();
        if(s.equals("开始自拍")){
            Intent intent = new Intent(this, CameraActivity.class);
            startActivityForResult(intent, 0);
        }else{
            //提交识别跳转到审核中页面
            Intent intent=new Intent(this,UnderReviewActivity.class);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * 重新拍照
     */
    public void AgainPhotograph(View view) {
        // Retaking uses the system capture intent and does nothing when no app can handle it.
        Intent imgeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imgeIntent.resolveActivity(getPackageManager()) != null){
            startActivityForResult(imgeIntent, 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both capture paths use request code 0, so either result lands here; the picture is read
        // from the "data" extra as a Bitmap.
        if(requestCode==0 && resultCode == RESULT_OK){
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            iv_photo.setImageBitmap(bitmap);
            bt_sign_out.setVisibility(View.VISIBLE);
            tv_photograph.setText("上传头像");
        }
    }
}
