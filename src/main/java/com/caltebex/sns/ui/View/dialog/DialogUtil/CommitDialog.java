/*
 * Shows a centered, full-width confirm dialog with a title, a message, confirm and cancel buttons
 * and an optional secondary title. Setters store texts, callbacks and flags in fields, and
 * onCreate applies the stored values once the views exist. The text and secondary-title setters
 * also update the views directly when called after creation. Each click is logged through Tracker
 * before its callback runs, and confirm and cancel then ask for dismissal, which isNotClose can
 * block.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;

public class CommitDialog extends Dialog {

    /**
     * Set only by setOnCancelClick, and it gates the cancel callback: until a listener is
     * registered, a cancel click just dismisses.
     */
    private boolean isCancelOnClick = false;
    private String title, content, commitText, cancelText;
    private TextView tv_commit, tv_cancel,tvViceTitle;
    private View v_View;
    /**
     * When isNotClose is true, outside touches do not cancel and dismiss() does nothing;
     * isShowVice is read in onCreate and by isShowViceTitle.
     */
    private boolean isNotClose = false, isShowVice;

    public OnCommitResult onCLickResult;
    public OnCancelResult onCancelResult;
    public OnViceTitleResult onViceTitleResult;


    public CommitDialog(final Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default window background with a transparent one, and sizes the window to
        // full width and content height.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Read only here, so isNotClose must be called before the first show to affect outside
        // touches; a later call still blocks dismiss().
        setCanceledOnTouchOutside(!isNotClose);
        setContentView(R.layout.dialog_commit);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_commit = findViewById(R.id.tv_commit);
        tv_cancel = findViewById(R.id.tv_cancel);
        v_View = findViewById(R.id.v_View);
        tvViceTitle = findViewById(R.id.tv_vice_title);


        tv_title.setText(title);
        tv_content.setText(content);

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (CommitDialog.this.onCLickResult != null) {
                    CommitDialog.this.onCLickResult.onClick();
                }
                // Runs after the callback; with isNotClose true this call does nothing and the
                // dialog stays up.
                CommitDialog.this.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Example: setOnCancelClick(null) sets isCancelOnClick to true, but the null check
                // still skips the call.
                if (CommitDialog.this.onCancelResult != null && isCancelOnClick) {
                    CommitDialog.this.onCancelResult.onClick();
                }
                CommitDialog.this.dismiss();
            }
        });
        tvViceTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                CommitDialog.this.onViceTitleResult.onClick();
            }
        });

        // Texts set before creation are applied here; a null or empty text keeps the layout's
        // default label.
        if (!TextUtils.isEmpty(commitText)) {
            tv_commit.setText(commitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }
        if (isShowVice){
            tvViceTitle.setVisibility(View.VISIBLE);
        }else {
            tvViceTitle.setVisibility(View.GONE);
        }

    }


    /**
     * Always stores the flag for onCreate, and if the view already exists it also changes the
     * visibility at once.
     */
    public void isShowViceTitle(boolean isShowVice){
        this.isShowVice = isShowVice;

        if (tvViceTitle==null){
            return;
        }

        if (isShowVice){
            tvViceTitle.setVisibility(View.VISIBLE);
        }else {
            tvViceTitle.setVisibility(View.GONE);
        }
    }


    /**
     * Before creation this only stores the text. After creation it sets the text directly, so
     * unlike onCreate an empty string clears the label.
     */
    public void setCommitText(String text) {
        commitText = text;
        if (tv_commit == null) {
            return;
        }
        tv_commit.setText(commitText);
    }

    public void setCancelText(String text) {
        cancelText = text;
        if (tv_cancel == null) {
            return;
        }
        tv_cancel.setText(cancelText);
    }

    public void setOnClick(OnCommitResult onCLickResult) {
        this.onCLickResult = onCLickResult;
    }

    public void setOnCancelClick(OnCancelResult onCancelResult) {
        isCancelOnClick = true;
        this.onCancelResult = onCancelResult;
    }

    public void setOnViceTitleClick(OnViceTitleResult onViceTitleResult) {
        this.onViceTitleResult = onViceTitleResult;
    }


    /**
     * Uses the views directly, so it must be called after the dialog is created; it hides v_View
     * together with the cancel button.
     */
    public void isNotShowCancel(boolean isNotShow) {
        if (isNotShow) {
            tv_cancel.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without storing anything when the views are not found yet, so onCreate does not
     * repeat the request.
     */
    public void isNotShowCommit(boolean isNotShow) {
        if (isNotShow) {
            if (tv_commit == null || v_View == null)
                return;
            tv_commit.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }
    }



    public void isNotClose(boolean isNotClose) {
        this.isNotClose = isNotClose;
    }

    /**
     * Every call of this dismiss(), including the button handlers' calls, is ignored while
     * isNotClose is true.
     */
    @Override
    public void dismiss() {
        if (!isNotClose) {
            super.dismiss();
        }

    }


    public interface OnCommitResult {
        void onClick();
    }

    public interface OnCancelResult {
        void onClick();
    }

    public interface OnViceTitleResult {
        void onClick();
    }

}
