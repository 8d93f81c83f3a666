/*
 * Connects the five @BindView fields of TmqqUpdateDialog to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view. Each
 * findRequiredViewAsType lookup fails with a message naming the field if the id is absent or the
 * view has another type. unbind works once: it nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.opensource.svgaplayer.SVGAImageView;

public class TmqqUpdateDialog_ViewBinding implements Unbinder {
  private TmqqUpdateDialog target;

  public TmqqUpdateDialog_ViewBinding(TmqqUpdateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TmqqUpdateDialog_ViewBinding(TmqqUpdateDialog target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivUpdateImg = Utils.findRequiredViewAsType(source, R.id.iv_update_img, "field 'ivUpdateImg'", ImageView.class);
    target.svgaivActionImg = Utils.findRequiredViewAsType(source, R.id.svgaiv_action_img, "field 'svgaivActionImg'", SVGAImageView.class);
    target.svgaivGuangBg = Utils.findRequiredViewAsType(source, R.id.svgaiv_guang_bg, "field 'svgaivGuangBg'", SVGAImageView.class);
    target.tvNowGrade = Utils.findRequiredViewAsType(source, R.id.tv_now_grade, "field 'tvNowGrade'", TextView.class);
  }

  @Override
  public void unbind() {
    TmqqUpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.ivUpdateImg = null;
    target.svgaivActionImg = null;
    target.svgaivGuangBg = null;
    target.tvNowGrade = null;
  }
}
