/*
 * Fills ExchangeDetailActivity's list, refresh-layout and empty-view fields from the views under a
 * root view, and clears them on unbind. With only the activity given, the root is its window's
 * decor view. These fields must be set before onCreate touches them, so the activity binds right
 * after setContentView.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExchangeDetailActivity_ViewBinding implements Unbinder {
  private ExchangeDetailActivity target;

  public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target, View source) {
    this.target = target;

    target.rvExchangeDetailsList = Utils.findRequiredViewAsType(source, R.id.rv_exchange_details_list, "field 'rvExchangeDetailsList'", RecyclerView.class);
    target.rechargeDetailsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recharge_details_refreshLayout, "field 'rechargeDetailsRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExchangeDetailActivity target = this.target;
    // A repeated unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExchangeDetailsList = null;
    target.rechargeDetailsRefreshLayout = null;
    target.llEmpty = null;
  }
}
