/*
 * Hosts the navigation drawer and, from drawer picks, either swaps the fragment in the content
 * frame or launches external links. onCreate loads stored defaults, language and theme before the
 * layout exists. It then picks the first screen by comparing the app version with the stored one,
 * shows a weekend banner, and counts launches to decide when to ask for a rating. SessionPrefs
 * holds the persisted state these steps share: theme, language, ad window, launch count and
 * versions. AppHelper provides version lookup, dates and toasts. Back presses and the up button
 * work the drawer instead of leaving the activity.
 */
package com.tornelin.tornelin.Activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.tornelin.tornelin.Fragments.SupportFragment;
import com.tornelin.tornelin.R;

import java.io.File;
import java.util.Calendar;

import database.DatabaseHelper;
import databinding.MainBinding;
import app.fragments.AboutFragment;
import fragments.DriveFragment;
import app.fragments.LanguagesFragment;
import fragments.PalmoniFragment;
import app.fragments.SettingsFragment;
import app.fragments.StartFragment;
import fragments.VersionsFragment;
import app.fragments.WikiFragment;
import preferences.SessionPrefs;
import app.util.AppHelper;

public class MainActivity extends AppCompatActivity
{
    /**
     * Web address used both as the fallback link and as the target wrapped inside the newer deep
     * link built by getFacebookUrl.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/ExamplePage";
    /**
     * Page name used only by the older deep link form.
     */
    public static String FACEBOOK_PAGE_NAME = "ExamplePage";
    private DrawerLayout drawerLayout;
    private SwitchCompat nightModeSwitch;

    private MainBinding binding;
    private SessionPrefs preferences;
    private NavigationView navigationView;
    private AlertDialog ratingDialog;
    private AppHelper appHelper;

    /**
     * Same expiry reset as on the exchange screen, run once in onCreate right after defaults are
     * loaded.
     */
    private void applyAdPromo()
    {
        // An expired option is reset to the "parse1"/"parse2" markers
        if ( appHelper.isPastDate( preferences.getAdExpiry() ) ) {
            preferences.setAdStart( "parse1" );
            preferences.setAdExpiry( "parse2" );
        }
    }

    /**
     * The banner shows on Friday from 16:00 and on Saturday up to 16:59. On other days the flag is
     * cleared. Outside those hours on Friday or Saturday, it returns early and keeps the stored flag
     * as it was.
     */
    private void showWeekendBanner( View mainView )
    {
        Calendar calendar = Calendar.getInstance();

        if ( calendar.get( Calendar.DAY_OF_WEEK ) == Calendar.FRIDAY ) {
            if ( calendar.get( Calendar.HOUR_OF_DAY ) < 16 )
                return;
        }
        else if ( calendar.get( Calendar.DAY_OF_WEEK ) == Calendar.SATURDAY ) {
            if ( calendar.get( Calendar.HOUR_OF_DAY ) > 16 )
                return;
        }
        else {
            preferences.setWeekendPromo( false );
            return;
        }

        preferences.setWeekendPromo( true );
        Snackbar.make( mainView, "Feliz S\u00e1bado", Snackbar.LENGTH_LONG ).setBackgroundTint( Color.CYAN ).show();
    }

    /**
     * Asks before leaving. The positive button ends the process through exitApp, and the negative
     * one only shows a toast once the dialog closes.
     */
    private void showExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle( getString( R.string.titleAlert ) );
        builder.setMessage( getString( R.string.messageAlert ) );
        builder.setPositiveButton( getString( R.string.positiveAlert ), this::exitApp );
        builder.setNegativeButton( getString( R.string.negativeAlert ), this::showContinueMessage );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Must run after setContentView because it looks up views in the inflated layout. The night
     * mode switch lives in the drawer header rather than the main layout, so it is found through
     * header view 0.
     */
    private void init()
    {
        setupToolbar();

        drawerLayout = findViewById( R.id.drawer_layout );
        navigationView = findViewById( R.id.navView );
        View customNavView = navigationView.getHeaderView( 0 );
        nightModeSwitch = customNavView.findViewById( R.id.swModeNight );
    }

    /**
     * Counts launches from 0 to 3. The launch that finds 3 resets the count to 0 and offers the
     * rating dialog, so from a fresh count the prompt comes every fourth launch: 0→1, 1→2, 2→3,
     * then 3→0 with the dialog.
     */
    private void updateLaunchCounter()
    {
        int counter = preferences.getLaunchCount();

        if ( counter < 3 ) {
            ++counter;
            preferences.setLaunchCount( counter );
        }
        else {
            preferences.setLaunchCount( 0 );
            showRatingDialog();
        }
    }

    private void exitApp( DialogInterface dialog, int pos )
    {
        // Sends the task to the background, then ends the process through both killProcess and
        // System.exit.
        moveTaskToBack( true );
        android.os.Process.killProcess( android.os.Process.myPid() );
        System.exit( 1 );
    }

    private void showContinueMessage( DialogInterface dialog, int pos )
    {
        appHelper.showToast( getString( R.string.continueAlert ) );
    }

