/*
 * Binds the four list and pull-to-refresh views of FamilyMentionListActivity into its fields by
 * resource id, and clears them again on unbind. Construction looks up each view in the source tree
 * and fails if one is missing or has the wrong type. unbind nulls the fields and can run only once
 * per binding.
 */
package com.caltebex.sns.ui.Family;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FamilyMentionListActivity_ViewBinding implements Unbinder {
  private FamilyMentionListActivity target;

  /**
   * Uses the activity window's decor view as the lookup root, so the activity's content view must
   * already be set.
   */
  public FamilyMentionListActivity_ViewBinding(FamilyMentionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyMentionListActivity_ViewBinding(FamilyMentionListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'rvUserList'", RecyclerView.class);
    target.cfClassicsFooter = Utils.findRequiredViewAsType(source, R.id.cf_classics_footer, "field 'cfClassicsFooter'", ClassicsFooter.class);
    target.chClassicsHeader = Utils.findRequiredViewAsType(source, R.id.ch_classics_header, "field 'chClassicsHeader'", ClassicsHeader.class);
    target.smrlWithdrawalList = Utils.findRequiredViewAsType(source, R.id.smrl_withdrawal_list, "field 'smrlWithdrawalList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FamilyMentionListActivity target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserList = null;
    target.cfClassicsFooter = null;
    target.chClassicsHeader = null;
    target.smrlWithdrawalList = null;
  }
}
