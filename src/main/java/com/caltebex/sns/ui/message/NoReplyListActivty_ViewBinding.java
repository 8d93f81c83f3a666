/*
 * Connects NoReplyListActivty's list and empty-state fields to their views for ButterKnife, and
 * sets them to null on unbind. Views are looked up in the window's decor view unless a source view
 * is given. Each view must exist with the expected type, or binding throws.
 */
package com.caltebex.sns.ui.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class NoReplyListActivty_ViewBinding implements Unbinder {
  private NoReplyListActivty target;

  @UiThread
  public NoReplyListActivty_ViewBinding(NoReplyListActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoReplyListActivty_ViewBinding(NoReplyListActivty target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoReplyListActivty target = this.target;
    // Because target is cleared on the first unbind, a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.ll_empty = null;
  }
}
