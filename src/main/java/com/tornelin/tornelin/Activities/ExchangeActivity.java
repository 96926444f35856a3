/*
 * Lets the user spend stored credits on one of four timed ad options and keeps the chosen window
 * in SessionPrefs. Each button press reaches onClick, which first asks hasActiveAd whether an
 * option is still running, then checks the credit balance. Only when the balance is enough does it
 * deduct credits and write the start and expiry dates together. AppHelper supplies the clock, date
 * parsing, day arithmetic and toasts, so every stored date comes from its formatting.
 */
package com.tornelin.tornelin.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tornelin.tornelin.R;

import java.util.Objects;

import databinding.ExchangeBinding;
import preferences.SessionPrefs;
import app.util.AppHelper;

public class ExchangeActivity extends AppCompatActivity implements View.OnClickListener
{
    private ExchangeBinding binding;
    private SessionPrefs preferences;
    private AppHelper appHelper;

    /**
     * Returns true, after telling the user how much time is left, while an option is running. The
     * expiry check runs first, so an option whose date has passed is reset and no longer blocks a
     * new purchase.
     */
    private boolean hasActiveAd()
    {
        // An expired option is reset to the "parse1"/"parse2" markers
        if ( appHelper.isPastDate( preferences.getAdExpiry() ) ) {
            preferences.setAdStart( "parse1" );
            preferences.setAdExpiry( "parse2" );
        }

        // Any start value other than the marker counts as active, so these setters must stay in
        // step with the ones in onClick.
        if ( !preferences.getAdStart().equals( "parse1" ) ) {
            // The remaining time runs from the current moment to the stored expiry, with both
            // parsed through parseDate.
            appHelper.showToast( "Ya tienes activada una opci\u00f3n de anuncios y te restan: " + appHelper.formatDuration(
                    appHelper.parseDate( appHelper.getCurrentDateTime() ),
                    appHelper.parseDate( preferences.getAdExpiry() ) )
            );
            return true;
        }

        return false;
    }

    /**
     * All four buttons share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private void setupClickListeners()
    {
        binding.btnSevenDays.setOnClickListener( this );
        binding.btnFourteenDays.setOnClickListener( this );
        binding.btnThirtyDays.setOnClickListener( this );
        binding.btnNinetyDays.setOnClickListener( this );
    }

    private void setupToolbar()
    {
        Toolbar toolbar = findViewById( R.id.toolbar );
        toolbar.setNavigationIcon( R.drawable.ic_back_light );
        setSupportActionBar( toolbar );
        Objects.requireNonNull( getSupportActionBar() ).setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
    }

    private void init()
    {
        setTitle( "Canjear Cr\u00e9ditos" );
        setupToolbar();
        setupClickListeners();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after super so the reverse slide replaces the default exit animation.
        overridePendingTransition( android.R.anim.slide_in_left, android.R.anim.slide_out_right );
    }

    /**
     * Each branch takes the same steps and differs only in length and cost: 7 days for 200, 14 for
     * 400, 30 for 700 and 90 for 2000 credits. For example, with 450 credits the 14-day button
     * leaves 50 and sets expiry to now plus 14 days, while the 30-day button leaves 450 and
     * reports it.
     */
    @Override
    public void onClick( View v )
    {
        String startDate;
        String endDate;
        String message;
        int credits;

        if ( v.getId() == binding.btnSevenDays.getId() ) {
            // Checked before credits are read, so nothing is deducted while another option is
            // running.
            if ( hasActiveAd() )
                return;

            startDate = appHelper.getCurrentDateTime();
            // The end date is derived from the parsed start string, so start and end share one
            // clock reading.
            endDate = appHelper.addDays( appHelper.parseDate( startDate ), 7 );
            credits = preferences.getCredits();

            if ( 200 <= credits ) {
                // Credits, start and expiry are written together, and hasActiveAd relies on the
                // start no longer being the marker.
                preferences.setCredits( credits - 200 );
                preferences.setAdStart( startDate );
                preferences.setAdExpiry( endDate );
                message = "La fecha en que vence el canjeo es: " + endDate;
            }
            else {
                message = "Tu cr\u00e9dito actual es de " + preferences.getCredits() + " y no es suficiente";
            }

            appHelper.showToast( message );
        }
        else if ( v.getId() == binding.btnFourteenDays.getId() ) {
            if ( hasActiveAd() )
                return;

            startDate = appHelper.getCurrentDateTime();
            endDate = appHelper.addDays( appHelper.parseDate( startDate ), 14 );
            credits = preferences.getCredits();

            if ( 400 <= credits ) {
                preferences.setCredits( credits - 400 );
                preferences.setAdStart( startDate );
                preferences.setAdExpiry( endDate );
                message = "La fecha en que vence el canjeo es: " + endDate;
            }
            else {
                message = "Tu cr\u00e9dito actual es de " + preferences.getCredits() + " y no es suficiente";
            }

            appHelper.showToast( message );
        }
        else if ( v.getId() == binding.btnThirtyDays.getId() ) {
            if ( hasActiveAd() )
                return;

            startDate = appHelper.getCurrentDateTime();
            endDate = appHelper.addDays( appHelper.parseDate( startDate ), 30 );
            credits = preferences.getCredits();

            if ( 700 <= credits ) {
                preferences.setCredits( credits - 700 );
                preferences.setAdStart( startDate );
                preferences.setAdExpiry( endDate );
                message = "La fecha en que vence el canjeo es: " + endDate;
            }
            else {
                message = "Tu cr\u00e9dito actual es de " + preferences.getCredits() + " y no es suficiente";
            }

            appHelper.showToast( message );
        }
        else if ( v.getId() == binding.btnNinetyDays.getId() ) {
            if ( hasActiveAd() )
                return;

            startDate = appHelper.getCurrentDateTime();
            endDate = appHelper.addDays( appHelper.parseDate( startDate ), 90 );
            credits = preferences.getCredits();

            if ( 2000 <= credits ) {
                preferences.setCredits( credits - 2000 );
                preferences.setAdStart( startDate );
                preferences.setAdExpiry( endDate );
                message = "La fecha en que vence el canjeo es: " + endDate;
            }
            else {
                message = "Tu cr\u00e9dito actual es de " + preferences.getCredits() + " y no es suficiente";
            }

            appHelper.showToast( message );
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // The helpers are built first because the theme choice reads the night mode preference.
        // setTheme must come before super.onCreate so that views inflated afterwards use it.
        appHelper = new AppHelper( this );
        preferences = new SessionPrefs( this );
        setTheme( preferences.isNightMode() ? R.style.DarkTheme : R.style.LightTheme );
        super.onCreate( savedInstanceState );
        binding = ExchangeBinding.inflate( getLayoutInflater() );
        setContentView( binding.getRoot() );
        init();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        binding = null; // Libera la binding
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar's up arrow acts like the back button, including the slide transition.
        onBackPressed();
        return true;
    }
}
