/*
 * Declares interface constants whose initializer calls a static method. That method passes three
 * pairs of billing action strings, each with its matching e4_2 constant, to p5.q_2.a. The call
 * therefore happens when the interface itself is initialized.
 */
package app.billing;

import p5.e4_2;

public interface BillingActions {

    int defaultCode = 0;

    boolean initialized = initialize();

    // Runs once when the interface is initialized.
    static boolean initialize() {
        p5.q_2.a(3,
                new Object[] {"com.android.vending.billing.PURCHASES_UPDATED",
                              e4_2.PURCHASES_UPDATED_ACTION,
                              "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED",
                              e4_2.LOCAL_PURCHASES_UPDATED_ACTION,
                              "com.android.vending.billing.ALTERNATIVE_BILLING",
                              e4_2.ALTERNATIVE_BILLING_ACTION},
                null);
        return true;
    }
}
