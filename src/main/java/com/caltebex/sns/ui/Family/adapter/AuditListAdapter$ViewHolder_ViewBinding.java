/*
 * Fills the eleven view fields of AuditListAdapter.ViewHolder from an inflated row and nulls them
 * again on unbind. The constructor runs when ButterKnife.bind is called in the ViewHolder
 * constructor. So every field is set before AuditListAdapter.onBindViewHolder reads it. Only the
 * (target, source) constructor exists, because a row holder has no window of its own to search
 * under. unbind may be called once; a second call throws because target is already null.
 */
package com.caltebex.sns.ui.Family.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class AuditListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuditListAdapter.ViewHolder target;

  public AuditListAdapter$ViewHolder_ViewBinding(AuditListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw. So item_audit_list must
    // contain all eleven ids with these view types.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llSexAndAge = Utils.findRequiredViewAsType(source, R.id.ll_sex_and_age, "field 'llSexAndAge'", LinearLayout.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tvAudioTime'", TextView.class);
    target.tvJoinReason = Utils.findRequiredViewAsType(source, R.id.tv_join_reason, "field 'tvJoinReason'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.ivAuditStatus = Utils.findRequiredViewAsType(source, R.id.iv_audit_status, "field 'ivAuditStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    AuditListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into the IllegalStateException above rather
    // than a silent second pass.
    this.target = null;

    target.ivHead = null;
    target.tvNickName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.llSexAndAge = null;
    target.tvAudioTime = null;
    target.tvJoinReason = null;
    target.tvRefuse = null;
    target.tvAgree = null;
    target.llOperation = null;
    target.ivAuditStatus = null;
  }
}
