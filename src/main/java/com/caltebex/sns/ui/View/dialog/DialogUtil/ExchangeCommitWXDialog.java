/*
 * Shows a confirm dialog with a user's rounded avatar, nickname and code text, plus confirm,
 * cancel, complaint and a link that opens WebViewActivity on a stored URL. Constructor values are
 * held in fields until onCreate binds them. Button texts and the hide-confirm flag can be set
 * before or after creation. Each click is logged through Tracker, runs its callback if there is
 * one, and then dismisses the dialog.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.webview.WebViewActivity;

public class ExchangeCommitWXDialog extends Dialog {

    /**
     * Set only by setOnCancelClick, and it gates the cancel callback: without it a cancel click
     * only dismisses.
     */
    private boolean isCancelOnClick = false;
    private String title, content, commit, cancel;
    private ImageView ivHead;
    private TextView tvNickName, tvWxCode, tvFzpUrl, tvComplaint, tv_commit, tv_cancel;
    private View v_View;
    private boolean isNotClose = false;
    /**
     * Stored so that a hide request made before onCreate still takes effect when the views are
     * built.
     */
    private boolean isNotShowCommit;
    /**
     * Kept for the Glide avatar load and for starting WebViewActivity from the link click.
     */
    private Context context;
    private String strHeadUrl, strNickName, strWxCode, strFzpUrl;

    public OnCommitResult onCLickResult;
    public OnCancelResult onCancelResult;
    public OnComplaintResult onComplaintResult;


    public ExchangeCommitWXDialog(final Context context, String strHeadUrl, String strNickName, String strWxCode, String strFzpUrl) {
        super(context);
        this.context = context;
        this.strHeadUrl = strHeadUrl;
        this.strNickName = strNickName;
        this.strWxCode = strWxCode;
        this.strFzpUrl = strFzpUrl;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // isNotClose is read once here: outside touches cancel unless it is true.
        setCanceledOnTouchOutside(!isNotClose);
        setContentView(R.layout.dialog_exchange_commit_wx);
        ivHead = findViewById(R.id.iv_head);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvWxCode = findViewById(R.id.tv_wx_code);
        tvFzpUrl = findViewById(R.id.tv_fzp_url);
        tvComplaint = findViewById(R.id.tv_complaint);
        tv_commit = findViewById(R.id.tv_commit);
        tv_cancel = findViewById(R.id.tv_cancel);
        v_View = findViewById(R.id.v_View);

        // strFzpUrl is never put into a view here; it is used only as the link target in the click
        // handler below.
        GlideUtils.loadRoundedCorner(context, strHeadUrl, ivHead);
        tvNickName.setText(strNickName);
        tvWxCode.setText(strWxCode);

        // Applies texts stored by setCommitText or setCancelText before creation; a null or empty
        // text keeps the layout's label.
        if (!TextUtils.isEmpty(commit)) {
            tv_commit.setText(commit);
        }
        if (!TextUtils.isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }
        // Honours a hide-confirm request made before the views existed, and hides v_View together
        // with the confirm button.
        if (isNotShowCommit) {
            tv_commit.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (onCLickResult != null) {
                    onCLickResult.onClick();
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The cancel callback runs only after setOnCancelClick; otherwise the click just
                // dismisses.
                if (onCancelResult != null && isCancelOnClick) {
                    onCancelResult.onClick();
                }
                dismiss();
            }
        });
        tvComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Runs the complaint callback first, then closes the dialog.
                onComplaintResult.onClick();
                dismiss();
            }
        });

        tvFzpUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Passes the stored URL and a fixed title as extras, starts the activity from the
                // constructor's context, then dismisses.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("EXTRA_URL", strFzpUrl);
                intent.putExtra("EXTRA_TITLE", "防诈骗");
                context.startActivity(intent);
                dismiss();
            }
        });

    }


    /**
     * Before creation this only stores the text for onCreate; afterwards it sets the label
     * directly, even when the text is empty.
     */
    public void setCommitText(String text) {
        commit = text;
        if (tv_commit == null) {
            return;
        }
        tv_commit.setText(commit);
    }

    public void setCancelText(String text) {
        cancel = text;
        if (tv_cancel == null) {
            return;
        }
        tv_cancel.setText(cancel);
    }

    public void setOnClick(OnCommitResult onCLickResult) {
        this.onCLickResult = onCLickResult;
    }

    public void setOnCancelClick(OnCancelResult onCancelResult) {
        isCancelOnClick = true;
        this.onCancelResult = onCancelResult;
    }

    public void setOnComplaintResult(OnComplaintResult onComplaintResult) {
        this.onComplaintResult = onComplaintResult;
    }


    /**
     * Does nothing, and stores nothing, until the views exist, so a call before the first show has
     * no effect.
     */
    public void isNotShowCancel(boolean isNotShow) {

        if (tv_cancel != null && v_View != null) {
            if (isNotShow) {
                tv_cancel.setVisibility(View.GONE);
                v_View.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Unlike isNotShowCancel, this stores the flag so onCreate honours it. Passing false later
     * does not make hidden views visible again.
     */
    public void isNotShowCommit(boolean isNotShowCommit) {
        this.isNotShowCommit = isNotShowCommit;
        if (tv_commit != null && v_View != null) {
            if (isNotShowCommit) {
                tv_commit.setVisibility(View.GONE);
                v_View.setVisibility(View.GONE);
            }
        }

    }

    public interface OnCommitResult {
        void onClick();
    }

    public interface OnCancelResult {
        void onClick();
    }

    public interface OnComplaintResult {
        void onClick();
    }
}
