/*
 * Assigns ExchangeActivity's five view fields from the views with matching ids under a root view,
 * and sets them back to null on unbind. With only the activity given, the root is its window's
 * decor view. No click listeners are attached here.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeActivity_ViewBinding(ExchangeActivity target, View source) {
    this.target = target;

    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvHowMoney = Utils.findRequiredViewAsType(source, R.id.tv_how_money, "field 'tvHowMoney'", TextView.class);
    target.etInputExchangeMoney = Utils.findRequiredViewAsType(source, R.id.et_input_exchange_money, "field 'etInputExchangeMoney'", EditText.class);
    target.tvExchangedHint = Utils.findRequiredViewAsType(source, R.id.tvExchangedHint, "field 'tvExchangedHint'", TextView.class);
    target.tvExchangedApply = Utils.findRequiredViewAsType(source, R.id.tv_exchanged_apply, "field 'tvExchangedApply'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntegral = null;
    target.tvHowMoney = null;
    target.etInputExchangeMoney = null;
    target.tvExchangedHint = null;
    target.tvExchangedApply = null;
  }
}
