/*
 * Hosts two record fragments in one container and switches between them with a pair of tab-like
 * text views. onCreate binds the views through ButterKnife, sets the title and calls initFragment.
 * That method reuses any instances the fragment manager already holds and otherwise adds only
 * AskForICheckeFragment. The other fragment is created and added on the first SelectViewMine call.
 * After that the two are swapped by hide and show inside one transaction, so each keeps its loaded
 * rows and page number.
 */
package com.caltebex.sns.ui.me.AskFroWxRecord;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 查看微信记录
 */
public class AskForWxRecordActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before then. They
     * are not private so that the binding class can assign them.
     */
    @BindView(R.id.tv_i_checked)
    TextView tvIChecked;
    @BindView(R.id.tv_view_mine)
    TextView tvViewMine;
    @BindView(R.id.fcv_fragment)
    FragmentContainerView fcvFragment;

    private FragmentManager fragmentManager; // 用于对Fragment执行操作的管理者
    /**
     * Each is null until it is found among the manager's fragments or created, and the select
     * methods check them before hiding.
     */
    private AskForICheckeFragment askForICheckeFragment;
    private AskForViewMineFragment askForViewMineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_wx_record);
        // Binding has to follow setContentView, because the ids are looked up in the content just
        // set.
        ButterKnife.bind(this);
        initTitle("查看微信记录");
        initFragment();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the manager already holds its earlier fragments, so
        // they are picked up by type instead of adding duplicates to the container.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof AskForICheckeFragment) {
                askForICheckeFragment = (AskForICheckeFragment) fragment;
            } else if (fragment instanceof AskForViewMineFragment) {
                askForViewMineFragment = (AskForViewMineFragment) fragment;
            }
        }
        if (askForICheckeFragment == null) {
            askForICheckeFragment = new AskForICheckeFragment();
            // 将Fragment添加到fcv_fragment容器中
            fragmentManager.beginTransaction()
                    .add(R.id.fcv_fragment, askForICheckeFragment)
                    .commit();
        }
    }

    /**
     * 选中我请求查看
     */
    public void SelectIChecked() {
        // 0xffffffff is opaque white in ARGB and marks this tab as selected; the other tab gets
        // the accent color and loses its background.
        tvIChecked.setTextColor(0xffffffff);
        tvIChecked.setBackgroundResource(R.drawable.bg_button_blue_left);
        tvViewMine.setTextColor(getResources().getColor(R.color.color_00C6FF));
        tvViewMine.setBackground(null);

        // Hiding one fragment and showing the other in a single commit switches them in one step.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏另一个Fragment
        if (askForViewMineFragment != null) {
            transaction.hide(askForViewMineFragment);
        }

        if (askForICheckeFragment == null) {
            askForICheckeFragment = new AskForICheckeFragment();
        }
        transaction.show(askForICheckeFragment);
        transaction.commit();
    }

    /**
     * 选中请求我查看
     */
    public void SelectViewMine() {
        tvViewMine.setTextColor(0xffffffff);
        tvViewMine.setBackgroundResource(R.drawable.bg_button_blue_right);
        tvIChecked.setTextColor(getResources().getColor(R.color.color_00C6FF));
        tvIChecked.setBackground(null);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏另一个Fragment
        if (askForICheckeFragment != null) {
            transaction.hide(askForICheckeFragment);
        }

        // The first selection adds this fragment, which sends its own first request in
        // onCreateView; later selections only show it again.
        if (askForViewMineFragment == null) {
            askForViewMineFragment = new AskForViewMineFragment();
            transaction.add(R.id.fcv_fragment, askForViewMineFragment);
        } else {
            transaction.show(askForViewMineFragment);
        }
        transaction.commit();
    }

    /**
     * The View argument is not used; both handlers only forward to the select methods.
     */
    public void onIChecked(View view) {
        SelectIChecked();
    }

    public void onViewMine(View view) {
        SelectViewMine();
    }
}
