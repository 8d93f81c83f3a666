/*
 * Binds IdCardCameraActivity: it fills the surface view, the overlay and the shutter button
 * fields, and routes shutter clicks to onViewClicked. unbind nulls those fields and removes the
 * listener.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.View.CameraSurfaceView;
import com.caltebex.sns.ui.View.CameraTopRectView;

public class IdCardCameraActivity_ViewBinding implements Unbinder {
  private IdCardCameraActivity target;

  private View viewTakePic;

  public IdCardCameraActivity_ViewBinding(IdCardCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdCardCameraActivity_ViewBinding(final IdCardCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast together, because these two views only
    // need fields and no click handling.
    target.cameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.cameraSurfaceView, "field 'cameraSurfaceView'", CameraSurfaceView.class);
    target.rectOnCamera = Utils.findRequiredViewAsType(source, R.id.rectOnCamera, "field 'rectOnCamera'", CameraTopRectView.class);
    view = Utils.findRequiredView(source, R.id.iv_take_pic, "field 'ivTakePic' and method 'onViewClicked'");
    target.ivTakePic = Utils.castView(view, R.id.iv_take_pic, "field 'ivTakePic'", ImageView.class);
    viewTakePic = view;
    // A debouncing listener is used so that rapid repeated taps do not call takePicture several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdCardCameraActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraSurfaceView = null;
    target.rectOnCamera = null;
    target.ivTakePic = null;

    viewTakePic.setOnClickListener(null);
    viewTakePic = null;
  }
}
