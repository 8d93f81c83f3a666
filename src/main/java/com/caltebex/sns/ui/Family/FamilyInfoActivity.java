/*
 * Shows one family's profile screen. onCreate reads the "fid" extra, then requests the family info
 * and the user's integral balance; the info response fills the header, rank, level progress,
 * patriarch card and a fixed five-row member strip. The isJoin flag from that response decides
 * which bottom bar appears and what the operation button does: members open the settings screen,
 * and non-members get a report flow whose type list is fetched in the background. Taps on the
 * patriarch or a member first turn the uid into another id before the user screen opens. The
 * integral is fetched again on every onRestart.
 */
package com.caltebex.sns.ui.Family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CanJoinFamilyBean;
import com.caltebex.sns.data.http.model.FamilyInfoBean;
import com.caltebex.sns.data.http.model.FamilyIntegralBean;
import com.caltebex.sns.data.http.model.ReportTypeBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.OptionListDialog;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.data.http.model.ApiBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class FamilyInfoActivity extends BaseActivity {
    private final String TAG = "SNS--FamilyInfoActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_family_id)
    TextView tvFamilyId;
    @BindView(R.id.iv_family_head)
    ImageView ivFamilyHead;
    @BindView(R.id.ll_my_integral)
    LinearLayout llMyIntegral;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_family_desc)
    TextView tvFamilyDesc;
    @BindView(R.id.tv_look_detail_Content)
    TextView tvLookDetailContent;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.pb_exp)
    ProgressBar pbExp;
    @BindView(R.id.tv_week_prestige)
    TextView tvWeekPrestige;
    @BindView(R.id.tv_all_prestige)
    TextView tvAllPrestige;
    @BindView(R.id.iv_patriarch_head)
    ImageView ivPatriarchHead;
    @BindView(R.id.tv_patriarch_name)
    TextView tvPatriarchName;
    @BindView(R.id.iv_patriarch_sex)
    ImageView ivPatriarchSex;
    @BindView(R.id.tv_patriarch_age)
    TextView tvPatriarchAge;
    @BindView(R.id.ll_sex_and_age)
    LinearLayout llSexAndAge;
    @BindView(R.id.tv_family_position)
    TextView tvFamilyPosition;
    @BindView(R.id.cl_look_user)
    ConstraintLayout clLookUser;
    @BindView(R.id.tv_family_num)
    TextView tvFamilyNum;
    @BindView(R.id.ll_user_list)
    LinearLayout llUserList;
    @BindView(R.id.ll_join_bar)
    LinearLayout ll_join_bar;
    @BindView(R.id.ll_not_join_bar)
    LinearLayout ll_not_join_bar;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_now_level)
    TextView tvNowLevel;
    @BindView(R.id.tv_next_level)
    TextView tvNextLevel;
    @BindView(R.id.tv_upgrade_progress)
    TextView tvUpgradeProgress;

    /**
     * Stays true until the info response replaces it, so Operation tapped before the load finishes
     * takes the member path to the settings screen.
     */
    private boolean isJoinFamily = true;
    private String familyName = "";
    /**
     * Read from the "fid" extra and 0 if that extra is absent; the same id goes to the info, join,
     * report, member-list and chat calls.
     */
    private int fid;
    /**
     * Uid of the first entry in the users list, treated as the patriarch; it stays 0 when the list
     * is null or empty.
     */
    private int patriarchhUid;
    /**
     * Null until the info response arrives; it is handed to the settings screen and used as the
     * group chat target.
     */
    private String groupId;
    /**
     * Points at the live instance from onCreate so another screen can finish it; onDestroy clears
     * it only when this same instance is finishing.
     */
    public static Activity activity;
    private List<FamilyInfoBean.UsersEntity> userBeanList = new ArrayList<>();
    /**
     * Display names for the second report dialog, kept index-aligned with reportTypeBeanList plus
     * one trailing cancel entry.
     */
    private List<String> reportNameList = new ArrayList<>();
    private List<ReportTypeBean> reportTypeBeanList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_info);
        ButterKnife.bind(this);
        activity = this;
        isNotTitle(true);

        // Both requests start here without waiting for each other, so their callbacks can fill the
        // views in either order.
        initData();
        getIntegral();
    }

    //获取家族积分
    private void getIntegral() {
        // The balance goes into tvIntegral as plain text; this runs from onCreate and again from
        // onRestart, so the number refreshes when the user comes back from another screen.
        Call call = SnsRepository.getInstance().getFamilyService().queryIntegral(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<FamilyIntegralBean>() {
            @Override
            public void onSuccess(FamilyIntegralBean familyIntegralBean) {
                tvIntegral.setText(familyIntegralBean.getBalance() + "");
            }
        });
    }


    private void initData() {
        // If the extra is missing, fid is 0 and the family info request is still sent with that
        // value.
        fid = getIntent().getIntExtra("fid", 0);
        Call call = SnsRepository.getInstance().getFamilyService().getFamilyInfo(fid);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<FamilyInfoBean>() {
            @Override
            public void onSuccess(FamilyInfoBean familyInfoBean) {
                if (familyInfoBean == null) return;
                isJoinFamily = familyInfoBean.isIsJoin();
                KLog.i(TAG, isJoinFamily + "");
                // The bar is chosen before the info fields are read, so the non-member path starts
                // its report-type request as early as possible.
                isJoin();
                groupId = familyInfoBean.getInfo().getGroupId();
                FamilyInfoBean.InfoEntity infoEntity = familyInfoBean.getInfo();
                tvWeekPrestige.setText("第" + familyInfoBean.getWeekRank() + "名");
                tvAllPrestige.setText("第" + familyInfoBean.getTotalRank() + "名");
                familyName = infoEntity.getName();
                tvTitle.setText(familyName);
                tvFamilyId.setText("家族ID：" + fid + "");
                GlideUtils.loadRoundedCorner(FamilyInfoActivity.this, infoEntity.getImgUrl(), ivFamilyHead);
                GlideUtils.load(FamilyInfoActivity.this, infoEntity.getImgUrl(), ivBg);
                tvFamilyDesc.setText(infoEntity.getDeclare());

                //等级
                int grade = infoEntity.getGrade();
                tvNowLevel.setText("LV." + grade);
                tvNextLevel.setText("LV." + (grade + 1));

                // The bar's maximum is the end condition and its progress is the total prestige:
                // with 120 and 500 the label reads "120/500" and the bar is about a quarter full.
                int maxVitality = infoEntity.getEndCondit();
                int starVitality = familyInfoBean.getTotalPrestige();
                tvUpgradeProgress.setText(starVitality + "/" + maxVitality);
                pbExp.setMax(maxVitality);
                pbExp.setProgress(starVitality);

                tvFamilyNum.setText("家族成员(" + infoEntity.getUserNum() + ")");
                List<FamilyInfoBean.UsersEntity> usersEntities = familyInfoBean.getUsers();
                // The first entry of the users list is shown as the patriarch, and its uid is
                // saved for LookUserInfo.
                if (usersEntities != null && usersEntities.size() > 0) {
                    GlideUtils.loadRoundedCorner(FamilyInfoActivity.this, usersEntities.get(0).getHeadImgUrl(), ivPatriarchHead);
                    tvPatriarchName.setText(usersEntities.get(0).getNickName());
                    tvPatriarchAge.setText(usersEntities.get(0).getAge() + "");
                    // Only sex value 2 gets the woman drawables; every other value, including 0,
                    // falls to the man styling.
                    if (usersEntities.get(0).getSex() == 2) {
                        //女
                        llSexAndAge.setBackgroundResource(R.drawable.bg_woman);
                        ivPatriarchSex.setImageResource(R.drawable.ic_sex_woman);
                    } else {
                        //男
                        llSexAndAge.setBackgroundResource(R.drawable.bg_man);
                        ivPatriarchSex.setImageResource(R.drawable.ic_sex_man);
                    }
                    patriarchhUid = usersEntities.get(0).getUid();
                }
                // The list is cleared and then refilled from the response so that addUserListView
                // reads only the members from this load.
                userBeanList.clear();
                if (usersEntities != null) {
                    userBeanList.addAll(usersEntities);
                }
                addUserListView();
            }
        });
    }

    private void isJoin() {
        // Only one of the two bars is made visible here; the other keeps whatever visibility the
        // layout gives it.
        if (isJoinFamily) {
            ll_join_bar.setVisibility(View.VISIBLE);
            tvOperation.setText("设置");
        } else {
            ll_not_join_bar.setVisibility(View.VISIBLE);
            tvOperation.setText("操作");
            // The report types are needed only by the non-member menu, so they are requested only
            // in this branch.
            getReportType();
        }
    }

    //获取举报类型
    private void getReportType() {
        Call call = SnsRepository.getInstance().getUserService().typeList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, this,
                new HttpSuccessCallBack<List<ReportTypeBean>>() {
                    @Override
                    public void onSuccess(List<ReportTypeBean> result) {
                        reportTypeBeanList.clear();
                        reportNameList.clear();
                        // A null result leaves both lists empty except for the cancel entry
                        // appended below.
                        if (result != null) {
                            reportTypeBeanList.addAll(result);
                            for (ReportTypeBean reportTypeBean : result) {
                                reportNameList.add(reportTypeBean.getName());
                            }
                        }
                        // Cancel is appended after all the types, so its index always equals
                        // reportTypeBeanList.size(); the check in Operation relies on this to
                        // ignore it.
                        reportNameList.add("取消");
                    }
                });
    }

    //添加成员列表
    private void addUserListView() {
        // Exactly five rows are always inflated. With three members, rows 0 to 2 are filled and
        // rows 3 and 4 are made INVISIBLE, which keeps their space so the weighted row widths stay
        // equal.
        for (int i = 0; i < 5; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View mView = LayoutInflater.from(this).inflate(R.layout.item_family_user, null, false);
            mView.setLayoutParams(layoutParams);
            LinearLayout llRoot = mView.findViewById(R.id.ll_root);
            ImageView ivHead = mView.findViewById(R.id.iv_user_head);
            TextView tvName = mView.findViewById(R.id.tv_user_name);
            TextView tvFamilyPost = mView.findViewById(R.id.tv_family_position);
            if (i < userBeanList.size()) {
                FamilyInfoBean.UsersEntity usersEntity = userBeanList.get(i);
                // Copied into a local variable so each row's click listener keeps the uid of its
                // own member.
                int uid = usersEntity.getUid();
                GlideUtils.loadRoundedCorner(this, usersEntity.getHeadImgUrl(), ivHead);
                tvName.setText(usersEntity.getNickName());
                int role = usersEntity.getRole();
                // The role codes map as follows: 99 to "族长", 88 to "副族长", 10 to "长老", and any
                // other code to "成员".
                tvFamilyPost.setText(role == 99 ? "族长" : (role == 88 ? "副族长" : (role == 10 ? "长老" : "成员")));
                llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        IntentUserInfo(uid);
                    }
                });
            } else {
                llRoot.setVisibility(View.INVISIBLE);
            }
            // The cast requires llRoot's parent in item_family_user to be a LinearLayout;
            // otherwise it throws ClassCastException.
            LinearLayout.LayoutParams weightLayoutParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
            weightLayoutParams.weight = 1;
            llUserList.addView(mView);
        }
    }


    //进入个人信息
    private void IntentUserInfo(int uid) {
        // The family uid is sent to the server to get the id that UserInfoActivity expects in its
        // "userId" extra.
        Call<ApiBean<String>> call = SnsRepository.getInstance().getUserListService().uidToUserId(uid);
        SnsRepository.getInstance().execute(call, (rongCloudId) -> {
            Intent intent = new Intent();
            // The activity is started from the application context, which is not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userId", rongCloudId);
            intent.setClass(this, UserInfoActivity.class);
            SnsApplication.getContext().startActivity(intent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        getIntegral();
    }

    @Override
    protected void onDestroy() {
        // Kept while the system only recreates it: FamilySettingActivity finishes it through this field.
        if (activity == this && isFinishing()) {
            activity = null;
        }
        super.onDestroy();
    }

    public void GetBack(View view) {
        finish();
    }


    public void Operation(View view) {
        if (isJoinFamily) {
            Intent intent = new Intent(this, FamilySettingActivity.class);
            intent.putExtra("fid", fid);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        } else {
            List<String> list = new ArrayList<>();
            list.add("举报");
            list.add("取消");
            OptionListDialog optionListDialog = new OptionListDialog(this, list);
            optionListDialog.show();
            optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
                @Override
                public void onClick(int position) {
                    // In the first dialog only position 0 (report) does anything; position 1
                    // (cancel) just dismisses.
                    if (position == 0) {
                        OptionListDialog optionListDialog1 = new OptionListDialog(FamilyInfoActivity.this, reportNameList);
                        optionListDialog1.show();
                        optionListDialog1.setOnItemClick(new OptionListDialog.OnItemClick() {
                            @Override
                            public void onClick(int position1) {
                                // Choosing the trailing cancel entry gives an index equal to the
                                // list size, so nothing starts.
                                if (position1 < reportTypeBeanList.size()) {
                                    Intent intent = new Intent(FamilyInfoActivity.this, FamilyReportActivity.class);
                                    intent.putExtra("fid", fid);
                                    // The type id is a string and is parsed here; a non-numeric id
                                    // throws NumberFormatException.
                                    intent.putExtra("typeId", Integer.parseInt(reportTypeBeanList.get(position1).getId()));
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    //查看积分
    public void MyIntegral(View view) {
        startActivity(new Intent(this, FamilyIntegralActivity.class));
    }

    public void LookAllContent(View view) {
        String desc = tvFamilyDesc.getText().toString();
        // The full declaration is read back from tvFamilyDesc, so the dialog shows whatever text
        // the last info load set there.
        CommitDialog commitDialog = new CommitDialog(this, "家族宣言", desc);
        commitDialog.show();
        commitDialog.isNotShowCancel(true);
    }


    public void Sign(View view) {
        ToastUtils.showLong("签到功能正在开发中，客官不要急。。。");
    }

    public void ChatRoom(View view) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
        String targetId = groupId;
        String title = familyName;
        Calendar now = Calendar.getInstance();
        String targetIds = fid + "";
        // groupId is the conversation target, and the fid string is passed as the extra id
        // argument; both are set only after the info load.
        RongIM.getInstance().startConversationGroup(this, conversationType, targetId, targetIds, title);
    }

    public void Invitation(View view) {
        startActivity(new Intent(this, InvitationUserListActivity.class));
    }

    public void JoinFamily(View view) {
        // The join request is sent with an empty second argument.
        Call call = SnsRepository.getInstance().getFamilyService().applyJoin(fid, "");
        SnsRepository.getInstance().execute(call, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showLong(s);
            }

            @Override
            public void onError(int code, String error) {
                // Error code 555 leads to a query for families the user can join and a reminder
                // dialog listing them; any other code only shows the server's message.
                if (code == 555) {
                    //查询可加入的家族并提示
                    Call call = SnsRepository.getInstance().getFamilyService().queryCanList(fid);
                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<CanJoinFamilyBean>() {
                        @Override
                        public void onSuccess(CanJoinFamilyBean canJoinFamilyBean) {
                            if (canJoinFamilyBean != null) {
                                KLog.i(TAG, "内容：" + canJoinFamilyBean.getDesc() + "数量：" + canJoinFamilyBean.getGroups().size());
                                new JoinFamilyRemindDialog(FamilyInfoActivity.this, canJoinFamilyBean).show();
                            }
                        }
                    });
                } else {
                    ToastUtils.showLong(error);
                }
            }


        });
    }

    //查看族长信息
    public void LookUserInfo(View view) {
        // Until the info load returns at least one user, this passes uid 0.
        IntentUserInfo(patriarchhUid);
    }

    //更多成员列表
    public void MoreUserList(View view) {
        Intent intent = new Intent(this, FamilyUserListActivity.class);
        intent.putExtra("fid", fid);
        startActivity(intent);
    }
}
