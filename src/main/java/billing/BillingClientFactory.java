/*
 * Builds a Play Billing client that is not yet connected; the caller must call startConnection
 * before querying products or launching a flow. Every purchase update, pending ones included, goes
 * to the given listener.
 */
package billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Builds the Play Billing client that reports purchase updates to the given listener.
 */
public class BillingClientFactory {
    public static BillingClient create(Context context, PurchasesUpdatedListener listener) {
        return BillingClient.newBuilder(context)
                .setListener(listener)
                .enablePendingPurchases()
                .build();
    }
}
