/*
 * Lets the user watch one of four rewarded ads and adds each earned reward to a stored credit
 * total shown on screen. onCreate picks the theme from the stored night-mode flag, inflates the
 * layout, and init starts loading all four ads at once. onClick tells the buttons apart by view
 * id. When that button's ad has loaded, it shows the ad with a reward handler, empties the slot
 * and starts the next load. Otherwise it asks the user to wait. Each reward handler reads the
 * stored total, adds the reward amount, writes it back and refreshes the label, and a separate
 * button opens ExchangeActivity.
 */
package com.tornelin.tornelin.Activities.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tornelin.tornelin.Activities.ExchangeActivity;
import com.tornelin.tornelin.R;

import databinding.ActivityAdsBinding;

import java.util.Objects;

import preferences.SessionPrefs;

import app.util.AppHelper;

public class AdsActivity extends AppCompatActivity implements View.OnClickListener {
    // Private variables
    private AppHelper notifier;
    /**
     * Holds the persisted credit total and the night-mode flag; onCreate and every reward handler
     * read from it.
     */
    private SessionPrefs creditStore;
    /**
     * Set in onCreate and cleared in onDestroy; every view access goes through it.
     */
    private ActivityAdsBinding binding;
    /**
     * Each slot stays null until its load callback delivers an ad, and is set back to null when
     * the ad is shown, which also loads the next one, or when loading fails. onClick treats null
     * as "not ready yet".
     */
    private RewardedAd tenCreditsAd, fifteenCreditsAd, twentyCreditsAd, thirtyCreditsAd;

    // Primary method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helpers are built before setTheme because creditStore supplies the flag that
        // chooses the theme.
        this.notifier = new AppHelper(this);
        this.creditStore = new SessionPrefs(this);
        // setTheme runs before super.onCreate and before inflation, so the inflated views use the
        // chosen theme.
        setTheme(creditStore.isNightMode() ? R.style.DarkTheme : R.style.LightTheme);
        super.onCreate(savedInstanceState);
        this.binding = ActivityAdsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    /**
     * Shows the stored credit count, wires the toolbar and buttons, then starts the four ad loads,
     * which complete asynchronously and fill their slots in whatever order the callbacks arrive.
     */
    private void init() {
        setTitle("Ver Anuncios");
        // The format resource gets the stored total as its one argument; each reward handler
        // repeats this call to refresh the label.
        binding.totalCreditsText.setText(getString(R.string.frag_support_total_credits, creditStore.getCredits()));
        setupToolbar();
        bindClickListeners();
        // The loads run concurrently, so a tap that comes before its own load callback finds a
        // null slot and gets the wait toast in onClick.
        loadTenCreditAd();
        loadFifteenCreditAd();
        loadTwentyCreditAd();
        loadThirtyCreditAd();
    }

    /**
     * The four ad buttons share this activity as listener and are told apart in onClick by view
     * id; the exchange button has its own handler.
     */
    private void bindClickListeners() {
        binding.tenCreditsButton.setOnClickListener(this);
        binding.fifteenCreditsButton.setOnClickListener(this);
        binding.twentyCreditsButton.setOnClickListener(this);
        binding.thirtyCreditsButton.setOnClickListener(this);
        binding.exchangeButton.setOnClickListener(this::openExchange);
    }

