/*
 * Assigns FastPeopleActivity's rvList and llEmpty fields from views found under a source view, and
 * nulls them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that source.
 */
package com.caltebex.sns.ui.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class FastPeopleActivity_ViewBinding implements Unbinder {
  private FastPeopleActivity target;

  public FastPeopleActivity_ViewBinding(FastPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastPeopleActivity_ViewBinding(FastPeopleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FastPeopleActivity target = this.target;
    // Bindings can be cleared only once; target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.llEmpty = null;
  }
}
