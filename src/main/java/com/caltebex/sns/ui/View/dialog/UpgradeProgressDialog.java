/*
 * Shows download progress for an app upgrade as a bar plus a percentage label, and cannot be
 * closed by outside touch or a first back press. Title, maximum and progress are stored in fields,
 * so setters called before show are applied in onCreate and setters called later update the views
 * directly.
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltebex.sns.R;

/**
 * 软件升级下载进度条
 */

public class UpgradeProgressDialog extends AlertDialog {
    ProgressBar progressBar;
    TextView tvTitle;
    TextView tvProcess;
    String title;
    /**
     * Defaults used until setMax or setProgress run; onCreate copies them onto the bar.
     */
    int max = 100;
    int process = 0;


    public UpgradeProgressDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_processbar);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setProgress(process);
        progressBar.setMax(max);
        tvTitle = findViewById(R.id.txt_title);
        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        setCanceledOnTouchOutside(false);
        tvProcess = findViewById(R.id.txt_process);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the first back press keeps back from closing the dialog; repeated events from
        // a held key go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

    }

    public void setMax(int max) {
        this.max = max;
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    /**
     * The label shows the raw value with a percent sign regardless of max: setProgress(42) shows
     * "42%", and with max 200 a value of 100 shows "100%".
     */
    public void setProgress(int process) {
        this.process = process;
        if (progressBar != null) {
            progressBar.setProgress(process);
        }
        if (tvProcess != null) {
            tvProcess.setText(process + "%");
        }
    }
}
