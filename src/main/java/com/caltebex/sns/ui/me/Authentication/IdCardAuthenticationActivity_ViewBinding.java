/*
 * Binds IdCardAuthenticationActivity's two card images and its commit button, and routes a click
 * on any of them to onViewClicked. unbind clears the fields and detaches each listener.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class IdCardAuthenticationActivity_ViewBinding implements Unbinder {
  private IdCardAuthenticationActivity target;

  private View ivIdCardBackView;

  private View ivIdCardPositiveView;

  private View qmuirbCommitView;

  public IdCardAuthenticationActivity_ViewBinding(IdCardAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdCardAuthenticationActivity_ViewBinding(final IdCardAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each view is looked up once and used twice: castView checks that it has the field's type and
    // stores it, and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'ivIdCardBack' and method 'onViewClicked'");
    target.ivIdCardBack = Utils.castView(view, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
    ivIdCardBackView = view;
    // ButterKnife's debouncing listener ignores a tap that follows another too quickly, so a
    // double tap on a card opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_positive, "field 'ivIdCardPositive' and method 'onViewClicked'");
    target.ivIdCardPositive = Utils.castView(view, R.id.iv_id_card_positive, "field 'ivIdCardPositive'", ImageView.class);
    ivIdCardPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qmuirb_commit, "field 'qmuirbCommit' and method 'onViewClicked'");
    target.qmuirbCommit = Utils.castView(view, R.id.qmuirb_commit, "field 'qmuirbCommit'", QMUIRoundButton.class);
    qmuirbCommitView = view;
    // Applies to commit too, so a quick double tap sends one verifyIdcard2 request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdCardAuthenticationActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIdCardBack = null;
    target.ivIdCardPositive = null;
    target.qmuirbCommit = null;

    // Listeners are detached because they keep the final target captured by the constructor.
    ivIdCardBackView.setOnClickListener(null);
    ivIdCardBackView = null;
    ivIdCardPositiveView.setOnClickListener(null);
    ivIdCardPositiveView = null;
    qmuirbCommitView.setOnClickListener(null);
    qmuirbCommitView = null;
  }
}
