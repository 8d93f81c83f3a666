/*
 * Assigns the activity's three view fields by id and clears them again on unbind.
 */
package com.caltebex.sns.ui.me.AskFroWxRecord;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class AskForWxRecordActivity_ViewBinding implements Unbinder {
  private AskForWxRecordActivity target;

  public AskForWxRecordActivity_ViewBinding(AskForWxRecordActivity target) {
    // Given only the activity, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public AskForWxRecordActivity_ViewBinding(AskForWxRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or of another
    // type.
    target.tvIChecked = Utils.findRequiredViewAsType(source, R.id.tv_i_checked, "field 'tvIChecked'", TextView.class);
    target.tvViewMine = Utils.findRequiredViewAsType(source, R.id.tv_view_mine, "field 'tvViewMine'", TextView.class);
    target.fcvFragment = Utils.findRequiredViewAsType(source, R.id.fcv_fragment, "field 'fcvFragment'", FragmentContainerView.class);
  }

  @Override
  public void unbind() {
    AskForWxRecordActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIChecked = null;
    target.tvViewMine = null;
    target.fcvFragment = null;
  }
}
