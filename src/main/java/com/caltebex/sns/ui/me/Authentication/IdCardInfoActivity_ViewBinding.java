/*
 * Binds an identity-card info screen's two text fields and two clickable views to an
 * IdCardInfoActivity, and undoes the binding on unbind. Both clickable views forward to the same
 * target method, so onViewClicked must tell them apart by the view it receives.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class IdCardInfoActivity_ViewBinding implements Unbinder {
  private IdCardInfoActivity target;

  private View qmuirbCommitView;

  private View tvGetbackView;

  @UiThread
  public IdCardInfoActivity_ViewBinding(IdCardInfoActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdCardInfoActivity_ViewBinding(final IdCardInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    // The view is kept in a field only so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.qmuirb_commit, "method 'onViewClicked'");
    qmuirbCommitView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap on commit reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getback, "method 'onViewClicked'");
    tvGetbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdCardInfoActivity target = this.target;
    // A second unbind call fails here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardName = null;
    target.tvCardNumber = null;

    qmuirbCommitView.setOnClickListener(null);
    qmuirbCommitView = null;
    tvGetbackView.setOnClickListener(null);
    tvGetbackView = null;
  }
}
