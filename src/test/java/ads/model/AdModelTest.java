/*
 * Checks the ad option models under Robolectric: NativeAdOptions.Builder must pass each value to
 * the built options, and AdOptionsParcel and ExtendedAdParcel must read back what they wrote to a
 * Parcel. The third test writes a parcel by hand, with an int at field 9 and a binder at field 3,
 * and checks which fields each creator fills and which keep their defaults. Private fields are
 * read by reflection through field, and rewound resets a parcel's read position before a creator
 * reads it.
 */
package ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.ads.IVideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdModelTest {
    /**
     * getDeclaredField searches only the owner's own class, not its superclasses, so the field
     * must be declared directly there.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Writing leaves the position at the end of the data; without rewinding, createFromParcel
     * would start reading past what was written.
     */
    private static Parcel rewound(Parcel parcel) {
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void builderValuesReachTheOptions() {
        VideoOptions video = new VideoOptions();
        // Each int setter gets a different number, 3, 2 and 1, so a value routed to the wrong
        // getter fails its check.
        NativeAdOptions options = new NativeAdOptions.Builder().setAdChoicesPlacement(3).setMediaAspectRatio(2)
                .setImageOrientation(1).setStartMuted(true).setRequestMultipleImages(true)
                .setCustomControlsRequested(true).setVideoOptions(video).build();
        assertEquals(3, options.getAdChoicesPlacement());
        assertEquals(2, options.getMediaAspectRatio());
        assertEquals(1, options.getImageOrientation());
        assertTrue(options.getStartMuted() && options.getRequestMultipleImages() && options.getCustomControlsRequested());
        assertSame(video, options.getVideoOptions());
    }

    @Test
    public void parcelsReadBackTheirFields() throws Exception {
        Binder binder = new Binder();
        Binder video = new Binder();
        Parcel parcel = Parcel.obtain();
        // The binder checks use assertSame: reading a binder back in the same process yields the
        // very object written.
        new AdOptionsParcel(true, binder).writeToParcel(parcel, 0);
        AdOptionsParcel options = AdOptionsParcel.CREATOR.createFromParcel(rewound(parcel));
        assertTrue(options.getEnabled());
        assertSame(binder, field(options, "binder"));

        // A fresh parcel, so the first object's bytes are not read as part of the second.
        parcel = Parcel.obtain();
        new ExtendedAdParcel(true, video, binder).writeToParcel(parcel, 0);
        ExtendedAdParcel extended = ExtendedAdParcel.CREATOR.createFromParcel(rewound(parcel));
        assertTrue((boolean) field(extended, "enabled"));
        // videoController is stored as an IVideoController made from the video binder, so its
        // asBinder must return that same binder.
        assertSame(video, ((IVideoController) field(extended, "videoController")).asBinder());
        assertSame(binder, field(extended, "binder"));
    }

    @Test
    public void absentFieldsKeepDefaultsAndUnknownOnesAreSkipped() throws Exception {
        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns the position of the length header, which finishObjectHeader
        // fills in once the fields are written.
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 9 holding 42 must change nothing: afterwards enabled is still false and
        // videoController still null.
        SafeParcelWriter.writeInt(parcel, 9, 42);
        SafeParcelWriter.writeIBinder(parcel, 3, binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
        ExtendedAdParcel extended = ExtendedAdParcel.CREATOR.createFromParcel(rewound(parcel));
        assertFalse((boolean) field(extended, "enabled"));
        assertNull(field(extended, "videoController"));
        assertSame(binder, field(extended, "binder"));

        // Rewound again so the second creator reads the same bytes; in AdOptionsParcel field 3 is
        // not its binder, so enabled and binder keep their defaults.
        AdOptionsParcel options = AdOptionsParcel.CREATOR.createFromParcel(rewound(parcel));
        assertFalse(options.getEnabled());
        assertNull(field(options, "binder"));
    }
}
