/*
 * Binds the views for DynamicDetailActivity, one field per @BindView id, and undoes it later. The
 * constructor looks up each id under a source view and assigns the matching activity field;
 * ButterKnife.bind in the activity creates it. unbind sets the same fields to null and drops the
 * target, so a second unbind throws. Adding or removing a @BindView field in the activity needs
 * the same change in both the lookup list and the clearing list here.
 */
package com.caltebex.sns.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.jaeger.ninegridimageview.NineGridImageView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  /**
   * Uses the window's decor view as the root to search, which covers the whole layout set by
   * setContentView.
   */
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has the wrong
   * type, so a layout that does not match the fields fails right here at bind time.
   */
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvTextContent = Utils.findRequiredViewAsType(source, R.id.tv_text_content, "field 'tvTextContent'", TextView.class);
    target.ngivNineGrid = Utils.findRequiredViewAsType(source, R.id.ngiv_nine_grid, "field 'ngivNineGrid'", NineGridImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvTimeAndAddress = Utils.findRequiredViewAsType(source, R.id.tv_time_and_address, "field 'tvTimeAndAddress'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.llForward = Utils.findRequiredViewAsType(source, R.id.ll_forward, "field 'llForward'", LinearLayout.class);
    target.llChatUp = Utils.findRequiredViewAsType(source, R.id.ll_chat_up, "field 'llChatUp'", LinearLayout.class);
    target.tvShowComment = Utils.findRequiredViewAsType(source, R.id.tv_show_comment, "field 'tvShowComment'", TextView.class);
    target.tvShowLike = Utils.findRequiredViewAsType(source, R.id.tv_show_like, "field 'tvShowLike'", TextView.class);
    target.clDynamicDetail = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_detail, "field 'clDynamicDetail'", ConstraintLayout.class);
    target.rlCommentFragment = Utils.findRequiredViewAsType(source, R.id.rl_comment_fragment, "field 'rlCommentFragment'", RelativeLayout.class);
    target.rlLikeFragment = Utils.findRequiredViewAsType(source, R.id.rl_like_fragment, "field 'rlLikeFragment'", RelativeLayout.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llSexAndAge = Utils.findRequiredViewAsType(source, R.id.ll_sex_and_age, "field 'llSexAndAge'", LinearLayout.class);
    target.llNickName = Utils.findRequiredViewAsType(source, R.id.ll_nick_name, "field 'llNickName'", LinearLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    // Only this view is fetched without a type, matching the plain View type of the field.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // target being null means unbind has already run; that is why unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickName = null;
    target.tvTextContent = null;
    target.ngivNineGrid = null;
    target.llContent = null;
    target.tvTimeAndAddress = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.llLike = null;
    target.tvCommentNum = null;
    target.llComment = null;
    target.llForward = null;
    target.llChatUp = null;
    target.tvShowComment = null;
    target.tvShowLike = null;
    target.clDynamicDetail = null;
    target.rlCommentFragment = null;
    target.rlLikeFragment = null;
    target.ivSex = null;
    target.tvAge = null;
    target.llSexAndAge = null;
    target.llNickName = null;
    target.llChat = null;
    target.view = null;
  }
}
