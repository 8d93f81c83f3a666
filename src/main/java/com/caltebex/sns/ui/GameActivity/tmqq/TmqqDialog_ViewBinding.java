/*
 * Wires a TmqqDialog to its layout. The two-argument constructor finds each required view under a
 * source view by resource id, casts it to the field's type and stores it in the matching dialog
 * field. unbind later nulls every one of those fields. The one-argument constructor searches the
 * dialog's window decor view, so the dialog's content must already be set. Butter Knife's lookup
 * throws an exception naming the field when an id is absent or holds a view of another type, so
 * the layout and these fields must be changed together.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.View.ActivityProgressView;
import com.opensource.svgaplayer.SVGAImageView;
import com.xj.marqueeview.MarqueeView;

public class TmqqDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private TmqqDialog target;

  /**
   * Uses the whole window's decor view as the search root, so any view in the dialog's content can
   * be found.
   */
  public TmqqDialog_ViewBinding(TmqqDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup stands alone. The quoted field text only feeds the exception message, and a
   * failure stops the constructor part-way with the earlier fields already assigned.
   */
  public TmqqDialog_ViewBinding(TmqqDialog target, View source) {
    this.target = target;

    target.llLeaveInfo = Utils.findRequiredViewAsType(source, R.id.ll_leave_info, "field 'llLeaveInfo'", LinearLayout.class);
    target.rvGiftList = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'rvGiftList'", RecyclerView.class);
    target.tvNowLevel = Utils.findRequiredViewAsType(source, R.id.tv_now_level, "field 'tvNowLevel'", TextView.class);
    target.tvNowName = Utils.findRequiredViewAsType(source, R.id.tv_now_name, "field 'tvNowName'", TextView.class);
    target.llNowLeave = Utils.findRequiredViewAsType(source, R.id.ll_now_leave, "field 'llNowLeave'", LinearLayout.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
    target.llUpgradeCondition = Utils.findRequiredViewAsType(source, R.id.ll_upgrade_condition, "field 'llUpgradeCondition'", LinearLayout.class);
    // The expected class is an app view type, so the view at this id must be that class or a
    // subclass of it.
    target.apvProgress = Utils.findRequiredViewAsType(source, R.id.apv_progress, "field 'apvProgress'", ActivityProgressView.class);
    target.svgaivActionImg = Utils.findRequiredViewAsType(source, R.id.svgaiv_action_img, "field 'svgaivActionImg'", SVGAImageView.class);
    target.tvAlreadyNumberOfExecutions = Utils.findRequiredViewAsType(source, R.id.tv_already_number_of_executions, "field 'tvAlreadyNumberOfExecutions'", TextView.class);
    target.tvNumberOfDraws = Utils.findRequiredViewAsType(source, R.id.tv_number_of_draws, "field 'tvNumberOfDraws'", TextView.class);
    target.ivBoyHead = Utils.findRequiredViewAsType(source, R.id.iv_boy_head, "field 'ivBoyHead'", ImageView.class);
    target.tvBoyUsername = Utils.findRequiredViewAsType(source, R.id.tv_boy_username, "field 'tvBoyUsername'", TextView.class);
    target.llBoyUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_boy_userInfo, "field 'llBoyUserInfo'", LinearLayout.class);
    target.ivGirlHead = Utils.findRequiredViewAsType(source, R.id.iv_girl_head, "field 'ivGirlHead'", ImageView.class);
    target.tvGirlUsername = Utils.findRequiredViewAsType(source, R.id.tv_girl_username, "field 'tvGirlUsername'", TextView.class);
    target.ivBoyCartoonImg = Utils.findRequiredViewAsType(source, R.id.iv_boy_cartoon_img, "field 'ivBoyCartoonImg'", ImageView.class);
    target.ivGirlCartoonImg = Utils.findRequiredViewAsType(source, R.id.iv_girl_cartoon_img, "field 'ivGirlCartoonImg'", ImageView.class);
    target.tvBoyCardiacValue = Utils.findRequiredViewAsType(source, R.id.tv_boy_cardiac_value, "field 'tvBoyCardiacValue'", TextView.class);
    target.tvGirlCardiacValue = Utils.findRequiredViewAsType(source, R.id.tv_girl_cardiac_value, "field 'tvGirlCardiacValue'", TextView.class);
    target.llMaxGrade = Utils.findRequiredViewAsType(source, R.id.ll_max_grade, "field 'llMaxGrade'", LinearLayout.class);
    target.hsvGrade = Utils.findRequiredViewAsType(source, R.id.hsv_grade, "field 'hsvGrade'", HorizontalScrollView.class);
    target.clCardiacValue = Utils.findRequiredViewAsType(source, R.id.cl_cardiac_value, "field 'clCardiacValue'", ConstraintLayout.class);
    target.ivTmqqLottery = Utils.findRequiredViewAsType(source, R.id.iv_tmqq_lottery, "field 'ivTmqqLottery'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // A third-party view type: the same type check applies, so swapping the layout's widget class
    // breaks this lookup.
    target.mvMarquee = Utils.findRequiredViewAsType(source, R.id.mv_marquee, "field 'mvMarquee'", MarqueeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llTmqqMessage = Utils.findRequiredViewAsType(source, R.id.ll_tmqq_message, "field 'llTmqqMessage'", LinearLayout.class);
    // Only required to exist. No type is given, so vUnread is held as a plain View and any view
    // class at this id is accepted.
    target.vUnread = Utils.findRequiredView(source, R.id.v_unread, "field 'vUnread'");
  }

  /**
   * Drops the dialog's view references so they are not held after unbinding.
   */
  @Override
  public void unbind() {
    TmqqDialog target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself stops referring to the dialog.
    this.target = null;

    // Nulls the same fields the constructor assigned, in the same order. A field added to the
    // constructor needs a matching line here.
    target.llLeaveInfo = null;
    target.rvGiftList = null;
    target.tvNowLevel = null;
    target.tvNowName = null;
    target.llNowLeave = null;
    target.tvFrequency = null;
    target.tvAction = null;
    target.tvNextLevel = null;
    target.llUpgradeCondition = null;
    target.apvProgress = null;
    target.svgaivActionImg = null;
    target.tvAlreadyNumberOfExecutions = null;
    target.tvNumberOfDraws = null;
    target.ivBoyHead = null;
    target.tvBoyUsername = null;
    target.llBoyUserInfo = null;
    target.ivGirlHead = null;
    target.tvGirlUsername = null;
    target.ivBoyCartoonImg = null;
    target.ivGirlCartoonImg = null;
    target.tvBoyCardiacValue = null;
    target.tvGirlCardiacValue = null;
    target.llMaxGrade = null;
    target.hsvGrade = null;
    target.clCardiacValue = null;
    target.ivTmqqLottery = null;
    target.llBottom = null;
    target.mvMarquee = null;
    target.tvContent = null;
    target.llTmqqMessage = null;
    target.vUnread = null;
  }
}
