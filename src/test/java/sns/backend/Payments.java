package sns.backend;

import static org.junit.Assert.assertEquals;

/**
 * Tests only: what the payment provider's "paid" notice does to a user's latest recharge order (the app's billing stays
 * unpaid). Sent to the server: its orders are in the class loader of the test sandbox that started it, maybe not this one.
 */
public final class Payments {
    private Payments() {
    }

    public static void payLatest(int uid) {
        assertEquals("the paid notice for user " + uid, "paid", BackendServer.get("_backend/payLatest", "uid=" + uid));
    }
}
