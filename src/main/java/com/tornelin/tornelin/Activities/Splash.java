/*
 * Shows the app version on a background that matches the saved night mode. After two seconds it
 * opens MainActivity and finishes itself, so back does not return here.
 */
package com.tornelin.tornelin.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornelin.tornelin.R;

import preferences.SessionPrefs;
import app.util.AppHelper;

public class Splash extends Activity
{
    /**
     * Created with the activity on the main thread, so the delayed start runs there. onDestroy
     * removes pending callbacks, so leaving the splash early does not launch the main screen.
     */
    private final Handler handler = new Handler();

    private void openMainActivity()
    {
        startActivity( new Intent( this, MainActivity.class ) );
        finish();
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView(R.layout.screensplash);
        TextView tvVersion = findViewById( R.id.tvVersion );
        LinearLayout splashLayout = findViewById( R.id.llSplash );
        AppHelper appHelper = new AppHelper( this );
        SessionPrefs preferences = new SessionPrefs( this ); // Ajustes
        int color = preferences.isNightMode() ? Color.parseColor("#303030" ) : Color.parseColor("#FFFFFF");

        splashLayout.setBackgroundColor( color ); // Color de fondo
        tvVersion.setText( getString( R.string.version_app ) + " " + appHelper.getAppVersion() ); // Versión
        handler.postDelayed( this::openMainActivity, 2000 ); // Abrir activity main
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacksAndMessages( null );
    }
}
