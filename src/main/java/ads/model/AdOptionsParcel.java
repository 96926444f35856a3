package ads.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

public final class AdOptionsParcel extends g3.a_2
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


    /**
     * Field ids 1 and 2 must match the cases AdOptionsParcelCreator reads; renumbering only one
     * side loses the value when the parcel is read back.
     */
    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags)
    {
        int beginPosition = g3.c_2.a(dest);
        g3.c_2.c(dest, 1, getEnabled());
        g3.c_2.e(dest, 2, binder, false);
        g3.c_2.b(dest, beginPosition);
    }


}
