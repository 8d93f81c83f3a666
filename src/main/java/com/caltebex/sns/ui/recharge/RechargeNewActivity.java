/*
 * Runs a diamond recharge screen that shows the user's balance, a grid of purchasable products and
 * a choice between WeChat and Alipay payment, then creates an order on the server and hands it to
 * the matching payment app. In onCreate, one async request each loads user info, the enabled
 * payment channels, the balance, the product list and first-recharge promo info; each callback
 * fills shared fields such as productId, payStyle, the pay switches and payFailUrl. The pay button
 * reads those fields at click time, so it only works once the pay-type response has run initView
 * and attached its listener. Four seconds after each accepted click a dialog asks whether payment
 * succeeded, then refreshes the balance or reports the failure and opens a help page. The balance
 * is also refreshed on every resume after the first and after an Alipay success callback.
 */
package com.caltebex.sns.ui.recharge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.LuckDrawInfoBean;
import com.caltebex.sns.data.http.model.LuckyDrawBean;
import com.caltebex.sns.data.http.model.PayType;
import com.caltebex.sns.data.http.model.Product;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.WxPayInfo;
import com.caltebex.sns.event.PaySuccessEvent;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.luckyDraw.LuckyDrawDialog;
import com.caltebex.sns.ui.View.dialog.luckyDraw.LuckyDrawResultDialog;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;
import com.caltebex.sns.ui.webview.WebViewActivity;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.WXPayUtils;
import com.caltebex.sns.utils.alipay.Pay;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Activity that owns the recharge flow; its nested RechargeListAdapter renders the products and
 * reports taps back so productId follows the selected card.
 */
public class RechargeNewActivity extends BaseActivity {

    /**
     * Static reference to the latest created instance; the adapter's image loading and the
     * installed-app checks before ordering both read it.
     */
    public static Context mContext;

