/*
 * Shows a bottom dialog for buying diamonds when the balance is too low. It loads the product
 * list, the user's balance and the enabled pay methods through three independent requests to
 * SnsRepository. BottomDialog must run first, because it creates the dialog and the inflated view
 * that every later callback reads. The product callback builds a paged grid and keeps productId in
 * step with the tapped item. The pay-type callback wires the two pay rows and the pay button,
 * which sends productId, channelCode and bindData to the chosen order endpoint and passes the
 * reply to the wx or alipay helper.
 */
package com.caltebex.sns.ui.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.PayType;
import com.caltebex.sns.data.http.model.Product;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.WxPayInfo;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.WXPayUtils;
import com.caltebex.sns.utils.alipay.Pay;
import com.caltebex.sns.data.http.model.ApiBean;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.gcssloop.widget.PagerGridLayoutManager;

import io.rong.imlib.model.Conversation;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * A plain object rather than a framework fragment: it extends nothing, and its BottomDialog method
 * creates and holds the one Dialog whose view all other methods use.
 */
public class ShowNoSuchMoneyFragment {

    /**
     * Both are filled only by the install callback registered in BottomDialog, so they stay null
     * until it fires and are sent with each order exactly as they are at that moment.
     */
    private String bindData;
    private String channelCode;

    RecyclerView mRecyclerView;

    ImageView ivNoSuchMoneyRechargeDiamondWechatSelect;

    ImageView ivNoSuchMoneyRechargeDiamondZfbSelect;

    LinearLayout llNoSuchMoneyRechargeDiamondWechat;

    LinearLayout llNoSuchMoneyRechargeDiamondZfb;

    TextView tvNoSuchMoneyPay;

    TextView tvTitle;

    NoSuchMoneyRechargeListAdapter mNoSuchMoneyRechargeListAdapter;
    private Unbinder unbinder;
    private int productId;
    /**
     * Selects the order route when pay is pressed: 0 calls wxpay3, 1 calls alipay2, and any other
     * value makes the pay click only log the product. It starts at 1 and is overwritten by row
     * taps or by initView when just one method is on.
     */
    private int payStyle = 1;
    /**
     * Server switches for the two pay methods, where 1 means enabled; both stay 0 until the
     * pay-type response arrives, so until then no pay row is wired.
     */
    private int wxPaySwitchStatus = 0;
    private int aliPaySwitchStatus = 0;
    long lastClickTime = 0;
    List<Product> mList;
    Dialog dialog;
    Context mContext;
    Activity mActivity;
    Conversation.ConversationType conversationType;
    String targetId;

    /**
     * Root of the inflated dialog layout, kept so that initView and the balance callback can find
     * their widgets after the requests return.
     */
    View view;


