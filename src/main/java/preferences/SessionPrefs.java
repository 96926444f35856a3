/*
 * Wraps one private SharedPreferences file with a typed getter and setter per key. loadDefaults
 * writes a default for each missing key in one batch, and each getter falls back to the same
 * default, so reads agree whether or not loadDefaults ran. Setters save with apply: the new value
 * is visible at once to any SessionPrefs in the process, since all share one in-memory
 * SharedPreferences per file name, while the disk write happens in the background.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SessionPrefs
{
    private static final String PREFS_NAME = "session_prefs";
    /**
     * The ad start and expiry hold dates as AppHelper formats them, but their defaults are not
     * such dates: AppHelperTest shows parseDate returns null and isPastDate false for the expiry
     * default.
     */
    private static final String AD_START = "ad_start";
    private static final String AD_EXPIRY = "ad_expiry";
    private static final String RATED_VERSION = "rated_version";
    private static final String SAVED_VERSION = "saved_version";
    /**
     * CreditsTest shows the exchange subtracting from this value, for example 250 minus 200 for
     * seven days leaves 50.
     */
    private static final String CREDITS = "credits";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String NIGHT_MODE = "night_mode";
    private static final String WEEKEND_PROMO = "weekend_promo";
    private static final String LANGUAGE = "language";

    private final SharedPreferences prefs;

    public SessionPrefs( Context context )
    {
        prefs = context.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE );
    }

    /**
     * Stores a default for each key not yet set; values already saved are kept.
     */
    public void loadDefaults()
    {
        // One editor for all keys, so every missing default is written by a single apply.
        SharedPreferences.Editor editor = prefs.edit();
        // Each put is guarded by contains, so a value saved earlier, even an empty string, zero or
        // false, is never overwritten.
        if ( !prefs.contains( AD_START ) ) editor.putString( AD_START, "parse1" );
        if ( !prefs.contains( AD_EXPIRY ) ) editor.putString( AD_EXPIRY, "parse2" );
        if ( !prefs.contains( RATED_VERSION ) ) editor.putString( RATED_VERSION, "" );
        if ( !prefs.contains( SAVED_VERSION ) ) editor.putString( SAVED_VERSION, "" );
        if ( !prefs.contains( CREDITS ) ) editor.putInt( CREDITS, 0 );
        if ( !prefs.contains( LAUNCH_COUNT ) ) editor.putInt( LAUNCH_COUNT, 0 );
        if ( !prefs.contains( NIGHT_MODE ) ) editor.putBoolean( NIGHT_MODE, false );
        if ( !prefs.contains( WEEKEND_PROMO ) ) editor.putBoolean( WEEKEND_PROMO, false );
        if ( !prefs.contains( LANGUAGE ) ) editor.putString( LANGUAGE, "es" );
        // apply reports no result, so a failed disk write goes unnoticed here.
        editor.apply();
    }

    public String getAdStart() { return prefs.getString( AD_START, "parse1" ); }

    public void setAdStart( String value ) { prefs.edit().putString( AD_START, value ).apply(); }

    public String getAdExpiry() { return prefs.getString( AD_EXPIRY, "parse2" ); }

    public void setAdExpiry( String value ) { prefs.edit().putString( AD_EXPIRY, value ).apply(); }

    public String getRatedVersion() { return prefs.getString( RATED_VERSION, "" ); }

    public void setRatedVersion( String value ) { prefs.edit().putString( RATED_VERSION, value ).apply(); }

    public String getSavedVersion() { return prefs.getString( SAVED_VERSION, "" ); }

    public void setSavedVersion( String value ) { prefs.edit().putString( SAVED_VERSION, value ).apply(); }

    public int getCredits() { return prefs.getInt( CREDITS, 0 ); }

    public void setCredits( int value ) { prefs.edit().putInt( CREDITS, value ).apply(); }

    public int getLaunchCount() { return prefs.getInt( LAUNCH_COUNT, 0 ); }

    public void setLaunchCount( int value ) { prefs.edit().putInt( LAUNCH_COUNT, value ).apply(); }

    public boolean isNightMode() { return prefs.getBoolean( NIGHT_MODE, false ); }

    public void setNightMode( boolean value ) { prefs.edit().putBoolean( NIGHT_MODE, value ).apply(); }

    public void setWeekendPromo( boolean value ) { prefs.edit().putBoolean( WEEKEND_PROMO, value ).apply(); }

    /**
     * Falls back to "es", the same default loadDefaults stores.
     */
    public String getLanguage() { return prefs.getString( LANGUAGE, "es" ); }

    /**
     * Only stores the code; AppHelperTest shows AppHelper.setLanguage both saving it through here
     * and switching the resources.
     */
    public void saveLanguage( String lang ) { prefs.edit().putString( LANGUAGE, lang ).apply(); }
}
