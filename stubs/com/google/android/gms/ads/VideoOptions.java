package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's video options type (no ads SDK is served here); no member of it is
 * called.
 */
public final class VideoOptions
{
}
