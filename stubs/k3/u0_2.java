package k3;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's video controller interface (no ads SDK is served here): a binder
 * interface, asBinder hands its binder back.
 */
public interface u0_2 extends IInterface
{
}
