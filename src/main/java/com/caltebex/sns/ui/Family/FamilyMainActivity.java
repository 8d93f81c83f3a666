/*
 * Shows either the user's own family or a "not joined" panel, with two tabs of family lists
 * underneath. From here the user can search for a family, create one, open the family's detail, or
 * open a member's profile. onCreate sets up the title bar, requests the user's family info and
 * builds the tabs. A successful reply fills the header, saves fid, copies the member list into
 * usersEntityList and rebuilds the member row through addView. onRestart and the refresh button
 * show a loading view and request again, while onStop empties the member row so that the next
 * reply rebuilds it.
 */
package com.caltebex.sns.ui.Family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.MyFamilyInfoBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.Family.fragment.FamilyListFragment;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.InputDialog;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 家族主页
 */
public class FamilyMainActivity extends BaseActivity {

    @BindView(R.id.iv_family_head)
    ImageView ivFamilyHead; // 家族头像
    @BindView(R.id.tv_family_name)
    TextView tvFamilyName; // 家族名字
    @BindView(R.id.tv_patriarch)
    TextView tvPatriarch; // 家族族长
    @BindView(R.id.tv_awesome_value)
    TextView tvAwesomeValue; // 家族棒棒值
    @BindView(R.id.tv_family_desc)
    TextView tvFamilyDesc; // 家族描述
    @BindView(R.id.ll_user_list)
    LinearLayout llUserList; // 家族成员列表
    @BindView(R.id.ll_my_family_info)
    LinearLayout llMyFamilyInfo; // 家族信息
    @BindView(R.id.tv_family_level)
    TextView tvFamilyLevel; // 家族等级
    @BindView(R.id.cl_not_join_family)
    ConstraintLayout clNotJoinFamily; // 未加入家族
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_viewpager)
    ViewPager2 vpViewpager;



    /**
     * Log tag passed to KLog when building the tab adapter fails.
     */
    private final String TAG = "SNS--FamilyMainActivity";
    /**
     * Member list from the latest successful reply; addView reads at most its first five entries.
     */
    private List<MyFamilyInfoBean.UsersEntity> usersEntityList = new ArrayList<>();
    /**
     * Family id from the latest reply that had a family. It stays 0 until then, and LookFamilyInfo
     * sends whatever value it holds.
     */
    private int fid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_main);
        ButterKnife.bind(this);

        setTitles();
        isJoinFamily();
        initFamilyList();
    }

    /**
     * A null payload means the user has no family, so only the not-joined panel is shown and fid
     * and the member list keep their old values.
     */
    private void isJoinFamily() {
        Call<ApiBean<MyFamilyInfoBean>> call = SnsRepository.getInstance().getFamilyService().myFamilyInfo(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<MyFamilyInfoBean>() {
            @Override
            public void onSuccess(MyFamilyInfoBean boj) {
                // Closes the loading view that RefreshMyFamily opens; on the first request from
                // onCreate no loading view was opened.
                dismissLoading();
                if (boj == null) {
                    llMyFamilyInfo.setVisibility(View.GONE);
                    clNotJoinFamily.setVisibility(View.VISIBLE);
                } else {
                    llMyFamilyInfo.setVisibility(View.VISIBLE);
                    clNotJoinFamily.setVisibility(View.GONE);
                    fid = boj.getFid();
                    GlideUtils.loadRoundedCorner(FamilyMainActivity.this, boj.getImgUrl(), ivFamilyHead);
                    tvFamilyName.setText(boj.getName());
                    tvAwesomeValue.setText(boj.getDayPrestige() + "");
                    tvFamilyDesc.setText(boj.getDeclare());
                    // The level is shown with a prefix, so a grade of 3 becomes "LV.3".
                    tvFamilyLevel.setText("LV." + boj.getGrade());
                    // The first entry of users is treated as the leader, so the reply must list at
                    // least one user.
                    tvPatriarch.setText(boj.getUsers().get(0).getNickName());
                    // The list is cleared before copying, so it mirrors only the latest reply and
                    // never keeps members from an earlier one.
                    usersEntityList.clear();
                    usersEntityList.addAll(boj.getUsers());
                    // addView replaces the rows in llUserList, so the refresh button does not add
                    // a second set.
                    addView();
                }
            }
        });
    }

    /**
     * Adds a search action to the title bar. It opens an input dialog limited to 10 characters.
     * Submitting sends the text to queryFamily. A non-empty reply is read as a family id and opens
     * FamilyInfoActivity with it, and an empty reply shows a "not found" toast.
     */
    private void setTitles() {
        initTitle("家族系统");
        setTitleRight("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the click to the applog Tracker before the dialog is built.
                Tracker.onClick(v);
                InputDialog inputDialog = new InputDialog(FamilyMainActivity.this, "寻找你的家", "");
                inputDialog.show();
                inputDialog.setHintText("请输入家族ID或者家族名称");
                inputDialog.setCommitText("搜素");
                inputDialog.setMaxLeng(10);
                inputDialog.setOnClick(new InputDialog.OnCommitResult() {
                    @Override
                    public void onClick(String str) {
                        Call<ApiBean<String>> call = SnsRepository.getInstance().getFamilyService().queryFamily(str);
                        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
                            @Override
                            public void onSuccess(String str) {
                                if (!TextUtils.isEmpty(str)) {
                                    // The reply text must be a decimal integer, because parseInt
                                    // throws on anything else.
                                    int fId = Integer.parseInt(str);
                                    Intent intent = new Intent(FamilyMainActivity.this, FamilyInfoActivity.class);
                                    intent.putExtra("fid",fId);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showLong("哎呀！找不到该家族，搜搜其他试试？");
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 初始化TAB
     */
    private void initFamilyList() {
        // The length of this array sets both the page count and the tab labels, so each entry adds
        // one page and one tab.
        String[] tabName = {"热门", "同城"};
        try {
            // Each page gets a new FamilyListFragment whose "position" argument is the page index,
            // 0 for the first tab and 1 for the second.
            vpViewpager.setAdapter(new FragmentStateAdapter(this) {
                @Override
                public Fragment createFragment(int position) {
                    FamilyListFragment familyListFragment = new FamilyListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    familyListFragment.setArguments(bundle);
                    return familyListFragment;
                }

                @Override
                public int getItemCount() {
                    return tabName.length;
                }
            });
        }catch (Exception e){
            // A failure while setting the adapter is only logged, so onCreate carries on to the
            // tab setup.
            KLog.e(TAG,e.fillInStackTrace());
        }

        vpViewpager.setUserInputEnabled(true);//允许滑动切换页面
        try {
            // attach needs the pager to have an adapter already, which is why this comes after
            // setAdapter. The lambda labels tab n with tabName[n].
            TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, vpViewpager, (tab, position) -> tab.setText(tabName[position]));
            mediator.attach();
        }catch (Exception e){
            // If linking the tabs fails, the user sees a short toast instead of a crash.
            ToastUtils.showShort("数据出错");
        }

    }


    /**
     * Always builds exactly five member rows. Slot i shows user i when the list has that many
     * users; otherwise the slot is made INVISIBLE, which keeps its space so the rows stay evenly
     * spaced. For example, with 3 users, slots 0 to 2 are filled and slots 3 and 4 are blank.
     */
    private void addView() {
        llUserList.removeAllViews();
        for (int i = 0; i < 5; i++) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 实例化布局对象
            View layout = LayoutInflater.from(this).inflate(R.layout.item_family_user, null,false);

            layout.setLayoutParams(linearParams);
            LinearLayout ll_root = layout.findViewById(R.id.ll_root);
            ImageView iv_user_head = layout.findViewById(R.id.iv_user_head);
            TextView tv_user_name = layout.findViewById(R.id.tv_user_name);
            TextView tv_family_position = layout.findViewById(R.id.tv_family_position);
            if (i < usersEntityList.size()) {
                MyFamilyInfoBean.UsersEntity usersEntity = usersEntityList.get(i);
                // The uid is copied into a local so that each row's click listener keeps the id of
                // its own member.
                int uid = usersEntity.getUid();
                GlideUtils.loadRoundedCorner(this, usersEntity.getHeadImgUrl(), iv_user_head);
                tv_user_name.setText(usersEntity.getNickName());
                int role = usersEntity.getRole();
                // Roles map to titles as 99 → 族长, 88 → 副族长, 10 → 长老, and any other value → 成员.
                String rocletext = role == 99 ? "族长" : role == 88 ? "副族长" : role == 10 ? "长老" : "成员";
                tv_family_position.setText(rocletext);
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        IntentUserInfo(uid);
                    }
                });
            } else {
                ll_root.setVisibility(View.INVISIBLE);
            }
            // The weight is set on ll_root's existing params object in place, so no
            // setLayoutParams call is needed.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_root.getLayoutParams();
            layoutParams.weight = 1;
            llUserList.addView(layout);
        }
    }

    // 跳转用户资料
    private void IntentUserInfo(int uid) {
        // The member's uid is first turned into a userId string by a request. That string is then
        // passed as "userId" to UserInfoActivity.
        Call<ApiBean<String>> call = SnsRepository.getInstance().getUserListService().uidToUserId(uid);
        SnsRepository.getInstance().execute(call, s -> {
            Intent intent = new Intent();
            // The activity is started from the application context rather than an activity, and
            // Android needs FLAG_ACTIVITY_NEW_TASK for that.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userId", s);
            intent.setClass(this, UserInfoActivity.class);
            SnsApplication.getContext().startActivity(intent);
        });
    }

    // 查看家族
    public void LookFamilyInfo(View view) {
        Intent intent = new Intent(this, FamilyInfoActivity.class);
        // Sends the fid saved from the last family reply, or 0 if no reply has set it.
        intent.putExtra("fid", fid);
        startActivity(intent);
    }

    // 创建家族
    public void CreateFamily(View view) {
        Intent intent = new Intent(this, CreateFamilyActivity.class);
        startActivity(intent);
    }

    // 刷新家族
    public void RefreshFamily(View view) {
        RefreshMyFamily();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user returns to this screen, for example after creating a family, so the
        // panels and member row show the current state.
        RefreshMyFamily();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The member rows are removed while the screen is hidden and rebuilt only when the request
        // started in onRestart succeeds.
        llUserList.removeAllViews();
    }

    //刷新数据
    private void RefreshMyFamily() {
        showLoading();
        isJoinFamily();
    }


}
