package ads.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class AdOptionsParcelCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        boolean enabled = false;
        IBinder binder = null;

        // The loop reads fields until dataPosition reaches this end position; field order in the
        // parcel does not matter.
        int validateObjectHeader = g3.b_2.o(parcel);
        while(parcel.dataPosition() < validateObjectHeader)
        {
            int readHead = g3.b_2.i(parcel);
            switch(g3.b_2.g(readHead))
            {
                // Case ids must match those written by AdOptionsParcel.writeToParcel. Fields
                // absent from the parcel keep the defaults false and null.
                case 1:
                    enabled = g3.b_2.h(parcel, readHead);
                    break;
                case 2:
                    binder = g3.b_2.j(parcel, readHead);
                    break;
                default:
                    g3.b_2.n(parcel, readHead);
                    break;
            }
        }

        g3.b_2.f(parcel, validateObjectHeader);
        return new AdOptionsParcel(enabled, binder);
    }

    /**
     * The returned array holds only null slots of the requested size.
     */
    @Override
    public final Object[] newArray(int size)
    {
        return new AdOptionsParcel[size];
    }
}
