/*
 * Connects MePriceActivity's three price TextView fields to views found by id, and clears them on
 * unbind. Binding fails through findRequiredViewAsType if a view is absent or of the wrong type;
 * unbind may be called only once.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class MePriceActivity_ViewBinding implements Unbinder {
  private MePriceActivity target;

  public MePriceActivity_ViewBinding(MePriceActivity target) {
    // The Activity-only form searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MePriceActivity_ViewBinding(MePriceActivity target, View source) {
    this.target = target;

    target.tvTextPrice = Utils.findRequiredViewAsType(source, R.id.tv_text_price, "field 'tvTextPrice'", TextView.class);
    target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_voice_price, "field 'tvVoicePrice'", TextView.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    MePriceActivity target = this.target;
    // A cleared target marks the binding as spent, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulls the fields so the Activity no longer holds its views.
    target.tvTextPrice = null;
    target.tvVoicePrice = null;
    target.tvVideoPrice = null;
  }
}
