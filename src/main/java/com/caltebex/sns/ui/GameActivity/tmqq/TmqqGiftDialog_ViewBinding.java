/*
 * Binds TmqqGiftDialog's image, name and value views by id and type and nulls them in unbind. A
 * missing id, or one that holds another view type, makes the lookup throw.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class TmqqGiftDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is rejected.
   */
  private TmqqGiftDialog target;

  public TmqqGiftDialog_ViewBinding(TmqqGiftDialog target) {
    // Uses the decor view as the root, so the content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TmqqGiftDialog_ViewBinding(TmqqGiftDialog target, View source) {
    this.target = target;

    target.ivUpdateImg = Utils.findRequiredViewAsType(source, R.id.iv_update_img, "field 'ivUpdateImg'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftValue = Utils.findRequiredViewAsType(source, R.id.tv_gift_value, "field 'tvGiftValue'", TextView.class);
  }

  @Override
  public void unbind() {
    TmqqGiftDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpdateImg = null;
    target.tvGiftName = null;
    target.tvGiftValue = null;
  }
}
