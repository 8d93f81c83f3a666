/*
 * Builds the shared dialog layout from protected fields: an optional rounded avatar, a title, a
 * message hidden when empty, an OK button and an optional cancel button. The fields are read only
 * in onCreate, which runs when the dialog is first shown, so they must be set in the constructor
 * or before show. Both buttons go through onButton. When a listener is set, only the listener
 * runs, and it has to dismiss the dialog and report the click itself. When none is set, the click
 * is reported and the dialog dismissed.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.View.dialog.DialogMenager.DialogQueue;
import com.caltebex.sns.ui.utils.GlideUtils;

/**
 * Title and message with an OK button and, after isShowCancel, a cancel button. A button with a
 * listener only runs it (the listener dismisses when it wants); one without just dismisses.
 * Subclasses fill the protected fields before show.
 */
public class CommonDialog extends DialogQueue {

    /**
     * A null or empty headUrl means no avatar; okText and cancelText have defaults that subclasses
     * overwrite.
     */
    protected String title, content, okText = "确定", cancelText = "取消", headUrl;
    /**
     * The cancel button stays hidden unless this is true.
     */
    protected boolean showCancel;
    protected View.OnClickListener okClick, cancelClick;

    public CommonDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or requesting the window feature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        // A transparent window background lets the layout's own shape show, and the window is set
        // to full width and content height.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The avatar view is made visible only when a url is given; TextUtils.isEmpty treats null
        // and "" alike.
        if (!TextUtils.isEmpty(headUrl)) {
            ImageView ivHead = findViewById(R.id.iv_head);
            ivHead.setVisibility(View.VISIBLE);
            GlideUtils.loadRounded(getContext(), headUrl, ivHead);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        // A null or empty message hides the text view, so the title stands alone.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setText(okText);
        tvOk.setOnClickListener(v -> onButton(okClick, v));
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setText(cancelText);
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tvCancel.setOnClickListener(v -> onButton(cancelClick, v));
    }

    /**
     * A listener replaces the default rather than adding to it, so it must dismiss the dialog
     * itself if the dialog should close.
     */
    private void onButton(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        } else {
            Tracker.onClick(v);
            dismiss();
        }
    }

    /**
     * Despite its name, a setter that turns the cancel button on; it has effect only before the
     * dialog is first shown.
     */
    public void isShowCancel() {
        showCancel = true;
    }

    public void setOnClickOk(View.OnClickListener onClickOk) {
        okClick = onClickOk;
    }
}
