/*
 * Full-screen rules screen that shows fixed rule text with its trailing part in a highlight color.
 * It also offers handlers to close, to open the prize-plan screen, and to reach customer service
 * with a fixed topic label. onCreate binds the views before setContent, because setContent writes
 * to tvContent.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;

public class TmqqCurrencyDialog extends Activity {
  @BindView(R.id.iv_img)
  ImageView ivImg;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_content)
  TextView tvContent;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_tmqq_currency);
    ButterKnife.bind(this);
    setWindow();
    setContent();
  }

  private void setContent() {
    // The text is hard-coded here, so any edit to it shifts which characters the fixed span offset
    // below covers.
    String appCopy = "1.向对方送出活动专有礼物，可以增加双方之间的心动值，心动值一直累计，如:棒棒糖可以增加19心动值，表白玫瑰可以增加199的心动值。\n" +
                     "2.当心动值达到当次要求值时，就表示向对方成功做一次该等级的动作，如：一开始时，当双方心动值累计达到866时，就表示表白一次。\n" +
                     "3.当该等级的动作达到升级要求后，就可以晋升到高一级，如：等级1完成4次“表白”后，就晋升到等级2。\n" +
                     "4.每成功做一次该等级的动作，就获得一次抽奖机会，每个等级对应的奖品不同，到等级4后还可以角逐6888元恋爱基金、18888元恋爱基金大奖。\n" +
                     "获得的抽奖机会若未在30天内抽奖，抽奖机会将会失效；\n" +
                     "获得的语音卡、视频卡有效期为90天；\n" +
                     "恋爱基金奖品在中奖7天后可领取奖品（中奖后30天内未领奖品，奖品将失效），请联系客服登记个人信息后，代扣20%个人所得税后发放。\n" +
                     "所有奖品的发放以用户按本规则参与为前提，作弊或其他方式（例如退款）引起的没有按实际规则参与的获得的心动值，平台有权取消用户的所获的奖励、奖品。";
    SpannableStringBuilder builder = new SpannableStringBuilder(appCopy);
    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_DD4F8A));
    // Colors from character index 253 to the end of the text. Because the start is a fixed index,
    // text added or removed before it moves the highlighted part. If the text becomes shorter than
    // 253 characters, setSpan throws IndexOutOfBoundsException.
    builder.setSpan(colorSpan1, 253, appCopy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvContent.setText(builder);
  }

  private void setWindow() {
    // ColorDrawable(0) is fully transparent, so only the layout itself is drawn over what lies
    // behind it.
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().setGravity(Gravity.CENTER);
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
  }

  public void onBack(View view) {
    finish();
  }

  public void onPrizePlan(View view) {
    // Opens the prize-plan screen on top, and this screen stays beneath it.
    startActivity(new Intent(this,TmqqPrizeProgramDialog.class));
  }

  public void onConsult(View view) {
    // Passes a fixed topic label to the customer-service helper.
    OpenQYServiceUtils.getInstance().OpenQY("甜蜜亲亲-规则");
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Same pattern as in the record screen: the tracker gets the event, and super decides the
    // result.
    Tracker.dispatchTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }
}
