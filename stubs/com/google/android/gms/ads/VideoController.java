package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's video controller type (no ads SDK is served here); no member of it is
 * called.
 */
public final class VideoController
{
}
