/*
 * Finds the activity's eight views, assigns them to its fields, and sends clicks on five of them
 * to onViewClicked. Those five views use debouncing listeners, and onViewClicked picks the action
 * by view id. unbind clears the fields and detaches the listeners, and it may run only once.
 */
package com.caltebex.sns.ui.me.record;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.View.CircularProgressView;

public class SoundRecordingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private SoundRecordingActivity target;

  /**
   * Each of the five view fields keeps a clickable view so unbind can detach its listener.
   */
  private View view7f09038a;

  private View view7f09092b;

  private View view7f090962;

  private View view7f090a99;

  private View view7f090a45;

  public SoundRecordingActivity_ViewBinding(SoundRecordingActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // the activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SoundRecordingActivity_ViewBinding(final SoundRecordingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.cpvVoiceProgress = Utils.findRequiredViewAsType(source, R.id.cpv_voice_progress, "field 'cpvVoiceProgress'", CircularProgressView.class);
    target.cTimer = Utils.findRequiredViewAsType(source, R.id.c_timer, "field 'cTimer'", Chronometer.class);
    target.et_record_name = Utils.findRequiredViewAsType(source, R.id.et_record_name, "field 'et_record_name'", EditText.class);
    // Each clickable view is found once, stored in the activity field and in a listener field, and
    // given a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_rename, "field 'tvRename' and method 'onViewClicked'");
    target.tvRename = Utils.castView(view, R.id.tv_rename, "field 'tvRename'", TextView.class);
    view7f090a45 = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run
    // on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view7f09038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audition, "field 'tvAudition' and method 'onViewClicked'");
    target.tvAudition = Utils.castView(view, R.id.tv_audition, "field 'tvAudition'", TextView.class);
    view7f09092b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view7f090962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    view7f090a99 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SoundRecordingActivity target = this.target;
    // Unbinding is one-shot: the target is cleared before any field, so a repeat call fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpvVoiceProgress = null;
    target.cTimer = null;
    target.et_record_name = null;
    target.tvRename = null;
    target.ivPlay = null;
    target.tvAudition = null;
    target.tv_delete = null;
    target.tvUpload = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view7f090a45.setOnClickListener(null);
    view7f090a45 = null;
    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
    view7f09092b.setOnClickListener(null);
    view7f09092b = null;
    view7f090962.setOnClickListener(null);
    view7f090962 = null;
    view7f090a99.setOnClickListener(null);
    view7f090a99 = null;
  }
}
