package com.tornelin.tornelin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornelin.tornelin.Activities.MainActivity;
import com.tornelin.tornelin.Activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import fragments.VersionsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void splashOpensMainWithVersionsScreen() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        assertEquals("Versión 1.0", ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("getVersion");
        assertEquals(VersionsFragment.class, shown.getClass());
        assertEquals("Versiones", main.getSupportActionBar().getTitle().toString());
    }
}
