/*
 * Binds the operation screen's five views to the activity's fields by id, checking each one's
 * type. When given only the activity, it searches the window's decor view. unbind nulls those
 * fields and may run only once; no click listeners are set here.
 */
package com.caltebex.sns.ui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class ConversationOperationActivity_ViewBinding implements Unbinder {
  private ConversationOperationActivity target;

  public ConversationOperationActivity_ViewBinding(ConversationOperationActivity target) {
    // Searching from the decor view means setContentView must already have run, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationOperationActivity_ViewBinding(ConversationOperationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so layout changes
    // must keep these ids and types.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvBlackList = Utils.findRequiredViewAsType(source, R.id.tv_black_list, "field 'tvBlackList'", TextView.class);
    target.tvInvisible = Utils.findRequiredViewAsType(source, R.id.tv_invisible, "field 'tvInvisible'", TextView.class);
    target.llInvisible = Utils.findRequiredViewAsType(source, R.id.ll_invisible, "field 'llInvisible'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConversationOperationActivity target = this.target;
    // A second unbind throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvUserName = null;
    target.tvBlackList = null;
    target.tvInvisible = null;
    target.llInvisible = null;
  }
}