    /**
     * Fragment items only record which fragment to show and leave installing it to the shared
     * block at the end. Link items start an activity at once and leave the drawer, title and back
     * stack as they were. It always returns true, so the tapped item is shown as selected.
     */
    private boolean onNavigationItemSelected( MenuItem menuItem )
    {
        Fragment fragment = null;
        boolean fragmentSelected = false;
        int id = menuItem.getItemId();
        Intent actionIntent;

        if ( id == R.id.nav_home ) {
            fragment = new StartFragment();
            fragmentSelected = true;
        }
        else if ( id == R.id.nav_acerca ) {
            fragment = new AboutFragment();
            fragmentSelected = true;
        }
        else if ( id == R.id.nav_support ) {
            fragment = new SupportFragment();
            fragmentSelected = true;
        }
        else if ( id == R.id.nav_palmoni ) {
            fragment = new PalmoniFragment();
            fragmentSelected = true;
        }
        else if ( id == R.id.nav_wiki ) {
            fragment = new WikiFragment();
            fragmentSelected = true;
        }
        else if ( id == R.id.nav_pro ) {
            actionIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID" ) );
            startActivity( actionIntent );
        }
        else if ( id == R.id.nav_more_you ) {
            fragment = new LanguagesFragment();
            fragmentSelected = true;
            // LanguagesFragment is the only fragment here that receives arguments.
            Bundle bundle = new Bundle();
            bundle.putString( "type", "you" );
            fragment.setArguments( bundle );
        }
        else if ( id == R.id.nav_facebook ) {
            actionIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( getFacebookUrl() ) );
            startActivity( actionIntent );
        }
        else if ( id == R.id.nav_twitter ) {
            actionIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://twitter.com/ExampleAccount" ) );
            startActivity( actionIntent );
        }
        else if ( id == R.id.nav_youtube ) {
            actionIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://www.youtube.com/c/ExamplePage" ) );
            startActivity( actionIntent );
        }
        else if ( id == R.id.nav_drive ) {
            fragment = new DriveFragment();
            fragmentSelected = true;
        }
        else if ( id == R.id.nav_configurar ) {
            fragment = new SettingsFragment();
            fragmentSelected = true;
        }
        else if ( id == R.id.nav_share ) {
            // Any failure to start the share chooser is swallowed, leaving the drawer open with
            // nothing shown.
            try {
                Intent sharingIntent = new Intent( android.content.Intent.ACTION_SEND );
                sharingIntent.setType( "text/plain" );
                String shareBody = getString( R.string.share_app );
                sharingIntent.putExtra( android.content.Intent.EXTRA_SUBJECT, getString( R.string.app_name ) );
                sharingIntent.putExtra( android.content.Intent.EXTRA_TEXT, shareBody );
                startActivity( Intent.createChooser( sharingIntent, getString( R.string.elige_uno ) ) );
            }
            catch ( Exception ignored ) {
            }
        }
        else if ( id == R.id.nav_versiones ) {
            fragment = new VersionsFragment();
            fragmentSelected = true;
        }
        else if ( id == R.id.nav_moreapps ) {
            actionIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/dev?id=0000000000000000000" ) );
            startActivity( actionIntent );
        }
        else if ( id == R.id.nav_exit ) {
            showExitDialog();
        }

