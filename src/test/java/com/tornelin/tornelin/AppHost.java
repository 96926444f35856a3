/*
 * Registers StoreBillingService with Robolectric's package manager so the billing bind intent
 * resolves to it and binding returns that object, letting the app's BillingClient connect to it.
 * start then adds the products and rewarded ads and launches the launcher activity. After two
 * seconds of main-looper time it builds the activity the splash started and prints its action bar
 * title, every TextView under content_frame and the drawer menu titles. installStore and lastToast
 * are static so CreditsTest and other tests can reuse them.
 */
package com.tornelin.tornelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.StoreBillingService;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app's start: Robolectric is its host here, and this class does the host's part. It installs
 * the store's billing stand-in with the four products and gives each ad unit a rewarded ad, then
 * launches the manifest's launcher activity, lets the splash hand over and prints what the main
 * screen shows. Its name keeps it out of the normal test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /** Installs the billing stand-in as the Play Store's billing service of this host. */
    public static StoreBillingService installStore() {
        Application app = RuntimeEnvironment.getApplication();
        StoreBillingService store = new StoreBillingService();
        // Action and package must match exactly what BillingClient binds to, or its bind finds no
        // service.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = StoreBillingService.class.getName();
        // Makes the package manager resolve the bind intent to this service, so the client's
        // lookup succeeds.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        // The client binds with the resolved component set on its intent, so the registered intent
        // carries it too; binding then hands back store as the service's IBinder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(component), component, store);
        return store;
    }

    /** The text of the last toast that AppHelper.showToast showed. */
    public static String lastToast() {
        // Works only for toasts built with the custom tvMensaje view, and throws
        // NullPointerException if no toast has been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMensaje)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        StoreBillingService store = installStore();
        store.addProduct("001paper", "Papel", "Imprimir material", "1,00 US$");
        store.addProduct("002website", "Sitio web", "Mantener el sitio web", "2,00 US$");
        store.addProduct("003device", "Dispositivo", "Un equipo de pruebas", "5,00 US$");
        store.addProduct("004software", "Software", "Licencias de desarrollo", "10,00 US$");
        Application app = RuntimeEnvironment.getApplication();
        // Each reward ad unit gets one loaded ad worth its credits: 10, 15, 20 and 30.
        RewardedAd.fill(app.getString(R.string.reward_ten_credits), 10);
        RewardedAd.fill(app.getString(R.string.reward_fifteen_credits), 15);
        RewardedAd.fill(app.getString(R.string.reward_twenty_credits), 20);
        RewardedAd.fill(app.getString(R.string.reward_thirty_credits), 30);

        // Taken from the manifest's launcher entry, so the host starts whatever activity is
        // declared there instead of naming one.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, post-create, resume and visible before returning the activity.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs two seconds of main-looper time so the splash's delayed hand-over fires; a longer
        // delay would leave getNextStartedActivity null and fail the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the very intent the splash sent, so its extras arrive too; cast to
        // AppCompatActivity for the action bar title.
        AppCompatActivity main = (AppCompatActivity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        System.out.println("== " + main.getSupportActionBar().getTitle());
        printTexts(main.findViewById(R.id.content_frame));
        System.out.println("== Menú");
        Menu menu = ((NavigationView) main.findViewById(R.id.navView)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("- " + menu.getItem(i).getTitle());
        }
    }

    /**
     * Depth-first, so texts print in layout order; a TextView subclass such as Button is printed
     * and not searched further.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
