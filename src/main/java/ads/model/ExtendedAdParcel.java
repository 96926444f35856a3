package ads.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import k3.t0_2;
import k3.u0_2;

@Deprecated
public final class ExtendedAdParcel extends g3.a_2
{
    @RecentlyNonNull
    public static final Parcelable.Creator<ExtendedAdParcel> CREATOR = new ExtendedAdParcelCreator();
    private final boolean enabled;
    private final u0_2 videoController;
    private final IBinder binder;

    ExtendedAdParcel(boolean enabled, IBinder videoControllerBinder, IBinder binder)
    {
        this.enabled = enabled;
        // A null binder stays null rather than being wrapped.
        this.videoController = videoControllerBinder != null ? t0_2.E3(videoControllerBinder) : null;
        this.binder = binder;
    }

    /**
     * Field ids 1 to 3 must match ExtendedAdParcelCreator. A missing video controller is written
     * as null, so it is read back as null.
     */
    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags)
    {
        int beginPosition = g3.c_2.a(dest);
        g3.c_2.c(dest, 1, enabled);
        g3.c_2.e(dest, 2, videoController == null ? null : videoController.asBinder(), false);
        g3.c_2.e(dest, 3, binder, false);
        g3.c_2.b(dest, beginPosition);
    }
}
