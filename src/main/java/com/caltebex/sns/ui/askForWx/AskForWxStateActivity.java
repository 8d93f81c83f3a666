/*
 * Reads the order id from the launch intent and searches two server lists for it, each fetched as
 * page 1 with up to 100 records. The sent requests are searched first, then the received ones if
 * there is no match. The first record whose order id matches fills the screen, and the isSend flag
 * carried through the search picks the wording for the direction. If neither list holds the id,
 * only a toast is shown and the views keep their layout defaults.
 */
package com.caltebex.sns.ui.askForWx;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.AskForWxRecordBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.service.WeiXinService;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * One ask-for-WeChat order (extra "intOrderId"): the other user, the gift, its price, time and
 * state. The order is looked up among the requests this user sent, then among those sent to it.
 */
public class AskForWxStateActivity extends BaseActivity {

    private final String TAG = "SNS--AskForWxStateActivity";
    private int intOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_wx_state);
        initTitle("查看微信");
        // Defaults to 0 when the extra is missing, and the search then matches only a record whose
        // order id is 0.
        intOrderId = getIntent().getIntExtra("intOrderId", 0);
        KLog.i(TAG, "intOrderId=" + intOrderId);
        findOrder(true);
    }

    private void findOrder(boolean isSend) {
        WeiXinService service = SnsRepository.getInstance().getWeiXinService();
        // Only the first page of 100 records is read, so an order beyond that page isn't found in
        // this list.
        Call<ApiBean<Page<AskForWxRecordBean>>> call = isSend ? service.askToList(1, 100) : service.askForList(1, 100);
        SnsRepository.getInstance().execute(call, page -> {
            if (page != null && page.getList() != null) {
                for (AskForWxRecordBean bean : page.getList()) {
                    if (bean.getOrderId() == intOrderId) {
                        showOrder(bean, isSend);
                        return;
                    }
                }
            }
            // Reached when the reply is empty or holds no match; the sent list falls through to
            // the received list, which ends the search.
            if (isSend) {
                findOrder(false);
            } else {
                ToastUtils.showShort("未找到该订单");
            }
        });
    }

    private void showOrder(AskForWxRecordBean bean, boolean isSend) {
        GlideUtils.loadRounded(this, bean.getHeadImgUrl(), (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_nick_name)).setText(bean.getNickName());
        ((TextView) findViewById(R.id.tv_content)).setText(isSend ? "向TA赠送礼物" : "向你赠送礼物");
        GlideUtils.load(this, bean.getImgUrl(), (ImageView) findViewById(R.id.iv_gift_icon));
        ((TextView) findViewById(R.id.tv_gift_name)).setText(bean.getGiftName());
        ((TextView) findViewById(R.id.tv_price)).setText(bean.getPrice() + "钻石");
        ((TextView) findViewById(R.id.tv_time)).setText(bean.getCtime());
        String state;
        // Status codes map to labels: 0 pending, 1 agreed, 2 refused, 10 confirmed, 99 refunded;
        // any other code leaves the state text empty.
        switch (bean.getStatus()) {
            case 0:
                state = "待处理";
                break;
            case 1:
                state = "已同意";
                break;
            case 2:
                state = "已拒绝";
                break;
            case 10:
                state = "已确认";
                break;
            case 99:
                state = "已退款";
                break;
            default:
                state = "";
        }
        ((TextView) findViewById(R.id.tv_state)).setText(state);
    }
}
