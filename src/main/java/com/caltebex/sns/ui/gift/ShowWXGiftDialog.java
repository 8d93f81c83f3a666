/*
 * Shows a bottom-anchored dialog where the user picks a gift and pays with diamonds to get a code
 * for the user `uid`. On creation it requests the gift list and the diamond balance in parallel.
 * The gifts go into a paged grid of 12 per page with one indicator dot per page. `giftListAdapter`
 * stays null until the gift list arrives, and the send button checks for that. A successful
 * buyWeiXinCode call passes the order id and the chosen gift's image, name and price to the
 * `OnCommitResult` set by `setCommitResult`.
 */
package com.caltebex.sns.ui.gift;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.AskForWXResultBean;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.WXGifBean;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.gcssloop.widget.PagerGridLayoutManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class ShowWXGiftDialog extends Dialog {

    private final String TAG = "--ShowGiftDialog";

    /**
     * Used to start the recharge activity and to create indicator dots. It must be a context that
     * can start an activity.
     */
    Context mContext;
    Dialog dialog;
    TextView tvDiamondCount;
    RecyclerView mRecyclerView;
    GiftListAdapter giftListAdapter;
    LinearLayout llIndicator;
    List<WXGifBean> mList;
    /**
     * Indicator dots in page order, so index i is the dot for page i. It is filled only after a
     * non-empty gift list arrives.
     */
    private List<View> viewList;


    /**
     * Target user id, passed to buyWeiXinCode together with the selected gift id.
     */
    int uid;
    Conversation.ConversationType conversationType;
    View view;

    public ShowWXGiftDialog(Context context, int uid, Conversation.ConversationType conversationType) {
        super(context);
        this.mContext = context;
        this.uid = uid;
        this.conversationType = conversationType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the window is styled and before any findViewById
        // call. The window is then made transparent, full width, wrap-height and pinned to the
        // bottom.
        setContentView(R.layout.fragment_gift_list);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(true);

        mRecyclerView = findViewById(R.id.rv_gift_list);
        tvDiamondCount = findViewById(R.id.tv_package_diamond_count);
        TextView tvRecharge = findViewById(R.id.tv_package_recharge);
        Button btnSend = findViewById(R.id.btn_send_not_mike);
        llIndicator = findViewById(R.id.ll_indicator);
        // Views are looked up first because both response callbacks started here write into
        // `llIndicator`, `mRecyclerView` and `tvDiamondCount`.
        initData();

        // The recharge link is hidden here. The only way to reach recharge from this dialog is the
        // 7005 error path.
        tvRecharge.setVisibility(View.GONE);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The adapter is still null while the gift list is loading, or after that request
                // failed or returned no gifts.
                if (giftListAdapter == null) {
                    ToastUtils.showShort("没有礼物信息");
                    return;
                }
                WXGifBean gift = giftListAdapter.getSelectGift();
                if (gift == null) {
                    ToastUtils.showShort("请选择礼物");
                    return;
                }

                long clickTime = System.currentTimeMillis();
                // Debounce: clicks at t=1000 and t=1300 differ by 300 ms, which is under 500, so
                // the second is rejected. Only accepted clicks update `lastClickTime`, so rejected
                // taps do not extend the window. Because the field starts at 0, the first click
                // always passes.
                if (clickTime - lastClickTime < 500) {
                    ToastUtils.showShort("亲，先休息下吧");
                    return;
                }

                lastClickTime = clickTime;


                // `gift` is captured when the click happens. If the selection changes before the
                // response arrives, the callback still reports the gift that was bought.
                Call call = SnsRepository.getInstance().getWeiXinService().buyWeiXinCode(gift.getId(), uid);
                SnsRepository.getInstance().execute(call, new HttpCallBack<AskForWXResultBean>() {
                    @Override
                    public void onSuccess(AskForWXResultBean result) {
                        // The callback fires for any non-null response, even when the order id is
                        // empty. The empty-id case is only logged below.
                        if (ShowWXGiftDialog.this.result != null && result != null) {
                            ShowWXGiftDialog.this.result.onResult(result.getOrderId(), gift.getImgUrl(), gift.getName(), gift.getPrice());
                        }
                        if (result != null && !TextUtils.isEmpty(result.getOrderId())) {

                        } else {
                            KLog.i(TAG, "查看失败，订单为空，请重试");
                        }
                    }

                    @Override
                    public void onError(int baseCode, String baseMessage) {
                        // not enough diamonds: open the recharge page
                        if (baseCode == 7005) {
                            mContext.startActivity(new Intent(mContext, RechargeNewActivity.class));
                        }
                        // The server message is shown for every error, including 7005 after the
                        // recharge screen is launched.
                        ToastUtils.showLong(baseMessage);
                    }

                });
            }
        });
    }


    long lastClickTime = 0;

    /**
     * Receives the result of a successful purchase. `price` is the gift's diamond price, as shown
     * in the grid.
     */
    public interface OnCommitResult {
        void onResult(String orderId, String headImg, String wxName, int price);
    }

    private OnCommitResult result;

    public void setCommitResult(OnCommitResult result) {
        this.result = result;
    }

    private void initData() {


        // This request and the balance request run independently, and their responses may arrive
        // in either order.
        Call giftCall = SnsRepository.getInstance().getWeiXinService().getGiftList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(giftCall, new HttpCallBack<List<WXGifBean>>() {
            @Override
            public void onSuccess(List<WXGifBean> result) {
                // Leaving early keeps `giftListAdapter` null, so the send button keeps showing its
                // "no gift info" toast.
                if (result == null || result.size() <= 0) {
                    return;
                }
                viewList = new ArrayList<>();
                // one indicator per page of 12 gifts
                int indicatorCount = result.size() / 12;
                if (result.size() % 12 != 0) {
                    indicatorCount = result.size() / 12 + 1;
                    KLog.i(TAG, "指示器：" + result.size() / 12);
                }
                KLog.i(TAG, "指示器：" + indicatorCount);

                // A single 40×40 pixel params object with a 10 px right gap is shared by every
                // dot.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
                params.rightMargin = 10;

                for (int i = 0; i < indicatorCount; i++) {
                    View view = new View(mContext);
                    view.setLayoutParams(params);
                    // The first page starts highlighted, since the grid opens on page 0.
                    if (i == 0) {
                        view.setBackgroundResource(R.drawable.bg_msg_count_pink);
                    } else {
                        view.setBackgroundResource(R.drawable.bg_msg_count_black);
                    }
                    llIndicator.addView(view);
                    viewList.add(view);
                }


                mList = result;
                // 3 × 4 = 12 cells per page, which matches the 12 used for the indicator count.
                PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                        3, 4, 1);
                mRecyclerView.setLayoutManager(layoutManager);
                giftListAdapter = new GiftListAdapter(mList, mContext);
                giftListAdapter.setOnItemClickListener(new GiftListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Selection is only an index. Setting it rebinds every item so the old and
                        // new highlights both refresh.
                        giftListAdapter.setSelectedIndex(position);
                    }
                });
                //设置页面变化监听器
                layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                    @Override
                    public void onPageSizeChanged(int pageSize) {
                        KLog.i(TAG, "总页数：" + pageSize);
                    }

                    @Override
                    public void onPageSelect(int pageIndex) {
                        KLog.i(TAG, "选择页数：" + pageIndex);
                        // Every dot is reset before the chosen one is lit, so exactly one stays
                        // highlighted. `pageIndex` indexes `viewList` directly, which relies on
                        // the page count equalling `indicatorCount`.
                        for (View view : viewList) {
                            view.setBackgroundResource(R.drawable.bg_msg_count_black);
                        }
                        viewList.get(pageIndex).setBackgroundResource(R.drawable.bg_msg_count);

                    }
                });


                mRecyclerView.setAdapter(giftListAdapter);
                // The first gift is preselected, so send works without a tap.
                giftListAdapter.setSelectedIndex(0);
            }

            @Override
            public void onError(int baseCode, String baseMessage) {
                ToastUtils.showShort("获取礼物失败");
            }
        });


        Call balanceCall = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(balanceCall, new HttpSuccessCallBack<UserBalance>() {

            @Override
            public void onSuccess(UserBalance result) {
                // Diamonds are concatenated with "" to turn the count into text for the TextView.
                tvDiamondCount.setText(result.getDiamonds() + "");
            }


        });
    }


    /**
     * Binds gifts into the grid and tracks a single selected position, which the dialog reads back
     * when sending.
     */
    public static class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.RecyclerHolder> {

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        /**
         * -1 means nothing is selected yet. It stays -1 until `setSelectedIndex` is called.
         */
        private int selectedIndex = -1;

        /**
         * Returns null when there is no selection or no list. Otherwise it returns the gift at the
         * stored index.
         */
        public WXGifBean getSelectGift() {
            if (selectedIndex == -1) {
                return null;
            }
            if (giftList != null && giftList.size() >= selectedIndex) {
                return giftList.get(selectedIndex);
            }
            return null;
        }

        private Context mContext;
        private List<WXGifBean> giftList;

        public GiftListAdapter(List<WXGifBean> giftList, Context mContext) {
            this.giftList = giftList;
            this.mContext = mContext;
        }

        private OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @NonNull
        @Override
        public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_gift_view, parent, false);
            return new RecyclerHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerHolder holder, final int position) {
            WXGifBean gift = giftList.get(position);
            holder.tvName.setText(gift.getName());
            holder.tvPrice.setText(gift.getPrice() + "钻石");
            GlideUtils.load(mContext, gift.getImgUrl(), holder.giftImage);
            // The listener captures this bind's position. `setSelectedIndex` rebinds all items, so
            // the captured positions stay current.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });

            // Both branches set alpha and background, so a recycled holder never keeps a stale
            // highlight. The selected cell is fully opaque with the select border, and the others
            // are at 0.8 alpha.
            if (selectedIndex == position) {
                holder.clItem.setAlpha(1f);
                holder.clItem.setBackgroundResource(R.drawable.gift_boder_select);
            } else {
                holder.clItem.setBackgroundResource(R.drawable.gift_boder_un_select);
                holder.clItem.setAlpha(0.8f);
            }

        }

        @Override
        public int getItemCount() {
            return giftList.size();
        }


        /**
         * Caches view lookups once per inflated item so binding does not search the view tree
         * again.
         */
        static class RecyclerHolder extends RecyclerView.ViewHolder {
            ImageView giftImage;
            TextView tvName;
            TextView tvPrice;
            ConstraintLayout clItem;
            ImageView ivGiftLabelLT;
            ImageView ivGiftLabelRT;
            ImageView ivGiftLabelLB;
            ImageView ivGiftLabelRB;
            ImageView ivGiftLabelCEN;
            TextView tvGiftNum;

            public RecyclerHolder(@NonNull View itemView) {
                super(itemView);
                giftImage = itemView.findViewById(R.id.img_gift);
                tvName = itemView.findViewById(R.id.tv_gift_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
                clItem = itemView.findViewById(R.id.cl_item);
                ivGiftLabelLT = itemView.findViewById(R.id.iv_gift_label_lt);
                ivGiftLabelRT = itemView.findViewById(R.id.iv_gift_label_rt);
                ivGiftLabelLB = itemView.findViewById(R.id.iv_gift_label_lb);
                ivGiftLabelRB = itemView.findViewById(R.id.iv_gift_label_rb);
                ivGiftLabelCEN = itemView.findViewById(R.id.iv_gift_label_center);
                tvGiftNum = itemView.findViewById(R.id.tv_gift_num);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

    }
}