        if ( fragmentSelected ) {
            // popBackStack only queues a pop, so the count stays the same during the loop and one
            // pop is queued per entry. This clears the stack before the new fragment replaces the
            // current one, and the replacement is not added to the stack.
            for ( int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++ ) {
                getSupportFragmentManager().popBackStack(); // Pop the back stack before replacing
            }
            getSupportFragmentManager().beginTransaction().replace( R.id.content_frame, fragment ).commit();
            menuItem.setCheckable( true );
            // The toolbar title follows the picked item's menu title.
            getSupportActionBar().setTitle( menuItem.getTitle() );
            drawerLayout.closeDrawers();
        }
        return true;
    }

    // Handle nightMode
    private void onNightModeToggled( CompoundButton buttonView, boolean isChecked )
    {
        preferences.setNightMode( isChecked );
        // recreate rebuilds the activity, and onCreate then applies the newly stored theme before
        // inflating.
        recreate();
    }

    /**
     * Fires on any rating change, whatever its value. The current version is stored first so
     * showRatingDialog skips this version, then the dialog closes and the store app opens. If no
     * app handles the market scheme, the web store page opens instead.
     */
    private void onRatingSubmitted( RatingBar ratingBar, float rating, boolean fromUser )
    {
        final String appPackageName = getPackageName(); // get App package
        try {
            preferences.setRatedVersion( appHelper.getAppVersion() );
            ratingDialog.dismiss();
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + appPackageName ) ) );
        }
        catch ( ActivityNotFoundException anfe ) {
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/details?id=" + appPackageName ) ) );
        }
    }

    private void setupToolbar()
    {
        Toolbar toolbar = findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        getSupportActionBar().setHomeAsUpIndicator( R.drawable.ic_home );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
    }

    /**
     * Shows only when the stored rated version differs from the running one, so a version that was
     * rated is not asked again, but a new version is.
     */
    private void showRatingDialog()
    {
        if ( !preferences.getRatedVersion().equals( appHelper.getAppVersion() ) ) {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            View dialogView = getLayoutInflater().inflate( R.layout.alert_rate, null );
            RatingBar rateStars = dialogView.findViewById( R.id.rbRate );
            rateStars.setOnRatingBarChangeListener( this::onRatingSubmitted );
            builder.setView( dialogView );
            ratingDialog = builder.create();
            ratingDialog.show();
        }
    }

    /**
     * Chooses the link form for the app whose package is looked up. If that package is missing,
     * the lookup throws and the web address is returned. If it is installed but disabled, the web
     * address is used as well. If it is enabled, versions at or above the threshold get the
     * facewebmodal link wrapping the web address, and older ones get the page link.
     */
    public String getFacebookUrl()
    {
        String facebookUrl = "";
        PackageManager packageManager = getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo( "com.facebook.katana", 0 ).versionCode;
            boolean activated = packageManager.getApplicationInfo( "com.facebook.katana", 0 ).enabled;

            if ( activated ) {
                if ( versionCode >= 3002850 ) {
                    facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
                }
                else {
                    facebookUrl = "fb://page/" + FACEBOOK_PAGE_NAME;
                }
            }
            else {
                facebookUrl = FACEBOOK_URL;
            }
        }
        catch ( PackageManager.NameNotFoundException e ) {
            return FACEBOOK_URL;
        }
        return facebookUrl;
    }

    @SuppressLint( "WrongConstant" )
    @Override
    public void onBackPressed()
    {
        // Back never finishes this activity. It pops a fragment if any are stacked; otherwise it
        // closes an open drawer or opens a closed one. Leaving goes through the exit dialog.
        if ( getSupportFragmentManager().getBackStackEntryCount() > 0 ) // check fragments in stack
            getSupportFragmentManager().popBackStack();
        else if ( getSupportFragmentManager().getBackStackEntryCount() == 0 && drawerLayout.isDrawerOpen( GravityCompat.START ) )
            drawerLayout.closeDrawers();
        else if ( getSupportFragmentManager().getBackStackEntryCount() == 0 )
            drawerLayout.openDrawer( GravityCompat.START );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // Preferences and helper are created first because language and theme, both applied before
        // super.onCreate, are read from them.
        preferences = new SessionPrefs( this );
        appHelper = new AppHelper( MainActivity.this );

        new DatabaseHelper( this );
        new File( getDatabasePath( "dbministrypal.db" ).getPath() );
        preferences.loadDefaults(); // Cargar los default de los ajustes
        applyAdPromo();
        appHelper.setLanguage( preferences.getLanguage(), 2 ); // Establecer el idioma de la App
        setTheme( preferences.isNightMode() ? R.style.DarkTheme : R.style.LightTheme ); // Elegir el tema de la App

        super.onCreate( savedInstanceState );
        binding = MainBinding.inflate( getLayoutInflater() );
        DrawerLayout mainView = binding.getRoot();
        setContentView( mainView );
        init();
        // The saved state is applied before the listener is attached. Otherwise this call would
        // fire onNightModeToggled and recreate the activity on every start.
        nightModeSwitch.setChecked( preferences.isNightMode() );

        navigationView.setNavigationItemSelectedListener( this::onNavigationItemSelected );
        nightModeSwitch.setOnCheckedChangeListener( this::onNightModeToggled );

        // When the activity is recreated, as after the night mode toggle, the fragment manager
        // restores the previous fragment, so the first screen is chosen only on a fresh start.
        if ( savedInstanceState == null ) {
            // A running version that differs from the stored one opens VersionsFragment once. The
            // new version is stored, so later starts open StartFragment.
            if ( !appHelper.getAppVersion().equals( preferences.getSavedVersion() ) ) {
                preferences.setSavedVersion( appHelper.getAppVersion() );
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace( R.id.content_frame, new VersionsFragment(), "getVersion" )
                        .commit();
                navigationView.setCheckedItem( R.id.nav_versiones );
                getSupportActionBar().setTitle( getString( R.string.nav_versiones ) );
            }
            else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace( R.id.content_frame, new StartFragment(), "getHome" )
                        .commit();
                navigationView.setCheckedItem( R.id.nav_home );
                getSupportActionBar().setTitle( getString( R.string.nav_start ) );
            }
        }

        showWeekendBanner( mainView ); // Banner on Friday evening or Saturday
        updateLaunchCounter(); // Actualizar el contador de lanzamiento de la app
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        binding = null; // Libera la binding
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // setupToolbar replaced the up indicator with a home icon, so this button opens the drawer
        // instead of navigating up.
        if ( item.getItemId() == android.R.id.home ) {
            drawerLayout.openDrawer( GravityCompat.START );
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

}
