/*
 * Robolectric tests that drive MainActivity and Splash through their real layouts and menus, then
 * check what a user would see: the fragment in content_frame, the action bar title, the drawer's
 * state, started intents, dialogs, toasts and snackbars, and the values SessionPrefs stores. The
 * helpers at the top wrap the common steps: start() builds and resumes a fresh MainActivity and
 * runs its posted work, select() taps a drawer item, and settle() animates the drawer. Preferences
 * written by one start() carry into the next start() of the same test, so several tests build
 * their state step by step. Tests that move the clock change the JVM's default time zone, and
 * restoreZone puts it back.
 */
package com.tornelin.tornelin;

import static com.tornelin.tornelin.AppHost.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.tornelin.tornelin.Activities.MainActivity;
import com.tornelin.tornelin.Activities.Splash;
import com.tornelin.tornelin.Activities.support.AdsActivity;
import com.tornelin.tornelin.Activities.support.SupportActivity;
import com.tornelin.tornelin.Fragments.SupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.fragments.AboutFragment;
import app.fragments.LanguagesFragment;
import app.fragments.SettingsFragment;
import app.fragments.StartFragment;
import app.fragments.WikiFragment;
import fragments.DriveFragment;
import fragments.PalmoniFragment;
import fragments.VersionsFragment;
import preferences.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SessionPrefs prefs = new SessionPrefs(context);
    /**
     * Captured when JUnit builds this instance, before the test body runs, so it is the zone in
     * force before any setClock call.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // The default zone is global to the JVM, so without this a setClock offset would leak into
        // every later test.
        TimeZone.setDefault(zone);
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due by then, such as
        // fragment commits and delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the drawer's slide, which moves only when the view is drawn. */
    private static void settle(DrawerLayout drawer) {
        // 40 steps of 25 ms give the drawer one second of looper time, and computeScroll after
        // each step advances the slide by one frame.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
    }

    private static MainActivity start() {
        // setup() runs create, start, post-create and resume and makes the window visible; idle()
        // then runs what those callbacks posted, so the first screen is committed when this
        // returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static String title(MainActivity main) {
        return main.getSupportActionBar().getTitle().toString();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void select(MainActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static int splashColor() {
        // A fresh Splash on each call, so its background reflects the night-mode preference as it
        // stands at that moment.
        Splash splash = Robolectric.setupActivity(Splash.class);
        return ((ColorDrawable) splash.findViewById(R.id.llSplash).getBackground()).getColor();
    }

    @Test
    public void splashShowsVersionThenOpensMain() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        assertEquals("Versión 1.0", ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) splash.findViewById(R.id.llSplash).getBackground()).getColor());
        // Nothing has started before the looper clock moves, so the jump to MainActivity is
        // delayed rather than made in onCreate, and idling 2000 ms must be enough to reach it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The splash built above keeps its day background; splashColor builds a new one, which
        // reads the stored night mode.
        prefs.setNightMode(true);
        assertEquals(0xFF303030, splashColor());
    }

    @Test
    public void firstStartOfAVersionShowsVersionsThenHome() {
        // The first start of an install stores version 1.0 and language es and lands on the
        // Versions screen under the getVersion tag.
        MainActivity main = start();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("getVersion") instanceof VersionsFragment);
        assertEquals("Versiones", title(main));
        assertTrue(((NavigationView) main.findViewById(R.id.navView)).getMenu().findItem(R.id.nav_versiones).isChecked());
        assertEquals("Versión instalada: 1.0", ((TextView) main.findViewById(R.id.tvText)).getText().toString());
        assertEquals("1.0", prefs.getSavedVersion());
        assertEquals("es", prefs.getLanguage());

        // A second start with the same saved version skips that screen and opens home under the
        // getHome tag.
        main = start();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("getHome") instanceof StartFragment);
        assertEquals("Inicio", title(main));
        assertTrue(((NavigationView) main.findViewById(R.id.navView)).getMenu().findItem(R.id.nav_home).isChecked());
    }

    @Test
    public void startClearsAnExpiredAdOption() {
        // The ad start and expiry are a week apart and both long past; after one start the test
        // expects them to be replaced by the values parse1 and parse2.
        prefs.setAdStart("2020/01/01 10:00:00");
        prefs.setAdExpiry("2020/01/08 10:00:00");
        start();
        assertEquals("parse1", prefs.getAdStart());
        assertEquals("parse2", prefs.getAdExpiry());
    }

    @Test
    public void drawerScreensReplaceTheContent() {
        MainActivity main = start();
        // Each row holds a menu id, the expected fragment class and the expected title; the rows
        // run in order, so each screen replaces the one picked before it.
        Object[][] screens = {
                {R.id.nav_home, StartFragment.class, "Inicio"},
                {R.id.nav_acerca, AboutFragment.class, "Acerca de"},
                {R.id.nav_support, SupportFragment.class, "Apóyanos"},
                {R.id.nav_palmoni, PalmoniFragment.class, "Palmoni"},
                {R.id.nav_wiki, WikiFragment.class, "Wiki"},
                {R.id.nav_more_you, LanguagesFragment.class, "Más para ti"},
                {R.id.nav_drive, DriveFragment.class, "Drive"},
                {R.id.nav_configurar, SettingsFragment.class, "Configurar"},
                {R.id.nav_versiones, VersionsFragment.class, "Versiones"},
        };
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (Object[] screen : screens) {
            // Opening and settling first shows the drawer was open, so the closed check after the
            // pick proves that selecting an item closes it.
            drawer.openDrawer(GravityCompat.START);
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            select(main, (int) screen[0]);
            settle(drawer);
            assertEquals(screen[1], shown(main).getClass());
            assertEquals(screen[2], title(main));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // Picked again outside the loop to check the argument this item's fragment receives and
        // the text it shows.
        select(main, R.id.nav_more_you);
        assertEquals("you", shown(main).requireArguments().getString("type"));
        assertEquals("Contenido elegido para ti.", ((TextView) main.findViewById(R.id.tvText)).getText().toString());
    }

    @Test
    public void supportTabOpensItsScreens() {
        MainActivity main = start();
        select(main, R.id.nav_support);
        main.findViewById(R.id.adsButton).performClick();
        // getNextStartedActivity pops the newest started intent, so each assertion sees only the
        // intent from the click just before it.
        assertEquals(AdsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.projectsButton).performClick();
        assertEquals(SupportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.comingSoonButton).performClick();
        assertEquals("En construcción", lastToast());
    }

    @Test
    public void settingsChangeTheLanguage() {
        MainActivity main = start();
        select(main, R.id.nav_configurar);
        // The click stores en and switches the activity's resources, so nav_start resolves to
        // English at once, and it starts MainActivity anew.
        main.findViewById(R.id.btnEnglish).performClick();
        assertEquals("en", prefs.getLanguage());
        assertEquals("Home", main.getString(R.string.nav_start));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerLinksOpenTheirAddresses() {
        MainActivity main = start();
        // Menu ids are kept as strings so that the id and the expected address fit one String
        // array; Integer.parseInt turns them back into ids.
        String[][] links = {
                {"" + R.id.nav_pro, "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"},
                {"" + R.id.nav_twitter, "http://twitter.com/ExampleAccount"},
                {"" + R.id.nav_youtube, "http://www.youtube.com/c/ExamplePage"},
                {"" + R.id.nav_moreapps, "https://play.google.com/store/apps/dev?id=0000000000000000000"},
                {"" + R.id.nav_facebook, MainActivity.FACEBOOK_URL},
        };
        for (String[] link : links) {
            // Each link item must start exactly one ACTION_VIEW intent with that data string;
            // popping the intent keeps the next check separate.
            select(main, Integer.parseInt(link[0]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }
        // The links leave the content alone: the Versions screen from the first start is still
        // shown.
        assertTrue(shown(main) instanceof VersionsFragment);

        // Share starts a chooser whose title and wrapped EXTRA_INTENT carry the subject and text.
        select(main, R.id.nav_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Elige uno", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Tornelin", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Te recomiendo la app Tornelin", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void installFacebook(int versionCode, boolean enabled) {
        // Registers a package with Robolectric's package manager; the test relies on a later call
        // for the same package name replacing the earlier entry.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void facebookLinkFollowsTheInstalledApp() {
        MainActivity main = start();
        // The three calls pin the rule getFacebookUrl follows: an enabled app at versionCode
        // 3002850 gets the facewebmodal link, one version below gets the page link, and a disabled
        // app gets the plain web address.
        installFacebook(3002850, true);
        assertEquals("fb://facewebmodal/f?href=" + MainActivity.FACEBOOK_URL, main.getFacebookUrl());
        installFacebook(3002849, true);
        assertEquals("fb://page/" + MainActivity.FACEBOOK_PAGE_NAME, main.getFacebookUrl());
        installFacebook(3002850, false);
        assertEquals(MainActivity.FACEBOOK_URL, main.getFacebookUrl());
    }

    @Test
    public void exitDialogCanBeDeclined() {
        MainActivity main = start();
        // Exit shows a confirm dialog instead of finishing at once; declining it shows the toast
        // after the looper runs.
        select(main, R.id.nav_exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("¿Deseas salir de la aplicación?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Continuemos", lastToast());
    }

    @Test
    public void nightModeSwitchRecreatesInDarkTheme() {
        // The controller is kept so the activity can be read back from it after the switch's
        // effect has run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((SwitchCompat) controller.get().findViewById(R.id.swModeNight)).setChecked(true);
        idle();
        assertTrue(prefs.isNightMode());
        MainActivity main = controller.get();
        TypedValue primary = new TypedValue();
        // colorPrimary resolving to the night value shows that the dark theme is in force, and the
        // switch is still checked afterwards.
        main.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFF303030, primary.data);
        assertTrue(((SwitchCompat) main.findViewById(R.id.swModeNight)).isChecked());
    }

    @Test
    public void ratingStoresTheVersionAndOpensTheStore() {
        // A launch count of 3 makes this start the one that offers the rating dialog, as
        // everyFourthLaunchOffersTheRating traces.
        prefs.setLaunchCount(3);
        MainActivity main = start();
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        ((RatingBar) dialog.findViewById(R.id.rbRate)).setRating(5);
        assertEquals("1.0", prefs.getRatedVersion());
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.tornelin.tornelin", shadowOf(main).getNextStartedActivity().getDataString());

        // reset() clears Robolectric's list of shown dialogs, so the empty check sees only this
        // start; with 1.0 already rated, a count of 3 brings no dialog.
        ShadowDialog.reset();
        prefs.setLaunchCount(3);
        start();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Without a store app the web address opens instead
        prefs.setRatedVersion("");
        String web = "http://play.google.com/store/apps/details?id=com.tornelin.tornelin";
        // Only the web address gets a resolving activity, and checkActivities(true) makes
        // startActivity throw for intents that nothing resolves, so the market: intent fails and
        // the test expects the web one.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        prefs.setLaunchCount(3);
        main = start();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rbRate)).setRating(4);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void everyFourthLaunchOffersTheRating() {
        // A count of 2 goes to 3 with no dialog; from 3 the next start wraps it to 0 and shows one
        // dialog, so every fourth start offers the rating.
        prefs.setLaunchCount(2);
        start();
        assertEquals(3, prefs.getLaunchCount());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        start();
        assertEquals(0, prefs.getLaunchCount());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Moves the default zone so that it is now the given day and hour there. */
    private static void setClock(int dayOfWeek, int hour) {
        // Worked example: if it is Wednesday 10:xx UTC and the target is Friday 16, then days =
        // floorMod(6 - 4, 7) = 2 and hours = 6, so the zone is UTC+54 h and local time reads
        // Friday 16:xx. floorMod keeps days within 0..6, so a target day earlier than today lands
        // later in the week. Hours can be as low as -23, and minutes are left unchanged.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int days = Math.floorMod(dayOfWeek - utc.get(Calendar.DAY_OF_WEEK), 7);
        int hours = hour - utc.get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((days * 24 + hours) * 3600000, "Test"));
    }

    private boolean weekendFlag() {
        // Reads the flag straight from the session_prefs file rather than through SessionPrefs,
        // giving false when the key is absent.
        SharedPreferences raw = context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE);
        return raw.getBoolean("weekend_promo", false);
    }

    private static String banner(MainActivity main) {
        TextView text = main.findViewById(com.google.android.material.R.id.snackbar_text);
        // The text of a shown snackbar, or null when the activity holds no snackbar view.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void weekendBannerFromFridayAfternoonToSaturdayAfternoon() {
        // The steps run in order, and each start sees the flag left by the step before. Friday 16
        // and Saturday 16 show the banner and set the flag. Saturday 17 shows none while the flag
        // stays set. Sunday 12 clears the flag, and Friday 15 leaves it cleared.
        setClock(Calendar.FRIDAY, 16);
        assertEquals("Feliz Sábado", banner(start()));
        assertTrue(weekendFlag());
        setClock(Calendar.SATURDAY, 17);
        assertNull(banner(start()));
        assertTrue(weekendFlag());
        setClock(Calendar.SUNDAY, 12);
        assertNull(banner(start()));
        assertFalse(weekendFlag());
        setClock(Calendar.FRIDAY, 15);
        start();
        assertFalse(weekendFlag());
        setClock(Calendar.SATURDAY, 16);
        assertEquals("Feliz Sábado", banner(start()));
        assertTrue(weekendFlag());
    }

    @Test
    public void backAndHomeOpenAndCloseTheDrawer() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // With the drawer closed, back opens it instead of leaving, and a second back closes it.
        main.onBackPressed();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The action bar's home item opens the drawer as well.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }
}
