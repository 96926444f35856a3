/*
 * A final class here; in the ads SDK, RewardItem is an interface that also has getType.
 */
package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the ads SDK's reward (no ads SDK is served here): the amount a watched ad gives.
 */
public final class RewardItem
{
    private final int amount;

    RewardItem( int amount )
    {
        this.amount = amount;
    }

    /** The reward's amount. */
    public int getAmount()
    {
        return amount;
    }
}
