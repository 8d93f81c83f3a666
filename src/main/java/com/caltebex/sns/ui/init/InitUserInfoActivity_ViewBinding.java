/*
 * Connects InitUserInfoActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's field. For the five clickable views it also attaches a listener that
 * calls the matching handler. unbind reverses this by clearing the fields and detaching the
 * listeners, and may be called only once.
 */
package com.caltebex.sns.ui.init;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class InitUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as released.
     */
    private InitUserInfoActivity target;

    /**
     * Kept so unbind can remove the click listeners from the same views after the activity's
     * fields are nulled.
     */
    private View relBtnClickView;
    private View imIconClickView;
    private View layoutSexClickView;
    private View layoutBirthdayClickView;
    private View tvBackLoginClickView;

    /**
     * Uses the window's decor view as the lookup root, so setContentView must already have run, as
     * it does in onCreate before binding.
     */
    public InitUserInfoActivity_ViewBinding(InitUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InitUserInfoActivity_ViewBinding(final InitUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout, naming the field and method
        // from this description; castView throws if the view has a different type.
        view = Utils.findRequiredView(source, R.id.rel_btn, "field 'relBtn' and method 'submitInitUserInfo'");
        target.relBtn = Utils.castView(view, R.id.rel_btn, "field 'relBtn'", RelativeLayout.class);
        relBtnClickView = view;
        // The debouncing listener ignores a second click that arrives before the first is handled,
        // so a fast double tap on submit calls submitInitUserInfo once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitInitUserInfo();
            }
        });
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imIcon, "field 'imIcon' and method 'onViewClicked'");
        target.imIcon = Utils.castView(view, R.id.imIcon, "field 'imIcon'", QMUIRadiusImageView.class);
        imIconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_sex, "field 'layoutSex' and method 'editSexInitUserInfo'");
        target.layoutSex = Utils.castView(view, R.id.layout_sex, "field 'layoutSex'", RelativeLayout.class);
        layoutSexClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editSexInitUserInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'editBirthdayInitUserInfo'");
        target.layoutBirthday = Utils.castView(view, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
        layoutBirthdayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editBirthdayInitUserInfo();
            }
        });
        target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", TextView.class);
        target.tvSex2 = Utils.findRequiredViewAsType(source, R.id.tv_sex2, "field 'tvSex2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_back_login, "field 'tv_back_login' and method 'getBackLogin'");
        target.tv_back_login = Utils.castView(view, R.id.tv_back_login, "field 'tv_back_login'", TextView.class);
        tvBackLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getBackLogin();
            }
        });
    }

    @Override
    public void unbind() {
        InitUserInfoActivity target = this.target;
        // A second unbind fails fast instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.relBtn = null;
        target.etNickname = null;
        target.imIcon = null;
        target.layoutSex = null;
        target.layoutBirthday = null;
        target.etBirthday = null;
        target.tvSex2 = null;
        target.tv_back_login = null;

        // The anonymous listeners capture the activity, so removing them drops the views'
        // references back to it.
        relBtnClickView.setOnClickListener(null);
        relBtnClickView = null;
        imIconClickView.setOnClickListener(null);
        imIconClickView = null;
        layoutSexClickView.setOnClickListener(null);
        layoutSexClickView = null;
        layoutBirthdayClickView.setOnClickListener(null);
        layoutBirthdayClickView = null;
        tvBackLoginClickView.setOnClickListener(null);
        tvBackLoginClickView = null;
    }
}
