/*
 * Shows the draw offer as a CommonDialog with a cancel button. OK sends one draw request stamped
 * with the current time. When the reply arrives, it closes this dialog and then either toasts that
 * no draws are left or opens LuckyDrawResultDialog with the prize.
 */
package com.caltebex.sns.ui.View.dialog.luckyDraw;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.LuckyDrawBean;
import com.caltebex.sns.ui.View.dialog.CommonDialog;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * The user has a draw left: drawing asks the server for the prize and shows it.
 */
public class LuckyDrawDialog extends CommonDialog {

    public LuckyDrawDialog(Context context) {
        super(context, "幸运抽奖", "您有一次抽奖机会，快来抽取充值优惠吧");
        okText = "立即抽奖";
        showCancel = true;
        okClick = v -> {
            Tracker.onClick(v);
            Call<ApiBean<LuckyDrawBean>> call = SnsRepository.getInstance().getLuckDrawService().luckDraw(System.currentTimeMillis());
            SnsRepository.getInstance().execute(call, data -> {
                dismiss();
                // A null reply, or one whose prize name is empty, is treated as no draws left.
                if (data == null || TextUtils.isEmpty(data.getName())) {
                    ToastUtils.showShort("抽奖次数已用完");
                } else {
                    new LuckyDrawResultDialog(context, data).show();
                }
            });
        };
    }
}
