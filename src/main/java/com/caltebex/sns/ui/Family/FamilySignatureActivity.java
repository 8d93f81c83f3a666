/*
 * Shows a family declaration passed in through the intent and, when the intent allows it, lets the
 * user edit and submit it. onCreate binds the views, reads the intent extras, builds the title
 * bar, fills the editor, and only then registers the activity as its own text watcher. The watcher
 * keeps a length counter in step with the editor. The confirm action sends the text to the server
 * as the "declare" attribute and closes the screen on success.
 */
package com.caltebex.sns.ui.Family;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.ui.BaseActivity;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class FamilySignatureActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.tv_signature_count)
    TextView tvSignatureCount;
    @BindView(R.id.et_signature_edit)
    EditText etSignatureEdit;
    @BindView(R.id.signature_edit_cardview)
    CardView signatureEditCardview;

    private int fid;
    private String content; //家族宣言的内容
    private boolean isModify; //判断家族宣言是否可以修改

    public FamilySignatureActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_signature);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because getData disables etSignatureEdit and would hit
        // a null field before binding.
        getData();
        setTitle();
        setData();
        // The listener is added after setData fills the editor, so the counter for the initial
        // text is written by setData itself.
        etSignatureEdit.addTextChangedListener(this);
    }

    //显示家族宣言数据
    private void setData() {
        // A missing or empty declaration leaves both the editor and the counter as the layout
        // defines them.
        if (!TextUtils.isEmpty(content)) {
            etSignatureEdit.setText(content);
            // Example: a 35-character declaration shows "35/120". The counter only displays the
            // length; nothing here stops input past 120.
            tvSignatureCount.setText(content.length() + "/120");
        }
    }

    //获取数据
    private void getData() {
        // fid falls back to 0 and isModify to false, so a caller that omits isModify gets a
        // read-only screen.
        fid = getIntent().getIntExtra("fid", 0);
        content = getIntent().getStringExtra("content");
        isModify = getIntent().getBooleanExtra("isModify", false);
        if (!isModify) {
            etSignatureEdit.setEnabled(false);
        }
    }

    //设置标题
    private void setTitle() {
        initTitle("家族宣言");
        // Without edit rights no confirm button is added, so nothing can be submitted from this
        // screen.
        if (!isModify) {
            return;
        }
        setTitleRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                String declare = etSignatureEdit.getText().toString();
                // Only zero-length text is rejected; text made only of spaces still passes
                // TextUtils.isEmpty and is sent.
                if (TextUtils.isEmpty(declare)) {
                    ToastUtils.showLong("家族宣言不能为空");
                } else {
                    ModifyDesc(declare);
                }
            }
        });
    }

    //修改家族宣言
    private void ModifyDesc(String declare) {
        Call call = SnsRepository.getInstance().getFamilyService().modifyFamilyAttr(fid, "declare", declare);
        // Only a success callback is given; the screen closes only after the server confirms the
        // change.
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ToastUtils.showLong("家族宣言修改成功");
                finish();
            }
        });
    }


    //监听EditText改变
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the editor's current text rather than the start, before and count arguments, so
        // any edit gives the full length.
        String strContent = etSignatureEdit.getText().toString();
        int length = strContent.length();
        tvSignatureCount.setText(length + "/120");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
