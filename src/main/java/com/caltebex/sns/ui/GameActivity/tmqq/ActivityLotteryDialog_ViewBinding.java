/*
 * Binds the lottery page's 23 views onto its fields and clears them again. A constructor finds
 * each view under a root view and stores it in the matching field. unbind then nulls the same
 * fields and drops the target, so each binding can be released only once.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class ActivityLotteryDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as already released.
   */
  private ActivityLotteryDialog target;

  public ActivityLotteryDialog_ViewBinding(ActivityLotteryDialog target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the view tree searched for every id; target receives the found views.
   */
  public ActivityLotteryDialog_ViewBinding(ActivityLotteryDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.ivPrize0 = Utils.findRequiredViewAsType(source, R.id.iv_prize0, "field 'ivPrize0'", ImageView.class);
    target.ivPrize1 = Utils.findRequiredViewAsType(source, R.id.iv_prize1, "field 'ivPrize1'", ImageView.class);
    target.ivPrize2 = Utils.findRequiredViewAsType(source, R.id.iv_prize2, "field 'ivPrize2'", ImageView.class);
    target.ivPrize3 = Utils.findRequiredViewAsType(source, R.id.iv_prize3, "field 'ivPrize3'", ImageView.class);
    target.ivPrize4 = Utils.findRequiredViewAsType(source, R.id.iv_prize4, "field 'ivPrize4'", ImageView.class);
    target.ivPrize5 = Utils.findRequiredViewAsType(source, R.id.iv_prize5, "field 'ivPrize5'", ImageView.class);
    target.tvSpinner = Utils.findRequiredViewAsType(source, R.id.tv_spinner, "field 'tvSpinner'", TextView.class);
    target.llSpinner = Utils.findRequiredViewAsType(source, R.id.ll_spinner, "field 'llSpinner'", LinearLayout.class);
    target.tvRemainingTimes = Utils.findRequiredViewAsType(source, R.id.tv_remaining_times, "field 'tvRemainingTimes'", TextView.class);
    target.rvLotteryRecord = Utils.findRequiredViewAsType(source, R.id.rv_lottery_record, "field 'rvLotteryRecord'", RecyclerView.class);
    target.tvPrize0 = Utils.findRequiredViewAsType(source, R.id.tv_prize0, "field 'tvPrize0'", TextView.class);
    target.clPrize0 = Utils.findRequiredViewAsType(source, R.id.cl_prize0, "field 'clPrize0'", ConstraintLayout.class);
    target.tvPrize1 = Utils.findRequiredViewAsType(source, R.id.tv_prize1, "field 'tvPrize1'", TextView.class);
    target.clPrize1 = Utils.findRequiredViewAsType(source, R.id.cl_prize1, "field 'clPrize1'", ConstraintLayout.class);
    target.tvPrize2 = Utils.findRequiredViewAsType(source, R.id.tv_prize2, "field 'tvPrize2'", TextView.class);
    target.clPrize2 = Utils.findRequiredViewAsType(source, R.id.cl_prize2, "field 'clPrize2'", ConstraintLayout.class);
    target.tvPrize3 = Utils.findRequiredViewAsType(source, R.id.tv_prize3, "field 'tvPrize3'", TextView.class);
    target.clPrize3 = Utils.findRequiredViewAsType(source, R.id.cl_prize3, "field 'clPrize3'", ConstraintLayout.class);
    target.tvPrize4 = Utils.findRequiredViewAsType(source, R.id.tv_prize4, "field 'tvPrize4'", TextView.class);
    target.clPrize4 = Utils.findRequiredViewAsType(source, R.id.cl_prize4, "field 'clPrize4'", ConstraintLayout.class);
    target.tvPrize5 = Utils.findRequiredViewAsType(source, R.id.tv_prize5, "field 'tvPrize5'", TextView.class);
    target.clPrize5 = Utils.findRequiredViewAsType(source, R.id.cl_prize5, "field 'clPrize5'", ConstraintLayout.class);
    target.tvStartLottery = Utils.findRequiredViewAsType(source, R.id.tv_start_lottery, "field 'tvStartLottery'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityLotteryDialog target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, while the local copy still reaches the page.
    this.target = null;

    // Dropping the view references here means the page no longer holds them, so they must not be
    // used after unbind.
    target.ivPrize0 = null;
    target.ivPrize1 = null;
    target.ivPrize2 = null;
    target.ivPrize3 = null;
    target.ivPrize4 = null;
    target.ivPrize5 = null;
    target.tvSpinner = null;
    target.llSpinner = null;
    target.tvRemainingTimes = null;
    target.rvLotteryRecord = null;
    target.tvPrize0 = null;
    target.clPrize0 = null;
    target.tvPrize1 = null;
    target.clPrize1 = null;
    target.tvPrize2 = null;
    target.clPrize2 = null;
    target.tvPrize3 = null;
    target.clPrize3 = null;
    target.tvPrize4 = null;
    target.clPrize4 = null;
    target.tvPrize5 = null;
    target.clPrize5 = null;
    target.tvStartLottery = null;
  }
}
