/*
 * Lets the user submit a text report about a family. The family id and a type id arrive as intent
 * extras, and Commit sends them with the entered text through the family service. Empty input is
 * rejected with a toast before any request is made; on success the returned message is shown and
 * the screen closes.
 */
package com.caltebex.sns.ui.Family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.ui.BaseActivity;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class FamilyReportActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Family id and report type from the intent, each 0 when its extra is absent.
     */
    private int fid;
    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_report);
        ButterKnife.bind(this);
        initTitle("举报家族");
        getData();
    }

    private void getData() {
        fid = getIntent().getIntExtra("fid", 0);
        typeId = getIntent().getIntExtra("typeId", 0);
    }

    /**
     * Public with a single View parameter, the signature Android needs for a layout onClick
     * handler.
     */
    public void Commit(View view) {
        String content = etContent.getText().toString();
        // isEmpty only checks for zero length, so whitespace-only text is still sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("举报内容不能为空");
            return;
        }
        Call call = SnsRepository.getInstance().getFamilyService().report(fid, typeId, 2, content);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The success payload is a String, shown as-is in the toast before the screen
                // closes.
                ToastUtils.showLong(s);
                finish();
            }
        });
    }
}
