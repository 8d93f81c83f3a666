/*
 * Binds the invite-reward screen by finding about thirty views by id in a root view and assigning
 * them to the activity's fields: rules texts, a balance counter, the share panel, the invite-code
 * input and the user header. Thirteen clickable views are pointed at the activity's single
 * onViewClicked(View) handler. Each clickable view is also kept in a private field of this class
 * so unbind can clear its listener later. The constructor must run after the activity's layout is
 * in place, and unbind may be called only once.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaychan.viewlib.NumberRunningTextView;
import com.caltebex.sns.R;

public class InviteRewardActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value here marks the bindings as already
     * cleared.
     */
    private InviteRewardActivity target;

    /**
     * Private references to each clickable view, used only to remove listeners in unbind; they are
     * separate from the activity's fields, which unbind nulls first.
     */
    private View tvInviteAccumulateView;
    private View tvInviteWithdrawView;
    private View tvInviteExchangeView;
    private View tvInviteRuleView;
    private View tvInviteButtonView;
    private View tvShareLinkView;
    private View tvSharePosterView;
    private View tvShareWxFriendView;
    private View tvShareCircleView;
    private View tvCopyLinkView;
    private View clShareDialogView;
    private View tvCopyCodeView;
    private View tvBindingCodeView;

    public InviteRewardActivity_ViewBinding(InviteRewardActivity target) {
        // Uses the window's decor view as the search root, so every id must already be present in
        // the activity's layout; a missing required id throws rather than leaving a field null.
        this(target, target.getWindow().getDecorView());
    }

    public InviteRewardActivity_ViewBinding(final InviteRewardActivity target, View source) {
        this.target = target;

        // Reused for every clickable view: it is first looked up untyped, then cast for the
        // activity field, then remembered and given a listener.
        View view;
        target.tv_boys_rules = Utils.findRequiredViewAsType(source, R.id.tv_boys_rules, "field 'tv_boys_rules'", TextView.class);
        target.tv_gils_rules = Utils.findRequiredViewAsType(source, R.id.tv_gils_rules, "field 'tv_gils_rules'", TextView.class);
        // The description string names both the field and the handler, so a lookup failure message
        // points at both.
        view = Utils.findRequiredView(source, R.id.tv_invite_accumulate, "field 'tvInviteAccumulate' and method 'onViewClicked'");
        target.tvInviteAccumulate = Utils.castView(view, R.id.tv_invite_accumulate, "field 'tvInviteAccumulate'", TextView.class);
        // Stored before the listener is set; unbind relies on every such reference being non-null,
        // which holds only if the constructor finished.
        tvInviteAccumulateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view along, so the one handler receives whichever of the
                // thirteen sources fired.
                target.onViewClicked(p0);
            }
        });
        // The balance display uses a third-party counting text view type, so the cast fails if the
        // layout declares a different view class under this id.
        target.nrtv_invite_balance_value = Utils.findRequiredViewAsType(source, R.id.nrtv_invite_balance_value, "field 'nrtv_invite_balance_value'", NumberRunningTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_invite_withdraw, "field 'tvInviteWithdraw' and method 'onViewClicked'");
        target.tvInviteWithdraw = Utils.castView(view, R.id.tv_invite_withdraw, "field 'tvInviteWithdraw'", TextView.class);
        tvInviteWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite_exchange, "field 'tvInviteExchange' and method 'onViewClicked'");
        target.tvInviteExchange = Utils.castView(view, R.id.tv_invite_exchange, "field 'tvInviteExchange'", TextView.class);
        tvInviteExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for display only; no listener is attached, and unlike the clickable views above it
        // has no private reference here.
        target.llInviteWithdrawAndConvert = Utils.findRequiredViewAsType(source, R.id.ll_invite_withdraw_and_convert, "field 'llInviteWithdrawAndConvert'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_invite_rule, "field 'tvInviteRule' and method 'onViewClicked'");
        target.tvInviteRule = Utils.castView(view, R.id.tv_invite_rule, "field 'tvInviteRule'", TextView.class);
        tvInviteRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list and scroll container are only looked up; this class sets no adapter or layout
        // manager on them.
        target.recyclerAutoPoll = Utils.findRequiredViewAsType(source, R.id.recycler_auto_poll, "field 'recyclerAutoPoll'", RecyclerView.class);
        target.nsMineContent = Utils.findRequiredViewAsType(source, R.id.ns_mine_content, "field 'nsMineContent'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_invite_button, "field 'tvInviteButton' and method 'onViewClicked'");
        target.tvInviteButton = Utils.castView(view, R.id.tv_invite_button, "field 'tvInviteButton'", TextView.class);
        tvInviteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The root layout and the invite button are bound alike, but only the button gets a click
        // handler.
        target.rlInviteRoot = Utils.findRequiredViewAsType(source, R.id.rl_invite_root, "field 'rlInviteRoot'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_share_link, "field 'tvShareLink' and method 'onViewClicked'");
        target.tvShareLink = Utils.castView(view, R.id.tv_share_link, "field 'tvShareLink'", TextView.class);
        tvShareLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_poster, "field 'tvSharePoster' and method 'onViewClicked'");
        target.tvSharePoster = Utils.castView(view, R.id.tv_share_poster, "field 'tvSharePoster'", TextView.class);
        tvSharePosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The link list, poster pager and share-type row are plain lookups with no listener.
        target.lvLink = Utils.findRequiredViewAsType(source, R.id.lv_link, "field 'lvLink'", ListView.class);
        target.vpPoster = Utils.findRequiredViewAsType(source, R.id.vp_poster, "field 'vpPoster'", ViewPager.class);
        target.llShareType = Utils.findRequiredViewAsType(source, R.id.ll_share_type, "field 'llShareType'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_share_wx_friend, "field 'tvShareWxFriend' and method 'onViewClicked'");
        target.tvShareWxFriend = Utils.castView(view, R.id.tv_share_wx_friend, "field 'tvShareWxFriend'", TextView.class);
        tvShareWxFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two share buttons and the copy-link button follow the same pattern of lookup, cast,
        // store and debounced click.
        view = Utils.findRequiredView(source, R.id.tv_share_circle, "field 'tvShareCircle' and method 'onViewClicked'");
        target.tvShareCircle = Utils.castView(view, R.id.tv_share_circle, "field 'tvShareCircle'", TextView.class);
        tvShareCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy_link, "field 'tvCopyLink' and method 'onViewClicked'");
        target.tvCopyLink = Utils.castView(view, R.id.tv_copy_link, "field 'tvCopyLink'", TextView.class);
        tvCopyLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A whole ConstraintLayout is made clickable here, so taps on it that its children do not
        // consume reach onViewClicked with this layout as the argument.
        view = Utils.findRequiredView(source, R.id.cl_share_dialog, "field 'clShareDialog' and method 'onViewClicked'");
        target.clShareDialog = Utils.castView(view, R.id.cl_share_dialog, "field 'clShareDialog'", ConstraintLayout.class);
        clShareDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMyCode = Utils.findRequiredViewAsType(source, R.id.tv_my_code, "field 'tvMyCode'", TextView.class);
        // The activity field is named tv_copy_code while this class's private reference is
        // tvCopyCodeView; both point to the same view.
        view = Utils.findRequiredView(source, R.id.tv_copy_code, "field 'tv_copy_code' and method 'onViewClicked'");
        target.tv_copy_code = Utils.castView(view, R.id.tv_copy_code, "field 'tv_copy_code'", TextView.class);
        tvCopyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llInputCode = Utils.findRequiredViewAsType(source, R.id.ll_input_code, "field 'llInputCode'", LinearLayout.class);
        // The code input box is bound without a listener; no text watcher is set here.
        target.et_input_code = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'et_input_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_binding_code, "field 'tv_binding_code' and method 'onViewClicked'");
        target.tv_binding_code = Utils.castView(view, R.id.tv_binding_code, "field 'tv_binding_code'", TextView.class);
        tvBindingCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cl_binding_code = Utils.findRequiredViewAsType(source, R.id.cl_binding_code, "field 'cl_binding_code'", ConstraintLayout.class);
        // The header avatar, nickname and user id views are the last lookups; a missing id among
        // them still aborts the whole constructor, leaving earlier fields assigned but no unbinder
        // returned.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
        target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and clearing the field first makes a second unbind throw instead of
        // nulling the fields again.
        InviteRewardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirty activity view fields are nulled, so the activity no longer holds these views
        // once unbound; any later access through them sees null.
        target.tv_boys_rules = null;
        target.tv_gils_rules = null;
        target.tvInviteAccumulate = null;
        target.nrtv_invite_balance_value = null;
        target.tvInviteWithdraw = null;
        target.tvInviteExchange = null;
        target.llInviteWithdrawAndConvert = null;
        target.tvInviteRule = null;
        target.recyclerAutoPoll = null;
        target.nsMineContent = null;
        target.tvInviteButton = null;
        target.rlInviteRoot = null;
        target.tvShareLink = null;
        target.tvSharePoster = null;
        target.lvLink = null;
        target.vpPoster = null;
        target.llShareType = null;
        target.tvShareWxFriend = null;
        target.tvShareCircle = null;
        target.tvCopyLink = null;
        target.clShareDialog = null;
        target.tvMyCode = null;
        target.tv_copy_code = null;
        target.llInputCode = null;
        target.et_input_code = null;
        target.tv_binding_code = null;
        target.cl_binding_code = null;
        target.iv_head = null;
        target.tv_nick_name = null;
        target.tv_user_id = null;

        // Listeners are removed through the private references because the activity fields were
        // just cleared; each anonymous listener captures the activity, so detaching it drops that
        // reference from the view.
        tvInviteAccumulateView.setOnClickListener(null);
        tvInviteAccumulateView = null;
        tvInviteWithdrawView.setOnClickListener(null);
        tvInviteWithdrawView = null;
        tvInviteExchangeView.setOnClickListener(null);
        tvInviteExchangeView = null;
        tvInviteRuleView.setOnClickListener(null);
        tvInviteRuleView = null;
        tvInviteButtonView.setOnClickListener(null);
        tvInviteButtonView = null;
        tvShareLinkView.setOnClickListener(null);
        tvShareLinkView = null;
        tvSharePosterView.setOnClickListener(null);
        tvSharePosterView = null;
        tvShareWxFriendView.setOnClickListener(null);
        tvShareWxFriendView = null;
        tvShareCircleView.setOnClickListener(null);
        tvShareCircleView = null;
        tvCopyLinkView.setOnClickListener(null);
        tvCopyLinkView = null;
        clShareDialogView.setOnClickListener(null);
        clShareDialogView = null;
        tvCopyCodeView.setOnClickListener(null);
        tvCopyCodeView = null;
        tvBindingCodeView.setOnClickListener(null);
        // Clearing the last reference leaves this object holding no views and no activity.
        tvBindingCodeView = null;
    }
}
