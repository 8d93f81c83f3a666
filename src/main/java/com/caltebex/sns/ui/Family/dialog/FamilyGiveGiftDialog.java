/*
 * Shows a single gift in a centered dialog: its image, and its name followed by the count when the
 * count is above zero. Close only dismisses. Send dismisses first and then notifies the listener
 * set through setOnSendRedListener, which decides what happens next. The listener is optional and
 * can be set at any time before the button is tapped.
 */
package com.caltebex.sns.ui.Family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.ui.utils.GlideUtils;

/**
 * 进入家族时领到的免费礼物，点"去赠送"由监听者打开送礼面板
 */
public class FamilyGiveGiftDialog extends Dialog {
    private Gift gift;
    private OnSendRedListener onSendRedListener;

    public interface OnSendRedListener {
        void onRedResult();
    }

    public FamilyGiveGiftDialog(Context context, Gift gift) {
        super(context);
        this.gift = gift;
    }

    public void setOnSendRedListener(OnSendRedListener onSendRedListener) {
        this.onSendRedListener = onSendRedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_family_give_gift);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        GlideUtils.load(getContext(), gift.getImgUrl(), (ImageView) findViewById(R.id.iv_gift));
        ((TextView) findViewById(R.id.tv_gift_name)).setText(gift.getName() + (gift.getNum() > 0 ? "×" + gift.getNum() : ""));
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Dismissing first means this dialog is already going away when the listener runs.
            dismiss();
            if (onSendRedListener != null) onSendRedListener.onRedResult();
        });
    }
}
