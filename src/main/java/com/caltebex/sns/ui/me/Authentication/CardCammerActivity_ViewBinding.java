/*
 * Binds CardCammerActivity's surfaceView and tvHint to the layout in the constructor and clears
 * them in unbind.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.caltebex.sns.utils.idCardCammer.ClipCamera;

public class CardCammerActivity_ViewBinding implements Unbinder {
  private CardCammerActivity target;

  public CardCammerActivity_ViewBinding(CardCammerActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CardCammerActivity_ViewBinding(CardCammerActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error that names the field when the id is absent or the view
    // has the wrong type.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", ClipCamera.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    CardCammerActivity target = this.target;
    // Nulling target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.tvHint = null;
  }
}
