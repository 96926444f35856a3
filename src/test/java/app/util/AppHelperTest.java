/*
 * Tests AppHelper under Robolectric against the application context: date parsing, formatting and
 * day arithmetic in one shared pattern, past-date checks to the second, the clipboard and its
 * toast, and language switching. Dates are round-tripped through parseDate and addDays, so a
 * change to the pattern shows up in every assertion of the first two tests.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.tornelin.tornelin.Activities.MainActivity;
import com.tornelin.tornelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import preferences.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    /**
     * A new test instance is made per test, and Robolectric gives each test a fresh application
     * and preferences, so settings don't carry between tests.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper(context);

    @Test
    public void datesShareOnePatternAndRollOver() {
        Date date = helper.parseDate("2024/02/28 13:05:09");
        // 2024 is a leap year, so one day after February 28 is the 29th and two days is March 1.
        assertEquals("2024/02/29 13:05:09", helper.addDays(date, 1));
        assertEquals("2024/03/01 13:05:09", helper.addDays(date, 2));
        // One day after 2024/12/31 24:00:00 is 2025/01/01 24:00:00: month and year roll over, and
        // the hour is written back as 24.
        assertEquals("2025/01/01 24:00:00", helper.addDays(helper.parseDate("2024/12/31 24:00:00"), 1));
        assertEquals("2024/02/27 13:05:09", helper.addDays(date, -1));
        // A string outside the pattern gives null rather than throwing; "parse2" is the ad expiry
        // default in SessionPrefs.
        assertNull(helper.parseDate("parse2"));

        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, one day, hour, minute and second, so
        // every unit reads 1; the output mixes "días" with English unit words.
        Date later = new Date(date.getTime() + 90061000L);
        assertEquals("1 días, 1 hours, 1 minutes, 1 seconds", helper.formatDuration(date, later));
    }

    @Test
    public void pastDatesCountToTheSecond() {
        String now = helper.getCurrentDateTime();
        // getCurrentDateTime keeps whole seconds only, so the parsed value is checked to within 2
        // seconds of the clock rather than for equality.
        assertTrue(Math.abs(helper.parseDate(now).getTime() - System.currentTimeMillis()) < 2000);
        // A time taken in this same second already counts as past.
        assertTrue(helper.isPastDate(now));
        assertTrue(helper.isPastDate(helper.addDays(helper.parseDate(now), -1)));
        assertFalse(helper.isPastDate(helper.addDays(helper.parseDate(now), 1)));
        // An unparseable date such as the expiry default gives false rather than throwing.
        assertFalse(helper.isPastDate("parse2"));
    }

    @Test
    public void readsTheSampleNumber() {
        assertEquals(1234, helper.readSampleNumber());
    }

    @Test
    public void copiesToTheClipboardAndSays() {
        // The toast is checked through its custom view's tvMensaje, at bottom centre and long
        // duration.
        helper.copyToClipboard("etiqueta", "contenido", "Copiado");
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("etiqueta", clip.getDescription().getLabel().toString());
        assertEquals("contenido", clip.getItemAt(0).getText().toString());

        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Copiado", ((android.widget.TextView) toast.getView().findViewById(R.id.tvMensaje)).getText().toString());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, toast.getGravity());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }

    @Test
    public void languageIsSavedAndOnlyStartMainOpensMain() {
        // An Activity context is needed: mode 1 starts an activity from it, and the language
        // change is read through its resources.
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppHelper helper = new AppHelper(activity);
        // Mode 2 saves and applies the language: the activity's strings switch to English at once,
        // but no activity is started.
        helper.setLanguage("en", 2);
        // Read through a new SessionPrefs on the application context, so the language is shown to
        // be stored in the preferences file and not only in the helper.
        assertEquals("en", new SessionPrefs(context).getLanguage());
        assertEquals("Home", activity.getString(R.string.nav_start));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Mode 1 also starts MainActivity, named by the started intent's component.
        helper.setLanguage("es", 1);
        assertEquals("Inicio", activity.getString(R.string.nav_start));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
