package sns.backend;

import static org.junit.Assert.assertTrue;

import java.util.UUID;

/**
 * Tests only: what the payment provider's "paid" notice does to a user's latest recharge order (the app's billing stays
 * unpaid). A route the tests add to the server: its orders are in the class loader of the test sandbox that started it,
 * maybe not this one. It answers only to the key this JVM holds, so no other client can pay.
 */
public final class Payments {
    private static final String KEY = "sns.test.payKey";

    private Payments() {
    }

    /** Adds the route to this sandbox's server; TestApp calls it right after BackendServer.start(). */
    public static void register() {
        System.getProperties().putIfAbsent(KEY, UUID.randomUUID().toString());
        BackendServer.on("test/payLatest", q -> {
            if (!System.getProperty(KEY).equals(q.s("key"))) throw BackendServer.fail(403, "forbidden");
            BackendServer.R o = Db.latestFirst(Db.where("payOrder", "uid", q.i("uid"))).get(0);
            o.put("status", 9);
            o.put("pay_success_time", Db.time(Db.now()));
            Db.user(q.i("uid")).add("diamonds", o.i("diamonds"));
            return "paid";
        });
    }

    public static void payLatest(int uid) {
        String answer = BackendServer.get("test/payLatest", "uid=" + uid + "&key=" + System.getProperty(KEY));
        assertTrue("the paid notice for user " + uid + ": " + answer, answer != null && answer.contains("\"data\":\"paid\""));
    }
}
