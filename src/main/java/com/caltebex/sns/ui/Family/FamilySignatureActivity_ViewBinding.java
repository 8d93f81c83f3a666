/*
 * ButterKnife binding for FamilySignatureActivity. It finds the counter, editor and card view by
 * id under a root view and stores them in the activity's fields, then clears those fields on
 * unbind.
 */
package com.caltebex.sns.ui.Family;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class FamilySignatureActivity_ViewBinding implements Unbinder {
  private FamilySignatureActivity target;

  public FamilySignatureActivity_ViewBinding(FamilySignatureActivity target) {
    // With no root given, the activity's window decor view is used, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FamilySignatureActivity_ViewBinding(FamilySignatureActivity target, View source) {
    this.target = target;

    target.tvSignatureCount = Utils.findRequiredViewAsType(source, R.id.tv_signature_count, "field 'tvSignatureCount'", TextView.class);
    target.etSignatureEdit = Utils.findRequiredViewAsType(source, R.id.et_signature_edit, "field 'etSignatureEdit'", EditText.class);
    target.signatureEditCardview = Utils.findRequiredViewAsType(source, R.id.signature_edit_cardview, "field 'signatureEditCardview'", CardView.class);
  }

  @Override
  public void unbind() {
    FamilySignatureActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignatureCount = null;
    target.etSignatureEdit = null;
    target.signatureEditCardview = null;
  }
}
