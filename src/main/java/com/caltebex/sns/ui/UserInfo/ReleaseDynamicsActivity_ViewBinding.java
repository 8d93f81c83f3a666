/*
 * Fills ReleaseDynamicsActivity's text box, character counter and photo grid fields from its view
 * tree, and sets them back to null on unbind.
 */
package com.caltebex.sns.ui.UserInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class ReleaseDynamicsActivity_ViewBinding implements Unbinder {
  private ReleaseDynamicsActivity target;

  @UiThread
  public ReleaseDynamicsActivity_ViewBinding(ReleaseDynamicsActivity target) {
    // Without a view passed in, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseDynamicsActivity_ViewBinding(ReleaseDynamicsActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the named type, and the label names the field in the error
    // raised when it does not.
    target.etDynamics = Utils.findRequiredViewAsType(source, R.id.et_dynamics, "field 'etDynamics'", EditText.class);
    target.tv_text_num = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tv_text_num'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReleaseDynamicsActivity target = this.target;
    // Unbinding a second time throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDynamics = null;
    target.tv_text_num = null;
    target.rvPhoto = null;
  }
}
