/*
 * ButterKnife binding for FamilyUserListActivity. It finds the recycler view, the refresh header
 * and footer, and the refresh layout by id under a root view, and stores them in the activity's
 * fields. unbind clears those fields and can run only once.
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

public class FamilyUserListActivity_ViewBinding implements Unbinder {
  private FamilyUserListActivity target;

  public FamilyUserListActivity_ViewBinding(FamilyUserListActivity target) {
    // With no root given, the window decor view is searched, so this must run after setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyUserListActivity_ViewBinding(FamilyUserListActivity target, View source) {
    this.target = target;

    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'rvUserList'", RecyclerView.class);
    target.cfClassicsFooter = Utils.findRequiredViewAsType(source, R.id.cf_classics_footer, "field 'cfClassicsFooter'", ClassicsFooter.class);
    target.chClassicsHeader = Utils.findRequiredViewAsType(source, R.id.ch_classics_header, "field 'chClassicsHeader'", ClassicsHeader.class);
    target.smrlWithdrawalList = Utils.findRequiredViewAsType(source, R.id.smrl_withdrawal_list, "field 'smrlWithdrawalList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FamilyUserListActivity target = this.target;
    // The first unbind nulls target, so a repeated call throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserList = null;
    target.cfClassicsFooter = null;
    target.chClassicsHeader = null;
    target.smrlWithdrawalList = null;
  }
}
