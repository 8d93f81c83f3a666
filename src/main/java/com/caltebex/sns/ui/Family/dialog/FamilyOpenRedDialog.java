/*
 * Shows the result of grabbing family red packet rid: the packet owner's avatar and name, and the
 * diamonds this user got. These are fetched with queryRedPack when the dialog is created. The
 * dialog is tied to robDialog: any dismissal of this one, by close, by the detail button or by
 * back, also dismisses robDialog. The detail button opens FamilyRedLuckyActivity for the same rid.
 */
package com.caltebex.sns.ui.Family.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.FamilyRedLuckyBean;
import com.caltebex.sns.data.http.model.FamilyRobRedInfoBean;
import com.caltebex.sns.ui.Family.FamilyRedLuckyActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

/**
 * 抢红包结果：显示抢到的钻石，可查看领取详情；关闭时一并关闭抢红包弹窗
 */
public class FamilyOpenRedDialog extends Dialog {
    private Activity activity;
    private int rid;
    private Dialog robDialog;

    public FamilyOpenRedDialog(Activity activity, FamilyRobRedInfoBean infoBean, int rid, Dialog robDialog) {
        super(activity);
        this.activity = activity;
        this.rid = rid;
        this.robDialog = robDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_family_open_red);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Registered here so that every way out of this dialog closes robDialog too; robDialog
        // must therefore be non-null.
        setOnDismissListener(d -> robDialog.dismiss());
        ImageView ivHead = findViewById(R.id.iv_head);
        TextView tvNickName = findViewById(R.id.tv_nick_name);
        TextView tvDiamond = findViewById(R.id.tv_diamond);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_look_detail).setOnClickListener(v -> {
            // Starts from the stored activity rather than getContext(), and dismisses afterwards,
            // which in turn dismisses robDialog.
            activity.startActivity(new Intent(activity, FamilyRedLuckyActivity.class).putExtra("rid", rid));
            dismiss();
        });
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getFamilyService().queryRedPack(rid),
                new HttpSuccessCallBack<FamilyRedLuckyBean>() {
                    @Override
                    public void onSuccess(FamilyRedLuckyBean bean) {
                        // A null body leaves the views as they were inflated from the layout.
                        if (bean == null) return;
                        GlideUtils.loadRoundedCorner(getContext(), bean.getHeadImgUrl(), ivHead);
                        tvNickName.setText(bean.getNickName() + "的红包");
                        // A positive amount shows the number followed by 钻, e.g. 20钻; zero or less
                        // shows the packet-empty text instead.
                        tvDiamond.setText(bean.getMyGrabPrice() > 0 ? bean.getMyGrabPrice() + "钻" : "手慢了，红包派完了");
                    }
                });
    }
}
