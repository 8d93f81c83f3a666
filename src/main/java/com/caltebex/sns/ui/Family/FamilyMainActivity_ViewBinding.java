/*
 * Finds the eleven views FamilyMainActivity uses by their ids, stores them in its fields, and sets
 * them back to null on unbind. ButterKnife.bind(activity) uses the one-argument constructor, which
 * searches the activity window's decor view. The fields must be non-private for this class to
 * assign them, and every id must exist in the layout that was set before binding.
 */
package com.caltebex.sns.ui.Family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.google.android.material.tabs.TabLayout;

public class FamilyMainActivity_ViewBinding implements Unbinder {
  private FamilyMainActivity target;

  public FamilyMainActivity_ViewBinding(FamilyMainActivity target) {
    // The decor view is the root of the activity's window, so any view in the content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyMainActivity_ViewBinding(FamilyMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, and the quoted
    // field name is used in the error. Binding therefore fails at once instead of leaving a field
    // null.
    target.ivFamilyHead = Utils.findRequiredViewAsType(source, R.id.iv_family_head, "field 'ivFamilyHead'", ImageView.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    target.tvPatriarch = Utils.findRequiredViewAsType(source, R.id.tv_patriarch, "field 'tvPatriarch'", TextView.class);
    target.tvAwesomeValue = Utils.findRequiredViewAsType(source, R.id.tv_awesome_value, "field 'tvAwesomeValue'", TextView.class);
    target.tvFamilyDesc = Utils.findRequiredViewAsType(source, R.id.tv_family_desc, "field 'tvFamilyDesc'", TextView.class);
    target.llUserList = Utils.findRequiredViewAsType(source, R.id.ll_user_list, "field 'llUserList'", LinearLayout.class);
    target.llMyFamilyInfo = Utils.findRequiredViewAsType(source, R.id.ll_my_family_info, "field 'llMyFamilyInfo'", LinearLayout.class);
    target.tvFamilyLevel = Utils.findRequiredViewAsType(source, R.id.tv_family_level, "field 'tvFamilyLevel'", TextView.class);
    target.clNotJoinFamily = Utils.findRequiredViewAsType(source, R.id.cl_not_join_family, "field 'clNotJoinFamily'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vpViewpager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    FamilyMainActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no references to these views, and any use of them before a
    // new bind would find null.
    target.ivFamilyHead = null;
    target.tvFamilyName = null;
    target.tvPatriarch = null;
    target.tvAwesomeValue = null;
    target.tvFamilyDesc = null;
    target.llUserList = null;
    target.llMyFamilyInfo = null;
    target.tvFamilyLevel = null;
    target.clNotJoinFamily = null;
    target.tabLayout = null;
    target.vpViewpager = null;
  }
}
