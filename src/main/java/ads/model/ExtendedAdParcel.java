/*
 * Serializes an enabled flag, a video controller and a second binder in SafeParcel format under
 * field ids 1 to 3, matching what ExtendedAdParcelCreator reads back. The controller travels as a
 * raw binder. The constructor wraps it into an IVideoController, and writeToParcel unwraps it with
 * asBinder, so a round trip preserves it.
 */
package ads.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.ads.IVideoController;

@Deprecated
public final class ExtendedAdParcel extends AbstractSafeParcelable
{
    @RecentlyNonNull
    public static final Parcelable.Creator<ExtendedAdParcel> CREATOR = new ExtendedAdParcelCreator();
    private final boolean enabled;
    private final IVideoController videoController;
    private final IBinder binder;

    ExtendedAdParcel(boolean enabled, IBinder videoControllerBinder, IBinder binder)
    {
        this.enabled = enabled;
        // A null binder stays null rather than being wrapped, and it is then written as an omitted
        // field 2.
        this.videoController = videoControllerBinder != null ? IVideoController.Stub.asInterface(videoControllerBinder) : null;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags)
    {
        int beginPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 1, enabled);
        SafeParcelWriter.writeIBinder(dest, 2, videoController == null ? null : videoController.asBinder(), false);
        SafeParcelWriter.writeIBinder(dest, 3, binder, false);
        SafeParcelWriter.finishObjectHeader(dest, beginPosition);
    }
}
