package com.caltebex.sns.ui.Family;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.service.FamilyService;
import com.caltebex.sns.im.message.FamilyGiftMessage;
import com.caltebex.sns.ui.im.ConversationGroupActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowDialog;

/** Users, families and dialog taps for the family tests; setup goes through the app's own Retrofit services. */
public final class FamilyFixture {
    /** A registered account: its name (also its nickname) and its ids. */
    public static final class U {
        public final String account, userId;
        public final int uid;

        U(String account, LoginToken token) {
            this.account = account;
            this.userId = token.getUserInfo().getUserId();
            this.uid = token.getUserInfo().getId();
        }
    }

    private FamilyFixture() {
    }

    /** A new signed-in user with a complete profile. */
    public static U user(int sex) {
        String account = TestApp.newAccount();
        return new U(account, TestApp.signInComplete(account, sex));
    }

    /** Signs in again as u, as the login screen does. */
    public static void as(U u) {
        SnsRepository repo = SnsRepository.getInstance();
        repo.loginSuccess(TestApp.call(repo.getLoginService().loginByUserName(u.account, "password1",
                "", "", "", "", "", "", "", "", "", "", "", "")), TestApp.app());
    }

    public static FamilyService api() {
        return SnsRepository.getInstance().getFamilyService();
    }

    /** A family founded by the signed-in user; its fid. */
    public static int found(U owner) {
        TestApp.call(api().applyFamily("家族" + owner.uid, "family/badge.jpg"));
        return TestApp.call(api().myFamilyInfo(0)).getFid();
    }

    /** u applies to fid and the owner approves; ends signed in as the owner. */
    public static void join(U u, int fid, U owner) {
        as(u);
        TestApp.call(api().applyJoin(fid, "想加入"));
        as(owner);
        TestApp.call(api().approve(TestApp.call(api().reviewList(fid)).get(0).getAid(), 1));
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types text into the InputDialog shown last and commits it. */
    public static void input(String text) {
        Dialog d = dialog();
        EditText e = d.findViewById(R.id.et_content);
        if (e.getVisibility() != View.VISIBLE) e = d.findViewById(R.id.et_content2);
        e.setText(text);
        d.findViewById(R.id.tv_commit).performClick();
    }

    /** Picks the entry with this label in the OptionListDialog shown last. */
    public static void option(String label) {
        ListView list = dialog().findViewById(R.id.lv_option);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        fail("no option " + label);
    }

    /** giver's free gift of the day (handed out by the server on entering the family room) goes to receiver. */
    public static void freeGift(U giver, U receiver, int fid) {
        as(giver);
        TestApp.call(api().interMessage(fid));
        TestApp.call(api().giveGift(receiver.userId, fid, 1, 1));
    }

    /** The family's group chat, opened as FamilyInfoActivity.ChatRoom opens it. */
    public static ConversationGroupActivity room(int fid) {
        shadowOf(TestApp.app()).clearNextStartedActivities();
        RongIM.getInstance().startConversationGroup(TestApp.app(), Conversation.ConversationType.GROUP, "family_" + fid, String.valueOf(fid), "家族");
        ConversationGroupActivity a = Robolectric.buildActivity(ConversationGroupActivity.class, TestApp.nextStarted()).setup().get();
        TestApp.settle();
        return a;
    }

    /** A family gift message from sender to receiver arriving in the family's group chat. */
    public static void giftArrives(U sender, U receiver, int fid) {
        RongServer.deliver(sender.userId, "family_" + fid, Conversation.ConversationType.GROUP,
                FamilyGiftMessage.obtain(1, "玫瑰", "", "", 1, 10, "gift1", receiver.account, "", receiver.userId, fid));
    }

    /** A signed-in user (of the given sex) holding the 5 points of a member's free gift. */
    public static U withGiftPoints(int sex) {
        U receiver = user(sex);
        int fid = found(receiver);
        U giver = user(1);
        join(giver, fid, receiver);
        freeGift(giver, receiver, fid);
        as(receiver);
        return receiver;
    }

    /** The clickable view under root whose text is text (a button without an id). */
    public static View byText(View root, String text) {
        if (root instanceof TextView && root.isClickable() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = byText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the view with this text in the activity. */
    public static void tap(android.app.Activity a, String text) {
        View v = byText(a.getWindow().getDecorView(), text);
        if (v == null) fail("no view " + text);
        v.performClick();
    }

    /** The row of a RecyclerView (searched through nested lists) whose text view id shows text. */
    public static View row(View root, int textId, String text) {
        if (root instanceof RecyclerView || root instanceof android.widget.AbsListView) {
            android.view.ViewGroup rv = (android.view.ViewGroup) root;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1000, 10000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i), inner = row(child, textId, text);
                if (inner != null) return inner;
                TextView t = child.findViewById(textId);
                if (t != null && text.equals(t.getText().toString())) return child;
            }
        } else if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View inner = row(g.getChildAt(i), textId, text);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
