/*
 * Binds MeAccountSecurityNewActivity's four status TextViews to their layout views and releases
 * them on unbind.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class MeAccountSecurityNewActivity_ViewBinding implements Unbinder {
    private MeAccountSecurityNewActivity target;

    /**
     * Searches from the window's decor view, so setContentView must already have run.
     */
    public MeAccountSecurityNewActivity_ViewBinding(MeAccountSecurityNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws when an id is absent or not a TextView; the text names the
     * field in that error.
     */
    public MeAccountSecurityNewActivity_ViewBinding(MeAccountSecurityNewActivity target, View source) {
        this.target = target;

        target.tvPhoneBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_phone_binding_status, "field 'tvPhoneBindingStatus'", TextView.class);
        target.tvCardBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_binding_status, "field 'tvCardBindingStatus'", TextView.class);
        target.tvFaceBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_face_binding_status, "field 'tvFaceBindingStatus'", TextView.class);
        target.tvCardSpplementStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_spplement_status, "field 'tvCardSpplementStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        MeAccountSecurityNewActivity target = this.target;
        // A second unbind throws, because the first one already cleared target before nulling the
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhoneBindingStatus = null;
        target.tvCardBindingStatus = null;
        target.tvFaceBindingStatus = null;
        target.tvCardSpplementStatus = null;
    }
}
