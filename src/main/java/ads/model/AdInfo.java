/*
 * Defines an ad that exposes a label, with separate callbacks for when it becomes ready and when
 * it fails with a message.
 */
package ads.model;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public interface AdInfo
{
    interface ReadyListener
    {
        void onReady(@RecentlyNonNull AdInfo adInfo);
    }

    interface ErrorListener
    {
        void onError(@RecentlyNonNull AdInfo adInfo, @RecentlyNonNull String errorMessage);
    }

    @RecentlyNonNull
    String getLabel();

}
