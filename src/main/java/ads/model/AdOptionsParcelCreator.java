package ads.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdOptionsParcelCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        boolean enabled = false;
        IBinder binder = null;

        // The loop reads fields until dataPosition reaches this end position; field order in the
        // parcel does not matter.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        while(parcel.dataPosition() < validateObjectHeader)
        {
            int readHead = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(readHead))
            {
                // Case ids must match those written by AdOptionsParcel.writeToParcel. Fields
                // absent from the parcel keep the defaults false and null.
                case 1:
                    enabled = SafeParcelReader.readBoolean(parcel, readHead);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, readHead);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHead);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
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
