/*
 * Looks up the seven views that FamilyRedLuckyActivity uses by resource id and stores them in its
 * fields, then clears those fields on unbind. The two-argument constructor does the lookups
 * against a given view tree, and the one-argument form passes the window's decor view. unbind
 * works only once: it nulls target first, so any later call throws.
 */
package com.caltebex.sns.ui.Family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class FamilyRedLuckyActivity_ViewBinding implements Unbinder {
  private FamilyRedLuckyActivity target;

  public FamilyRedLuckyActivity_ViewBinding(FamilyRedLuckyActivity target) {
    // The decor view is the lookup root, so the content view must be set first, as onCreate does
    // by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyRedLuckyActivity_ViewBinding(FamilyRedLuckyActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all seven ids.
    target.ivGetBack = Utils.findRequiredViewAsType(source, R.id.iv_getback, "field 'ivGetBack'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvMyDiamond = Utils.findRequiredViewAsType(source, R.id.tv_my_diamond, "field 'tvMyDiamond'", TextView.class);
    target.tvRedRobInfo = Utils.findRequiredViewAsType(source, R.id.tv_red_rob_info, "field 'tvRedRobInfo'", TextView.class);
    target.llUserList = Utils.findRequiredViewAsType(source, R.id.ll_user_list, "field 'llUserList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyRedLuckyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above catches a repeat call.
    this.target = null;

    target.ivGetBack = null;
    target.ivHead = null;
    target.tvNickName = null;
    target.tvDesc = null;
    target.tvMyDiamond = null;
    target.tvRedRobInfo = null;
    target.llUserList = null;
  }
}
