/*
 * Shows and edits the user's three prices: per text message, per voice minute and per video
 * minute. On creation the screen binds its views, sets the title and loads the user's info, which
 * fills the three labels and the three int price fields. Each public View handler opens an
 * option-list dialog, and the picked row index is mapped to a diamond amount and sent to the
 * server through SnsRepository. For the text price the field and label change in the success
 * callback. For voice and video they change at pick time, before the request is sent.
 */
package com.caltebex.sns.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class MePriceActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so these are null until that call has run.
     */
    @BindView(R.id.tv_text_price)
    TextView tvTextPrice;
    @BindView(R.id.tv_voice_price)
    TextView tvVoicePrice;
    @BindView(R.id.tv_video_price)
    TextView tvVideoPrice;
    private final String TAG = "SNS--MePriceActivity";
    private Activity activity;
    /**
     * These are cleared and refilled each time a dialog opens, so reopening a dialog does not add
     * duplicate rows.
     */
    private List<String> textPriceList = new ArrayList<>();
    private List<String> voicePriceList = new ArrayList<>();
    private List<String> videoPriceList = new ArrayList<>();

    /**
     * These hold the last known prices in diamonds. They start at 0 until initData's response
     * arrives and are read when a dialog pick falls outside the switch cases.
     */
    private int priceImInt;
    private int priceVoiceInt;
    private int priceVideoInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_price);
        // Must run right after setContentView, because binding looks up the three TextViews in
        // that layout.
        ButterKnife.bind(this);

        // Kept so the anonymous dialog listeners can pass this Activity as the dialog's context.
        activity = this;
        initTitle("收费设置");
        initData();
    }

    private void initData() {
        // The current time in milliseconds is the only argument the request receives.
        Call pricecall = SnsRepository.getInstance().getUserService().myUserInfoSimple(System.currentTimeMillis());
        SnsRepository.getInstance().execute(pricecall, new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                // The response fills each field and its label as a pair, so later dialogs start
                // from the loaded values.
                priceImInt = result.getPriceMesg();
                tvTextPrice.setText(priceImInt + "钻/条消息");

                priceVideoInt = result.getPriceVideo();
                tvVideoPrice.setText(priceVideoInt + "钻/分钟");

                priceVoiceInt = result.getPriceVoice();
                tvVoicePrice.setText(priceVoiceInt + "钻/分钟");
            }
        });
    }

    /**
     * 弹窗选择消息价格
     */
    private void setPriceImMenuDialog() {
        // The row order here must match the switch in onClick; for example, row 2 "2钻/条消息" maps to
        // 2.
        textPriceList.clear();
        textPriceList.add("免费");
        textPriceList.add("1钻/条消息");
        textPriceList.add("2钻/条消息");
        OptionListDialog optionListDialog = new OptionListDialog(activity, textPriceList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                // Starts from the current price, so a position with no case leaves the price
                // unchanged in the request.
                int newPriceIm = priceImInt;
                switch (position) {
                    case 0:
                        newPriceIm = 0;
                        break;
                    case 1:
                        newPriceIm = 1;
                        break;
                    case 2:
                        newPriceIm = 2;
                        break;
                }
                // The copy is final so the inner success callback can read it; it is also needed
                // because priceImInt is only assigned after success.
                final int pickedPriceIm = newPriceIm;
                KLog.i(TAG, pickedPriceIm + "钻/条消息");
                //网络请求
                Call pricecall = SnsRepository.getInstance().getUserService().modifyPriceMesg(pickedPriceIm);
                SnsRepository.getInstance().execute(pricecall, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // The label and field change only once the server accepts this pick.
                        priceImInt = pickedPriceIm;
                        tvTextPrice.setText(priceImInt + "钻/条消息");
                        ToastUtils.showLong("修改成功");
                        ToastUtils.showShort("设置价格为" + pickedPriceIm+"钻/条消息");
                    }
                });
            }
        });
    }

    /**
     * 弹窗选择语音价格
     */
    private void setPriceVoiceMenuDialog() {
        // The list has eight rows, with indices 0 to 7, matching the eight switch cases below; for
        // example, row 3 "10钻/分钟" maps to 10.
        voicePriceList.clear();
        voicePriceList.add("免费");
        voicePriceList.add("1钻/分钟");
        voicePriceList.add("5钻/分钟");
        voicePriceList.add("10钻/分钟");
        voicePriceList.add("15钻/分钟");
        voicePriceList.add("20钻/分钟");
        voicePriceList.add("25钻/分钟");
        voicePriceList.add("30钻/分钟");
        OptionListDialog optionListDialog = new OptionListDialog(activity, voicePriceList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                ToastUtils.showLong("修改成功");
                // There is no default branch, so an index above 7 keeps the previous priceVoiceInt
                // and resends it.
                switch (position) {
                    case 0:
                        priceVoiceInt = 0;
                        break;
                    case 1:
                        priceVoiceInt = 1;
                        break;
                    case 2:
                        priceVoiceInt = 5;
                        break;
                    case 3:
                        priceVoiceInt = 10;
                        break;
                    case 4:
                        priceVoiceInt = 15;
                        break;
                    case 5:
                        priceVoiceInt = 20;
                        break;
                    case 6:
                        priceVoiceInt = 25;
                        break;
                    case 7:
                        priceVoiceInt = 30;
                        break;
                }
                // The label and field change here, before the request below is sent.
                tvVoicePrice.setText(priceVoiceInt + "钻/分钟");
                //网络请求
                Call pricecall = SnsRepository.getInstance().getUserService().modifyPriceVoice(priceVoiceInt);
                SnsRepository.getInstance().execute(pricecall, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // This reads the field at callback time, not the value picked, so a later
                        // pick made before this response arrives would show that later value.
                        ToastUtils.showShort("设置价格为" + priceVoiceInt+"钻/分钟");
                    }
                });
            }
        });
    }

    /**
     * 弹窗选择视频价格
     */
    private void setPriceVideoMenuDialog() {
        // The list has twelve rows, with indices 0 to 11; from row 2 onward each index n maps to 5
        // × (n − 1) diamonds, for example row 11 maps to 50.
        videoPriceList.clear();
        videoPriceList.add("免费");
        videoPriceList.add("1钻/分钟");
        videoPriceList.add("5钻/分钟");
        videoPriceList.add("10钻/分钟");
        videoPriceList.add("15钻/分钟");
        videoPriceList.add("20钻/分钟");
        videoPriceList.add("25钻/分钟");
        videoPriceList.add("30钻/分钟");
        videoPriceList.add("35钻/分钟");
        videoPriceList.add("40钻/分钟");
        videoPriceList.add("45钻/分钟");
        videoPriceList.add("50钻/分钟");
        OptionListDialog optionListDialog = new OptionListDialog(activity, videoPriceList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                ToastUtils.showLong("修改成功");
                // There is no default branch, so an index above 11 keeps the previous
                // priceVideoInt.
                switch (position) {
                    case 0:
                        priceVideoInt = 0;
                        break;
                    case 1:
                        priceVideoInt = 1;
                        break;
                    case 2:
                        priceVideoInt = 5;
                        break;
                    case 3:
                        priceVideoInt = 10;
                        break;
                    case 4:
                        priceVideoInt = 15;
                        break;
                    case 5:
                        priceVideoInt = 20;
                        break;
                    case 6:
                        priceVideoInt = 25;
                        break;
                    case 7:
                        priceVideoInt = 30;
                        break;
                    case 8:
                        priceVideoInt = 35;
                        break;
                    case 9:
                        priceVideoInt = 40;
                        break;
                    case 10:
                        priceVideoInt = 45;
                        break;
                    case 11:
                        priceVideoInt = 50;
                        break;
                }
                // As with voice, the field and label are set before the server responds.
                tvVideoPrice.setText(priceVideoInt + "钻/分钟");
                //网络请求
                Call pricecall = SnsRepository.getInstance().getUserService().modifyPriceVideo(priceVideoInt);
                SnsRepository.getInstance().execute(pricecall, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showShort("设置价格为" + priceVideoInt+"钻/分钟");
                    }
                });
            }
        });
    }

    /**
     * 文字消息价格设置
     */
    public void TextPriceSetting(View view) {
        // The View argument is ignored; all three public handlers only open their dialog.
        setPriceImMenuDialog();
    }

    /**
     * 语音价格设置
     */
    public void VoicePriceSetting(View view) {
        setPriceVoiceMenuDialog();
    }

    /**
     * 视频价格设置
     */
    public void VideoPriceSetting(View view) {
        setPriceVideoMenuDialog();
    }
}
