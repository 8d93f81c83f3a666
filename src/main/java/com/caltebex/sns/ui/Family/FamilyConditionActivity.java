/*
 * Edits the application condition of one family. getData reads fid, fetches the current condition
 * and fills the two checkboxes and the two level fields. onCheckedChanged makes the checkboxes act
 * as an exclusive pair: default sets condit to 0 and disables the fields, custom sets it to 1 and
 * enables them. The title-bar submit button validates the fields only in custom mode and posts
 * modifyCondition with fid, condit and both levels.
 */
package com.caltebex.sns.ui.Family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.FamilyConditionBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class FamilyConditionActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private final String TAG = "SNS--FamilyConditionActivity";
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.cb_custom)
    CheckBox cbCustom;
    @BindView(R.id.et_man_level)
    EditText etManLevel;
    @BindView(R.id.et_woman_level)
    EditText etWomanLevel;
    /**
     * 0 means default mode and 1 means custom mode. It starts at 0 until the server response or a
     * checkbox changes it.
     */
    private int condit = 0;
    /**
     * These hold the values loaded from the server until a custom-mode submit parses the fields.
     */
    private int boyCondit;
    private int girlCondit;
    private int fid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_condition);
        ButterKnife.bind(this);
        // Listeners are attached before getData, so the setChecked calls in its response run
        // onCheckedChanged and enable or disable the fields to match.
        cbCustom.setOnCheckedChangeListener(this);
        cbDefault.setOnCheckedChangeListener(this);
        getData();
        setTitle();
    }

    private void setTitle() {
        initTitle("设置家族申请条件");
        setTitleRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                String manLevel = etManLevel.getText().toString();
                String womanLevel = etWomanLevel.getText().toString();
                // Only custom mode reads the fields. In default mode the last loaded levels are
                // sent back; for example, loaded levels 3 and 5 with default checked submit (fid,
                // 0, 3, 5).
                if (condit == 1) {
                    if (TextUtils.isEmpty(manLevel) || TextUtils.isEmpty(womanLevel)) {
                        ToastUtils.showLong("请输入申请条件");
                        return;
                    } else {
                        try {
                            // Input such as "abc" or "5.5" fails to parse, shows a toast and sends
                            // nothing. A value such as "-1" parses and is sent.
                            boyCondit = Integer.parseInt(manLevel);
                            girlCondit = Integer.parseInt(womanLevel);
                        } catch (Exception e) {
                            ToastUtils.showLong("请输入整数");
                            return;
                        }
                    }

                }
                KLog.i(TAG, "condit:" + condit + "boyCondit:" + boyCondit + "girlCondit:" + girlCondit);

                Call<ApiBean<String>> call = SnsRepository.getInstance().getFamilyService().modifyCondition(fid, condit, boyCondit, girlCondit);
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.showLong("设置成功");
                        finish();
                    }
                });
            }
        });
    }

    private void getData() {
        fid = getIntent().getIntExtra("fid", 0);
        Call<ApiBean<FamilyConditionBean>> call = SnsRepository.getInstance().getFamilyService().getFamilyCondition(fid);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<FamilyConditionBean>() {
            @Override
            public void onSuccess(FamilyConditionBean familyConditionBean) {
                condit = familyConditionBean.getCondit();
                boyCondit = familyConditionBean.getBoyCondit();
                girlCondit = familyConditionBean.getGirlCondit();
                KLog.i(TAG, "男：" + boyCondit + "女：" + girlCondit);
                // Any nonzero condit from the server is shown as custom mode.
                if (condit == 0) {
                    cbCustom.setChecked(false);
                    cbDefault.setChecked(true);
                } else {
                    cbCustom.setChecked(true);
                    cbDefault.setChecked(false);
                }
                // The levels are filled in even in default mode, where the fields are disabled.
                etManLevel.setText(boyCondit + "");
                etWomanLevel.setText(girlCondit + "");
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Tracker.onCheckedChanged(compoundButton, b);
        // Only checking events act. Unchecking the checked box leaves both boxes unchecked while
        // condit keeps its last value.
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.cb_default: {
                    // Unchecking the other box fires this listener again with b false, which the
                    // guard above ignores, so the two boxes do not bounce.
                    cbCustom.setChecked(false);
                    condit = 0;
                    etManLevel.setEnabled(false);
                    etWomanLevel.setEnabled(false);
                    break;
                }
                case R.id.cb_custom: {
                    cbDefault.setChecked(false);
                    condit = 1;
                    etManLevel.setEnabled(true);
                    etWomanLevel.setEnabled(true);
                    break;
                }
            }
        }
    }
}
