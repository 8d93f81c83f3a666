/*
 * Binds seven views of the income list screen to MeIncomelListActivity's annotated fields by id,
 * and clears those fields again on unbind. ButterKnife.bind in the activity's onCreate leads here,
 * and unbind may be called at most once.
 */
package com.caltebex.sns.ui.me.IncomeList;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MeIncomelListActivity_ViewBinding implements Unbinder {
  private MeIncomelListActivity target;

  @UiThread
  public MeIncomelListActivity_ViewBinding(MeIncomelListActivity target) {
    // Searches the whole window content through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeIncomelListActivity_ViewBinding(MeIncomelListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDayIncome = Utils.findRequiredViewAsType(source, R.id.tv_day_income, "field 'tvDayIncome'", TextView.class);
    target.tvWeekReward = Utils.findRequiredViewAsType(source, R.id.tv_week_reward, "field 'tvWeekReward'", TextView.class);
    target.srl_refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refreshLayout, "field 'srl_refreshLayout'", SmartRefreshLayout.class);
    target.rvDayIncomeList = Utils.findRequiredViewAsType(source, R.id.rv_day_income_list, "field 'rvDayIncomeList'", RecyclerView.class);
    target.rvWeekRewardList = Utils.findRequiredViewAsType(source, R.id.rv_week_reward_list, "field 'rvWeekRewardList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeIncomelListActivity target = this.target;
    // Guards against a second unbind: the target reference is cleared right after, so the check
    // trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released with the layout. No click listeners were set
    // here, so there are none to detach.
    target.tvTitle = null;
    target.tvDayIncome = null;
    target.tvWeekReward = null;
    target.srl_refreshLayout = null;
    target.rvDayIncomeList = null;
    target.rvWeekRewardList = null;
    target.llEmpty = null;
  }
}
