/*
 * Carries an enabled flag and an IBinder across process boundaries in SafeParcel format.
 * AdOptionsParcelCreator rebuilds instances from a Parcel, so the field ids written here must
 * match the ids it reads.
 */
package ads.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AdOptionsParcel extends AbstractSafeParcelable
{
    @RecentlyNonNull
    public static final Parcelable.Creator<AdOptionsParcel> CREATOR = new AdOptionsParcelCreator();
    private final boolean enabled;
    private final IBinder binder;

    AdOptionsParcel(boolean enabled, IBinder binder)
    {
        this.enabled = enabled;
        this.binder = binder;
    }

    public boolean getEnabled()
    {
        return enabled;
    }


    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags)
    {
        int beginPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 1, getEnabled());
        // Passing false leaves a null binder out of the parcel instead of writing an empty field,
        // so the reader keeps its null default.
        SafeParcelWriter.writeIBinder(dest, 2, binder, false);
        SafeParcelWriter.finishObjectHeader(dest, beginPosition);
    }


}
