/*
 * Binds lvReportType and etDesc of ReportUserActivity by id, by default searching the activity
 * window's decor view, and nulls both fields on unbind. A missing or mistyped view fails the
 * lookup with the field name in the message.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class ReportUserActivity_ViewBinding implements Unbinder {
  private ReportUserActivity target;

  public ReportUserActivity_ViewBinding(ReportUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportUserActivity_ViewBinding(ReportUserActivity target, View source) {
    this.target = target;

    target.lvReportType = Utils.findRequiredViewAsType(source, R.id.lv_report_type, "field 'lvReportType'", ListView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  public void unbind() {
    ReportUserActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvReportType = null;
    target.etDesc = null;
  }
}
