/*
 * Binds stlTitle and vpList of ShareRankingListActivity by id and clears both on unbind. The
 * one-argument constructor searches from the activity window's decor view, and each lookup
 * requires the view to exist with the stated type.
 */
package com.caltebex.sns.ui.me;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ShareRankingListActivity_ViewBinding implements Unbinder {
    private ShareRankingListActivity target;

    public ShareRankingListActivity_ViewBinding(ShareRankingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareRankingListActivity_ViewBinding(ShareRankingListActivity target, View source) {
        this.target = target;

        target.stlTitle = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'stlTitle'", SmartTabLayout.class);
        target.vpList = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vpList'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ShareRankingListActivity target = this.target;
        // Unbinding twice throws, since the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stlTitle = null;
        target.vpList = null;
    }
}
