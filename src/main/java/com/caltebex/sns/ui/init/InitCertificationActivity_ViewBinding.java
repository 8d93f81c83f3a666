/*
 * Connects the activity's annotated fields to views from the layout and wires the main-screen
 * button's click to onViewClicked. The one-argument constructor looks views up under the window's
 * decor view, and the two-argument constructor does the lookups and stores the target. unbind
 * reverses this by nulling each field, detaching the click listener and dropping the target, and a
 * second call throws.
 */
package com.caltebex.sns.ui.init;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class InitCertificationActivity_ViewBinding implements Unbinder {
  private InitCertificationActivity target;

  /**
   * The button is kept here so that unbind can remove the listener set on it.
   */
  private View btGoMainView;

  public InitCertificationActivity_ViewBinding(InitCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InitCertificationActivity_ViewBinding(final InitCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the message names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.bt_go_main, "field 'btGoMain' and method 'onViewClicked'");
    target.btGoMain = Utils.castView(view, R.id.bt_go_main, "field 'btGoMain'", Button.class);
    btGoMainView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a burst of taps reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPhoneBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_phone_binding_status, "field 'tvPhoneBindingStatus'", TextView.class);
    target.llPhoneBinding = Utils.findRequiredViewAsType(source, R.id.ll_phone_binding, "field 'llPhoneBinding'", LinearLayout.class);
    target.tvCardBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_binding_status, "field 'tvCardBindingStatus'", TextView.class);
    target.llCardBinding = Utils.findRequiredViewAsType(source, R.id.ll_card_binding, "field 'llCardBinding'", LinearLayout.class);
    target.tvFaceBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_face_binding_status, "field 'tvFaceBindingStatus'", TextView.class);
    target.llFaceBinding = Utils.findRequiredViewAsType(source, R.id.ll_face_binding, "field 'llFaceBinding'", LinearLayout.class);
    // These three are bound as plain View, so no cast is made.
    target.vPhoneBindingRed = Utils.findRequiredView(source, R.id.v_phone_binding_red, "field 'vPhoneBindingRed'");
    target.vCardBindingRed = Utils.findRequiredView(source, R.id.v_card_binding_red, "field 'vCardBindingRed'");
    target.vFaceBindingRed = Utils.findRequiredView(source, R.id.v_face_binding_red, "field 'vFaceBindingRed'");
  }

  @Override
  public void unbind() {
    InitCertificationActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btGoMain = null;
    target.tvPhoneBindingStatus = null;
    target.llPhoneBinding = null;
    target.tvCardBindingStatus = null;
    target.llCardBinding = null;
    target.tvFaceBindingStatus = null;
    target.llFaceBinding = null;
    target.vPhoneBindingRed = null;
    target.vCardBindingRed = null;
    target.vFaceBindingRed = null;

    btGoMainView.setOnClickListener(null);
    btGoMainView = null;
  }
}
