/*
 * Hosts the message area: a three-page ViewPager2 for messages, call history and unread items,
 * linked to a TabLayout with custom tab views, plus a batch-greeting button. onCreateView looks up
 * the views, then calls initTabLayout and isShowOneKey. initTabLayout sets the page adapter and
 * attaches a mediator that builds each tab's view and styles the first tab as selected. It then
 * adds a listener that restyles tabs as the selection changes. isShowOneKey shows the greeting
 * button only when the repository's batch chat status is 1, and opens the voice-recording dialog
 * when it is tapped.
 */
package com.caltebex.sns.ui.message;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.View.dialog.RecordVoiceDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class MessageMainNewFragment extends Fragment {
    private final String TAG = "SNS--MessageMainFragment";
    private TabLayout tabLayout;
    private TextView tvIncomeDetail;
    private ViewPager2 vpViewpager;
    private TextView tvOnekeyGreeting;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_message_main_new, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tvIncomeDetail = (TextView) view.findViewById(R.id.tv_income_detail);
        vpViewpager = (ViewPager2) view.findViewById(R.id.vp_viewpager);
        tvOnekeyGreeting = (TextView) view.findViewById(R.id.tvOnekeyGreeting);
        initTabLayout();
        isShowOneKey();
        return view;
    }

    /**
     * tablayout的初始化，viewpager的初始化
     */
    private void initTabLayout() {

        //viewpager创建内容页面
        try {
            // Pages belong to this fragment's child FragmentManager and follow its view lifecycle.
            // Position 0 gives messages, 1 gives call history, and any other position
            // gives unread. getItemCount keeps positions within 0 to 2.
            vpViewpager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle()) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    //根据不同的页码，返回需要的fragment
                    if (position == 0) {
                        return new MessageListFragment();
                    } else if (position == 1) {
                        return new CallHistoryFragment();
                    } else {

                        return new UnreadMessageFragment();
                    }
                }

                @Override
                public int getItemCount() {
                    //返回页签页数
                    return 3;
                }
            });
        } catch (Exception e) {
            // A failure here is only logged; the mediator below is still created against the
            // pager.
            KLog.e(TAG, "创建tab失败");
        }
        vpViewpager.setUserInputEnabled(true);//设置页面可滑动

        try {
            // The callback runs for each position during attach; it must set the custom view
            // first, because tabSelected and tabUnselected look up tv_tab_title inside it.
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, vpViewpager, (tab, position) -> {

                // 将自定义布局设置给TabItem
                tab.setCustomView(R.layout.item_tab_text);
                TextView tvTapTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if (position == 0) {
                    tvTapTitle.setText("消息");
                    // The first tab starts selected, so it gets the selected style here and the
                    // other two get the plain style.
                    tabSelected(tab);
                } else if (position == 1) {
                    tvTapTitle.setText("通话");
                    tabUnselected(tab);
                } else {
                    tvTapTitle.setText("未读");
                    tabUnselected(tab);
                }
            });
            //将TabItem与页面联结,通过 viewPager确定内容页面,默认会选中第一个Tab;
            tabLayoutMediator.attach();
        } catch (Exception e) {

            // Any failure while building or attaching the tabs shows a short toast and logs the
            // exception.
            ToastUtils.showShort("数据出错");
            KLog.e(TAG, e);
        }


        //Tab选中和不选中切换样式的监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中tab样式的切换监听
                tabSelected(tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中tab样式切换监听
                tabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * tab选中的样式显隐
     */
    public void tabSelected(TabLayout.Tab tab) {
        // Depends on the custom view set in the mediator callback; without it getCustomView
        // returns null.
        TextView tvTapTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
        // getActivity is used here, so this must run while the fragment is attached to an
        // activity.
        tvTapTitle.setTextColor(getActivity().getResources().getColor(R.color.black));
        tvTapTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Selected tabs are black, bold and 26sp; unselected tabs are gray, regular and 20sp, so
        // size and weight mark the active tab.
        tvTapTitle.setTextSize(26f);


    }


    /**
     * tab没有选中的样式显隐
     */
    public void tabUnselected(TabLayout.Tab tab) {
        TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
        textView.setTextColor(getActivity().getResources().getColor(R.color.gray));
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(20f);
    }

    /**
     * 根据群发状态显示一键群发
     */
    private void isShowOneKey() {
        // The status is read only when the view is created and is not re-checked while the view
        // exists.
        if (SnsRepository.getInstance().getBatChatStatus() == 1) {
            tvOnekeyGreeting.setVisibility(View.VISIBLE);
        } else {
            tvOnekeyGreeting.setVisibility(View.GONE);
        }
        tvOnekeyGreeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The dialog is built on the hosting activity each time the button is tapped.
                new RecordVoiceDialog(getActivity()).show();

            }
        });
    }

}