    private void openExchange(View v) {
        startActivity(new Intent(this, ExchangeActivity.class));
        // Called right after startActivity so the slide replaces the default transition for this
        // switch.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Requests a rewarded ad for the ad unit id held in the reward_fifteen_credits string
     * resource; the result arrives later on the callback below, which fills or clears
     * fifteenCreditsAd.
     */
    private void loadFifteenCreditAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.reward_fifteen_credits), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // After a failed load the slot stays null, so taps on this button get the wait
                // toast.
                fifteenCreditsAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                fifteenCreditsAd = rewardedAd;
            }
        });
    }

    /**
     * Same pattern as loadFifteenCreditAd, for the ad unit in reward_ten_credits and the
     * tenCreditsAd slot.
     */
    private void loadTenCreditAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.reward_ten_credits), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                tenCreditsAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                tenCreditsAd = rewardedAd;
            }
        });
    }

    /**
     * Same pattern as loadFifteenCreditAd, for the ad unit in reward_thirty_credits and the
     * thirtyCreditsAd slot.
     */
    private void loadThirtyCreditAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.reward_thirty_credits), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                thirtyCreditsAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                thirtyCreditsAd = rewardedAd;
            }
        });
    }

    /**
     * Same pattern as loadFifteenCreditAd, for the ad unit in reward_twenty_credits and the
     * twentyCreditsAd slot.
     */
    private void loadTwentyCreditAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.reward_twenty_credits), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                twentyCreditsAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                twentyCreditsAd = rewardedAd;
            }
        });
    }

    /**
     * Runs when the ad SDK reports the reward for the ten-credit ad. The amount comes from the
     * RewardItem, not the button. For example, a stored 40 plus an amount of 10 writes 50, then
     * the toast names 10 and the label shows 50.
     */
    private void rewardTenCredits(RewardItem reward) {
        int previous = creditStore.getCredits();
        int newCredits = reward.getAmount();
        int update = previous + newCredits;
        creditStore.setCredits(update);
        notifier.showToast("Has ganado " + newCredits + " créditos");
        // The label re-reads creditStore instead of using update, so it shows what was actually
        // stored.
        binding.totalCreditsText.setText(getString(R.string.frag_support_total_credits, creditStore.getCredits()));
    }

    /**
     * Same steps as rewardTenCredits, for rewards from the fifteen-credit ad.
     */
    private void rewardFifteenCredits(RewardItem reward) {
        int previous = creditStore.getCredits();
        int newCredits = reward.getAmount();
        int update = previous + newCredits;
        creditStore.setCredits(update);
        notifier.showToast("Has ganado " + newCredits + " créditos");
        binding.totalCreditsText.setText(getString(R.string.frag_support_total_credits, creditStore.getCredits()));
    }

    /**
     * Same steps as rewardTenCredits, for rewards from the twenty-credit ad.
     */
    private void rewardTwentyCredits(RewardItem reward) {
        int previous = creditStore.getCredits();
        int newCredits = reward.getAmount();
        int update = previous + newCredits;
        creditStore.setCredits(update);
        notifier.showToast("Has ganado " + newCredits + " créditos");
        binding.totalCreditsText.setText(getString(R.string.frag_support_total_credits, creditStore.getCredits()));
    }

    /**
     * Same steps as rewardTenCredits, for rewards from the thirty-credit ad.
     */
    private void rewardThirtyCredits(RewardItem reward) {
        int previous = creditStore.getCredits();
        int newCredits = reward.getAmount();
        int update = previous + newCredits;
        creditStore.setCredits(update);
        notifier.showToast("Has ganado " + newCredits + " créditos");
        binding.totalCreditsText.setText(getString(R.string.frag_support_total_credits, creditStore.getCredits()));
    }

    // Toolbar setup
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Custom toolbar icons
        toolbar.setNavigationIcon(R.drawable.ic_back_light);
        // The toolbar is installed as the action bar before the up-button flags are set on it.
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // No null check needed here, because the statement above has already thrown if the action
        // bar were null.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so the slide replaces the
        // default exit animation.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding so the destroyed activity no longer references its views.
        binding = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.tenCreditsButton.getId()) {
            if (tenCreditsAd != null) {
                // The lambda runs later, when the SDK reports the reward as earned, not when show
                // returns.
                tenCreditsAd.show(this, (RewardItem rewardItem) -> rewardTenCredits(rewardItem));
                tenCreditsAd = null;
                loadTenCreditAd();
                return;
            }
        } else if (v.getId() == binding.fifteenCreditsButton.getId()) {
            if (fifteenCreditsAd != null) {
                fifteenCreditsAd.show(this, (RewardItem rewardItem) -> rewardFifteenCredits(rewardItem));
                fifteenCreditsAd = null;
                loadFifteenCreditAd();
                return;
            }
        } else if (v.getId() == binding.twentyCreditsButton.getId()) {
            if (twentyCreditsAd != null) {
                twentyCreditsAd.show(this, (RewardItem rewardItem) -> rewardTwentyCredits(rewardItem));
                twentyCreditsAd = null;
                loadTwentyCreditAd();
                return;
            }
        } else if (v.getId() == binding.thirtyCreditsButton.getId()) {
            if (thirtyCreditsAd != null) {
                thirtyCreditsAd.show(this, (RewardItem rewardItem) -> rewardThirtyCredits(rewardItem));
                thirtyCreditsAd = null;
                loadThirtyCreditAd();
                return;
            }
        } else {
            return;
        }
        notifier.showToast("El anuncio todavía no carga, espera unos 7 segundos");
    }
}
