/*
 * Binds MeAccountSecurityActivity's four status TextViews to the views in its layout and clears
 * them again on unbind.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class MeAccountSecurityActivity_ViewBinding implements Unbinder {
    private MeAccountSecurityActivity target;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set.
     */
    public MeAccountSecurityActivity_ViewBinding(MeAccountSecurityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if an id is missing or has the wrong type; the text names the
     * field in that error.
     */
    public MeAccountSecurityActivity_ViewBinding(MeAccountSecurityActivity target, View source) {
        this.target = target;

        target.tvPhoneBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_phone_binding_status, "field 'tvPhoneBindingStatus'", TextView.class);
        target.tvCardBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_binding_status, "field 'tvCardBindingStatus'", TextView.class);
        target.tvFaceBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_face_binding_status, "field 'tvFaceBindingStatus'", TextView.class);
        target.tvCardSpplementStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_spplement_status, "field 'tvCardSpplementStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        MeAccountSecurityActivity target = this.target;
        // unbind works only once; a second call throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhoneBindingStatus = null;
        target.tvCardBindingStatus = null;
        target.tvFaceBindingStatus = null;
        target.tvCardSpplementStatus = null;
    }
}
