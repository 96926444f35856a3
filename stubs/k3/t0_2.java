package k3;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's video controller stub (no ads SDK is served here).
 */
public final class t0_2
{
    /** Wraps the binder; asBinder of the result returns it. */
    public static u0_2 E3( IBinder binder )
    {
        return () -> binder;
    }
}
