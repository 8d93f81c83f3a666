/*
 * Binds the income list, the refresh layout and the empty view to TmqqIncomeActivity by id and
 * type, and nulls them in unbind. Each lookup throws when its id is absent or holds a view of
 * another type.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TmqqIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a later call can tell the bindings are gone.
   */
  private TmqqIncomeActivity target;

  public TmqqIncomeActivity_ViewBinding(TmqqIncomeActivity target) {
    // Uses the window decor view as the root, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TmqqIncomeActivity_ViewBinding(TmqqIncomeActivity target, View source) {
    this.target = target;

    target.rvIncomeList = Utils.findRequiredViewAsType(source, R.id.rv_income_list, "field 'rvIncomeList'", RecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TmqqIncomeActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIncomeList = null;
    target.srlList = null;
    target.llEmpty = null;
  }
}
