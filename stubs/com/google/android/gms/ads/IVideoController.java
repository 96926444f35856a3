package com.google.android.gms.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ads SDK's video controller interface (no ads SDK is served here): a binder
 * interface, asBinder hands its binder back.
 */
public interface IVideoController extends IInterface
{
    final class Stub
    {
        /** Wraps the binder; asBinder of the result returns it. */
        public static IVideoController asInterface( IBinder binder )
        {
            return () -> binder;
        }
    }
}
