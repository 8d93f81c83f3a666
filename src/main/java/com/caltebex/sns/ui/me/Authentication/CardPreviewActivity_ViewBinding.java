/*
 * Binds CardPreviewActivity's image view and routes clicks on iv_swat and iv_commit to its
 * onViewClicked. Each clicked view is kept so unbind can detach its listener.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class CardPreviewActivity_ViewBinding implements Unbinder {
  private CardPreviewActivity target;

  private View ivSwatView;

  private View ivCommitView;

  public CardPreviewActivity_ViewBinding(CardPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardPreviewActivity_ViewBinding(final CardPreviewActivity target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing from the layout, so a layout change must keep all
    // three ids.
    target.ivPicturePreview = Utils.findRequiredViewAsType(source, R.id.iv_picture_preview, "field 'ivPicturePreview'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_swat, "method 'onViewClicked'");
    ivSwatView = view;
    // ButterKnife's debouncing listener ignores a tap that follows another too quickly, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_commit, "method 'onViewClicked'");
    ivCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicturePreview = null;

    // Listeners are removed because they hold the final target reference captured in the
    // constructor.
    ivSwatView.setOnClickListener(null);
    ivSwatView = null;
    ivCommitView.setOnClickListener(null);
    ivCommitView = null;
  }
}
