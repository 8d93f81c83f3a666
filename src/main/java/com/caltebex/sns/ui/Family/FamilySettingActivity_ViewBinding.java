/*
 * Binds the settings screen's view fields to their layout views and clears them again on unbind.
 * The one-argument constructor uses the activity window's decor view as the root; the two-argument
 * one looks up each id under the given root and throws if a view is missing or has the wrong type.
 */
package com.caltebex.sns.ui.Family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class FamilySettingActivity_ViewBinding implements Unbinder {
  private FamilySettingActivity target;

  public FamilySettingActivity_ViewBinding(FamilySettingActivity target) {
    // The decor view is the window's top view, so every id in the activity layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public FamilySettingActivity_ViewBinding(FamilySettingActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error text, so a missing id in the layout points straight
    // at the field that needs it.
    target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
    target.tvAuditNum = Utils.findRequiredViewAsType(source, R.id.tv_audit_num, "field 'tvAuditNum'", TextView.class);
    target.llFamilyDesc = Utils.findRequiredViewAsType(source, R.id.ll_family_desc, "field 'llFamilyDesc'", LinearLayout.class);
    target.llFamilyHead = Utils.findRequiredViewAsType(source, R.id.ll_family_head, "field 'llFamilyHead'", LinearLayout.class);
    target.llFamilyNickname = Utils.findRequiredViewAsType(source, R.id.ll_family_nickname, "field 'llFamilyNickname'", LinearLayout.class);
    target.llFamilyJoinCondition = Utils.findRequiredViewAsType(source, R.id.ll_family_join_condition, "field 'llFamilyJoinCondition'", LinearLayout.class);
    target.sDontDisturb = Utils.findRequiredViewAsType(source, R.id.s_dont_disturb, "field 'sDontDisturb'", Switch.class);
    target.llReport = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'llReport'", LinearLayout.class);
    target.llDissolveTheFamily = Utils.findRequiredViewAsType(source, R.id.ll_dissolve_the_family, "field 'llDissolveTheFamily'", LinearLayout.class);
    target.tvExitFamily = Utils.findRequiredViewAsType(source, R.id.tv_exit_family, "field 'tvExitFamily'", TextView.class);
    target.ivFamilyHead = Utils.findRequiredViewAsType(source, R.id.iv_family_head, "field 'ivFamilyHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    FamilySettingActivity target = this.target;
    // A second unbind throws, because the first call nulls the target reference before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any later access to them
    // reads null.
    target.llAudit = null;
    target.tvAuditNum = null;
    target.llFamilyDesc = null;
    target.llFamilyHead = null;
    target.llFamilyNickname = null;
    target.llFamilyJoinCondition = null;
    target.sDontDisturb = null;
    target.llReport = null;
    target.llDissolveTheFamily = null;
    target.tvExitFamily = null;
    target.ivFamilyHead = null;
  }
}
