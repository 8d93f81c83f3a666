/*
 * Lets a user rate a finished call and submit that rating. onCreate reads the CallCommentEvent
 * from the intent, then setData shows the avatar, name, duration and cost and stores the event's
 * tags, and initTag (which needs those tags) fills up to six praise and six bad-review checkboxes
 * and keeps the two groups from being checked together. The follow and anonymous boxes update two
 * int flags through the activity's own listener. On commit, the checked labels are joined into one
 * string and sent with the call id, a star value and the flags; the report button opens
 * ReportUserActivity for the other user.
 */
package com.caltebex.sns.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.CallCommentTag;
import com.caltebex.sns.event.CallCommentEvent;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.me.ReportUserActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * The activity is the checked-change listener only for the follow and anonymous boxes; the tag
 * boxes get their own listeners in initTag.
 */
public class CallSettlementActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_call_time)
    TextView tvCallLongTime;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;

    /**
     * The six praise boxes are placed in praiseCBList in index order, matching the order of
     * mPraiseList.
     */
    @BindView(R.id.cb_praise_label0)
    CheckBox cbPraiseLabel0;
    @BindView(R.id.cb_praise_label1)
    CheckBox cbPraiseLabel1;
    @BindView(R.id.cb_praise_label2)
    CheckBox cbPraiseLabel2;
    @BindView(R.id.cb_praise_label3)
    CheckBox cbPraiseLabel3;
    @BindView(R.id.cb_praise_label4)
    CheckBox cbPraiseLabel4;
    @BindView(R.id.cb_praise_label5)
    CheckBox cbPraiseLabel5;

    /**
     * The six bad-review boxes are placed in badReviewCBList in the same way.
     */
    @BindView(R.id.cb_bad_review_label0)
    CheckBox cbBadReviewLabel0;
    @BindView(R.id.cb_bad_review_label1)
    CheckBox cbBadReviewLabel1;
    @BindView(R.id.cb_bad_review_label2)
    CheckBox cbBadReviewLabel2;
    @BindView(R.id.cb_bad_review_label3)
    CheckBox cbBadReviewLabel3;
    @BindView(R.id.cb_bad_review_label4)
    CheckBox cbBadReviewLabel4;
    @BindView(R.id.cb_bad_review_label5)
    CheckBox cbBadReviewLabel5;


    @BindView(R.id.cb_follow)
    CheckBox cbFollow;
    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;

    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.bt_report_user)
    Button btReportUser;

    /**
     * Read from the intent in onCreate and used by setData, by the commit request and by the
     * report intent.
     */
    private CallCommentEvent event;
    private List<String> mBadReviewList;
    private List<String> mPraiseList;

    private List<CheckBox> praiseCBList;
    private List<CheckBox> badReviewCBList;
    private final String TAG = "--CallSettlementActivity";

    /**
     * Starts at 1 and changes only when the follow box is toggled.
     */
    private int isFollow = 1;
    private int isAnonymous = 0;//是否匿名  0 否 1是
    /**
     * Cleared and rebuilt on each commit tap.
     */
    private List<String> checkTableList;//选中的标签列表

    private List<CallCommentTag> tagList;
    /**
     * Cost prefix; setData appends one segment for each non-zero cost.
     */
    private String strDiamond = "本次通话消耗：";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_settlement);
        ButterKnife.bind(this);
        initTitle("通话评价");

        // The extra key is "even", and the activity needs it: setData reads the event at once.
        event = (CallCommentEvent) getIntent().getSerializableExtra("even");

        // setData must run before initTag, because it assigns tagList, which initTag loops over.
        setData();
        initTag();
    }

    private void setData() {
        GlideUtils.loadRoundedCorner(this, event.getUserHeadImgUlr(), ivHead);
        tvNickName.setText(event.getUserNickName());
        // One second is added before formatting, so a callTime of 59 shows "01:00".
        tvCallLongTime.setText("通话时长：" + formatTime(event.getCallTime() + 1));
        KLog.i(TAG, "通话时长" + event.getCallTime()+",免费时长"+event.getFreeCount()+",钻石："+event.getDiamond()+",绿钻："+event.getDiamond2());

        // Segments are appended with no separator between them. For example, free time 2 and
        // diamond 30 give "本次通话消耗：免费时长 2钻石 30"; if all three costs are zero, only the prefix is
        // shown.
        if (event.getFreeCount() > 0) {
            strDiamond = strDiamond + "免费时长 " + event.getFreeCount();
        }
        if (event.getDiamond()>0){
            strDiamond = strDiamond + "钻石 " + event.getDiamond() ;
        }
        if (event.getDiamond2()>0){
            strDiamond = strDiamond + "绿钻 " + event.getDiamond2() ;
        }

        tvDiamond.setText(strDiamond);

        tagList = event.getTagList();
    }

    /**
     * Formats whole seconds as "mm:ss". For example, 75 gives minutes 1, so mm is "01", the
     * remainder 15 gives "01:15", and 9 gives "00:09".
     */
    private String formatTime(int callTime) {
        String timeStr = "";
        String mm = "00";
        String ss = "00";
        int minutes = (int) callTime / 60; // 分钟
        if (minutes == 0) {

        } else if (minutes < 10) {
            mm = "0" + minutes;
        } else {
            // Minutes are never capped, so 125 minutes shows as "125".
            mm = "" + minutes;
        }
        // When minutes is 0, callTime is already under 60, so no remainder is needed.
        if (minutes > 0) {
            callTime = callTime % 60;
        }
        if (callTime == 0) {

        } else if (callTime < 10) {
            ss = "0" + callTime;
        } else {
            ss = "" + callTime;
        }

        timeStr = mm + ":" + ss;
        return timeStr;
    }

    private void initTag() {
        cbFollow.setOnCheckedChangeListener(this);
        cbAnonymous.setOnCheckedChangeListener(this);

        checkTableList = new ArrayList<>();
        mPraiseList = new ArrayList<>();
        mBadReviewList = new ArrayList<>();

        for(int i = 0;i < tagList.size();i ++){
            // Tags whose start value is 0 become bad-review labels, and those with 4 become praise
            // labels, each capped at six to match the six boxes. Any further matching tags and any
            // other start values are dropped.
            if(tagList.get(i).getStart() == 0 && mBadReviewList.size() < 6 ) {
                mBadReviewList.add(tagList.get(i).getTag());
            }
            if(tagList.get(i).getStart() == 4 && mPraiseList.size() < 6 ) {
                mPraiseList.add(tagList.get(i).getTag());
            }
        }

        for(int i = 0;i < tagList.size();i ++){
            KLog.i(TAG,"标签："+tagList.get(i));
        }

        /**
         * 好评标签
         */
        praiseCBList = new ArrayList<>();
        praiseCBList.add(cbPraiseLabel0);
        praiseCBList.add(cbPraiseLabel1);
        praiseCBList.add(cbPraiseLabel2);
        praiseCBList.add(cbPraiseLabel3);
        praiseCBList.add(cbPraiseLabel4);
        praiseCBList.add(cbPraiseLabel5);
        // Only as many boxes as there are labels get text and a listener; the remaining boxes keep
        // their layout text and have no exclusivity listener.
        for (int i = 0; i < mPraiseList.size(); i++) {
            praiseCBList.get(i).setText(mPraiseList.get(i));

            // badReviewCBList is assigned further below, but this listener only runs on a later
            // user tap, by which time the list exists.
            praiseCBList.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Tracker.onCheckedChanged(buttonView, isChecked);
                    //选择好评标签时 取消全部不良标签
                    for (int j = 0; j < praiseCBList.size(); j++) {
                        badReviewCBList.get(j).setChecked(false);
                    }
                    // Unchecking a checked bad box fires its listener, which unchecks all praise
                    // boxes, including this one. This line restores this box's own state.
                    // setChecked fires listeners only on an actual change, so the cascade stops
                    // there.
                    buttonView.setChecked(isChecked);
                }
            });
        }

        /**
         * 不良标签
         */
        badReviewCBList = new ArrayList<>();
        badReviewCBList.add(cbBadReviewLabel0);
        badReviewCBList.add(cbBadReviewLabel1);
        badReviewCBList.add(cbBadReviewLabel2);
        badReviewCBList.add(cbBadReviewLabel3);
        badReviewCBList.add(cbBadReviewLabel4);
        badReviewCBList.add(cbBadReviewLabel5);
        for (int i = 0; i < mBadReviewList.size(); i++) {
            badReviewCBList.get(i).setText(mBadReviewList.get(i));

            badReviewCBList.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Tracker.onCheckedChanged(buttonView, isChecked);
                    //选择不良标签时 取消全部好评标签
                    for (int j = 0; j < praiseCBList.size(); j++) {
                        // Same cascade as in the praise listener: clearing a checked praise box
                        // unchecks this box, and the next line re-checks it.
                        praiseCBList.get(j).setChecked(false);
                    }
                    buttonView.setChecked(isChecked);
                }
            });
        }
    }


    /**
     * Tells the two boxes apart by label: the box labelled "关注对方" sets isFollow, and any other box
     * using this listener sets isAnonymous.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        if (isChecked) {
            if (buttonView.getText().equals("关注对方")) {
                isFollow = 1;
            } else {
                isAnonymous = 1;
            }
        } else {
            if (buttonView.getText().equals("关注对方")) {
                isFollow = 0;
            } else {
                isAnonymous = 0;
            }
        }
    }

    /**
     * Handles both buttons; the Butter Knife binding in onCreate connects this method to them.
     */
    @OnClick({R.id.bt_commit, R.id.bt_report_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                checkTableList.clear();
                int starTag = 0;//星星标签几颗星
                // Any checked praise box sets the star value to 4.
                for (int i = 0; i < praiseCBList.size(); i++) {
                    if (praiseCBList.get(i).isChecked()) {
                        checkTableList.add(praiseCBList.get(i).getText().toString());
                        starTag = 4;
                    }
                }
                // This loop runs after the praise loop, so any checked bad box leaves the star
                // value at 0, even if praise boxes were also checked.
                for (int i = 0; i < badReviewCBList.size(); i++) {
                    if (badReviewCBList.get(i).isChecked()) {
                        checkTableList.add(badReviewCBList.get(i).getText().toString());
                        starTag = 0;
                    }
                }

                // With no label checked, only a toast is shown and no request is sent.
                if (checkTableList.size()<=0){
                    ToastUtils.showLong("请先选择评价");
                    return;
                }
                String starTagStr = "";
                // Labels are joined with a trailing comma, so "A" and "B" become "A,B,".
                for (int i = 0; i < checkTableList.size(); i++) {
                    starTagStr =  starTagStr+ checkTableList.get(i) + ",";
                }
                KLog.i(TAG, "通话ID：" + event.getCallId()+",星星："+starTag+",标签："+starTagStr+",是否关注："+isFollow+",是否匿名"+isAnonymous);
                Call call = SnsRepository.getInstance().getCallService().callComment(event.getCallId(), starTag, starTagStr, isFollow, isAnonymous);
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        KLog.i(LogTag.COMMON,"success");
                        ToastUtils.showShort("提交评价成功");
                        // The screen closes only on success; on error it stays open so the user
                        // can submit again.
                        finish();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        KLog.i(LogTag.COMMON,errCode+","+errMsg);
                        ToastUtils.showShort("提交评论失败");
                    }
                });
                break;
            case R.id.bt_report_user:
                // The report screen receives the other user's uid, the fixed type 1 and the call
                // id.
                Intent intent = new Intent(this, ReportUserActivity.class);
                intent.putExtra("uid", event.getUid());
                intent.putExtra("type", 1);
                intent.putExtra("callId", event.getCallId());
                KLog.i(TAG,"举报userID:"+event.getUid());
                startActivity(intent);
                break;
        }
    }
}
