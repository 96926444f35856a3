package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ads SDK's rewarded ad: no ads SDK is served here and an ad network is not
 * rebuilt. It has no fill of its own. Whoever plays the ad network (a test, or a run) gives an ad
 * unit a rewarded ad with fill(); the next load of that unit gets it, and any other load fails.
 * Like a network, it answers on the main looper. An ad gives its reward on its first show only.
 */
public class RewardedAd
{
    private static final Map<String, Integer> inventory = new HashMap<>();
    private final RewardItem reward;
    private boolean shown;

    private RewardedAd( int amount )
    {
        reward = new RewardItem( amount );
    }

    /** Gives the ad unit one rewarded ad worth the amount. */
    public static synchronized void fill( String adUnitId, int amount )
    {
        inventory.put( adUnitId, amount );
    }

    private static synchronized Integer take( String adUnitId )
    {
        return inventory.remove( adUnitId );
    }

    public static void load( Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback )
    {
        Integer amount = take( adUnitId );
        new Handler( Looper.getMainLooper() ).post( () -> {
            if ( amount != null )
                callback.onAdLoaded( new RewardedAd( amount ) );
            else
                callback.onAdFailedToLoad( new LoadAdError() );
        } );
    }

    /**
     * Shows nothing, ignores the activity and hands over the reward at once; the ads SDK's show
     * opens a full-screen ad and rewards only when the user earns it.
     */
    public void show( Activity activity, OnUserEarnedRewardListener listener )
    {
        if ( shown )
            return;
        shown = true;
        listener.onUserEarnedReward( reward );
    }
}
