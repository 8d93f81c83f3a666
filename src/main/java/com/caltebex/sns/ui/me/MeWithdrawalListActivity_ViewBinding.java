/*
 * Looks up the four views of MeWithdrawalListActivity by id, assigns them to the activity's
 * fields, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view. findRequiredViewAsType fails when a view is missing or has the wrong type,
 * and its message names the field.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MeWithdrawalListActivity_ViewBinding implements Unbinder {
  private MeWithdrawalListActivity target;

  public MeWithdrawalListActivity_ViewBinding(MeWithdrawalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeWithdrawalListActivity_ViewBinding(MeWithdrawalListActivity target, View source) {
    this.target = target;

    // Each lookup must succeed before the activity's onCreate continues to use these fields.
    target.smrlWithdrawalList = Utils.findRequiredViewAsType(source, R.id.smrl_withdrawal_list, "field 'smrlWithdrawalList'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_withdrawal_list, "field 'mRecyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeWithdrawalListActivity target = this.target;
    // unbind works only once. The first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smrlWithdrawalList = null;
    target.mRecyclerView = null;
    target.llEmpty = null;
    target.refreshLayout = null;
  }
}
