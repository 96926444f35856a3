/*
 * Rebuilds ExtendedAdParcel objects by reading tagged SafeParcel fields until the header's end
 * offset. It hands the raw video controller binder to the constructor, which does the wrapping.
 */
package ads.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ExtendedAdParcelCreator implements Parcelable.Creator<ExtendedAdParcel>
{
    @Override
    public final ExtendedAdParcel createFromParcel(Parcel parcel)
    {
        // Defaults for fields the writer omitted, such as binders that were null and were written
        // with writeNull false.
        boolean enabled = false;
        IBinder videoControllerBinder = null;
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
                // Field 2 holds the controller as a plain IBinder; the ExtendedAdParcel
                // constructor turns it into an interface.
                case 2:
                    videoControllerBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Fails if parsing stopped anywhere other than the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ExtendedAdParcel(enabled, videoControllerBinder, binder);
    }

    @Override
    public final ExtendedAdParcel[] newArray(int size)
    {
        return new ExtendedAdParcel[size];
    }
}
