/*
 * Binds the authentication activity's two text fields and its button by view ID, then routes
 * button clicks to updataIdentification. unbind must run at most once, and it clears everything
 * the constructor set.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class MeAuthenticationActivity_ViewBinding implements Unbinder {
  private MeAuthenticationActivity target;

  private View btnIdentificationView;

  public MeAuthenticationActivity_ViewBinding(MeAuthenticationActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MeAuthenticationActivity_ViewBinding(final MeAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    // The raw view is kept in btnIdentificationView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_identification, "field 'btnIdentification' and method 'updataIdentification'");
    target.btnIdentification = Utils.castView(view, R.id.btn_identification, "field 'btnIdentification'", Button.class);
    btnIdentificationView = view;
    // ButterKnife's debouncing listener ignores a tap that arrives while a click is still being
    // dispatched, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updataIdentification();
      }
    });
  }

  @Override
  public void unbind() {
    MeAuthenticationActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealName = null;
    target.etIdCard = null;
    target.btnIdentification = null;

    btnIdentificationView.setOnClickListener(null);
    btnIdentificationView = null;
  }
}
