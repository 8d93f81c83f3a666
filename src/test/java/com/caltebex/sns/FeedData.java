package com.caltebex.sns;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.MainActivity;

/** Users, posts and list rows for the feed, profile and home tests. */
public final class FeedData {
    private FeedData() {
    }

    /** Registers a user of this sex with a complete profile (nickname = account) and signs in as it. */
    public static UserInfo user(int sex) {
        TestApp.signInComplete(TestApp.newAccount(), sex);
        SnsRepository.getInstance().setUserSex(sex);
        return TestApp.call(SnsRepository.getInstance().getUserService().myUserInfoSimple(0));
    }

    /** Posts a dynamic as the signed-in user and gives its id. */
    public static int post(String content, String... imgUrls) {
        SnsRepository repo = SnsRepository.getInstance();
        TestApp.call(repo.getUserListService().save(content, imgUrls, null, null));
        return TestApp.call(repo.getUserDynamicService().getAllList(1, 1)).get(0).getId();
    }

    /** The fragment a tab of MainActivity shows. */
    public static Fragment tab(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The view of the tab MainActivity shows, laid out as on a screen (which also fills its pager). */
    public static View tabView(MainActivity activity) {
        View v = tab(activity).getView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        TestApp.settle();
        return v;
    }

    /** Page i of the home tab's pager, shown and laid out as on a screen. */
    public static Fragment page(Fragment home, int i) {
        androidx.viewpager2.widget.ViewPager2 pager = home.getView().findViewById(R.id.vp_viewpager);
        pager.setCurrentItem(i, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        TestApp.settle();
        Fragment page = home.getChildFragmentManager().findFragmentByTag("f" + i);
        assertNotNull("no page " + i, page);
        return page;
    }

    /** Row i of a list once the app has filled it, laid out as on a screen. */
    public static View row(RecyclerView list, int i) {
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View row = list.getLayoutManager().findViewByPosition(i);
        assertNotNull("no row " + i, row);
        return row;
    }

    /** The Activity that a click starts (earlier starts are dropped first). */
    public static android.content.Intent started(Runnable click) {
        org.robolectric.Shadows.shadowOf(TestApp.app()).clearNextStartedActivities();
        click.run();
        return TestApp.nextStarted();
    }

    /** Lays out a dialog or view as on a screen and clicks (the clickable parent of) the view showing this text. */
    public static void clickText(android.app.Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (!text.equals(((android.widget.TextView) v).getText().toString())) continue;
            while (!v.isClickable()) v = (View) v.getParent();
            v.performClick();
            return;
        }
        throw new AssertionError("no \"" + text + "\" shown");
    }

    public static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
