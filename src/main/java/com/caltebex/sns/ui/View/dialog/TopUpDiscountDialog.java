/*
 * Shows a coupon popup with a loaded image and description, and when its look button is tapped,
 * asks the server for a lucky draw and opens one of two follow-up dialogs. The dialog subscribes
 * to EventBus in onCreate and unsubscribes in dismiss, so a DismissDilaogEvent can close it from
 * elsewhere. The look tap hides the content panel but leaves the dialog showing, so only the close
 * button or the event dismisses it. Image URL and description are fixed at construction and
 * applied once in onCreate.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.LuckyDrawBean;
import com.caltebex.sns.event.DismissDilaogEvent;
import com.caltebex.sns.ui.View.dialog.DialogMenager.DialogQueue;
import com.caltebex.sns.ui.View.dialog.luckyDraw.LuckyDrawDialog;
import com.caltebex.sns.ui.View.dialog.luckyDraw.LuckyDrawResultDialog;
import com.caltebex.sns.data.http.model.ApiBean;

import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * @Description: 获取优惠券
 */
public class TopUpDiscountDialog extends DialogQueue {

    /**
     * Kept for Glide loading and as the context of the follow-up lottery dialogs, which are built
     * from it rather than from the dialog.
     */
    private Context context;
    ConstraintLayout clContent;
    ImageView ivImgUrl;
    TextView tvDesc;
    TextView tvLook;
    ImageView ivClose;
    private String imgUrl;
    private String desc;

    public TopUpDiscountDialog(Context context, String imgUrl, String desc) {
        super(context);
        this.context = context;
        this.imgUrl = imgUrl;
        this.desc = desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_top_up_discount);
        // Registration here pairs with the unregister in dismiss; because the subscriber is
        // sticky, a DismissDilaogEvent posted sticky before this point is delivered right after
        // registering and closes the dialog at once.
        EventBus.getDefault().register(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));     //使Dialog的外层容器背景透明
        getWindow().setGravity(Gravity.CENTER);                      //设置Dialog处于中央
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置Dialog的大小
        getWindow().getAttributes().windowAnimations = R.style.emp_dialog_Animation;  //设置进入退出动画效果

        setCanceledOnTouchOutside(false);

        initView();

        // The placeholder is shown while the image at imgUrl is loading.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(context.getResources().getDrawable(R.mipmap.icon_zhanweitu))
                .into(ivImgUrl);
        tvDesc.setText(desc);
        tvLook.setOnClickListener(v -> {
            Tracker.onClick(v);
            // INVISIBLE rather than GONE keeps the panel's space, so the window keeps its size
            // while the transparent dialog stays open during the request.
            clContent.setVisibility(View.INVISIBLE);

            // The current time in milliseconds goes out as the request argument, so each tap sends
            // a different value.
            Call<ApiBean<LuckyDrawBean>> luckyDrawBeanCall = SnsRepository.getInstance().getLuckDrawService().queryDraw(System.currentTimeMillis());
            SnsRepository.getInstance().execute(luckyDrawBeanCall, new HttpSuccessCallBack<LuckyDrawBean>() {
                @Override
                public void onSuccess(LuckyDrawBean data) {
                    // A null body is read as no draws left: a toast meaning the draw count is used
                    // up is shown and no dialog opens.
                    if (data == null) {
                        ToastUtils.showShort("抽奖次数已用完");
                        return;
                    }
                    // An empty or null name opens the draw dialog; any name opens the result
                    // dialog with the returned bean.
                    if (TextUtils.isEmpty(data.getName())) {
                        new LuckyDrawDialog(context).show();
                    } else {
                        new LuckyDrawResultDialog(context, data).show();
                    }
                }
            });

        });
        ivClose.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
    }

    private void initView() {
        clContent = (ConstraintLayout) findViewById(R.id.cl_Content);
        ivImgUrl = (ImageView) findViewById(R.id.iv_imgUrl);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvLook = (TextView) findViewById(R.id.tv_look);
        ivClose = (ImageView) findViewById(R.id.iv_close);
    }

    /**
     * The isRegistered check skips unregistering when dismiss runs before onCreate or runs a
     * second time.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //收到关闭事件时关闭弹窗
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DismissDilaogEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so dismiss may touch the window
        // directly.
        dismiss();
    }
}
