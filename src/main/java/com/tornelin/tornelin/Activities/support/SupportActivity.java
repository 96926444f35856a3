/*
 * Connects to the Play Billing service, consumes any of four known in-app products the user
 * already owns, then lists those products so the user can buy them. onCreate sets the theme and
 * inflates the layout, and init starts the connection and configures the list. After setup
 * succeeds, the owned purchases go to consumePurchases, and a details query for the same four ids
 * fills the adapter. New purchases arrive in onPurchasesUpdated and take the same consume path,
 * which lets these products be bought again.
 */
package com.tornelin.tornelin.Activities.support;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.PurchaseListAdapter;

import billing.BillingClientFactory;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tornelin.tornelin.R;

import databinding.ActivitySupportBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import preferences.SessionPrefs;

import app.util.AppHelper;

public class SupportActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    // Private variables
    private AppHelper notifier;
    /**
     * Used only for the night-mode flag that picks the theme.
     */
    private SessionPrefs settings;
    private ActivitySupportBinding binding;
    /**
     * Created in startBillingConnection and used by the setup callback, consumePurchases and the
     * list adapter.
     */
    private BillingClient billingClient;
    /**
     * Shared callback passed to every consumeAsync call.
     */
    private ConsumeResponseListener consumeListener;

    // Primary method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.notifier = new AppHelper(this);
        this.settings = new SessionPrefs(this);
        // The theme is set before super.onCreate so the inflated layout uses it.
        setTheme(settings.isNightMode() ? R.style.DarkTheme : R.style.LightTheme);
        super.onCreate(savedInstanceState);
        this.binding = ActivitySupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    /**
     * Only the first product id of each purchase is checked. A purchase whose first id is one of
     * the four is consumed asynchronously, others are left untouched, and an empty list does
     * nothing.
     */
    private void consumePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getSkus().get(0).equals("001paper") || purchase.getSkus().get(0).equals("003device") || purchase.getSkus().get(0).equals("002website") || purchase.getSkus().get(0).equals("004software")) {
                // Consume the purchase
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // The result goes to consumeListener. startBillingConnection assigns it before
                // connecting, so it is set by the time any purchase arrives.
                billingClient.consumeAsync(consumeParams, consumeListener);
            }
        }
    }

    /**
     * Builds a new adapter over the queried details, handing it the billing client and this
     * activity, and replaces the list's adapter. It touches views, so callers post it to the UI
     * thread.
     */
    private void showProducts(List<SkuDetails> skuDetails) {
        PurchaseListAdapter purchaseListAdapter = new PurchaseListAdapter(SupportActivity.this, skuDetails, billingClient, this);
        binding.recyclerView.setAdapter(purchaseListAdapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Custom toolbar icons
        toolbar.setNavigationIcon(R.drawable.ic_back_light);
        setSupportActionBar(toolbar);
        // Display icon in action bar
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Builds the client with this activity as purchase listener, then connects; everything after
     * connecting happens inside the state callback below.
     */
    private void startBillingConnection() {
        consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                int billingResponseCode = billingResult.getResponseCode();
            }
        };

        // This activity is passed twice, as the Context and as the PurchasesUpdatedListener.
        billingClient = BillingClientFactory.create(this, this);

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                notifier.showToast("Desconexión Exitosa");
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult setupResult) {
                // Owned purchases are consumed first. The product query is skipped when
                // billingClient.isReady() returns false.
                if (setupResult.getResponseCode() == BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    // Query user purchases
                    Purchase.PurchasesResult result = billingClient.queryPurchases(SkuType.INAPP);
                    // queryPurchases returns its result directly, so owned purchases are sent for
                    // consumption before the product query starts.
                    List<Purchase> purchases = result.getPurchasesList();
                    consumePurchases(purchases);

                    if (billingClient.isReady()) {
                        // These ids must match the ones checked in consumePurchases, or a
                        // listed product would never be consumed.
                        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                                .setSkusList(Arrays.asList("001paper", "002website", "003device", "004software"))
                                .setType(SkuType.INAPP)
                                .build();

                        // Both outcomes go through runOnUiThread before touching views or showing
                        // a toast.
                        billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                                int billingResponseCode = billingResult.getResponseCode();
                                if (billingResponseCode == BillingResponseCode.OK) {
                                    // On OK the returned list is handed to the adapter on the UI thread.
                                    runOnUiThread(() -> showProducts(skuDetailsList));
                                } else {
                                    runOnUiThread(() -> notifier.showToast("Error de Código: " + billingResult.getResponseCode()));
                                }
                            }
                        });
                    }
                } else {
                    // A failed setup shows its response code, and no adapter is ever set, so the
                    // list stays empty.
                    runOnUiThread(() -> notifier.showToast("Error de Código: " + setupResult.getResponseCode()));
                }
            }
        });
    }

    /**
     * Starts the billing connection, then sets up the toolbar and the list with a fixed size, a
     * vertical linear layout and dividers that follow the layout's orientation.
     */
    private void init() {
        setTitle("Apoya con un Proyecto");
        startBillingConnection();
        setupToolbar();
        binding.recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            consumePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            notifier.showToast("Usuario ha cancelado");
        } else {
            // Handle any other error codes.
            notifier.showToast("Error: " + billingResult.getResponseCode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding's view references after the activity is destroyed.
        binding = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide replaces the default exit animation once super.onBackPressed has finished the
        // activity.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
