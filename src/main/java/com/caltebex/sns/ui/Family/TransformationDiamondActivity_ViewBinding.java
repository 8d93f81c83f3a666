/*
 * Binds five views from the activity's layout into fields of TransformationDiamondActivity and
 * clears them again on unbind. The one-argument constructor searches under the window's decor
 * view, and the two-argument constructor searches under any root view it is given. unbind may run
 * only once: the first call nulls target, so a second call throws.
 */
package com.caltebex.sns.ui.Family;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class TransformationDiamondActivity_ViewBinding implements Unbinder {
  private TransformationDiamondActivity target;

  public TransformationDiamondActivity_ViewBinding(TransformationDiamondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransformationDiamondActivity_ViewBinding(TransformationDiamondActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name is put into that error message.
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvHowMoney = Utils.findRequiredViewAsType(source, R.id.tv_how_money, "field 'tvHowMoney'", TextView.class);
    target.etInputExchangeMoney = Utils.findRequiredViewAsType(source, R.id.et_input_exchange_money, "field 'etInputExchangeMoney'", EditText.class);
    target.tvExchangedHint = Utils.findRequiredViewAsType(source, R.id.tvExchangedHint, "field 'tvExchangedHint'", TextView.class);
    target.tvExchangedApply = Utils.findRequiredViewAsType(source, R.id.tv_exchanged_apply, "field 'tvExchangedApply'", TextView.class);
  }

  @Override
  public void unbind() {
    TransformationDiamondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes any later unbind call fail at the
    // check above.
    this.target = null;

    target.tvIntegral = null;
    target.tvHowMoney = null;
    target.etInputExchangeMoney = null;
    target.tvExchangedHint = null;
    target.tvExchangedApply = null;
  }
}
