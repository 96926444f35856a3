/*
 * Defines the abstract contract of a loaded ad: accessors for its text, images, rating, store,
 * price, video controller and extras, all annotated non-null. It also defines a listener that an
 * ad source calls with the AdData once loading finishes.
 */
package ads.model;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.VideoController;

import java.util.List;

@Deprecated
public abstract class AdData
{

    /**
     * Callback that receives the finished AdData; the instance passed in is annotated non-null.
     */
    @Deprecated
    public interface AdDataListener
    {
        void onLoaded(@RecentlyNonNull AdData adData);
    }


    @RecentlyNonNull
    public abstract String getAdvertiser();

    @RecentlyNonNull
    public abstract String getBody();

    @RecentlyNonNull
    public abstract String getCallToAction();

    @RecentlyNonNull
    public abstract String getHeadline();

    @RecentlyNonNull
    public abstract AdImage getIcon();

    @RecentlyNonNull
    public abstract List<AdImage> getImages();

    @RecentlyNonNull
    public abstract Double getStarRating();

    @RecentlyNonNull
    public abstract String getStore();

    @RecentlyNonNull
    public abstract String getPrice();

    @Deprecated
    @RecentlyNonNull
    public abstract VideoController getVideoController();


    @RecentlyNonNull
    public abstract Object getExtras();

}
