/*
 * Connects the three clickable views of IdCardAuthenticationOldActivity to its fields and routes
 * their clicks to onViewClicked. The constructor looks up each view, stores it in the activity and
 * keeps its own reference for unbinding. unbind clears the fields and the listeners, and it may
 * run only once.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class IdCardAuthenticationOldActivity_ViewBinding implements Unbinder {
  private IdCardAuthenticationOldActivity target;

  private View viewIdCardBack;

  private View viewIdCardPositive;

  private View viewCommit;

  public IdCardAuthenticationOldActivity_ViewBinding(IdCardAuthenticationOldActivity target) {
    // With only an activity, the decor view of its window is used as the root for every view
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  public IdCardAuthenticationOldActivity_ViewBinding(final IdCardAuthenticationOldActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description string names the field
    // and method in that failure message.
    view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'ivIdCardBack' and method 'onViewClicked'");
    target.ivIdCardBack = Utils.castView(view, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
    viewIdCardBack = view;
    // The debouncing listener drops clicks that come too close together, so a double tap does not
    // launch the camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_positive, "field 'ivIdCardPositive' and method 'onViewClicked'");
    target.ivIdCardPositive = Utils.castView(view, R.id.iv_id_card_positive, "field 'ivIdCardPositive'", ImageView.class);
    viewIdCardPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qmuirb_commit, "field 'qmuirbCommit' and method 'onViewClicked'");
    target.qmuirbCommit = Utils.castView(view, R.id.qmuirb_commit, "field 'qmuirbCommit'", QMUIRoundButton.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdCardAuthenticationOldActivity target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIdCardBack = null;
    target.ivIdCardPositive = null;
    target.qmuirbCommit = null;

    viewIdCardBack.setOnClickListener(null);
    viewIdCardBack = null;
    viewIdCardPositive.setOnClickListener(null);
    viewIdCardPositive = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
