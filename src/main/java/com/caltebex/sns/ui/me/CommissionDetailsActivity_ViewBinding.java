/*
 * Assigns CommissionDetailsActivity's tab strip and pager fields from the views found under a root
 * view, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as that root.
 */
package com.caltebex.sns.ui.me;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CommissionDetailsActivity_ViewBinding implements Unbinder {
  private CommissionDetailsActivity target;

  public CommissionDetailsActivity_ViewBinding(CommissionDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommissionDetailsActivity_ViewBinding(CommissionDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is the wrong class, and the
    // quoted string names the field in that error.
    target.stlTitle = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'stlTitle'", SmartTabLayout.class);
    target.vpList = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vpList'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CommissionDetailsActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlTitle = null;
    target.vpList = null;
  }
}
