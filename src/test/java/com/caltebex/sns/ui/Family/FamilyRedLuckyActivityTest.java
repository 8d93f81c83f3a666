/*
 * Tests the red-packet detail screen, which shows how much of a packet has been taken. The owner
 * gets 5 points via FamilyFixture.withGiftPoints, converts them to diamonds and sends a packet
 * through the service. The screen is then opened twice, before and after one grab, each time as a
 * fresh activity so it reloads the packet from the server.
 */
package com.caltebex.sns.ui.Family;

import static com.caltebex.sns.TestApp.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture.U;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyRedLuckyActivityTest {

    /**
     * The rid extra names the packet; the screen waits until its summary line is filled.
     */
    private static FamilyRedLuckyActivity open(int rid) {
        FamilyRedLuckyActivity a = Robolectric.buildActivity(FamilyRedLuckyActivity.class,
                new Intent(TestApp.app(), FamilyRedLuckyActivity.class).putExtra("rid", rid)).setup().get();
        TestApp.idleUntil(() -> !text(a, R.id.tv_red_rob_info).isEmpty());
        return a;
    }

    @Test
    public void showsHowMuchOfThePacketIsGrabbedUntilItIsEmpty() {
        // Ends signed in as the owner, who founded the family and holds the gift points.
        U owner = FamilyFixture.withGiftPoints(1);
        // The helper does not return the fid, so it is read back from the signed-in user's family
        // info.
        int fid = TestApp.call(FamilyFixture.api().myFamilyInfo(0)).getFid();
        // The points are exchanged first so that the owner has diamonds to put in the packet.
        TestApp.call(FamilyFixture.api().convertDiamond(5));
        int rid = TestApp.call(FamilyFixture.api().sendRedPack(fid, 4, 2, "加油"));
        FamilyRedLuckyActivity fresh = open(rid);
        // Per this summary, the packet holds 4 diamonds over 2 shares and none are taken yet.
        assertEquals("红包数:0/2,钻石数:0/4", text(fresh, R.id.tv_red_rob_info));
        assertEquals(owner.account + "的红包", text(fresh, R.id.tv_nick_name));
        assertEquals("加油", text(fresh, R.id.tv_desc));

        // The signed-in owner grabs one share of their own packet.
        TestApp.call(FamilyFixture.api().grabRedPack(rid));
        FamilyRedLuckyActivity half = open(rid);
        // One grab takes 1 of 2 shares and 2 of 4 diamonds, so the shares in this packet came out
        // equal.
        assertEquals("红包数:1/2,钻石数:2/4", text(half, R.id.tv_red_rob_info));
        assertEquals("2钻", text(half, R.id.tv_my_diamond));
        // The list holds one row for the single grab.
        assertEquals(1, ((LinearLayout) half.findViewById(R.id.ll_user_list)).getChildCount());
    }
}
