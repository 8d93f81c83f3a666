/*
 * Shows a warning popup with an optional title, a confirm button wired to a caller-supplied
 * listener and a cancel button that only dismisses. Title and listener are fixed at construction
 * and applied in onCreate.
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;

public class WarringBindingCodeDialog extends Dialog {
    private Context context;
    private String title;
    TextView tv_title;
    TextView tvCancle;
    TextView tv_commit;
    /**
     * Runs on confirm; the dialog does not dismiss itself there, so this listener must close it if
     * needed.
     */
    private View.OnClickListener listener;

    public WarringBindingCodeDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }


    public WarringBindingCodeDialog(Context context, String title, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warring_binding_code);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        // Wrap-content in both directions, so the layout's own dimensions set the popup size.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches don't close it; cancel, the back key or the listener must.
        setCanceledOnTouchOutside(false);
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(listener);
        tvCancle = findViewById(R.id.tv_Cancle);
        tv_title = findViewById(R.id.tv_title);
        // With a null or empty title, as from the two-argument constructor, the layout's default
        // title stays.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        tv_commit.setOnClickListener(listener);
        tvCancle.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
    }
}
