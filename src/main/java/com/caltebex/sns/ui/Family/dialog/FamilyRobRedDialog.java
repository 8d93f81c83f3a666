/*
 * Shows an unopened family red packet as a queued dialog that a touch outside does not close.
 * Tapping open disables the button and notifies the listener, which does the grab. Close only
 * dismisses. The dialog stays open after the tap until something else dismisses it.
 */
package com.caltebex.sns.ui.Family.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.FamilyEnterInfoBean;
import com.caltebex.sns.ui.View.dialog.DialogMenager.DialogQueue;

/**
 * 家族红包：点"开"由监听者去抢，排队显示
 */
public class FamilyRobRedDialog extends DialogQueue {
    private OnOpenRedListener onOpenRedListener;

    public interface OnOpenRedListener {
        void openResult();
    }

    public FamilyRobRedDialog(Activity activity, FamilyEnterInfoBean.RedPacksEntity redPack) {
        super(activity);
    }

    public void setOnOpenRedListener(OnOpenRedListener onOpenRedListener) {
        this.onOpenRedListener = onOpenRedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_family_rob_red);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_open).setOnClickListener(v -> {
            // Disabling the button first stops repeated taps from firing the grab twice; nothing
            // here enables it again.
            v.setEnabled(false);
            if (onOpenRedListener != null) onOpenRedListener.openResult();
        });
    }
}
