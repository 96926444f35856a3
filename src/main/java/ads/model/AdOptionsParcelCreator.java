/*
 * Rebuilds AdOptionsParcel objects from SafeParcel data by walking tagged fields until the end
 * offset recorded in the object header.
 */
package ads.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdOptionsParcelCreator implements Parcelable.Creator<AdOptionsParcel>
{
    @Override
    public final AdOptionsParcel createFromParcel(Parcel parcel)
    {
        // Defaults used when a field is absent, for example a null binder that the writer omitted.
        boolean enabled = false;
        IBinder binder = null;

        int end = SafeParcelReader.validateObjectHeader(parcel);
        while(parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
                case 1:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                // Skipping unknown ids lets parcels that were written with extra fields still be
                // read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Checks that the read position landed exactly on the end offset recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AdOptionsParcel(enabled, binder);
    }

    @Override
    public final AdOptionsParcel[] newArray(int size)
    {
        return new AdOptionsParcel[size];
    }
}
