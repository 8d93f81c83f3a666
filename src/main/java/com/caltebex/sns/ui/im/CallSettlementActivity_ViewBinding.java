/*
 * Wires the call-settlement screen's widgets into the activity's fields and routes two button
 * clicks to the activity. The constructor looks up each widget by id in a root view and checks its
 * type. A missing id or wrong type throws, so binding must happen after the activity's content
 * view is set. The commit and report-user buttons both call the activity's single onViewClicked
 * method. unbind undoes everything: it nulls every field and detaches both listeners, and it may
 * run only once.
 */
package com.caltebex.sns.ui.im;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class CallSettlementActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used as its guard, so a second unbind call can be detected.
     */
    private CallSettlementActivity target;

    /**
     * Keeps the commit button so unbind can remove its listener without going through
     * target.btCommit, which unbind nulls first.
     */
    private View view7f0900cc;
    /**
     * Same role as the field above, for the report-user button.
     */
    private View view7f0900d2;

    /**
     * Uses the window's decor view as the search root, so the widgets are found anywhere in the
     * activity's view tree.
     */
    public CallSettlementActivity_ViewBinding(CallSettlementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final because the click listeners created below capture it.
     */
    public CallSettlementActivity_ViewBinding(final CallSettlementActivity target, View source) {
        this.target = target;

        View view;
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvCallLongTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tvCallLongTime'", TextView.class);
        target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
        target.cbPraiseLabel0 = Utils.findRequiredViewAsType(source, R.id.cb_praise_label0, "field 'cbPraiseLabel0'", CheckBox.class);
        target.cbPraiseLabel1 = Utils.findRequiredViewAsType(source, R.id.cb_praise_label1, "field 'cbPraiseLabel1'", CheckBox.class);
        target.cbPraiseLabel2 = Utils.findRequiredViewAsType(source, R.id.cb_praise_label2, "field 'cbPraiseLabel2'", CheckBox.class);
        target.cbPraiseLabel3 = Utils.findRequiredViewAsType(source, R.id.cb_praise_label3, "field 'cbPraiseLabel3'", CheckBox.class);
        target.cbPraiseLabel4 = Utils.findRequiredViewAsType(source, R.id.cb_praise_label4, "field 'cbPraiseLabel4'", CheckBox.class);
        target.cbPraiseLabel5 = Utils.findRequiredViewAsType(source, R.id.cb_praise_label5, "field 'cbPraiseLabel5'", CheckBox.class);
        target.cbBadReviewLabel0 = Utils.findRequiredViewAsType(source, R.id.cb_bad_review_label0, "field 'cbBadReviewLabel0'", CheckBox.class);
        target.cbBadReviewLabel1 = Utils.findRequiredViewAsType(source, R.id.cb_bad_review_label1, "field 'cbBadReviewLabel1'", CheckBox.class);
        target.cbBadReviewLabel2 = Utils.findRequiredViewAsType(source, R.id.cb_bad_review_label2, "field 'cbBadReviewLabel2'", CheckBox.class);
        target.cbBadReviewLabel3 = Utils.findRequiredViewAsType(source, R.id.cb_bad_review_label3, "field 'cbBadReviewLabel3'", CheckBox.class);
        target.cbBadReviewLabel4 = Utils.findRequiredViewAsType(source, R.id.cb_bad_review_label4, "field 'cbBadReviewLabel4'", CheckBox.class);
        target.cbBadReviewLabel5 = Utils.findRequiredViewAsType(source, R.id.cb_bad_review_label5, "field 'cbBadReviewLabel5'", CheckBox.class);
        // The button is first found as a plain View so it can both be cast into the field and have
        // a listener attached.
        view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
        target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
        view7f0900cc = view;
        // DebouncingOnClickListener filters rapid repeated taps, so a double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons share this handler, so onViewClicked must tell them apart by the id
                // of the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_report_user, "field 'btReportUser' and method 'onViewClicked'");
        target.btReportUser = Utils.castView(view, R.id.bt_report_user, "field 'btReportUser'", Button.class);
        view7f0900d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbFollow = Utils.findRequiredViewAsType(source, R.id.cb_follow, "field 'cbFollow'", CheckBox.class);
        target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
    }

    @Override
    public void unbind() {
        CallSettlementActivity target = this.target;
        // Calling unbind twice fails loudly here instead of touching a detached activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvNickName = null;
        target.tvCallLongTime = null;
        target.tvDiamond = null;
        target.cbPraiseLabel0 = null;
        target.cbPraiseLabel1 = null;
        target.cbPraiseLabel2 = null;
        target.cbPraiseLabel3 = null;
        target.cbPraiseLabel4 = null;
        target.cbPraiseLabel5 = null;
        target.cbBadReviewLabel0 = null;
        target.cbBadReviewLabel1 = null;
        target.cbBadReviewLabel2 = null;
        target.cbBadReviewLabel3 = null;
        target.cbBadReviewLabel4 = null;
        target.cbBadReviewLabel5 = null;
        target.btCommit = null;
        target.btReportUser = null;
        target.cbFollow = null;
        target.cbAnonymous = null;

        // The listeners are removed as well, because they hold the activity and the views could
        // otherwise keep it reachable.
        view7f0900cc.setOnClickListener(null);
        view7f0900cc = null;
        view7f0900d2.setOnClickListener(null);
        view7f0900d2 = null;
    }
}
