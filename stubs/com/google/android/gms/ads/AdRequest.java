package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request (no ads SDK is served here). It carries nothing.
 */
public class AdRequest
{
    /**
     * No setters here; the ads SDK's builder also takes keywords and other targeting.
     */
    public static class Builder
    {
        /** Builds the request. */
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
