/*
 * Binds the four prize views of TmqqDrawLotteryDialog by id and type and nulls them in unbind.
 * Each lookup throws if its id is absent or holds a view of another type.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class TmqqDrawLotteryDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null here means the bindings were already cleared.
   */
  private TmqqDrawLotteryDialog target;

  public TmqqDrawLotteryDialog_ViewBinding(TmqqDrawLotteryDialog target) {
    // Searches from the window decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TmqqDrawLotteryDialog_ViewBinding(TmqqDrawLotteryDialog target, View source) {
    this.target = target;

    target.ivPrizeImg = Utils.findRequiredViewAsType(source, R.id.iv_prize_img, "field 'ivPrizeImg'", ImageView.class);
    target.tvPrizeName = Utils.findRequiredViewAsType(source, R.id.tv_prize_name, "field 'tvPrizeName'", TextView.class);
    target.tvPrizeRemark = Utils.findRequiredViewAsType(source, R.id.tv_prize_remark, "field 'tvPrizeRemark'", TextView.class);
    target.tvPrizeDesc = Utils.findRequiredViewAsType(source, R.id.tv_prize_desc, "field 'tvPrizeDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    TmqqDrawLotteryDialog target = this.target;
    // A second unbind throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPrizeImg = null;
    target.tvPrizeName = null;
    target.tvPrizeRemark = null;
    target.tvPrizeDesc = null;
  }
}
