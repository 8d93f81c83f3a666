/*
 * Butter Knife binding for FamilyConditionActivity. The constructor finds the two checkboxes and
 * two level fields under a root view, checks their types and writes them into the activity's
 * fields. unbind releases all four references and works only once, so the activity no longer holds
 * its views after teardown.
 */
package com.caltebex.sns.ui.Family;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class FamilyConditionActivity_ViewBinding implements Unbinder {
  private FamilyConditionActivity target;

  @UiThread
  public FamilyConditionActivity_ViewBinding(FamilyConditionActivity target) {
    // Uses the window's decor view as the root, which holds views only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyConditionActivity_ViewBinding(FamilyConditionActivity target, View source) {
    this.target = target;

    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    target.cbCustom = Utils.findRequiredViewAsType(source, R.id.cb_custom, "field 'cbCustom'", CheckBox.class);
    target.etManLevel = Utils.findRequiredViewAsType(source, R.id.et_man_level, "field 'etManLevel'", EditText.class);
    target.etWomanLevel = Utils.findRequiredViewAsType(source, R.id.et_woman_level, "field 'etWomanLevel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyConditionActivity target = this.target;
    // A repeated unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbDefault = null;
    target.cbCustom = null;
    target.etManLevel = null;
    target.etWomanLevel = null;
  }
}
