/*
 * Binds NewGoOnlineActivity's float-layout field to its view for ButterKnife and clears it on
 * unbind. The one-argument constructor searches the window's decor view. unbind may run once; a
 * second call throws.
 */
package com.caltebex.sns.ui.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class NewGoOnlineActivity_ViewBinding implements Unbinder {
  private NewGoOnlineActivity target;

  @UiThread
  public NewGoOnlineActivity_ViewBinding(NewGoOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGoOnlineActivity_ViewBinding(NewGoOnlineActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or is not a QMUIFloatLayout.
    target.qmuiFlList = Utils.findRequiredViewAsType(source, R.id.qmui_fl_list, "field 'qmuiFlList'", QMUIFloatLayout.class);
  }

  @Override
  public void unbind() {
    NewGoOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qmuiFlList = null;
  }
}
