/*
 * Checks that AutoRecordDao's greeting list is limited to the signed-in user. Three rows go
 * straight into the sayHello table: two for the current id and one for that id plus one.
 */
package com.caltebex.sns.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.utils.MyDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AutoRecordDaoTest {

    @Test
    public void greetingTextsAreTheCurrentUsersOnly() {
        TestApp.signIn(TestApp.newAccount());
        int me = SnsRepository.getInstance().getId();
        SQLiteDatabase db = new MyDataHelper(TestApp.app(), "sns.db", null, 1).getWritableDatabase();
        for (Object[] row : new Object[][]{{me, "你好"}, {me + 1, "别人的"}, {me, "在吗"}}) {
            ContentValues values = new ContentValues();
            values.put("uid", (Integer) row[0]);
            values.put("sayHelloContent", (String) row[1]);
            db.insert("sayHello", null, values);
        }
        // Expects the current user's two texts in insertion order, with the other user's row left
        // out.
        assertEquals(Arrays.asList("你好", "在吗"), AutoRecordDao.getInstance().getHelloTxtList(TestApp.app()));
    }
}
