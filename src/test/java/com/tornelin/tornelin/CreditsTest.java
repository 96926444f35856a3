/*
 * Drives the credit flows under Robolectric: AdsActivity showing rewarded ads and adding their
 * credits, and ExchangeActivity spending credits on dated ad options. Each test seeds credits and
 * ad dates through SessionPrefs, taps buttons by id, then checks stored credits, ad dates and
 * AppHost.lastToast. Expected dates are computed through AppHelper so they use the same pattern as
 * the stored ones.
 */
package com.tornelin.tornelin;

import static com.tornelin.tornelin.AppHost.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.tornelin.tornelin.Activities.ExchangeActivity;
import com.tornelin.tornelin.Activities.support.AdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppHelper;
import preferences.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest {
    /**
     * Each test gets fresh preferences from Robolectric, so credits set in one test don't carry
     * into another.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SessionPrefs prefs = new SessionPrefs(context);
    private final AppHelper helper = new AppHelper(context);

    @Test
    public void aWatchedAdAddsItsRewardToTheCredits() {
        // One ad is loaded before the activity starts.
        RewardedAd.fill(context.getString(R.string.reward_ten_credits), 10);
        prefs.setCredits(40);
        AdsActivity ads = Robolectric.setupActivity(AdsActivity.class);
        // Runs pending main-looper tasks so the label shows the stored 40 before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView total = ads.findViewById(R.id.totalCreditsText);
        assertEquals("Créditos totales: 40", total.getText().toString());

        // Another ad is queued for the ten-credit unit; the tap shows one and grants 10, so 40 +
        // 10 = 50 in preferences, toast and label.
        RewardedAd.fill(context.getString(R.string.reward_ten_credits), 10);
        ads.findViewById(R.id.tenCreditsButton).performClick();
        assertEquals(50, prefs.getCredits());
        assertEquals("Has ganado 10 créditos", lastToast());
        assertEquals("Créditos totales: 50", total.getText().toString());

        // The shown ad is replaced by a new one
        shadowOf(Looper.getMainLooper()).idle();
        // The second ten-credit tap adds another 10: 50 + 10 = 60.
        ads.findViewById(R.id.tenCreditsButton).performClick();
        assertEquals(60, prefs.getCredits());

        // No ad was filled for the fifteen-credit unit, so the tap only asks the user to wait and
        // credits stay at 60.
        ads.findViewById(R.id.fifteenCreditsButton).performClick();
        assertEquals("El anuncio todavía no carga, espera unos 7 segundos", lastToast());
        assertEquals(60, prefs.getCredits());

        // Only the started intent is checked; the exchange activity itself is not built.
        ads.findViewById(R.id.exchangeButton).performClick();
        assertEquals(ExchangeActivity.class.getName(), shadowOf(ads).getNextStartedActivity().getComponent().getClassName());
    }

    private void tap(ExchangeActivity exchange, int button) {
        exchange.findViewById(button).performClick();
    }

    @Test
    public void creditsBuyADatedAdOption() {
        prefs.setCredits(250);
        // Seven days cost 200, so 250 leaves 50; the expected expiry is rebuilt from the stored
        // start plus 7 days.
        tap(Robolectric.setupActivity(ExchangeActivity.class), R.id.btnSevenDays);
        assertEquals(50, prefs.getCredits());
        String expiry = helper.addDays(helper.parseDate(prefs.getAdStart()), 7);
        assertEquals(expiry, prefs.getAdExpiry());
        assertEquals("La fecha en que vence el canjeo es: " + expiry, lastToast());
    }

    @Test
    public void eachOptionCostsItsCreditsAndNoMore() {
        // Pairs of button id and cost in credits.
        int[][] options = {{R.id.btnSevenDays, 200}, {R.id.btnFourteenDays, 400}, {R.id.btnThirtyDays, 700}, {R.id.btnNinetyDays, 2000}};
        ExchangeActivity exchange = Robolectric.setupActivity(ExchangeActivity.class);
        for (int[] option : options) {
            // One credit short: the tap is refused, credits stay, the toast names the balance, and
            // the ad start keeps its default, showing nothing was booked.
            prefs.setCredits(option[1] - 1);
            tap(exchange, option[0]);
            assertEquals(option[1] - 1, prefs.getCredits());
            assertEquals("Tu crédito actual es de " + (option[1] - 1) + " y no es suficiente", lastToast());
            assertEquals("parse1", prefs.getAdStart());

            // Exactly the cost is enough and spends it all, for example 200 - 200 = 0.
            prefs.setCredits(option[1]);
            tap(exchange, option[0]);
            assertEquals(0, prefs.getCredits());
            assertTrue(lastToast().startsWith("La fecha en que vence el canjeo es: "));
            // Restores both date defaults so the next option is not refused as still running.
            prefs.setAdStart("parse1");
            prefs.setAdExpiry("parse2");
        }
    }

    @Test
    public void aRunningOptionRefusesTheNextUntilItExpires() {
        // 5000 covers 700 + 2000 with room to spare, so only the running-option rule can refuse
        // the seven-day tap.
        prefs.setCredits(5000);
        ExchangeActivity exchange = Robolectric.setupActivity(ExchangeActivity.class);
        // Thirty days cost 700: 5000 - 700 = 4300.
        tap(exchange, R.id.btnThirtyDays);
        String expiry = prefs.getAdExpiry();
        tap(exchange, R.id.btnSevenDays);
        // A second may pass between the two taps
        assertTrue(lastToast().matches("Ya tienes activada una opción de anuncios y te restan: "
                + "(30 días, 0 hours, 0 minutes, 0|29 días, 23 hours, 59 minutes, 59) seconds"));
        // The refused seven-day tap spent nothing and left the expiry unchanged.
        assertEquals(4300, prefs.getCredits());
        assertEquals(expiry, prefs.getAdExpiry());

        // Moves the expiry to one day ago so the running option counts as expired.
        prefs.setAdExpiry(helper.addDays(helper.parseDate(helper.getCurrentDateTime()), -1));
        tap(exchange, R.id.btnNinetyDays);
        // Ninety days cost 2000: 4300 - 2000 = 2300, and the new expiry is the new start plus 90
        // days.
        assertEquals(2300, prefs.getCredits());
        assertEquals(helper.addDays(helper.parseDate(prefs.getAdStart()), 90), prefs.getAdExpiry());
    }
}
