/*
 * Robolectric tests of SupportActivity against a StoreBillingService that each test installs and
 * fills. They cover the product list, consuming what the store reports as owned, a refused buy,
 * and a setup failure when no store is present. Results are read from the RecyclerView, the
 * store's owned set and the last toast.
 */
package com.tornelin.tornelin;

import static com.tornelin.tornelin.AppHost.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.StoreBillingService;
import com.tornelin.tornelin.Activities.support.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
    /** A store that sells two of the four listed products and one that is not listed. */
    private static StoreBillingService installStore() throws Exception {
        StoreBillingService store = AppHost.installStore();
        // The store returns only the ids the app asks for, so two items expected means 999other is
        // not among the requested ids.
        store.addProduct("001paper", "Papel", "Imprimir material", "1,00 US$");
        store.addProduct("003device", "Dispositivo", "Un equipo", "5,00 US$");
        store.addProduct("999other", "Otro", "No listado", "9,00 US$");
        return store;
    }

    private RecyclerView open() throws InterruptedException {
        SupportActivity activity = Robolectric.setupActivity(SupportActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Billing answers arrive asynchronously, so this waits in real time, up to 100 × 20 ms = 2
        // s. Each round idles the looper until the list has an adapter and laid-out rows. It
        // returns the list even if the list never fills.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void listsTheCatalogueProducts() throws Exception {
        installStore();
        RecyclerView list = open();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Papel", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("5,00 US$", ((TextView) list.getChildAt(1).findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void consumesAnOwnedProduct() throws Exception {
        StoreBillingService store = installStore();
        // The store reports this product as owned with the token token-003device; consuming it
        // removes the token, so owns turns false.
        store.givePurchase("003device");
        open();
        assertFalse(store.owns("003device"));
    }

    @Test
    public void aTapEndsUnpaid() throws Exception {
        installStore();
        RecyclerView list = open();
        // The tap asks for a buy intent, which this store always answers with code 6.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error: 6", lastToast());
    }

    @Test
    public void showsASetupErrorCode() {
        // No store is installed: the library answers BILLING_UNAVAILABLE
        Robolectric.setupActivity(SupportActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error de Código: 3", lastToast());
    }
}