    @BindView(R.id.recharge_my_diamond)
    TextView rechargeMyDiamond;
    @BindView(R.id.fragment_recharge_diamond_sure)
    TextView fragmentRechargeDiamondSure;
    @BindView(R.id.recharge_diamond_wechat)
    LinearLayout rechargeDiamondWechat;
    @BindView(R.id.recharge_diamond_zfb)
    LinearLayout rechargeDiamondZfb;
    /**
     * Looked up again with findViewById in initView to the same ids as the bound fields above, so
     * both refer to the same two layouts.
     */
    private LinearLayout recharge_diamond_wechat, recharge_diamond_zfb;
    @BindView(R.id.tv_diamonds)
    TextView tvDiamonds;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_wx_text)
    TextView tv_wx_text;
    @BindView(R.id.tv_ali_text)
    TextView tv_ali_text;
    @BindView(R.id.iv_wx_icon)
    ImageView iv_wx_icon;
    @BindView(R.id.iv_ali_icon)
    ImageView iv_ali_icon;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_service)
    TextView tvService;

    /**
     * Last balance response, stored when initBalanceData succeeds.
     */
    UserBalance mUserBalance;
    /**
     * Filled asynchronously by the OpenInstall callback in onCreate; until it arrives it stays
     * null and is sent as null when an order is created.
     */
    private String bindData;//OI绑定参数
    private String channelCode;//OI统计渠道

    @BindView(R.id.ll_first_recharge)
    LinearLayout llFirstRecharge;

    private ScaleAnimation scaleAnimation;
    RecyclerView mRecyclerView;
    RechargeListAdapter mRechargeListAdapter;

    List<Product> mList;
    /**
     * Sent with every order request; starts at 0, becomes the default product when the list loads
     * and changes on each card tap.
     */
    private int productId;//产品id

    /**
     * 0 takes the WeChat branch of the pay click and 1 the Alipay branch; also passed to
     * failReport when the user says the payment failed.
     */
    private int payStyle = 0;//支付方式

    private String wxAppId;//微信id

    private final String TAG = "SNS---RechargeNewActivity";

    /**
     * 1 means the channel is shown and usable; both switches are overwritten by the pay-type
     * response before initView reads them.
     */
    private int wxPaySwitchStatus = 0;
    private int aliPaySwitchStatus = 0;
    /**
     * 0 opens payFailUrl inside WebViewActivity, any other value hands it to an outside viewer
     * through ACTION_VIEW.
     */
    private int openType;
    private String payFailUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_new);
        ButterKnife.bind(this);

        // The install data arrives through a callback at an unspecified time, so channelCode and
        // bindData are only reliable after it has run.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取渠道数据
                channelCode = appData.getChannel();
                //获取绑定数据
                bindData = appData.getData();
            }
        });

        // Set before any request starts so the adapter and the pay checks never see a context from
        // an earlier instance once these callbacks fire.
        mContext = this;

        initTopBar();

        initData();

        // Counterpart of the isOnCreate flag in onResume, which skips the first resume so the
        // balance is not requested twice on start.
        initBalanceData();

        //充值商品
        initProductListData();

        getLuckyDrawaInfo();

    }

    /**
     * Shows the first-recharge banner only when the server returns a non-empty label; a null
     * result or empty label leaves the banner in its layout's default state.
     */
    private void getLuckyDrawaInfo() {
        Call call = SnsRepository.getInstance().getLuckDrawService().luckDrawInfo(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<LuckDrawInfoBean>() {
            @Override
            public void onSuccess(LuckDrawInfoBean result) {
                if (result == null || TextUtils.isEmpty(result.getLabel())) {
                    return;
                }
                llFirstRecharge.setVisibility(View.VISIBLE);
                tvDiamonds.setText(result.getName() + "\u94bb\u77f3");
                tvDiscount.setText("\u73b0\u4ef7\uff1a" + result.getLabel());
                tvOriginalPrice.setText("\u539f\u4ef7\uff1a\uffe5" + result.getShowPrice());
                // Replaces the paint flags with the strike-through flag so the original price
                // appears crossed out next to the current price.
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // Starts the endless pulse on the banner; onDestroy cancels it.
                startAnimation();
            }
        });
    }


    /**
     * Starts two independent requests: user info is only logged, while the pay-type result drives
     * which payment buttons exist.
     */
    private void initData() {

        Call call = SnsRepository.getInstance().getUserService().myUserInfoSimple(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                KLog.i(LogTag.COMMON, "\u5934\u50cf\u5730\u5740" + result.getHeadImgUrl());

            }
        });


        //查询开启的功能
        Call payTypeCall = SnsRepository.getInstance().getPayService().payType(System.currentTimeMillis());
        SnsRepository.getInstance().execute(payTypeCall, new HttpSuccessCallBack<PayType>() {
            @Override
            public void onSuccess(PayType result) {
                // The four fields must be set before initView runs, because initView branches on
                // the switches and its click handlers later read payFailUrl and openType.
                wxPaySwitchStatus = result.getWxPay();
                aliPaySwitchStatus = result.getAliPay();
                payFailUrl = result.getPayFailUrl();
                openType = result.getOpenType();
                //动态控制支付开关
                initView();
                KLog.i(LogTag.COMMON, "aliPay:" + result.getAliPay() + " wxPay:" + result.getWxPay() + "wxAppId" + result.getWxPayAppId());
            }
        });
    }

    /**
     * Called from the pay-type callback, so it can run only after the response arrives; with both
     * switches at 0 the pay button never gets a click listener.
     */
    private void initView() {
        recharge_diamond_wechat = findViewById(R.id.recharge_diamond_wechat);
        recharge_diamond_zfb = findViewById(R.id.recharge_diamond_zfb);
        //微信和支付宝都开启时，当前默认微信支付
        if (wxPaySwitchStatus == 1) {
            recharge_diamond_wechat.setVisibility(View.VISIBLE);
            recharge_diamond_wechat.setBackgroundResource(R.drawable.button_green2);
            iv_wx_icon.setImageResource(R.mipmap.icon_wx_select);
            tv_wx_text.setTextColor(getResources().getColor(R.color.white));
            // Selecting WeChat sets payStyle to 0 and swaps both buttons' backgrounds, icons and
            // text colours so only one looks selected.
            recharge_diamond_wechat.setOnClickListener(v -> {
                Tracker.onClick(v);
                payStyle = 0;
                recharge_diamond_wechat.setBackgroundResource(R.drawable.button_green2);
                iv_wx_icon.setImageResource(R.mipmap.icon_wx_select);
                tv_wx_text.setTextColor(getResources().getColor(R.color.white));

                recharge_diamond_zfb.setBackgroundResource(R.drawable.button_blue);
                iv_ali_icon.setImageResource(R.mipmap.icon_ali_normal);
                tv_ali_text.setTextColor(getResources().getColor(R.color.color_0C72E3));
            });
        }

        // Alipay is shown but not styled as selected here; it only looks selected after a tap or
        // through the Alipay-only branch below.
        if (aliPaySwitchStatus == 1) {
            recharge_diamond_zfb.setVisibility(View.VISIBLE);
            recharge_diamond_zfb.setOnClickListener(v -> {
                Tracker.onClick(v);
                payStyle = 1;
                recharge_diamond_wechat.setBackgroundResource(R.drawable.button_green);
                iv_wx_icon.setImageResource(R.mipmap.icon_wx_normal);
                tv_wx_text.setTextColor(getResources().getColor(R.color.green));

                recharge_diamond_zfb.setBackgroundResource(R.drawable.button_blue2);
                iv_ali_icon.setImageResource(R.mipmap.icon_ali_select);
                tv_ali_text.setTextColor(getResources().getColor(R.color.white));
            });
        }

        //支付宝开关开启，微信开关关闭，当前支付方式使用支付宝
        if (aliPaySwitchStatus == 1 && wxPaySwitchStatus == 0) {

            payStyle = 1;
            recharge_diamond_zfb.setVisibility(View.VISIBLE);
            recharge_diamond_zfb.setBackgroundResource(R.drawable.button_blue2);
            iv_ali_icon.setImageResource(R.mipmap.icon_ali_select);
            tv_ali_text.setTextColor(getResources().getColor(R.color.white));

        }

        if (aliPaySwitchStatus == 1 || wxPaySwitchStatus == 1) {
            // Pay click: debounces, shows loading, creates an order through the chosen channel,
            // then always schedules the confirmation dialog.
            fragmentRechargeDiamondSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    //防止快速重复点击
                    long secondTime = System.currentTimeMillis();
                    // firstTime starts at 0, so the first click always passes; clicks at 1000 ms
                    // and 2500 ms are 1500 ms apart and the second is ignored, while one at 3100
                    // ms (2100 ms later) is accepted.
                    if (secondTime - firstTime < 2000) {
                        return;
                    }
                    firstTime = secondTime;

                    showLoading();
                    // Both cases dismiss the loading view on every path: when the app is missing,
                    // on order error, or on order success.
                    switch (payStyle) {
                        case 0:  //微信
                            // The WeChat order is only requested when the WeChat app is reported
                            // installed.
                            if (isWeixinAvilible(mContext)) {
                                Call call = SnsRepository.getInstance().getPayService().wxpay3(productId, channelCode, bindData);
                                SnsRepository.getInstance().execute(call, new HttpCallBack<WxPayInfo>() {

                                    @Override
                                    public void onError(int code, String message) {
                                        dismissLoading();
                                        ToastUtils.showLong("\u521b\u5efa\u8ba2\u5355\u5931\u8d25:code=" + code + "," + message);
                                        KLog.i(TAG, "ErrCOde" + message);
                                    }

                                    @Override
                                    public void onSuccess(WxPayInfo result) {
                                        dismissLoading();
                                        KLog.w(TAG, "\u521b\u5efa\u8ba2\u5355\u6210\u529f\uff1a" + result.getPrepayid() + "," + result.getAppid());
                                        // Any exception while building or launching the payment
                                        // request is caught and shown as a toast, so a malformed
                                        // response does not crash the screen.
                                        try {
                                            //创建订单成功后调起微信支付
                                            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                                            builder.setAppId(result.getAppid())
                                                    .setPartnerId(result.getPartnerid())
                                                    .setPrepayId(result.getPrepayid())
                                                    .setNonceStr(result.getNoncestr())
                                                    .setTimeStamp(result.getTimestamp() + "")
                                                    .setSign(result.getSign())
                                                    .build().toWXPayNotSign(mContext);
                                            KLog.w(TAG, "\u8c03\u8d77\u5fae\u4fe1\u652f\u4ed8\u6210\u529f\uff1a" + result.getPrepayid() + "," + result.getAppid());
                                        } catch (Exception e) {
                                            ToastUtils.showLong("\u8c03\u8d77\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25");
                                            KLog.e(TAG, "\u8c03\u8d77\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25");
                                        }
                                    }
                                });
                            } else {
                                dismissLoading();
                                ToastUtils.showLong("\u6682\u672a\u5b89\u88c5\u5fae\u4fe1");
                            }
                            break;

                        case 1: //支付宝
                            // The Alipay order is only requested when some activity can handle the
                            // Alipay URI scheme.
                            if (isAliPayInstalled(mContext)) {
                                Call call = SnsRepository.getInstance().getPayService().alipay2(productId, channelCode, bindData);
                                SnsRepository.getInstance().execute(call, new HttpCallBack<String>() {

                                    @Override
                                    public void onError(int code, String message) {
                                        ToastUtils.showLong(message);
                                        KLog.e(TAG, "\u521b\u5efa\u8ba2\u5355\u5931\u8d25\uff1a" + message);
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        KLog.e(TAG, "\u652f\u4ed8\u5b9d\u53c2\u6570" + result);
                                        //创建订单成功后调起支付宝
                                        dismissLoading();
                                        // Reports an order-created event before launching the
                                        // payment, and a separate success event only from
                                        // onPaySuccess.
                                        OpenInstall.reportEffectPoint("AliOrder", 1);
                                        Pay.getIntance(RechargeNewActivity.this).toAliPay(result, new Pay.AliPayListener() {
                                            @Override
                                            public void onPaySuccess() {
                                                OpenInstall.reportEffectPoint("AliPaySuccess", 1);
                                                ToastUtils.showLong("\u652f\u4ed8\u6210\u529f");
                                                // A confirmed Alipay success refreshes the balance
                                                // right away instead of waiting for the dialog or
                                                // the next resume.
                                                initBalanceData();
                                            }


                                            @Override
                                            public void onPayError(int code, String message) {
                                                KLog.e(TAG, "\u652f\u4ed8\u5b9d\u652f\u4ed8\u5f02\u5e38\uff1a" + message + ":" + code);
                                                ToastUtils.showLong(message);
                                            }

                                            @Override
                                            public void onPayCancel() {
                                                ToastUtils.showLong("\u53d6\u6d88\u652f\u4ed8");

                                            }
                                        });
                                    }
                                });
                            } else {
                                dismissLoading();
                                ToastUtils.showLong("\u6682\u672a\u5b89\u88c5\u652f\u4ed8\u5b9d");
                            }
                            break;

                    }
                    // Runs after the switch whatever the outcome of the checks, so the delayed
                    // dialog is also scheduled when the payment app was not found; the request
                    // callbacks have usually not fired yet at this point.
                    showIsPaySuccessDialog();
                    AppLogUtils.rehcarge(productId);
                }
            });

        }
    }

    /**
     * Waits 4000 ms on the main thread's Handler so the user has time to be in the payment app
     * before being asked for the result.
     */
    private void showIsPaySuccessDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommitDialog dialog = new CommitDialog(RechargeNewActivity.this, "\u652f\u4ed8\u5b8c\u6210", "\u662f\u5426\u652f\u4ed8\u6210\u529f");
                // The dialog is built and configured either way, but only shown if the activity is
                // not finishing, so it is not shown on a closing window.
                if (!isFinishing()) {
                    dialog.show();
                }
                dialog.setCommitText("\u652f\u4ed8\u6210\u529f");
                dialog.setCancelText("\u652f\u4ed8\u5931\u8d25");
                dialog.setOnClick(new CommitDialog.OnCommitResult() {
                    @Override
                    public void onClick() {
                        // The success answer only re-reads the balance; it does not itself change
                        // any payment state.
                        initBalanceData();
                    }
                });
                dialog.setOnCancelClick(new CommitDialog.OnCancelResult() {
                    @Override
                    public void onClick() {
                        //判断支付渠道
                        Call call = SnsRepository.getInstance().getPayService().failReport(payStyle);
                        // The failure report result is ignored; the help page opens without
                        // waiting for it.
                        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Integer>() {
                            @Override
                            public void onSuccess(Integer result) {

                            }
                        });

                        // payFailUrl and openType come from the pay-type response, so they are
                        // null and 0 if that request never succeeded.
                        if (openType == 0) {
                            Intent intent = new Intent(RechargeNewActivity.this, WebViewActivity.class);
                            intent.putExtra("EXTRA_URL", payFailUrl);
                            intent.putExtra("EXTRA_TITLE", "\u5e2e\u52a9");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(payFailUrl);
                            intent.setData(content_url);
                            startActivity(intent);
                        }

                    }
                });
            }
        }, 4000);

    }

    /**
     * 记录当前点击的时间，防止重复点击
     */
    private long firstTime = 0;


    /**
     * Loads the products, chooses the default selection and creates the adapter and grid layout on
     * each successful response.
     */
    private void initProductListData() {

        Call call = SnsRepository.getInstance().getProductService().list(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<Product>>() {

            @Override
            public void onSuccess(List<Product> result) {

                if (result != null) {
                    mRecyclerView = findViewById(R.id.rv_recharge_list);
                    //展示
                    if (result != null) {
                        mList = result;

                        int index = 0;
                        // The first product is the fallback; the loop then makes the last product
                        // with isDefault 1 win. For three products with isDefault 0,1,0 the
                        // selection is index 1; with 1,0,1 it is index 2. An empty list leaves
                        // productId unchanged and index at 0.
                        if (mList.size() > 0) {
                            productId = mList.get(0).getId();
                            //默认充值的商品
                            for (int i = 0; i < mList.size(); i++) {
                                KLog.i(TAG, "\u8d60\u9001\u94bb\u77f3\uff1a" + mList.get(i).getFirstTimeDiamonds());
                                if (mList.get(i).getIsDefault() == 1) {
                                    productId = mList.get(i).getId();
                                    index = i;
                                }
                            }
                        }
                        // Two columns of product cards.
                        mRecyclerView.setLayoutManager(new GridLayoutManager(RechargeNewActivity.this, 2));
                        mRechargeListAdapter = new RechargeListAdapter(mList, mContext, index);
                        // A tap updates both the highlighted card and productId, so the next order
                        // uses the tapped product.
                        mRechargeListAdapter.setOnItemClickListener((view, position) -> {
                            mRechargeListAdapter.setSelectedIndex(position); // 刷新数据
                            productId = mList.get(position).getId();
                        });
                        mRecyclerView.setAdapter(mRechargeListAdapter);
                    }


                }

            }
        });
    }


    /**
     * Requests the balance and shows the diamond count; called on start, on later resumes, after
     * an Alipay success and after the user confirms payment.
     */
    private void initBalanceData() {
        //请求数据
        Call call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());

        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserBalance>() {

            @Override
            public void onSuccess(UserBalance result) {
                mUserBalance = result;
                rechargeMyDiamond.setText(result.getDiamonds() + "");
            }

        });
    }


    /**
     * Sets the screen title and a right-hand action that opens the recharge history screen.
     */
    private void initTopBar() {

        initTitle("\u5145\u503c");

        setTitleRight("\u5145\u503c\u660e\u7ec6", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(RechargeNewActivity.this, RechargeDetailsActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Shows each product as a card and highlights the one at selectedIndex; taps are passed to the
     * listener and the activity then calls setSelectedIndex.
     */
    public static class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.RecyclerHolder> {

        private List<Product> productList;
        private OnItemClickListener mOnItemClickListener;
        private int selectedIndex = 0;

        /**
         * Redraws the whole list so the old card loses and the new one gains the selected style.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }


        /**
         * Returns null when nothing is selected (-1) or the index is beyond the list, for example
         * index 3 with only 3 products.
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


        /**
         * The list is kept by reference and the starting selection comes from the default chosen
         * in initProductListData.
         */
        public RechargeListAdapter(List<Product> productList, Context context, int index) {

            this.productList = productList;
            selectedIndex = index;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public RechargeListAdapter.RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_diamond_new, parent, false);
            return new RechargeListAdapter.RecyclerHolder(v);
        }

        /**
         * Binds text, optional corner label, selected or unselected styling and background image,
         * then visibility; the later visibility steps override the earlier ones for the gift
         * views.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
            Product product = productList.get(position);
            holder.tv_recharge_diamond.setText(product.getName() + "\u94bb");
            KLog.i(LogTag.COMMON, "\u5145\u503c\u540d\u79f0:" + product.getName() + "," + product.getPrice() + "," + product.getId());

            // The raw price is divided by 100 before being shown.
            holder.tv_recharge_amount.setText("\u5145 \u00a5" + product.getPrice() / 100);
            //展示角标
            if (!TextUtils.isEmpty(product.getIcon())) {
                holder.iv_label.setVisibility(View.VISIBLE);
                // mContext here is the outer activity's static field, as the constructor does not
                // keep its context argument.
                GlideUtils.load(mContext, product.getIcon(), holder.iv_label);
            } else {
                holder.iv_label.setVisibility(View.GONE);
            }

            // The listener captures the position from this bind; because every selection change
            // calls notifyDataSetChanged, the cards are rebound and keep matching positions.
            holder.itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });

            //判断商品选中
            if (selectedIndex == position) {
                holder.cl_layout.setBackgroundResource(R.drawable.button_blue2);
                holder.tv_recharge_amount.setTextColor(Color.WHITE);
                holder.tv_recharge_diamond.setTextColor(Color.WHITE);
                holder.tv_gifted_diamond.setTextColor(Color.WHITE);
                holder.tv_text.setTextColor(Color.WHITE);
                if (!TextUtils.isEmpty(product.getBgImgUrl())) {
                    GlideUtils.loadView(mContext, product.getBgImgUrl(), holder.cl_layout);
                }

            } else {
                holder.cl_layout.setBackgroundResource(R.drawable.recharge_boder_normal);
                holder.tv_recharge_amount.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.tv_recharge_diamond.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tv_gifted_diamond.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.red));
                if (!TextUtils.isEmpty(product.getBgImgUrl2())) {
                    GlideUtils.loadView(mContext, product.getBgImgUrl2(), holder.cl_layout);
                }
            }

            // When either image URL is set the text views become INVISIBLE, keeping their space,
            // since the image is expected to carry the content.
            if (TextUtils.isEmpty(product.getBgImgUrl()) && TextUtils.isEmpty(product.getBgImgUrl2())) {
                holder.tv_recharge_amount.setVisibility(View.VISIBLE);
                holder.tv_recharge_diamond.setVisibility(View.VISIBLE);
                holder.tv_gifted_diamond.setVisibility(View.VISIBLE);
                holder.tv_text.setVisibility(View.VISIBLE);
            } else {
                holder.tv_recharge_amount.setVisibility(View.INVISIBLE);
                holder.tv_recharge_diamond.setVisibility(View.INVISIBLE);
                holder.tv_gifted_diamond.setVisibility(View.INVISIBLE);
                holder.tv_text.setVisibility(View.INVISIBLE);
            }

            //赠送钻石
            if (product.getFirstTimeDiamonds() > 0 || product.getGiveDiamonds() > 0) {
                holder.tv_text.setVisibility(View.VISIBLE);
                holder.tv_gifted_diamond.setVisibility(View.VISIBLE);
            } else {
                holder.tv_text.setVisibility(View.GONE);
                holder.tv_gifted_diamond.setVisibility(View.GONE);
            }

            //首次赠送
            if (product.getFirstTimeDiamonds() > 0) {
                holder.tv_gifted_diamond.setText(product.getFirstTimeDiamonds() + "\u94bb");
            } else {
                holder.tv_gifted_diamond.setText(product.getGiveDiamonds() + "\u94bb");
            }

        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        /**
         * Caches the card's child views once per inflated item so binding does not search the
         * layout again.
         */
        static class RecyclerHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_layout;

            ConstraintLayout cl_layout;
            TextView tv_recharge_diamond;
            TextView tv_gifted_diamond;
            TextView tv_text;
            TextView tv_recharge_amount;
            ImageView iv_label;

            public RecyclerHolder(@NonNull View itemView) {
                super(itemView);
                ll_layout = itemView.findViewById(R.id.ll_layout);
                cl_layout = itemView.findViewById(R.id.cl_layout);
                tv_recharge_amount = itemView.findViewById(R.id.tv_recharge_amount);
                tv_recharge_diamond = itemView.findViewById(R.id.tv_recharge_diamond);
                tv_text = itemView.findViewById(R.id.tv_text);
                tv_gifted_diamond = itemView.findViewById(R.id.tv_gifted_diamond);
                iv_label = itemView.findViewById(R.id.iv_label);

            }

        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }

    /**
     * Opens the customer-service chat with a source label for this page.
     */
    @OnClick(R.id.tv_service)
    public void onViewClicked() {
        OpenQYServiceUtils.getInstance().OpenQY("\u5145\u503c\u9875\u9762");
    }


    /**
     * Pulses the banner between full size and 99% around its centre, each half-cycle 500 ms,
     * repeating until cancelled in onDestroy.
     */
    private void startAnimation() {
        scaleAnimation = new ScaleAnimation(1, 0.99F, 1, 0.99F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        llFirstRecharge.startAnimation(scaleAnimation);
    }


    /**
     * 判断微信是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        // The check uses the app id string passed to createWXAPI and only reports whether the
        // WeChat app is installed.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true); // 第二个参数为appid
        return msgApi.isWXAppInstalled();
    }

    /**
     * 判断支付宝是否可用
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Sticky and on the main thread, so a payment-success event posted before this subscriber is
     * active is still delivered, and it re-enables the pay button.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySuccessEvent event) {
        fragmentRechargeDiamondSure.setEnabled(true);
        KLog.i(LogTag.COMMON, "ConversationActivity,PaySuccessEvent=" + event);
    }

    /**
     * Lets onResume skip its first call, because onCreate already started a balance request.
     */
    private boolean isOnCreate = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, for example coming back from the WeChat or Alipay app, refresh the
        // balance.
        if (!isOnCreate) {
            initBalanceData();
        }
        isOnCreate = false;
    }


    /**
     * 抽奖
     */
    public void LuckyDraw(View view) {
        Call call = SnsRepository.getInstance().getLuckDrawService().queryDraw(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<LuckyDrawBean>() {
            @Override
            public void onSuccess(LuckyDrawBean result) {
                if (result == null) {
                    ToastUtils.showShort("\u62bd\u5956\u6b21\u6570\u5df2\u7528\u5b8c");
                    return;
                }
                if (TextUtils.isEmpty(result.getName())) {
                    LuckyDrawDialog luckyDrawDialog = new LuckyDrawDialog(RechargeNewActivity.this);
                    luckyDrawDialog.show();
                } else {
                    LuckyDrawResultDialog luckyDrawResultDialog = new LuckyDrawResultDialog(RechargeNewActivity.this, result);
                    luckyDrawResultDialog.show();

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endless banner animation; it stays null when the banner was never shown.
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }
}
