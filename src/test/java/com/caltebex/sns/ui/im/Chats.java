package com.caltebex.sns.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.model.MyFamilyInfoBean;
import com.caltebex.sns.data.http.service.FamilyService;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Chat helpers shared by the IM tests: users, opening a chat as the app does, reading its rows. */
public final class Chats {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Chats() {
    }

    /** Starts a screen (intent may be null) and keeps it to be closed by closeAll. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(controller);
        TestApp.settle();
        return controller.get();
    }

    /** Closes the screens started here, so that they stop listening on the process-wide event buses. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        OPEN.clear();
    }

    /** Signs an existing account in again, as AccountLoginActivity does. */
    public static LoginToken login(String account) {
        SnsRepository repo = SnsRepository.getInstance();
        LoginToken token = TestApp.call(repo.getLoginService().loginByUserName(account, "password1",
                "", "", "", "", "", "", "", "", "", "", "", ""));
        repo.loginSuccess(token, TestApp.app());
        TestApp.settle();
        return token;
    }

    /** A new complete user (nickname = account), left signed in; returns its userId. */
    public static String user(String account, int sex) {
        return TestApp.signInComplete(account, sex).getUserInfo().getUserId();
    }

    /** Opens the chat with targetId from the intent RongIM.startConversation sends, as the manifest routes it. */
    public static <T extends Activity> T open(Class<T> host, Runnable start) {
        start.run();
        Intent intent = TestApp.nextStarted();
        assertEquals(host.getName(), TestApp.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return start(host, intent);
    }

    public static ConversationActivity openChat(String targetId) {
        return open(ConversationActivity.class, () -> RongIM.getInstance().startConversation(TestApp.app(),
                Conversation.ConversationType.PRIVATE, targetId, "chat"));
    }

    /** Creates a family owned by the signed-in user and opens its group chat as FamilyInfoActivity does. */
    public static ConversationGroupActivity openFamilyChat(String name) {
        FamilyService families = SnsRepository.getInstance().getFamilyService();
        TestApp.call(families.applyFamily(name, "family.png"));
        MyFamilyInfoBean family = TestApp.call(families.myFamilyInfo(System.currentTimeMillis()));
        return open(ConversationGroupActivity.class, () -> RongIM.getInstance().startConversationGroup(TestApp.app(),
                Conversation.ConversationType.GROUP, family.getGroupId(), family.getFid() + "", name));
    }

    /** The chat's message rows, each made by its provider. */
    public static List<View> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.rc_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    /** The visible texts of a view tree, joined by "|". */
    public static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) b.append(b.length() > 0 ? "|" : "").append(t);
        }
        return b.toString();
    }

    /** The last row whose text contains s. */
    public static View row(Activity activity, String s) {
        List<View> rows = rows(activity);
        for (int i = rows.size() - 1; i >= 0; i--) if (text(rows.get(i)).contains(s)) return rows.get(i);
        fail("no row with " + s + " in " + texts(activity));
        return null;
    }

    /** Taps a row's message view, as the chat's list does. */
    public static void tap(View row) {
        ((View) ((Object[]) row.getTag())[1]).performClick();
    }

    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View v : rows(activity)) out.add(text(v));
        return out;
    }

    /** Taps the clickable span of a TextView found in v whose text contains s. */
    public static void clickSpan(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned t = (Spanned) ((TextView) v).getText();
            for (ClickableSpan span : t.getSpans(0, t.length(), ClickableSpan.class)) {
                if (t.subSequence(t.getSpanStart(span), t.getSpanEnd(span)).toString().contains(s)) {
                    span.onClick(v);
                    return;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) clickSpan(((ViewGroup) v).getChildAt(i), s);
    }
}
