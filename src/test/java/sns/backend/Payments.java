package sns.backend;

import static sns.backend.Db.*;

import sns.backend.BackendServer.R;

/** Tests only: what the payment provider's "paid" notice does to a user's latest recharge order (the app's billing stays unpaid). */
public final class Payments {
    private Payments() {
    }

    public static void payLatest(int uid) {
        synchronized (Db.class) {
            R o = latestFirst(where("payOrder", "uid", uid)).get(0);
            o.put("status", 9);
            o.put("pay_success_time", time(now()));
            user(uid).add("diamonds", o.i("diamonds"));
        }
    }
}
