/*
 * Attaches the views of TmqqActivityRecordDialog and later detaches them. The constructor finds
 * the record list and the empty label in the source view and stores them in the activity's fields,
 * and unbind sets those fields back to null. unbind works once, and a second call throws.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class TmqqActivityRecordDialog_ViewBinding implements Unbinder {
  private TmqqActivityRecordDialog target;

  public TmqqActivityRecordDialog_ViewBinding(TmqqActivityRecordDialog target) {
    // With no source view given, lookups search the window's decor view, which holds the whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public TmqqActivityRecordDialog_ViewBinding(TmqqActivityRecordDialog target, View source) {
    this.target = target;

    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    TmqqActivityRecordDialog target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecordList = null;
    target.tvEmpty = null;
  }
}
