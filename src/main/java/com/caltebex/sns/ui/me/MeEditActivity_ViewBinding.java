/*
 * Binds the views of a profile-editing layout onto fields of a MeEditActivity, and later clears
 * them again. The two-argument constructor looks up each view by its resource id under a source
 * view. It assigns each one straight into the activity's fields, casting most of them to a
 * concrete widget type. The one-argument constructor uses the window's decor view as that source.
 * unbind sets every bound field back to null and drops the activity reference, so it may run only
 * once per binding; a second call throws.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Implements Unbinder so that the owner can release every bound view with a single unbind call,
 * without knowing which fields were set.
 */
public class MeEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled in; it is set to null by unbind, and that null
   * doubles as the marker that the bindings are already cleared.
   */
  private MeEditActivity target;

  /**
   * Convenience form for binding from inside the activity itself, searching the whole window
   * rather than a given subtree.
   */
  public MeEditActivity_ViewBinding(MeEditActivity target) {
    // The decor view contains the content view, so every lookup below succeeds only if
    // setContentView has already placed the layout in the window before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below must exist under source; findRequiredView and findRequiredViewAsType throw
   * IllegalStateException when an id is absent or, for the typed form, when the view is not of the
   * requested class, and the quoted text names the field in that message.
   */
  public MeEditActivity_ViewBinding(MeEditActivity target, View source) {
    this.target = target;

    // Fields bound with findRequiredViewAsType are checked and cast to the class given as the last
    // argument, such as TextView here.
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // The red-marker fields are bound with findRequiredView, which does no cast, so the layout may
    // use any View subclass at these ids.
    target.vSignRed = Utils.findRequiredView(source, R.id.v_sign_red, "field 'vSignRed'");
    target.vBirthdayRed = Utils.findRequiredView(source, R.id.v_birthday_red, "field 'vBirthdayRed'");
    target.vCityRed = Utils.findRequiredView(source, R.id.v_city_red, "field 'vCityRed'");
    target.vMarriageRed = Utils.findRequiredView(source, R.id.v_marriage_red, "field 'vMarriageRed'");
    target.vHeightRed = Utils.findRequiredView(source, R.id.v_height_red, "field 'vHeightRed'");
    target.vMoneyRed = Utils.findRequiredView(source, R.id.v_money_red, "field 'vMoneyRed'");
    target.vCohabitationRed = Utils.findRequiredView(source, R.id.v_cohabitation_red, "field 'vCohabitationRed'");
    target.vDateRed = Utils.findRequiredView(source, R.id.v_date_red, "field 'vDateRed'");
    target.vOccupationRed = Utils.findRequiredView(source, R.id.v_occupation_red, "field 'vOccupationRed'");
    target.vPurposeRed = Utils.findRequiredView(source, R.id.v_purpose_red, "field 'vPurposeRed'");
    target.tvSettingItemLeftText = Utils.findRequiredViewAsType(source, R.id.tv_setting_item_left_text, "field 'tvSettingItemLeftText'", TextView.class);
    // The avatar must be a QMUIRadiusImageView or a subclass of it in the layout; a plain
    // ImageView at this id would fail the type check and throw.
    target.ivEditAvatar = Utils.findRequiredViewAsType(source, R.id.iv_edit_avatar, "field 'ivEditAvatar'", QMUIRadiusImageView.class);
    target.tvAvatarStatus = Utils.findRequiredViewAsType(source, R.id.tv_avatar_status, "field 'tvAvatarStatus'", TextView.class);
    // The field is assigned a ConstraintLayout, so the view at this id must be a ConstraintLayout
    // or a subclass of it.
    target.rlEditUserAvatar = Utils.findRequiredViewAsType(source, R.id.rl_edit_user_avatar, "field 'rlEditUserAvatar'", ConstraintLayout.class);
    target.tvNicknameStatus = Utils.findRequiredViewAsType(source, R.id.tv_nickname_status, "field 'tvNicknameStatus'", TextView.class);
    target.llModifyNickname = Utils.findRequiredViewAsType(source, R.id.ll_modify_nickname, "field 'llModifyNickname'", LinearLayout.class);
    target.llModifySex = Utils.findRequiredViewAsType(source, R.id.ll_modify_sex, "field 'llModifySex'", LinearLayout.class);
    target.llModifyPhoto = Utils.findRequiredViewAsType(source, R.id.ll_modify_photo, "field 'llModifyPhoto'", LinearLayout.class);
    target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tvSignStatus'", TextView.class);
    target.llModifySign = Utils.findRequiredViewAsType(source, R.id.ll_modify_sign, "field 'llModifySign'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.llModifyBirthday = Utils.findRequiredViewAsType(source, R.id.ll_modify_birthday, "field 'llModifyBirthday'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llModifyCity = Utils.findRequiredViewAsType(source, R.id.ll_modify_city, "field 'llModifyCity'", LinearLayout.class);
    target.tvMarriageStatus = Utils.findRequiredViewAsType(source, R.id.tv_marriage_status, "field 'tvMarriageStatus'", TextView.class);
    target.llModifyMarriage = Utils.findRequiredViewAsType(source, R.id.ll_modify_marriage, "field 'llModifyMarriage'", LinearLayout.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.llModifyHeight = Utils.findRequiredViewAsType(source, R.id.ll_modify_height, "field 'llModifyHeight'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llModifyMoney = Utils.findRequiredViewAsType(source, R.id.ll_modify_money, "field 'llModifyMoney'", LinearLayout.class);
    target.tvCohabitationStatus = Utils.findRequiredViewAsType(source, R.id.tv_cohabitation_status, "field 'tvCohabitationStatus'", TextView.class);
    target.llModifyCohabitation = Utils.findRequiredViewAsType(source, R.id.ll_modify_cohabitation, "field 'llModifyCohabitation'", LinearLayout.class);
    target.tvDateStatus = Utils.findRequiredViewAsType(source, R.id.tv_date_status, "field 'tvDateStatus'", TextView.class);
    target.llModifyDate = Utils.findRequiredViewAsType(source, R.id.ll_modify_date, "field 'llModifyDate'", LinearLayout.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", TextView.class);
    target.llModifyOccupation = Utils.findRequiredViewAsType(source, R.id.ll_modify_occupation, "field 'llModifyOccupation'", LinearLayout.class);
    target.tvPurposeStatus = Utils.findRequiredViewAsType(source, R.id.tv_purpose_status, "field 'tvPurposeStatus'", TextView.class);
    target.llModifyPurpose = Utils.findRequiredViewAsType(source, R.id.ll_modify_purpose, "field 'llModifyPurpose'", LinearLayout.class);
    target.tvGoVoiceSignature = Utils.findRequiredViewAsType(source, R.id.tv_go_voice_signature, "field 'tvGoVoiceSignature'", TextView.class);
    target.llGoVoiceSignature = Utils.findRequiredViewAsType(source, R.id.ll_go_voice_signature, "field 'llGoVoiceSignature'", LinearLayout.class);
    // The last binding: once the constructor returns, every listed field on the activity is
    // non-null.
    target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference into a local so that the shared field can be cleared before the view
    // fields are reset.
    MeEditActivity target = this.target;
    // Guards against a second unbind, since this.target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding object no longer keeps the activity
    // reachable, even if it is itself retained.
    this.target = null;

    // Nulling each field drops the activity's references to the views. Any activity code that
    // reads these fields after unbind sees null rather than a view from the released hierarchy.
    target.tvWx = null;
    target.tvSex = null;
    target.vSignRed = null;
    target.vBirthdayRed = null;
    target.vCityRed = null;
    target.vMarriageRed = null;
    target.vHeightRed = null;
    target.vMoneyRed = null;
    target.vCohabitationRed = null;
    target.vDateRed = null;
    target.vOccupationRed = null;
    target.vPurposeRed = null;
    target.tvSettingItemLeftText = null;
    target.ivEditAvatar = null;
    target.tvAvatarStatus = null;
    target.rlEditUserAvatar = null;
    target.tvNicknameStatus = null;
    target.llModifyNickname = null;
    target.llModifySex = null;
    target.llModifyPhoto = null;
    target.tvSignStatus = null;
    target.llModifySign = null;
    target.tvBirthday = null;
    target.llModifyBirthday = null;
    target.tvCity = null;
    target.llModifyCity = null;
    target.tvMarriageStatus = null;
    target.llModifyMarriage = null;
    target.tvHeight = null;
    target.llModifyHeight = null;
    target.tvMoney = null;
    target.llModifyMoney = null;
    target.tvCohabitationStatus = null;
    target.llModifyCohabitation = null;
    target.tvDateStatus = null;
    target.llModifyDate = null;
    target.tvOccupation = null;
    target.llModifyOccupation = null;
    target.tvPurposeStatus = null;
    target.llModifyPurpose = null;
    target.tvGoVoiceSignature = null;
    target.llGoVoiceSignature = null;
    // The fields are cleared in the same order as they were bound, so a field added to the
    // constructor needs a matching line here.
    target.iv_voice = null;
  }
}
