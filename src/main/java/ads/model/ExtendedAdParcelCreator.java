package ads.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ExtendedAdParcelCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel obj)
    {
        boolean enabled = false;
        IBinder videoControllerBinder = null;
        IBinder binder = null;

        // Fields are read until dataPosition reaches this end position, in whatever order they
        // were written.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(obj);
        while(obj.dataPosition() < validateObjectHeader)
        {
            int readHead = SafeParcelReader.readHeader(obj);
            switch(SafeParcelReader.getFieldId(readHead))
            {
                // Ids 1 to 3 mirror ExtendedAdParcel.writeToParcel. Any field absent from the
                // parcel stays false or null, and a null video controller binder stays null in the
                // constructor.
                case 1:
                    enabled = SafeParcelReader.readBoolean(obj, readHead);
                    break;
                case 2:
                    videoControllerBinder = SafeParcelReader.readIBinder(obj, readHead);
                    break;
                case 3:
                    binder = SafeParcelReader.readIBinder(obj, readHead);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(obj, readHead);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(obj, validateObjectHeader);
        return new ExtendedAdParcel(enabled, videoControllerBinder, binder);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ExtendedAdParcel[size];
    }
}
