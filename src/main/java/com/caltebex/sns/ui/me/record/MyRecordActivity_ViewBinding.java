/*
 * Binds MyRecordActivity's views from a root view. Each required view is looked up by id and cast
 * into the activity's fields. The select-all and delete texts get debouncing click listeners that
 * forward to onViewClicked, and both views are kept so unbind can detach those listeners. unbind
 * works once; a second call throws IllegalStateException because target is already cleared.
 */
package com.caltebex.sns.ui.me.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class MyRecordActivity_ViewBinding implements Unbinder {
  private MyRecordActivity target;

  private View view7f090a4d;

  private View view7f090962;

  public MyRecordActivity_ViewBinding(MyRecordActivity target) {
    // Uses the window's decor view as the root, so it only finds views after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public MyRecordActivity_ViewBinding(final MyRecordActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent or the view has another type, naming the
    // field in the message.
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view7f090a4d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view7f090962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    MyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which is what makes a repeated unbind fail.
    this.target = null;

    target.rvRecordList = null;
    target.tvSelectAll = null;
    target.tvDelete = null;
    target.llBottom = null;
    target.tv_tip = null;

    view7f090a4d.setOnClickListener(null);
    view7f090a4d = null;
    view7f090962.setOnClickListener(null);
    view7f090962 = null;
  }
}
