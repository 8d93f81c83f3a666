/*
 * Shows a centered, full-width dialog with a user's avatar and nickname and a gift's icon and
 * name, with confirm and cancel buttons. Constructor values are bound in onCreate, and both images
 * load through GlideUtils with rounded corners. Each click is logged through Tracker, runs the
 * matching callback when one applies, then dismisses. The text and visibility setters write
 * straight to the views, so they need the dialog to have been created first.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.GlideUtils;

public class ExchangeWXDialog extends Dialog {

    /**
     * Becomes true only in setOnCancelClick, and it gates the cancel callback in the click
     * handler.
     */
    private boolean isCancelOnClick = false;
    private String commit;
    private ImageView ivHead, ivGiftIcon;
    private TextView tvNickName, tvGiftName, tv_commit, tv_cancel;
    private View v_View;
    private boolean isNotClose = false;
    /**
     * Kept for the two Glide image loads in onCreate.
     */
    private Context context;
    private String strHeadUrl, strNickName, strGiftIcon, strGiftName;

    public OnCommitResult onCLickResult;
    public OnCancelResult onCancelResult;

    public ExchangeWXDialog(final Context context, String strHeadUrl, String strNickName, String strGiftIcon, String strGiftName) {
        super(context);
        this.context = context;
        this.strHeadUrl = strHeadUrl;
        this.strNickName = strNickName;
        this.strGiftIcon = strGiftIcon;
        this.strGiftName = strGiftName;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touches never cancel this dialog, whatever isNotClose holds.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_exchange_wx);

        ivHead = findViewById(R.id.iv_head);
        tvNickName = findViewById(R.id.tv_nick_name);
        ivGiftIcon = findViewById(R.id.iv_gift_icon);
        tvGiftName = findViewById(R.id.tv_gift_name);
        tv_commit = findViewById(R.id.tv_commit);
        tv_cancel = findViewById(R.id.tv_cancel);
        v_View = findViewById(R.id.v_View);

        // The avatar and the gift icon go through the same rounded-corner loader, each into its
        // own ImageView.
        GlideUtils.loadRoundedCorner(context, strHeadUrl, ivHead);
        tvNickName.setText(strNickName);
        GlideUtils.loadRoundedCorner(context, strGiftIcon, ivGiftIcon);
        tvGiftName.setText(strGiftName);


        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The confirm callback is optional, and the dialog is dismissed in either case.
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
                // The cancel callback runs only after setOnCancelClick has been called; otherwise
                // the click only dismisses.
                if (onCancelResult != null && isCancelOnClick) {
                    onCancelResult.onClick();
                }
                dismiss();
            }
        });
    }


    /**
     * Writes the label straight to the view, so this must be called after onCreate has found
     * tv_commit.
     */
    public void setCommitText(String text) {
        commit = text;
        tv_commit.setText(commit);
    }

    /**
     * Needs onCreate to have run, since it sets tv_cancel directly.
     */
    public void setCancelText(String text) {
        commit = text;
        tv_cancel.setText(commit);
    }

    public void setOnClick(OnCommitResult onCLickResult) {
        this.onCLickResult = onCLickResult;
    }

    public void setOnCancelClick(OnCancelResult onCancelResult) {
        isCancelOnClick = true;
        this.onCancelResult = onCancelResult;
    }


    /**
     * Hides the cancel button and v_View; both views come from onCreate, so call this after
     * creation.
     */
    public void isNotShowCancel(boolean isNotShow) {
        if (isNotShow) {
            tv_cancel.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the confirm button and v_View after creation; v_View is hidden by either isNotShow
     * method.
     */
    public void isNotShowCommit(boolean isNotShow) {
        if (isNotShow) {
            tv_commit.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }
    }

    public interface OnCommitResult {
        void onClick();
    }

    public interface OnCancelResult {
        void onClick();
    }
}
