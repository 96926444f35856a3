/*
 * Holds an immutable set of native ad request options, created only through the nested Builder.
 * Callers chain setters, each of which returns the same builder, and then call build. build copies
 * the builder's current values into a new NativeAdOptions. Later builder changes do not affect
 * objects already built, and one builder can build several instances.
 */
package ads.model;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.ads.VideoOptions;

@Deprecated
public final class NativeAdOptions
{
    private final boolean requestMultipleImages;
    private final int mediaAspectRatio;
    private final int imageOrientation;
    private final boolean startMuted;
    private final int adChoicesPlacement;
    private final VideoOptions videoOptions;
    private final boolean customControlsRequested;

    /**
     * Copies every builder field at construction; the videoOptions reference itself is shared, not
     * duplicated.
     */
    private NativeAdOptions(Builder builder)
    {
        this.requestMultipleImages = builder.requestMultipleImages;
        this.mediaAspectRatio = builder.mediaAspectRatio;
        this.imageOrientation = builder.imageOrientation;
        this.startMuted = builder.startMuted;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.videoOptions = builder.videoOptions;
        this.customControlsRequested = builder.customControlsRequested;
    }


    public int getAdChoicesPlacement()
    {
        return adChoicesPlacement;
    }

    @Deprecated
    public int getMediaAspectRatio()
    {
        return mediaAspectRatio;
    }

    public int getImageOrientation()
    {
        return imageOrientation;
    }


    /**
     * Returns null when setVideoOptions was never called on the builder.
     */
    @RecentlyNullable
    public VideoOptions getVideoOptions()
    {
        return videoOptions;
    }


    public boolean getStartMuted()
    {
        return startMuted;
    }

    public boolean getRequestMultipleImages()
    {
        return requestMultipleImages;
    }

    public final boolean getCustomControlsRequested()
    {
        return customControlsRequested;
    }


    /**
     * Field initializers are the values build uses when a setter is skipped: mediaAspectRatio -1,
     * imageOrientation 0, adChoicesPlacement 1, every flag false and videoOptions null.
     */
    public static final class Builder
    {
        private boolean requestMultipleImages = false;
        private int mediaAspectRatio = -1;
        private int imageOrientation = 0;
        private boolean startMuted = false;
        private int adChoicesPlacement = 1;
        private VideoOptions videoOptions;
        private boolean customControlsRequested = false;

        @RecentlyNonNull
        public NativeAdOptions build()
        {
            return new NativeAdOptions(this);
        }


        /**
         * Stores the value as given with no range check, so any int reaches getAdChoicesPlacement.
         */
        @RecentlyNonNull
        public Builder setAdChoicesPlacement(int adChoicesPlacement)
        {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        @Deprecated
        @RecentlyNonNull
        public Builder setMediaAspectRatio(int mediaAspectRatio)
        {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        /**
         * Like the other int setters, stores the value without validation and returns this for
         * chaining.
         */
        @RecentlyNonNull
        public Builder setImageOrientation(int imageOrientation)
        {
            this.imageOrientation = imageOrientation;
            return this;
        }


        @RecentlyNonNull
        public Builder setCustomControlsRequested(boolean customControlsRequested)
        {
            this.customControlsRequested = customControlsRequested;
            return this;
        }



        @RecentlyNonNull
        public Builder setStartMuted(boolean startMuted)
        {
            this.startMuted = startMuted;
            return this;
        }

        @RecentlyNonNull
        public Builder setRequestMultipleImages(boolean requestMultipleImages)
        {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        /**
         * The stored reference is what getVideoOptions returns on each instance built afterwards.
         */
        @RecentlyNonNull
        public Builder setVideoOptions(@RecentlyNonNull VideoOptions videoOptions)
        {
            this.videoOptions = videoOptions;
            return this;
        }


    }


}
