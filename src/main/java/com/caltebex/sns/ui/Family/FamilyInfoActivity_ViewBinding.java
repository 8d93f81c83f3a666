/*
 * Connects each annotated view field of FamilyInfoActivity to its view. The constructor looks up
 * every id under a root view, checking both that the view exists and that it has the declared
 * type, and stores it on the target. unbind drops the target and nulls every field so the views
 * can be released; a second unbind call fails instead of clearing twice.
 */
package com.caltebex.sns.ui.Family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class FamilyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks this binding as already cleared.
   */
  private FamilyInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView, which is
   * why onCreate binds right after setting the layout.
   */
  public FamilyInfoActivity_ViewBinding(FamilyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups search only beneath source, so every bound id has to exist inside that view tree.
   */
  public FamilyInfoActivity_ViewBinding(FamilyInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class; the quoted field name appears only in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFamilyId = Utils.findRequiredViewAsType(source, R.id.tv_family_id, "field 'tvFamilyId'", TextView.class);
    target.ivFamilyHead = Utils.findRequiredViewAsType(source, R.id.iv_family_head, "field 'ivFamilyHead'", ImageView.class);
    target.llMyIntegral = Utils.findRequiredViewAsType(source, R.id.ll_my_integral, "field 'llMyIntegral'", LinearLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvFamilyDesc = Utils.findRequiredViewAsType(source, R.id.tv_family_desc, "field 'tvFamilyDesc'", TextView.class);
    target.tvLookDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_look_detail_Content, "field 'tvLookDetailContent'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.pbExp = Utils.findRequiredViewAsType(source, R.id.pb_exp, "field 'pbExp'", ProgressBar.class);
    target.tvWeekPrestige = Utils.findRequiredViewAsType(source, R.id.tv_week_prestige, "field 'tvWeekPrestige'", TextView.class);
    target.tvAllPrestige = Utils.findRequiredViewAsType(source, R.id.tv_all_prestige, "field 'tvAllPrestige'", TextView.class);
    target.ivPatriarchHead = Utils.findRequiredViewAsType(source, R.id.iv_patriarch_head, "field 'ivPatriarchHead'", ImageView.class);
    target.tvPatriarchName = Utils.findRequiredViewAsType(source, R.id.tv_patriarch_name, "field 'tvPatriarchName'", TextView.class);
    target.ivPatriarchSex = Utils.findRequiredViewAsType(source, R.id.iv_patriarch_sex, "field 'ivPatriarchSex'", ImageView.class);
    target.tvPatriarchAge = Utils.findRequiredViewAsType(source, R.id.tv_patriarch_age, "field 'tvPatriarchAge'", TextView.class);
    target.llSexAndAge = Utils.findRequiredViewAsType(source, R.id.ll_sex_and_age, "field 'llSexAndAge'", LinearLayout.class);
    target.tvFamilyPosition = Utils.findRequiredViewAsType(source, R.id.tv_family_position, "field 'tvFamilyPosition'", TextView.class);
    target.clLookUser = Utils.findRequiredViewAsType(source, R.id.cl_look_user, "field 'clLookUser'", ConstraintLayout.class);
    target.tvFamilyNum = Utils.findRequiredViewAsType(source, R.id.tv_family_num, "field 'tvFamilyNum'", TextView.class);
    target.llUserList = Utils.findRequiredViewAsType(source, R.id.ll_user_list, "field 'llUserList'", LinearLayout.class);
    // These two bars are bound like the others; FamilyInfoActivity later toggles their visibility
    // based on membership.
    target.ll_join_bar = Utils.findRequiredViewAsType(source, R.id.ll_join_bar, "field 'll_join_bar'", LinearLayout.class);
    target.ll_not_join_bar = Utils.findRequiredViewAsType(source, R.id.ll_not_join_bar, "field 'll_not_join_bar'", LinearLayout.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.tvNowLevel = Utils.findRequiredViewAsType(source, R.id.tv_now_level, "field 'tvNowLevel'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
    target.tvUpgradeProgress = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_progress, "field 'tvUpgradeProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyInfoActivity target = this.target;
    // A second unbind call on the same binding stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding is marked as used even if a later
    // line fails.
    this.target = null;

    // After this point any view field used by a late callback on the activity is null.
    target.tvTitle = null;
    target.tvFamilyId = null;
    target.ivFamilyHead = null;
    target.llMyIntegral = null;
    target.tvIntegral = null;
    target.ivBg = null;
    target.tvFamilyDesc = null;
    target.tvLookDetailContent = null;
    target.llDesc = null;
    target.pbExp = null;
    target.tvWeekPrestige = null;
    target.tvAllPrestige = null;
    target.ivPatriarchHead = null;
    target.tvPatriarchName = null;
    target.ivPatriarchSex = null;
    target.tvPatriarchAge = null;
    target.llSexAndAge = null;
    target.tvFamilyPosition = null;
    target.clLookUser = null;
    target.tvFamilyNum = null;
    target.llUserList = null;
    target.ll_join_bar = null;
    target.ll_not_join_bar = null;
    target.tvOperation = null;
    target.tvNowLevel = null;
    target.tvNextLevel = null;
    target.tvUpgradeProgress = null;
  }
}
