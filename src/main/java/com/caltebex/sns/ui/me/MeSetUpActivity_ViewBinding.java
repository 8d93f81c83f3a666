/*
 * Assigns MeSetUpActivity's ten view fields from a view tree and clears them again. The
 * one-argument constructor searches the window's decor view, and the other accepts any root view.
 * Each lookup goes through Utils.findRequiredViewAsType, whose description string names the field
 * for its error message when an id is missing or has the wrong type. unbind() drops every view
 * reference so the activity no longer holds the views.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class MeSetUpActivity_ViewBinding implements Unbinder {
    private MeSetUpActivity target;

    public MeSetUpActivity_ViewBinding(MeSetUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MeSetUpActivity_ViewBinding(MeSetUpActivity target, View source) {
        this.target = target;

        target.sSwitch = Utils.findRequiredViewAsType(source, R.id.s_switch, "field 'sSwitch'", Switch.class);
        target.llGuardian = Utils.findRequiredViewAsType(source, R.id.ll_guardian, "field 'llGuardian'", LinearLayout.class);
        target.llMessageHelp = Utils.findRequiredViewAsType(source, R.id.ll_message_help, "field 'llMessageHelp'", LinearLayout.class);
        target.llCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ll_check_update, "field 'llCheckUpdate'", LinearLayout.class);
        target.llTest = Utils.findRequiredViewAsType(source, R.id.ll_test, "field 'llTest'", LinearLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.llCancellation = Utils.findRequiredViewAsType(source, R.id.ll_cancellation, "field 'llCancellation'", LinearLayout.class);
        target.tvCharges = Utils.findRequiredViewAsType(source, R.id.tv_charges, "field 'tvCharges'", TextView.class);
        target.llChargesSetting = Utils.findRequiredViewAsType(source, R.id.ll_charges_setting, "field 'llChargesSetting'", LinearLayout.class);
        target.sFontSizeSwitch = Utils.findRequiredViewAsType(source, R.id.s_font_size_switch, "field 'sFontSizeSwitch'", Switch.class);
    }

    @Override
    public void unbind() {
        MeSetUpActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind() throws here instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sSwitch = null;
        target.llGuardian = null;
        target.llMessageHelp = null;
        target.llCheckUpdate = null;
        target.llTest = null;
        target.tvVersion = null;
        target.llCancellation = null;
        target.tvCharges = null;
        target.llChargesSetting = null;
        target.sFontSizeSwitch = null;
    }
}
