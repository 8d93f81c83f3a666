/*
 * Connects the activity's annotated view fields to the views with matching ids in the activity's
 * decor view, and nulls those fields again on unbind. findRequiredViewAsType throws when an id is
 * missing or its view has the wrong type, so a layout change breaks the activity at bind time
 * rather than at first use.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.viewlib.NumberRunningTextView;
import com.caltebex.sns.R;
import com.xj.marqueeview.MarqueeView;

public class MeEarnActivity_ViewBinding implements Unbinder {
  private MeEarnActivity target;

  public MeEarnActivity_ViewBinding(MeEarnActivity target) {
    // Looks the views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MeEarnActivity_ViewBinding(MeEarnActivity target, View source) {
    this.target = target;

    target.nrtv_WithDraw = Utils.findRequiredViewAsType(source, R.id.nrtv_WithDraw, "field 'nrtv_WithDraw'", NumberRunningTextView.class);
    target.tvWjs = Utils.findRequiredViewAsType(source, R.id.tvWjs, "field 'tvWjs'", TextView.class);
    target.tvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.tvAlipayAccount, "field 'tvAlipayAccount'", TextView.class);
    target.tvEarnDetail = Utils.findRequiredViewAsType(source, R.id.tvEarnDetail, "field 'tvEarnDetail'", RelativeLayout.class);
    target.tvWithdrawDetail = Utils.findRequiredViewAsType(source, R.id.tvWithdrawDetail, "field 'tvWithdrawDetail'", RelativeLayout.class);
    // This field is declared as a plain View, so no type cast check is needed.
    target.vAliTip = Utils.findRequiredView(source, R.id.vAliTip, "field 'vAliTip'");
    target.mvMarquee = Utils.findRequiredViewAsType(source, R.id.mv_marquee, "field 'mvMarquee'", MarqueeView.class);
    target.lv_menu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lv_menu'", ListView.class);
    target.tv_warring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tv_warring'", TextView.class);
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeEarnActivity target = this.target;
    // Guards against a second unbind. Clearing target first means a repeated call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nrtv_WithDraw = null;
    target.tvWjs = null;
    target.tvAlipayAccount = null;
    target.tvEarnDetail = null;
    target.tvWithdrawDetail = null;
    target.vAliTip = null;
    target.mvMarquee = null;
    target.lv_menu = null;
    target.tv_warring = null;
    target.ivCardBg = null;
  }
}
