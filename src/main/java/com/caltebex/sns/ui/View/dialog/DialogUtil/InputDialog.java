/*
 * A modal text-entry dialog with a title, two edit fields prefilled with the given content (one is
 * shown at a time), and commit and cancel buttons. onCreate inflates the layout and binds the
 * views, so every setter that touches a view must run after the dialog is shown. On commit, the
 * visible field's text is checked for emptiness and against intMaxCound, passed to the
 * OnCommitResult callback, and the dialog closes. Cancel closes the dialog and calls
 * OnCancelResult only if one was registered.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;

import me.goldze.mvvmhabit.utils.ToastUtils;

//输入框
public class InputDialog extends Dialog {
    private Context context;
    private String hintText;
    private String title;
    private String commit;
    private String content;
    private EditText etContent;
    private EditText etContent2;
    private TextView tv_commit;
    private TextView tv_cancel;

    private boolean isCancelOnClick = false;
    /**
     * Commit limit in characters. It stays 7 unless setMaxLeng changes it, and until then no input
     * filter is installed, so the commit check is the only limit.
     */
    private int intMaxCound = 7;
    private View v_View;

    public InputDialog(Context context, String title, String content) {
        super(context);
        this.context = context;

        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        // The transparent window background lets the layout's own shape show, the width fills the
        // screen, and the height follows the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps outside do not close the dialog; the buttons or Back do.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_input);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        etContent = (EditText) findViewById(R.id.et_content);
        etContent2 = (EditText) findViewById(R.id.et_content2);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        v_View=findViewById(R.id.v_View);
        tv_title.setText(title);
        // Both fields get the same preset text, so whichever one setEditTextStyle leaves visible
        // starts filled. A null or empty content leaves the hints showing instead.
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
        }
        if (!TextUtils.isEmpty(content)) {
            etContent2.setText(content);
        }
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                String content;
                // Reads whichever field is visible. If etContent is hidden, the text comes from
                // etContent2, matching setEditTextStyle.
                if (etContent.getVisibility() == View.VISIBLE) {
                    content = etContent.getText().toString();
                } else {
                    content = etContent2.getText().toString();
                }

                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showLong("内容不能为空");
                    return;
                }
                // Length is counted in Java chars. With the default 7, an 8-character entry is
                // rejected with a toast and the dialog stays open.
                if (content.length() > intMaxCound) {
                    ToastUtils.showLong("请输入" + intMaxCound + "个以内字符");
                    return;
                }
                // Requires a callback set through setOnClick beforehand. The dialog closes only
                // after that callback returns.
                onCLickResult.onClick(content);
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // isCancelOnClick becomes true only in setOnCancelClick, so the callback runs only
                // when one was registered. The dialog is dismissed either way.
                if (onCancelResult != null && isCancelOnClick) {
                    onCancelResult.onClick();
                }

                dismiss();
            }
        });
    }

    /**
     * Like the other view setters, call this after show(), because the fields are bound in
     * onCreate.
     */
    public void setHintText(String text) {
        hintText = text;
        etContent.setHint(hintText);
        etContent2.setHint(hintText);
    }

    /**
     * 设置提交按钮内容
     */
    public void setCommitText(String text) {
        commit = text;
        tv_commit.setText(commit);
    }

    /**
     * 设置取消按钮内容
     */
    public void setCancelText(String text) {
        commit = text;
        tv_cancel.setText(commit);
    }

    /**
     * 设置输入框最大长度
     */
    public void setMaxLeng(int intMax) {
        // Updates the commit limit and installs a LengthFilter on both fields, so typing stops at
        // intMax. Text already present, such as the constructor content, is not trimmed and is
        // still caught by the commit check.
        intMaxCound = intMax;
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(intMax)});
        etContent.setMaxEms(intMax);
        etContent2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(intMax)});
        etContent2.setMaxEms(intMax);
    }

    public interface OnCommitResult {
        void onClick(String content);
    }

    public interface OnCancelResult {
        void onClick();
    }

    public OnCommitResult onCLickResult;
    public OnCancelResult onCancelResult;

    public void setOnClick(OnCommitResult onCLickResult) {
        this.onCLickResult = onCLickResult;
    }

    /**
     * 取消按钮点击
     */
    public void setOnCancelClick(OnCancelResult onCancelResult) {
        isCancelOnClick = true;
        this.onCancelResult = onCancelResult;
    }


    /**
     * 隐藏取消按钮
     */
    public void isNotCancel(boolean isGoneCancel) {
        // Passing false changes nothing; this never re-shows a hidden cancel button. The cancel
        // button and v_View are hidden together.
        if (isGoneCancel) {
            tv_cancel.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }
    }

    /**
     * 1.显示 etContent
     * 2.显示 etContent2
     */
    public void setEditTextStyle(int intType) {
        // Values other than 1 and 2 leave both fields' visibility unchanged.
        if (intType == 1) {
            etContent.setVisibility(View.VISIBLE);
            etContent2.setVisibility(View.GONE);
        } else if (intType == 2) {
            etContent.setVisibility(View.GONE);
            etContent2.setVisibility(View.VISIBLE);
        }

    }

}
