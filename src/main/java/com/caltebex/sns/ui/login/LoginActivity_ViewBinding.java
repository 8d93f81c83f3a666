/*
 * ButterKnife binding for LoginActivity. The constructor looks up ten views under the source view
 * and assigns each to the matching activity field, checked against the given type. No click
 * listeners are attached in this class. unbind clears the target and every bound field, and a
 * second call throws.
 */
package com.caltebex.sns.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view is not of the
    // requested type.
    target.oneLoginLl = Utils.findRequiredViewAsType(source, R.id.one_login_ll, "field 'oneLoginLl'", TextView.class);
    target.llVerifyCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_verify_code_login, "field 'llVerifyCodeLogin'", LinearLayout.class);
    target.account_login = Utils.findRequiredViewAsType(source, R.id.account_login, "field 'account_login'", TextView.class);
    target.tv_account_divider = Utils.findRequiredViewAsType(source, R.id.tv_account_divider, "field 'tv_account_divider'", TextView.class);
    target.smsLogin = Utils.findRequiredViewAsType(source, R.id.sms_login, "field 'smsLogin'", TextView.class);
    target.cbCheckProtocol = Utils.findRequiredViewAsType(source, R.id.cbCheckProtocol, "field 'cbCheckProtocol'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    // Among these lookups, only cb_agree is typed as a CheckBox; cbCheckProtocol is bound as a
    // TextView.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.ivWxLogin = Utils.findRequiredViewAsType(source, R.id.iv_wx_login, "field 'ivWxLogin'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields that may already belong
    // to a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as cleared from this point on.
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbinding happens.
    target.oneLoginLl = null;
    target.llVerifyCodeLogin = null;
    target.account_login = null;
    target.tv_account_divider = null;
    target.smsLogin = null;
    target.cbCheckProtocol = null;
    target.tvProtocol = null;
    target.tvPolicy = null;
    target.cb_agree = null;
    target.ivWxLogin = null;
  }
}
