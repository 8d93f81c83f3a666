/*
 * Butter Knife binding for CreateFamilyActivity. The constructor looks up the emblem ImageView and
 * the name EditText under a root view and assigns them to the activity's fields. unbind nulls both
 * fields and blocks a second call.
 */
package com.caltebex.sns.ui.Family;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class CreateFamilyActivity_ViewBinding implements Unbinder {
  private CreateFamilyActivity target;

  @UiThread
  public CreateFamilyActivity_ViewBinding(CreateFamilyActivity target) {
    // The decor view is the default root, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFamilyActivity_ViewBinding(CreateFamilyActivity target, View source) {
    this.target = target;

    target.ivFamilyHead = Utils.findRequiredViewAsType(source, R.id.iv_family_head, "field 'ivFamilyHead'", ImageView.class);
    target.etFamilyName = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'etFamilyName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFamilyActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFamilyHead = null;
    target.etFamilyName = null;
  }
}
