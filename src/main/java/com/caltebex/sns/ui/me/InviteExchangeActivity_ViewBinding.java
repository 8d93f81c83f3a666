/*
 * Looks up six views of an exchange screen in a root view and stores them in the activity's
 * fields, wires one debounced click handler, and undoes all of it in unbind. The one-argument
 * constructor binds against the window's decor view, so the activity's content must already be
 * set. unbind may run only once, and it then drops every field reference and the click listener.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class InviteExchangeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private InviteExchangeActivity target;

    /**
     * Kept only so unbind can detach the click listener from the same view it was attached to.
     */
    private View tvExchangedApplyView;

    public InviteExchangeActivity_ViewBinding(InviteExchangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteExchangeActivity_ViewBinding(final InviteExchangeActivity target, View source) {
        this.target = target;

        View view;
        target.etInputExchangeMoney = Utils.findRequiredViewAsType(source, R.id.etInputExchangeMoney, "field 'etInputExchangeMoney'", EditText.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tvTotalFee, "field 'tvTotalFee'", TextView.class);
        target.tvExchangedMoney = Utils.findRequiredViewAsType(source, R.id.tvExchangedMoney, "field 'tvExchangedMoney'", TextView.class);
        target.tvExchangedHint = Utils.findRequiredViewAsType(source, R.id.tvExchangedHint, "field 'tvExchangedHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvExchangedApply, "field 'tvExchangedApply' and method 'onViewClicked'");
        target.tvExchangedApply = Utils.castView(view, R.id.tvExchangedApply, "field 'tvExchangedApply'", TextView.class);
        tvExchangedApplyView = view;
        // Clicks go to the activity's no-argument handler; the debouncing base class filters rapid
        // repeat taps so one burst does not fire it several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.statusbar = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusbar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InviteExchangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputExchangeMoney = null;
        target.tvTotalFee = null;
        target.tvExchangedMoney = null;
        target.tvExchangedHint = null;
        target.tvExchangedApply = null;
        target.statusbar = null;

        tvExchangedApplyView.setOnClickListener(null);
        tvExchangedApplyView = null;
    }
}
