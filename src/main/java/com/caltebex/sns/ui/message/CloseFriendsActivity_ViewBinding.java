/*
 * Looks up rvList and ll_empty by id in the given root view and assigns them to the activity's
 * fields, throwing if either view is missing or of the wrong type, and clears them again in
 * unbind.
 */
package com.caltebex.sns.ui.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class CloseFriendsActivity_ViewBinding implements Unbinder {
  private CloseFriendsActivity target;

  @UiThread
  public CloseFriendsActivity_ViewBinding(CloseFriendsActivity target) {
    // With no root given, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseFriendsActivity_ViewBinding(CloseFriendsActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CloseFriendsActivity target = this.target;
    // unbind may be called only once. A second call throws because target was cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.ll_empty = null;
  }
}
