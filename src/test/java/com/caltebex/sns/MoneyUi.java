package com.caltebex.sns;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;

import org.robolectric.shadows.ShadowDialog;

import sns.backend.Payments;

/** What the money, gift and dialog tests share: views by their words, the shown dialog, a paid recharge. */
public final class MoneyUi {
    private MoneyUi() {
    }

    /** The view under root that shows exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no view showing " + text);
        v.performClick();
    }

    /** The dialog on top, once it shows. */
    public static Dialog dialog() {
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Recharges a product (1: 60 diamonds, 3: 980) through the app's own order call; the payment notice comes from the test. */
    public static void recharge(LoginToken token, int productId) {
        TestApp.call(SnsRepository.getInstance().getPayService().alipay2(productId, null, null));
        Payments.payLatest(token.getUserInfo().getId());
    }
}
