/*
 * ButterKnife binding for RechargeNewActivity: the constructor looks up each required view in the
 * source view and assigns it to the matching activity field. It also attaches a debounced click
 * listener on tv_service that forwards to onViewClicked. The one-argument constructor searches the
 * window's decor view, so the activity's layout must already be set when it runs. unbind clears
 * those fields and the listener, and it may run only once per binding.
 */
package com.caltebex.sns.ui.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class RechargeNewActivity_ViewBinding implements Unbinder {
  private RechargeNewActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been cleared.
   */
  private View tvServiceView;

  public RechargeNewActivity_ViewBinding(RechargeNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeNewActivity_ViewBinding(final RechargeNewActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with an exception that includes
    // the quoted field description.
    target.fragmentRechargeDiamondSure = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_diamond_sure, "field 'fragmentRechargeDiamondSure'", TextView.class);
    target.rechargeMyDiamond = Utils.findRequiredViewAsType(source, R.id.recharge_my_diamond, "field 'rechargeMyDiamond'", TextView.class);
    target.rechargeDiamondWechat = Utils.findRequiredViewAsType(source, R.id.recharge_diamond_wechat, "field 'rechargeDiamondWechat'", LinearLayout.class);
    target.iv_wx_icon = Utils.findRequiredViewAsType(source, R.id.iv_wx_icon, "field 'iv_wx_icon'", ImageView.class);
    target.tv_wx_text = Utils.findRequiredViewAsType(source, R.id.tv_wx_text, "field 'tv_wx_text'", TextView.class);
    target.rechargeDiamondZfb = Utils.findRequiredViewAsType(source, R.id.recharge_diamond_zfb, "field 'rechargeDiamondZfb'", LinearLayout.class);
    target.iv_ali_icon = Utils.findRequiredViewAsType(source, R.id.iv_ali_icon, "field 'iv_ali_icon'", ImageView.class);
    target.tv_ali_text = Utils.findRequiredViewAsType(source, R.id.tv_ali_text, "field 'tv_ali_text'", TextView.class);
    View view;
    // Looked up untyped first so the same View can both be cast into the field and receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so
    // onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llFirstRecharge = Utils.findRequiredViewAsType(source, R.id.ll_first_recharge, "field 'llFirstRecharge'", LinearLayout.class);
    target.tvDiamonds = Utils.findRequiredViewAsType(source, R.id.tv_diamonds, "field 'tvDiamonds'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeNewActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentRechargeDiamondSure = null;
    target.rechargeMyDiamond = null;
    target.rechargeDiamondWechat = null;
    target.iv_wx_icon = null;
    target.tv_wx_text = null;
    target.rechargeDiamondZfb = null;
    target.iv_ali_icon = null;
    target.tv_ali_text = null;
    target.tvService = null;
    target.llFirstRecharge = null;
    target.tvDiamonds = null;
    target.tvOriginalPrice = null;
    target.tvDiscount = null;

    // Removing the listener drops the only reference from the view back to the activity through
    // this binding.
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
  }
}
