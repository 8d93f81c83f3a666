/*
 * Connects WithdrawActivity's annotated fields and click handler to its layout. The constructor
 * finds each required view under the source root, casts it and assigns it to the activity's
 * package-visible fields. For the six clickable ids it also keeps the view and attaches a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by nulling every field
 * and removing the listeners, and a second call throws. Any field or click id added to the
 * activity's annotations needs a matching lookup and cleanup here.
 */
package com.caltebex.sns.ui.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private WithdrawActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the activity's fields are
   * nulled.
   */
  private View viewExchange1;

  private View viewFastWithdrawals;

  private View viewOrdinaryWithdrawals;

  private View viewService;

  private View viewGoBindingAli;

  private View viewGoBindingIdCard;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the id is absent or the view is not the requested
    // type.
    target.rv_withdrawal_channel = Utils.findRequiredViewAsType(source, R.id.rv_withdrawal_channel, "field 'rv_withdrawal_channel'", RecyclerView.class);
    // The description string names both the field and the click method, and appears in the error
    // if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_fast_withdrawals, "field 'tvFastWithdrawals' and method 'onViewClicked'");
    target.tvFastWithdrawals = Utils.castView(view, R.id.tv_fast_withdrawals, "field 'tvFastWithdrawals'", TextView.class);
    viewFastWithdrawals = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the view to
    // onViewClicked, where the id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ordinary_withdrawals, "field 'tvOrdinaryWithdrawals' and method 'onViewClicked'");
    target.tvOrdinaryWithdrawals = Utils.castView(view, R.id.tv_ordinary_withdrawals, "field 'tvOrdinaryWithdrawals'", TextView.class);
    viewOrdinaryWithdrawals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.etExchange2 = Utils.findRequiredViewAsType(source, R.id.et_exchange_2, "field 'etExchange2'", EditText.class);
    target.tv_Balance = Utils.findRequiredViewAsType(source, R.id.tv_Balance, "field 'tv_Balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exchange_1, "field 'btnExchange1' and method 'onViewClicked'");
    target.btnExchange1 = Utils.castView(view, R.id.btn_exchange_1, "field 'btnExchange1'", Button.class);
    viewExchange1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onViewClicked'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_ali_info = Utils.findRequiredViewAsType(source, R.id.ll_ali_info, "field 'll_ali_info'", LinearLayout.class);
    target.tv_ali_content = Utils.findRequiredViewAsType(source, R.id.tv_ali_content, "field 'tv_ali_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_binding_ali, "field 'tv_go_binding_ali' and method 'onViewClicked'");
    target.tv_go_binding_ali = Utils.castView(view, R.id.tv_go_binding_ali, "field 'tv_go_binding_ali'", TextView.class);
    viewGoBindingAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_id_card_info = Utils.findRequiredViewAsType(source, R.id.ll_id_card_info, "field 'll_id_card_info'", LinearLayout.class);
    target.tv_id_card_content = Utils.findRequiredViewAsType(source, R.id.tv_id_card_content, "field 'tv_id_card_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_binding_id_card, "field 'tv_go_binding_id_card' and method 'onViewClicked'");
    target.tv_go_binding_id_card = Utils.castView(view, R.id.tv_go_binding_id_card, "field 'tv_go_binding_id_card'", TextView.class);
    viewGoBindingIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_withdrawal_channel = null;
    target.tvFastWithdrawals = null;
    target.tvOrdinaryWithdrawals = null;
    target.tvTip = null;
    target.etExchange2 = null;
    target.tv_Balance = null;
    target.btnExchange1 = null;
    target.tv_service = null;
    target.ll_ali_info = null;
    target.tv_ali_content = null;
    target.tv_go_binding_ali = null;
    target.ll_id_card_info = null;
    target.tv_id_card_content = null;
    target.tv_go_binding_id_card = null;
    target.llNotice = null;
    target.tvNoticeContent = null;

    // Listeners are detached so the views no longer hold callbacks that reach the activity.
    viewFastWithdrawals.setOnClickListener(null);
    viewFastWithdrawals = null;
    viewOrdinaryWithdrawals.setOnClickListener(null);
    viewOrdinaryWithdrawals = null;
    viewExchange1.setOnClickListener(null);
    viewExchange1 = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewGoBindingAli.setOnClickListener(null);
    viewGoBindingAli = null;
    viewGoBindingIdCard.setOnClickListener(null);
    viewGoBindingIdCard = null;
  }
}
