/*
 * Shows one family red packet, fetched by the "rid" intent extra: the sender's avatar and
 * nickname, an optional remark, the viewer's grabbed amount, grab progress, and one row per user
 * who grabbed. onCreate sets the layout and binds the views before getData runs, because the async
 * callback writes into those bound fields. getData calls queryRedPack through SnsRepository. On
 * success the callback fills the header and passes the user list to addLuckyUserView, which
 * appends one inflated row per user to llUserList.
 */
package com.caltebex.sns.ui.Family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.FamilyRedLuckyBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

import retrofit2.Call;

public class FamilyRedLuckyActivity extends BaseActivity {
    @BindView(R.id.iv_getback)
    ImageView ivGetBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_my_diamond)
    TextView tvMyDiamond;
    @BindView(R.id.tv_red_rob_info)
    TextView tvRedRobInfo;
    @BindView(R.id.ll_user_list)
    LinearLayout llUserList;

    /**
     * Red packet id read from the intent; it is 0 when the "rid" extra is absent, and that 0 is
     * still sent in the query.
     */
    private int rid;
    private final String TAG = "SNS--FamilyRedLuckyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_red_lucky);
        ButterKnife.bind(this);
        isNotTitle(true);
        getData();
        ivGetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to the app-log tracker before the activity closes.
                Tracker.onClick(view);
                finish();
            }
        });
    }

    private void getData() {
        rid = getIntent().getIntExtra("rid", 0);
        Call call = SnsRepository.getInstance().getFamilyService().queryRedPack(rid);
        // Views are filled only inside onSuccess, and only when the returned bean is non-null.
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<FamilyRedLuckyBean>() {
            @Override
            public void onSuccess(FamilyRedLuckyBean familyRedLuckyBean) {
                if (familyRedLuckyBean != null) {
                    // Prefixing "" turns a null URL into the string "null" instead of passing null
                    // to GlideUtils.
                    GlideUtils.load(FamilyRedLuckyActivity.this, "" + familyRedLuckyBean.getHeadImgUrl(), ivHead);
                    tvNickName.setText(familyRedLuckyBean.getNickName() + "的红包");
                    // TextUtils.isEmpty treats null and "" alike, so the remark view is hidden in
                    // both cases.
                    if (TextUtils.isEmpty(familyRedLuckyBean.getRemark())) {
                        tvDesc.setVisibility(View.GONE);
                    } else {
                        tvDesc.setVisibility(View.VISIBLE);
                        tvDesc.setText(familyRedLuckyBean.getRemark());
                    }

                    tvMyDiamond.setText(familyRedLuckyBean.getMyGrabPrice() + "钻");
                    int totalNum = familyRedLuckyBean.getTotalNum();
                    int totalPrice = familyRedLuckyBean.getTotalPrice();
                    int notGrabNum = familyRedLuckyBean.getNotGrabNum();
                    int notGrabPrice = familyRedLuckyBean.getNotGrabPrice();
                    //红包已经抢完
                    if (familyRedLuckyBean.getNotGrabNum() == 0) {
                        tvRedRobInfo.setText("红包已经抢完啦!共" + totalNum + "红包,钻石数量" + totalPrice);
                    } else {
                        // Otherwise both count and diamonds show grabbed over total, with grabbed
                        // computed as total minus not-grabbed; e.g. totalNum 10, notGrabNum 3,
                        // totalPrice 500, notGrabPrice 120 gives 7/10 and 380/500.
                        tvRedRobInfo.setText("红包数:" + (totalNum - notGrabNum) + "/" + totalNum + ","
                                + "钻石数:" + (totalPrice - notGrabPrice) + "/" + totalPrice);
                    }

                    // Rows are appended to llUserList without clearing it first, so they follow
                    // whatever the layout already holds.
                    if (familyRedLuckyBean.getUsers() != null && familyRedLuckyBean.getUsers().size() > 0) {
                        addLuckyUserView(familyRedLuckyBean.getUsers());
                    }
                }
            }
        });
    }

    /**
     * Inflates item_family_red_lucky once per entry and adds the rows to llUserList in list order;
     * each row shows avatar, nickname, grab time, diamond amount and a lucky badge.
     */
    private void addLuckyUserView(List<FamilyRedLuckyBean.UsersEntity> usersEntities) {
        for (int i = 0; i < usersEntities.size(); i++) {
            // Fresh params for each row: full width, with height wrapping the content.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Inflating with a null parent gives the row's root no layout params, so they are set
            // explicitly on the next line.
            View view = LayoutInflater.from(FamilyRedLuckyActivity.this).inflate(
                    R.layout.item_family_red_lucky, null, false);
            view.setLayoutParams(linearParams);
            // These locals shadow the activity's bound ivHead and tvNickName; here they refer to
            // views inside the row.
            ImageView ivHead = view.findViewById(R.id.iv_head);
            TextView tvNickName = view.findViewById(R.id.tv_nick_name);
            TextView tvTime = view.findViewById(R.id.tv_time);
            TextView tvDiamond = view.findViewById(R.id.tv_diamond);
            TextView tvLucky = view.findViewById(R.id.tv_lucky);
            String headIcon = usersEntities.get(i).getHeadImgUrl();
            String nickName = usersEntities.get(i).getNickName();
            String grabTime = usersEntities.get(i).getGrabTime();
            int price = usersEntities.get(i).getPrice();
            boolean luck = usersEntities.get(i).isMax();
            //设置头像
            GlideUtils.load(this, headIcon, ivHead);
            tvNickName.setText(nickName);
            tvTime.setText(grabTime);
            tvDiamond.setText(price + "钻石");
            // The badge is shown only when isMax is true; otherwise GONE, so it takes no space in
            // the row.
            if (luck) {
                tvLucky.setVisibility(View.VISIBLE);
            } else {
                tvLucky.setVisibility(View.GONE);
            }
            llUserList.addView(view);
        }
    }
}
