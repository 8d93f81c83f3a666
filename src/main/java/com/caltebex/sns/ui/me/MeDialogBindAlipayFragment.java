/*
 * Builds a dialog where the user enters an Alipay account and submits it through the repository's
 * user service. On success it posts an EarnMessage carrying 0 on EventBus; on failure it posts one
 * carrying the error code. The dialog closes in both cases. While the dialog is open, it fetches
 * ID-verification info and shows the verified real name when there is one. Two static regex checks
 * for mobile numbers and email strings are also defined here.
 */
package com.caltebex.sns.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.VerifyIdCardInfoBean;
import com.caltebex.sns.event.EarnMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MeDialogBindAlipayFragment extends Fragment {
    private static String TAG = "SNS--MeDialogBindAlipayFragment";
    View view;
    Context mContext;
    /**
     * These fields are assigned only inside AlipayDialog and stay null until it runs.
     */
    Dialog dialog;

    EditText etAccount;
    TextView tvSubmit;
    TextView tvUserRealName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_dialog_bind_alipay, container, false);
    }

    /**
     * Creates a new Dialog on every call and overwrites the fields, inflating the same layout that
     * onCreateView uses, independent of the fragment's own view.
     */
    public void AlipayDialog(Context context, String oldBindAliPayAccount) {
        dialog = new Dialog(context);

        view = View.inflate(context, R.layout.fragment_me_dialog_bind_alipay, null);
        mContext = view.getContext();

        dialog.setContentView(view);
        etAccount = (EditText) view.findViewById(R.id.etAccount);
        tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
        tvUserRealName = (TextView) view.findViewById(R.id.tv_user_real_name);

        // Window settings are applied after setContentView: full screen width, height fitted to
        // content, plus the menu animation style.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

        // Called only after tvUserRealName is assigned, because the success callback writes into
        // it.
        getIdCareInfo();
        // A null account leaves the field empty; any other value prefills it for editing.
        if (oldBindAliPayAccount != null) {
            etAccount.setText(oldBindAliPayAccount);
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                String account = etAccount.getText().toString();
                // Only empty text is rejected; whitespace-only input is sent, and neither regex
                // helper below is applied.
                if (account.isEmpty()) {
                    ToastUtils.showLong("请输入支付宝账号");
                    return;
                }
                Call call = SnsRepository.getInstance().getUserService().updateAliPayAccount(account);
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showShort("绑定成功");
                        // Subscribers can tell the outcome from the EarnMessage value: 0 after
                        // success, the failure code otherwise.
                        EventBus.getDefault().post(new EarnMessage(0));
                        dialog.cancel();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showLong("绑定失败：" + msg);
                        EventBus.getDefault().post(new EarnMessage(code));
                        dialog.cancel();
                    }
                });
            }
        });

    }

    private void getIdCareInfo() {
        Call call = SnsRepository.getInstance().getUserService().verifyIdcardInfo(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<VerifyIdCardInfoBean>() {
            @Override
            public void onSuccess(VerifyIdCardInfoBean bean) {
                // A null bean or an empty real name leaves the label with whatever text the layout
                // gives it.
                if (bean == null) {
                    return;
                }
                KLog.i(TAG, "数据返回：" + bean.getVerifyldcard());
                if (TextUtils.isEmpty(bean.getRealName())) {
                    return;
                }
                tvUserRealName.setText("实名认证姓名:" + bean.getRealName());

            }

        });

    }

    /**
     * Requires exactly 11 digits: a 3-digit prefix from the listed ranges followed by 8 digits.
     * For example, 138 followed by 12345678 matches, but a number starting 120 does not.
     */
    public static boolean isMobileNO(String mobiles) {
        // The pattern is compiled on every call.
        Pattern p = Pattern.compile("^((13[0-9])|(14[0|5|6|7|9])|(15[0-3])|(15[5-9])|(16[6|7])|(17[0|1|2|3|4|5|6|7|8|9])|(18[0-9])|(19[1|8|9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Allows surrounding whitespace. Accepts a local part of word characters with single dots or
     * hyphen runs, then @, then alphanumeric labels joined by '-' or '.', ending in an
     * alphabetic-only label after a final dot.
     */
    public static boolean isEmailNO(String email) {
        Pattern p = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
        Matcher m = p.matcher(email);
        return m.matches();
    }
}