    /**
     * Builds and shows the dialog before any data is loaded, so it first appears with an empty
     * list and no pay listeners, and the three async callbacks fill it in whatever order they
     * complete.
     */
    public void BottomDialog(Context context, Activity activity) {
        mActivity = activity;
        dialog = new Dialog(context, R.style.DialogTheme);
        //填充对话框的布局
        view = View.inflate(context, R.layout.fragment_show_no_such_money, null);
        mContext = context;
        mRecyclerView = view.findViewById(R.id.rv_no_such_money_recharge_list);
        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //设置窗口宽度填满、高度包裹内容
        dialogWindow.setLayout(-1, -2);
        dialog.show();//显示对话框

        // Registers for install data; the channel and bind data it delivers become the extra
        // arguments of both order calls.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                channelCode = appData.getChannel();
                bindData = appData.getData();
            }
        });
        // The three requests do not depend on each other, so their callbacks may run in any order.
        initProductListData();
        initBalance();
        initPayType();
    }

    private void initPayType() {
        // The current time is passed as an argument, so each call sends a different value.
        Call<ApiBean<PayType>> payTypeCall = SnsRepository.getInstance().getPayService().payType(System.currentTimeMillis());
        SnsRepository.getInstance().execute(payTypeCall, payType -> {
            wxPaySwitchStatus = payType.getWxPay();
            aliPaySwitchStatus = payType.getAliPay();
            // initView runs only from this callback, so the pay rows, the selection images and the
            // pay button listener exist only once the pay types are known.
            initView(view);
            KLog.i(LogTag.COMMON, "aliPay:" + payType.getAliPay() + " wxPay:" + payType.getWxPay() + "wxAppId" + payType.getWxPayAppId());
        });
    }

    /**
     * Looks up the widgets, then wires each pay row only if its switch is 1. Tapping a row sets
     * payStyle and swaps the selection images, leaving exactly one row marked as chosen.
     */
    private void initView(View view) {
        llNoSuchMoneyRechargeDiamondZfb = view.findViewById(R.id.ll_no_such_money_recharge_diamond_zfb);
        llNoSuchMoneyRechargeDiamondWechat = view.findViewById(R.id.ll_no_such_money_recharge_diamond_wechat);
        ivNoSuchMoneyRechargeDiamondWechatSelect = view.findViewById(R.id.iv_no_such_money_recharge_diamond_wechat_select);
        ivNoSuchMoneyRechargeDiamondZfbSelect = view.findViewById(R.id.iv_no_such_money_recharge_diamond_zfb_select);
        tvNoSuchMoneyPay = view.findViewById(R.id.tv_no_such_money_Pay);
        tvTitle = view.findViewById(R.id.tvTitle);
        // A row whose switch is not 1 gets no listener and is not made visible here, so it keeps
        // the visibility set in the layout.
        if (wxPaySwitchStatus == 1) {
            llNoSuchMoneyRechargeDiamondWechat.setVisibility(View.VISIBLE);
            llNoSuchMoneyRechargeDiamondWechat.setOnClickListener(v -> {
                Tracker.onClick(v);
                payStyle = 0;
                // Guards the other row's image before changing it; the tapped row's own image is
                // used unguarded.
                if (ivNoSuchMoneyRechargeDiamondZfbSelect != null) {
                    ivNoSuchMoneyRechargeDiamondZfbSelect.setImageResource(R.drawable.shape_recharge_unchoose);
                }
                ivNoSuchMoneyRechargeDiamondWechatSelect.setImageResource(R.mipmap.recharge_choose_circle);
            });
        }
        if (aliPaySwitchStatus == 1) {
            llNoSuchMoneyRechargeDiamondZfb.setVisibility(View.VISIBLE);
            llNoSuchMoneyRechargeDiamondZfb.setOnClickListener(v -> {
                Tracker.onClick(v);
                payStyle = 1;
                if (ivNoSuchMoneyRechargeDiamondWechatSelect != null) {
                    ivNoSuchMoneyRechargeDiamondWechatSelect.setImageResource(R.drawable.shape_recharge_unchoose);
                }
                ivNoSuchMoneyRechargeDiamondZfbSelect.setImageResource(R.mipmap.recharge_choose_circle);
            });
        }

        // Preselects the only enabled method. When both are on, neither branch runs, so payStyle
        // keeps its current value (1 unless a row was tapped) and no row shows the chosen image
        // until one is tapped.
        if (aliPaySwitchStatus == 1 && wxPaySwitchStatus == 0) {
            payStyle = 1;
            llNoSuchMoneyRechargeDiamondZfb.setVisibility(View.VISIBLE);
            ivNoSuchMoneyRechargeDiamondZfbSelect.setImageResource(R.mipmap.recharge_choose_circle);
        }
        if (aliPaySwitchStatus == 0 && wxPaySwitchStatus == 1) {
            payStyle = 0;
            llNoSuchMoneyRechargeDiamondWechat.setVisibility(View.VISIBLE);
            ivNoSuchMoneyRechargeDiamondWechatSelect.setImageResource(R.mipmap.recharge_choose_circle);

        }
        // Same id as tvNoSuchMoneyPay, so this is the same button looked up again.
        TextView textView = view.findViewById(R.id.tv_no_such_money_Pay);
        // With both switches off the button gets no listener, so pressing it does nothing.
        if (wxPaySwitchStatus == 1 || aliPaySwitchStatus == 1) {
            textView.setOnClickListener(v -> {
                Tracker.onClick(v);
                // productId is the last selected product, or 0 if the product list has not loaded
                // yet.
                AppLogUtils.rechargeDialog(productId);
                if (payStyle == 0) {
                    // The wx route asks the server for a signed order and passes its fields
                    // unchanged to WXPayUtils. The payment outcome is not handled in this
                    // callback, so the dialog stays open.
                    Call<ApiBean<WxPayInfo>> wxpay3 = SnsRepository.getInstance().getPayService().wxpay3(productId, channelCode, bindData);
                    SnsRepository.getInstance().execute(wxpay3, new HttpCallBack<WxPayInfo>() {
                        @Override
                        public void onSuccess(WxPayInfo data1) {
                            OpenInstall.reportEffectPoint("WxOrder", 1L);
                            String WX_APP_ID = data1.getAppid();
                            String partnerid = data1.getPartnerid();
                            String prepayid = data1.getPrepayid();
                            String noncestr = data1.getNoncestr();
                            // The builder takes the timestamp as a string, so the numeric value
                            // from the response is converted first.
                            String timestamp = String.valueOf(data1.getTimestamp());
                            String sign = data1.getSign();
                            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                            builder.setAppId(WX_APP_ID)
                                    .setPartnerId(partnerid)
                                    .setPrepayId(prepayid)
                                    .setNonceStr(noncestr)
                                    .setTimeStamp(timestamp)
                                    .setSign(sign)
                                    .build().toWXPayNotSign(mContext);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Log.i("微信支付", msg);
                            ToastUtils.showLong(msg);

                        }
                    });
                } else if (payStyle == 1) {

                    // The alipay route gets an order string from the server and hands it to
                    // Pay.toAliPay, whose listener reports the result.
                    Call<ApiBean<String>> alipay2 = SnsRepository.getInstance().getPayService().alipay2(productId, channelCode, bindData);
                    SnsRepository.getInstance().execute(alipay2, new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data2) {
                            OpenInstall.reportEffectPoint("AliOrder", 1L);
                            Pay pay = Pay.getIntance(mActivity);
                            pay.toAliPay(data2, new Pay.AliPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    OpenInstall.reportEffectPoint("AliPaySuccess", 1L);
                                    ToastUtils.showLong("支付成功");
                                    // This is the only place the dialog is dismissed in this code,
                                    // and only after a successful alipay payment. Errors and
                                    // cancels just show a toast.
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                }

                                @Override
                                public void onPayError(int error, String msg) {
                                    ToastUtils.showLong(msg);

                                }

                                @Override
                                public void onPayCancel() {
                                    ToastUtils.showLong("取消支付");


                                }
                            });
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Log.i("支付信息", msg);
                            ToastUtils.showLong(msg);
                        }
                    });

                }
            });
        }
    }


    /**
     * Fetches the diamond count and writes it into the title. Failures reach only the
     * HttpSuccessCallBack base, so the title keeps its layout text.
     */
    private void initBalance() {
        Call<ApiBean<UserBalance>> call = SnsRepository.getInstance().getUserService()
                .balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserBalance>() {
            @Override
            public void onSuccess(UserBalance data) {
                KLog.i(LogTag.COMMON, "success钻石:" + data.getDiamonds());
                // tvTitle is also assigned in initView. It is looked up here so the balance is
                // written even if the pay-type response has not arrived yet.
                tvTitle = view.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    tvTitle.setText("余额不足（余额:" + data.getDiamonds() + "钻石)");
                }
            }
        });
    }


    /**
     * Loads the products and builds the paged grid once, with the adapter sharing the same list
     * that mList holds.
     */
    private void initProductListData() {
        Call<ApiBean<List<Product>>> listCall = SnsRepository.getInstance().getProductService().list(System.currentTimeMillis());
        SnsRepository.getInstance().execute(listCall, new HttpSuccessCallBack<List<Product>>() {
            @Override
            public void onSuccess(List<Product> data) {
                mList = data;

                // Assumes at least one product. The first one is preselected here to match the
                // adapter's starting selectedIndex of 0, so pressing pay without tapping orders
                // the first product.
                productId = mList.get(0).getId();
                // Lays out the products two rows by three columns per page, so a seventh product
                // starts a second page.
                PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(
                        2, 3, 1);

                mRecyclerView.setLayoutManager(pagerGridLayoutManager);

                mNoSuchMoneyRechargeListAdapter = new NoSuchMoneyRechargeListAdapter(mList, mContext);
                mNoSuchMoneyRechargeListAdapter.setOnItemClickListener(new NoSuchMoneyRechargeListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The highlight and productId are updated together, so the product shown
                        // as selected is always the one that is ordered. For example, tapping
                        // position 2 highlights the third item and sets productId to its id.
                        mNoSuchMoneyRechargeListAdapter.setSelectedIndex(position);
                        productId = mList.get(position).getId();

                    }
                });


                mRecyclerView.setAdapter(mNoSuchMoneyRechargeListAdapter);
            }
        });
    }

    /**
     * 充值钻石List Adapter
     */
    public static class NoSuchMoneyRechargeListAdapter extends RecyclerView.Adapter<NoSuchMoneyRechargeListAdapter.RecyclerHolder> {
        private List<Product> productList;
        private Context mContext;

        /**
         * Index of the highlighted item, 0 by default; -1 is treated as no selection by
         * getSelectProduct.
         */
        private int selectedIndex = 0;

        /**
         * Rebinds every item so that both the old and the new highlight are redrawn.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        /**
         * Returns null for -1 or for an index past the end of the list, so callers must handle a
         * missing selection.
         */
        public Product getSelectProduct() {
            if (selectedIndex == -1) {
                return null;
            }
            if (productList != null && productList.size() > selectedIndex) {
                return productList.get(selectedIndex);
            }
            return null;
        }

        private NoSuchMoneyRechargeListAdapter.OnItemClickListener mOnItemClickListener;

        public NoSuchMoneyRechargeListAdapter(List<Product> productList, Context context) {
            this.productList = productList;
            this.mContext = context;
        }

        public void setOnItemClickListener(NoSuchMoneyRechargeListAdapter.OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public NoSuchMoneyRechargeListAdapter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_recharge_diamond, parent, false);
            NoSuchMoneyRechargeListAdapter.RecyclerHolder recyclerHolder = new NoSuchMoneyRechargeListAdapter.RecyclerHolder(view);
            return recyclerHolder;
        }

        @Override
        public void onBindViewHolder(NoSuchMoneyRechargeListAdapter.RecyclerHolder holder, int position) {
            // Every bind sets text, visibility and background on both branches, because recycled
            // holders keep whatever the previous item set.
            Product product = productList.get(position);
            // The selection is read once per bind, so an item's border reflects selectedIndex at
            // the time it was last bound.
            int index = selectedIndex;
            holder.diamondCount.setText(product.getName());
            KLog.i(LogTag.COMMON, "充值名称" + product.getName());
            // The stored price is divided by 100 before the 元 suffix is added.
            holder.diamondRmb.setText(product.getPrice() / 100 + "元");
            // A nonzero first-time bonus shows both the label and its icon; zero hides both with
            // GONE so they take no space.
            if (product.getFirstTimeDiamonds() != 0) {
                holder.tvFirstRecharge.setVisibility(View.VISIBLE);
                holder.ivDiamondFirstRechargeIcon.setVisibility(View.VISIBLE);
                holder.tvFirstRecharge.setText("首充送" + product.getFirstTimeDiamonds());
            } else {
                holder.tvFirstRecharge.setVisibility(View.GONE);
                holder.ivDiamondFirstRechargeIcon.setVisibility(View.GONE);
            }

            // The lambda captures the bound position, which stays correct here because
            // setSelectedIndex rebinds every item through notifyDataSetChanged.
            holder.itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
            if (index == position) {
                holder.rechargeDiamondInfoLayout.setBackgroundResource(R.drawable.recharge_boder_select);
            } else {
                holder.rechargeDiamondInfoLayout.setBackgroundResource(R.drawable.recharge_boder_un_select);
            }

        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * Holds the five views of one item, found once when the holder is created so that each
         * bind can reuse them.
         */
        static class RecyclerHolder extends RecyclerView.ViewHolder {
            TextView diamondCount;
            TextView diamondRmb;
            TextView tvFirstRecharge;
            ImageView ivDiamondFirstRechargeIcon;
            ConstraintLayout rechargeDiamondInfoLayout;

            public RecyclerHolder(View itemView) {
                super(itemView);
                diamondCount = itemView.findViewById(R.id.view_diamond_item_count);
                diamondRmb = itemView.findViewById(R.id.view_diamond_item_rmb);
                rechargeDiamondInfoLayout = itemView.findViewById(R.id.view_diamond_item_root);
                tvFirstRecharge = itemView.findViewById(R.id.tvFirstRecharge);
                ivDiamondFirstRechargeIcon = itemView.findViewById(R.id.ivDiamondFirstRechargeIcon);
            }
        }
    }
}
