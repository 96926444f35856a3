package ads.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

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
        int validateObjectHeader = g3.b_2.o(obj);
        while(obj.dataPosition() < validateObjectHeader)
        {
            int readHead = g3.b_2.i(obj);
            switch(g3.b_2.g(readHead))
            {
                // Ids 1 to 3 mirror ExtendedAdParcel.writeToParcel. Any field absent from the
                // parcel stays false or null, and a null video controller binder stays null in the
                // constructor.
                case 1:
                    enabled = g3.b_2.h(obj, readHead);
                    break;
                case 2:
                    videoControllerBinder = g3.b_2.j(obj, readHead);
                    break;
                case 3:
                    binder = g3.b_2.j(obj, readHead);
                    break;
                default:
                    g3.b_2.n(obj, readHead);
                    break;
            }
        }

        g3.b_2.f(obj, validateObjectHeader);
        return new ExtendedAdParcel(enabled, videoControllerBinder, binder);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ExtendedAdParcel[size];
    }
}
