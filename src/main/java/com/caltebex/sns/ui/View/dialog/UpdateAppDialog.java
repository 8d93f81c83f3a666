/*
 * Asks the user about an app update, showing a version name and content text, with commit and
 * cancel buttons that run optional callbacks and then try to dismiss. Views are looked up in
 * onCreate, so the setters that touch views only work after the dialog has been shown. The
 * isNotClose flag both turns off outside-touch cancelling and blocks dismiss entirely, which keeps
 * the dialog on screen after either button.
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;

public class UpdateAppDialog extends Dialog {

    private TextView tv_commit, tv_cancel;
    private View v_View;
    public OnCommitResult onCLickResult;
    public OnCancelResult onCancelResult;
    private String commit;
    private TextView tvViceTitle;
    /**
     * Becomes true only through setOnCancelClick, so the cancel callback fires only once one has
     * been registered that way.
     */
    private boolean isCancelOnClick = false;
    private String strVersionName, content;
    private boolean isNotClose = false;//点空白不取消


    public interface OnCommitResult {
        void onClick();
    }

    public interface OnCancelResult {
        void onClick();
    }

    public UpdateAppDialog(Context context, String strVersionName, String content) {
        super(context);
        this.strVersionName = strVersionName;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));     //使Dialog的外层容器背景透明
        getWindow().setGravity(Gravity.CENTER);                      //设置Dialog处于中央
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置Dialog的大小
        // The flag is read once here, so isNotClose must be called before show for outside touches
        // to be blocked.
        setCanceledOnTouchOutside(!isNotClose);
        setContentView(R.layout.dialog_update_app);
        TextView tvVersionName = findViewById(R.id.tv_version_name);
        TextView tvContent = findViewById(R.id.tv_content);
        tv_commit = findViewById(R.id.tv_commit);
        tv_cancel = findViewById(R.id.tv_cancel);
        v_View = findViewById(R.id.v_View);
        tvViceTitle = findViewById(R.id.tv_vice_title);


        tvVersionName.setText(strVersionName);
        tvContent.setText(content);
        // The commit callback runs before dismiss, so it still sees the dialog showing.
        tv_commit.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (onCLickResult != null) {
                onCLickResult.onClick();
            }
            dismiss();
        });
        tv_cancel.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Both checks are needed: the public field could be set directly without going through
            // setOnCancelClick, and then the callback is skipped.
            if (onCancelResult != null && isCancelOnClick) {
                onCancelResult.onClick();
            }
            dismiss();
        });
    }

    /**
     * tvViceTitle is assigned in onCreate; calling this before show leaves it null and throws.
     */
    public void isShowViceTitle(boolean show) {
        if (show) {
            tvViceTitle.setVisibility(View.VISIBLE);

        } else {
            tvViceTitle.setVisibility(View.GONE);

        }
    }

    public void setCommitText(String commit) {
        this.commit = commit;
        tv_commit.setText(commit);
    }

    public void setCancelText(String commit) {
        this.commit = commit;
        tv_cancel.setText(commit);
    }

    public void setOnClick(OnCommitResult onCLickResult) {
        this.onCLickResult = onCLickResult;
    }

    public void setOnCancelClick(OnCancelResult onCancelResult) {
        this.isCancelOnClick = true;
        this.onCancelResult = onCancelResult;
    }

    /**
     * Hides both the cancel button and the divider; passing false leaves the current visibility
     * unchanged rather than showing them again.
     */
    public void isNotShowCancel(boolean commit) {
        if (commit) {
            tv_cancel.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);

        }

    }

    public void isNotShowCommit(boolean commit) {
        if (commit) {
            tv_commit.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }

    }

    /**
     * 是否点空白不取消
     *
     * @param isNotClose
     */
    public void isNotClose(boolean isNotClose) {
        this.isNotClose = isNotClose;
    }

    @Override
    public void dismiss() {
        // With isNotClose true this does nothing, so neither button nor any other caller of
        // dismiss can close the dialog.
        if (!isNotClose) {
            super.dismiss();
        }
    }
}
