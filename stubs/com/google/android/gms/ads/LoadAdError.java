package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's load error (no ads SDK is served here): what a failed load hands its
 * callback.
 */
public class LoadAdError
{
}
