/*
 * Butter Knife binding for the fragment: the constructor looks up views under the source view by
 * id, stores some in the fragment's fields, and gives others debounced click listeners that call
 * the fragment's handlers. Each view that gets a listener is also kept in a field of this object,
 * so that unbind can remove the listener later. The constructor runs first and unbind runs once
 * after it; a second unbind throws. Between the two calls, the fragment's fields point at live
 * views.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.chaychan.viewlib.NumberRunningTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Binds each annotated field of the fragment to its view and each @OnClick method to its views,
 * and clears them again on unbind.
 */
public class MeFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled and whose handlers are called. It is non-null from
     * construction until unbind, and null afterwards, which is how unbind detects a second call.
     */
    private MeFragment2 target;

    /**
     * Views that were given a click listener, kept so unbind can clear those listeners. Views that
     * only fill a field and have no listener are not kept here. Some of these, such as the fans,
     * attention and visit rows and their list labels, have no fragment field, so this object holds
     * the only reference to them.
     */
    private View viewLlMineFans;
    private View viewTvMineFansList;
    private View viewLlMineAttention;
    private View viewTvMineFollowerList;
    private View viewLlMineVisit;
    private View viewTvMineVisitList;
    private View viewTvPersonalizedSignature;
    private View viewRlRecharge;
    private View viewIvAvatar;
    private View viewLlTaskCenter;
    private View viewClContactService;
    private View viewClIntentBindingMobile;
    private View viewLlSetting;
    private View viewLlCertification;
    private View viewLlMyDynamic;
    private View viewLlIncome;
    private View viewLlInviteFriends;
    private View viewLlBeautySetting;
    private View viewLlMyRecord;
    private View viewLlSayHello;

    /**
     * Every lookup is "required": if the layout under source lacks an id, or the view there has
     * another type, Butter Knife throws at once. So any layout inflated for this fragment must
     * contain all of these ids with matching view types.
     */
    public MeFragment2_ViewBinding(final MeFragment2 target, View source) {
        this.target = target;

        // A scratch variable reused for each view that needs both a fragment field and a click
        // listener. It is looked up once, then cast for the field, saved for unbind, and given the
        // listener.
        View view;
        // The description string is used only in the exception message when the id is missing. It
        // names both the field and the handler so that the error points at the right annotation.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'jump_ImagePlugin'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", QMUIRadiusImageView.class);
        viewIvAvatar = view;
        // The anonymous listener captures the constructor's target parameter, not this.target. It
        // keeps calling the fragment even after unbind nulls the field, and it stops only when
        // unbind removes the listener. The debouncing base class drops a click that follows
        // another one too quickly, and this applies across all of Butter Knife's debounced
        // listeners, not just this view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jump_ImagePlugin();
            }
        });
        // findRequiredViewAsType combines the lookup and the cast for views that have a field but
        // no handler. Because there is no listener, nothing is saved for unbind beyond nulling the
        // field.
        target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
        target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex, "field 'ivUserSex'", ImageView.class);
        target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_personalized_signature, "field 'tvPersonalizedSignature' and method 'jumpActivityMeEdit'");
        target.tvPersonalizedSignature = Utils.castView(view, R.id.tv_personalized_signature, "field 'tvPersonalizedSignature'", TextView.class);
        viewTvPersonalizedSignature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpActivityMeEdit();
            }
        });
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.mineFansCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_fans_count, "field 'mineFansCount'", TextView.class);
        target.mineAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_attention_count, "field 'mineAttentionCount'", TextView.class);
        target.mineVisitCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_visit_count, "field 'mineVisitCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_task_center, "field 'llTaskCenter' and method 'TaskCenter'");
        target.llTaskCenter = Utils.castView(view, R.id.ll_task_center, "field 'llTaskCenter'", LinearLayout.class);
        viewLlTaskCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.TaskCenter();
            }
        });
        // Several views share onViewClicked, which receives the clicked view (p0), so the fragment
        // has to tell them apart by the view's id. These views include invite friends, beauty
        // setting, income, record, say hello, setting, certification and dynamic.
        view = Utils.findRequiredView(source, R.id.ll_invite_friends, "field 'llInviteFriends' and method 'onViewClicked'");
        target.llInviteFriends = Utils.castView(view, R.id.ll_invite_friends, "field 'llInviteFriends'", LinearLayout.class);
        viewLlInviteFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_contact_service, "field 'clContactService' and method 'ContactService'");
        target.clContactService = Utils.castView(view, R.id.cl_contact_service, "field 'clContactService'", ConstraintLayout.class);
        viewClContactService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ContactService();
            }
        });
        target.tvUserDiamond = Utils.findRequiredViewAsType(source, R.id.tv_user_diamond, "field 'tvUserDiamond'", TextView.class);
        target.nrtvUserDiamond = Utils.findRequiredViewAsType(source, R.id.nrtv_user_diamond, "field 'nrtvUserDiamond'", NumberRunningTextView.class);
        target.tvUserDiamondGreen = Utils.findRequiredViewAsType(source, R.id.tv_user_diamond_green, "field 'tvUserDiamondGreen'", TextView.class);
        target.llDiamondGreen = Utils.findRequiredViewAsType(source, R.id.ll_diamond_green, "field 'llDiamondGreen'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_beauty_setting, "field 'llBeautySetting' and method 'onViewClicked'");
        target.llBeautySetting = Utils.castView(view, R.id.ll_beauty_setting, "field 'llBeautySetting'", LinearLayout.class);
        viewLlBeautySetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserDiamondGreenTip = Utils.findRequiredViewAsType(source, R.id.tv_user_diamond_green_tip, "field 'tvUserDiamondGreenTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_intent_binding_mobile, "field 'clIntentBindingMobile' and method 'BindingBobile'");
        target.clIntentBindingMobile = Utils.castView(view, R.id.cl_intent_binding_mobile, "field 'clIntentBindingMobile'", ConstraintLayout.class);
        viewClIntentBindingMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.BindingBobile();
            }
        });
        target.ivMeAvatarItem = Utils.findRequiredViewAsType(source, R.id.iv_me_avatar_item, "field 'ivMeAvatarItem'", ImageView.class);
        // This field is bound as a TextView, so the view with this id in the layout must be a
        // TextView, or the cast throws.
        target.ivMeAvatarStatue = Utils.findRequiredViewAsType(source, R.id.iv_me_avatar_statue, "field 'ivMeAvatarStatue'", TextView.class);
        target.tvContactServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_contact_service_count, "field 'tvContactServiceCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_income, "field 'llIncome' and method 'onViewClicked'");
        target.llIncome = Utils.castView(view, R.id.ll_income, "field 'llIncome'", LinearLayout.class);
        viewLlIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The fragment's field is literally named ll_my_record. The description string quotes that
        // name so the error message matches the field.
        view = Utils.findRequiredView(source, R.id.ll_my_record, "field 'll_my_record' and method 'onViewClicked'");
        target.ll_my_record = Utils.castView(view, R.id.ll_my_record, "field 'll_my_record'", LinearLayout.class);
        viewLlMyRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_say_hello, "field 'll_say_hello' and method 'onViewClicked'");
        target.ll_say_hello = Utils.castView(view, R.id.ll_say_hello, "field 'll_say_hello'", LinearLayout.class);
        viewLlSayHello = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivUserDiamondGreen = Utils.findRequiredViewAsType(source, R.id.iv_user_diamond_green, "field 'ivUserDiamondGreen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_recharge, "field 'rl_recharge' and method 'jumpRechargeActivity'");
        target.rl_recharge = Utils.castView(view, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
        viewRlRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpRechargeActivity();
            }
        });
        // A view bound only to a method: no fragment field is set. The row and its list label
        // below both call jumpFansList, so either tap opens the same screen.
        view = Utils.findRequiredView(source, R.id.ll_mine_fans, "method 'jumpFansList'");
        viewLlMineFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpFansList();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_fans_list, "method 'jumpFansList'");
        viewTvMineFansList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpFansList();
            }
        });
        // The attention row and the follower-list label both route to jumpFollowerList.
        view = Utils.findRequiredView(source, R.id.ll_mine_attention, "method 'jumpFollowerList'");
        viewLlMineAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpFollowerList();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_follower_list, "method 'jumpFollowerList'");
        viewTvMineFollowerList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpFollowerList();
            }
        });
        // The visit row and the visit-list label both route to jumpVisitList.
        view = Utils.findRequiredView(source, R.id.ll_mine_visit, "method 'jumpVisitList'");
        viewLlMineVisit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpVisitList();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_visit_list, "method 'jumpVisitList'");
        viewTvMineVisitList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpVisitList();
            }
        });
        // Setting, certification and dynamic have no fields and reach the shared onViewClicked.
        // The fragment must handle their ids there.
        view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
        viewLlSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_certification, "method 'onViewClicked'");
        viewLlCertification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_dynamic, "method 'onViewClicked'");
        viewLlMyDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases everything the constructor set up. It clears the fragment's view fields so the
     * fragment no longer holds the view tree, and it removes listeners so the views no longer hold
     * the fragment.
     */
    @Override
    public void unbind() {
        MeFragment2 target = this.target;
        // A second call finds target already null and throws. Callers must unbind exactly once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the fragment's fields are. Even if a later line throws, this
        // binding already counts as unbound.
        this.target = null;

        // Only the fields the constructor assigned are nulled. The views bound purely to methods
        // have no field on the fragment to clear.
        target.ivAvatar = null;
        target.tvUserNickname = null;
        target.ivUserSex = null;
        target.tvUserAge = null;
        target.tvUserId = null;
        target.tvPersonalizedSignature = null;
        target.tvLevel = null;
        target.mineFansCount = null;
        target.mineAttentionCount = null;
        target.mineVisitCount = null;
        target.llTaskCenter = null;
        target.llInviteFriends = null;
        target.clContactService = null;
        target.tvUserDiamond = null;
        target.nrtvUserDiamond = null;
        target.tvUserDiamondGreen = null;
        target.llDiamondGreen = null;
        target.llBeautySetting = null;
        target.tvUserDiamondGreenTip = null;
        target.clIntentBindingMobile = null;
        target.ivMeAvatarItem = null;
        target.ivMeAvatarStatue = null;
        target.tvContactServiceCount = null;
        target.llIncome = null;
        target.ll_my_record = null;
        target.ll_say_hello = null;
        target.ivUserDiamondGreen = null;
        target.rl_recharge = null;

        // Removing the listener drops the anonymous class, and with it the captured fragment.
        // Nulling the local field then lets the view itself go.
        viewLlMineFans.setOnClickListener(null);
        viewLlMineFans = null;
        viewTvMineFansList.setOnClickListener(null);
        viewTvMineFansList = null;
        viewLlMineAttention.setOnClickListener(null);
        viewLlMineAttention = null;
        viewTvMineFollowerList.setOnClickListener(null);
        viewTvMineFollowerList = null;
        viewLlMineVisit.setOnClickListener(null);
        viewLlMineVisit = null;
        viewTvMineVisitList.setOnClickListener(null);
        viewTvMineVisitList = null;
        viewTvPersonalizedSignature.setOnClickListener(null);
        viewTvPersonalizedSignature = null;
        viewRlRecharge.setOnClickListener(null);
        viewRlRecharge = null;
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewLlTaskCenter.setOnClickListener(null);
        viewLlTaskCenter = null;
        viewClContactService.setOnClickListener(null);
        viewClContactService = null;
        viewClIntentBindingMobile.setOnClickListener(null);
        viewClIntentBindingMobile = null;
        viewLlSetting.setOnClickListener(null);
        viewLlSetting = null;
        viewLlCertification.setOnClickListener(null);
        viewLlCertification = null;
        viewLlMyDynamic.setOnClickListener(null);
        viewLlMyDynamic = null;
        viewLlIncome.setOnClickListener(null);
        viewLlIncome = null;
        viewLlInviteFriends.setOnClickListener(null);
        viewLlInviteFriends = null;
        viewLlBeautySetting.setOnClickListener(null);
        viewLlBeautySetting = null;
        viewLlMyRecord.setOnClickListener(null);
        viewLlMyRecord = null;
        viewLlSayHello.setOnClickListener(null);
        viewLlSayHello = null;
    }
}
