/*
 * Finds the three views FamilyIntegralActivity uses by their ids, stores them in its fields, and
 * clears those fields again on unbind. ButterKnife.bind(activity) uses the one-argument
 * constructor, which searches the activity window's decor view.
 */
package com.caltebex.sns.ui.Family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class FamilyIntegralActivity_ViewBinding implements Unbinder {
  private FamilyIntegralActivity target;

  public FamilyIntegralActivity_ViewBinding(FamilyIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyIntegralActivity_ViewBinding(FamilyIntegralActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has the
    // wrong type, and the quoted field name goes into that message.
    target.llTransformationBalance = Utils.findRequiredViewAsType(source, R.id.ll_transformation_balance, "field 'llTransformationBalance'", LinearLayout.class);
    target.llTransformationDiamond = Utils.findRequiredViewAsType(source, R.id.ll_transformation_diamond, "field 'llTransformationDiamond'", LinearLayout.class);
    target.tvMyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_my_integral, "field 'tvMyIntegral'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyIntegralActivity target = this.target;
    // target is set to null below, so a second unbind call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTransformationBalance = null;
    target.llTransformationDiamond = null;
    target.tvMyIntegral = null;
  }
}
