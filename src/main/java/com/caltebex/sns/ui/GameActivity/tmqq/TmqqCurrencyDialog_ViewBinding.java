/*
 * Attaches the image and the two text views of TmqqCurrencyDialog by looking them up in a source
 * view and storing them in the activity's fields, and unbind later nulls them. unbind clears the
 * stored target first, so only one unbind succeeds.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class TmqqCurrencyDialog_ViewBinding implements Unbinder {
  private TmqqCurrencyDialog target;

  public TmqqCurrencyDialog_ViewBinding(TmqqCurrencyDialog target) {
    // Uses the window's decor view as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public TmqqCurrencyDialog_ViewBinding(TmqqCurrencyDialog target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TmqqCurrencyDialog target = this.target;
    // Reaching here with a null target means unbind already ran, so the call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
