/*
 * Inflates activity_ads without a parent and finds its credits total and five buttons once, so
 * callers reach them as fields; getRoot returns the LinearLayout to pass to setContentView.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornelin.tornelin.R;

/**
 * View binding of layout activity_ads.
 */
public final class ActivityAdsBinding
{
    private final LinearLayout rootView;
    public final TextView totalCreditsText;
    public final Button tenCreditsButton;
    public final Button fifteenCreditsButton;
    public final Button twentyCreditsButton;
    public final Button thirtyCreditsButton;
    public final Button exchangeButton;

    private ActivityAdsBinding( LinearLayout rootView )
    {
        this.rootView = rootView;
        // findViewById returns null for an id absent from this layout, so a missing view shows up
        // as a null field, not as an error at inflate time.
        this.totalCreditsText = rootView.findViewById( R.id.totalCreditsText );
        this.tenCreditsButton = rootView.findViewById( R.id.tenCreditsButton );
        this.fifteenCreditsButton = rootView.findViewById( R.id.fifteenCreditsButton );
        this.twentyCreditsButton = rootView.findViewById( R.id.twentyCreditsButton );
        this.thirtyCreditsButton = rootView.findViewById( R.id.thirtyCreditsButton );
        this.exchangeButton = rootView.findViewById( R.id.exchangeButton );
    }

    public LinearLayout getRoot()
    {
        return rootView;
    }

    public static ActivityAdsBinding inflate( LayoutInflater inflater )
    {
        // With a null parent the root's own layout attributes are dropped, and the cast throws
        // ClassCastException unless the layout's root is a LinearLayout.
        return new ActivityAdsBinding( (LinearLayout) inflater.inflate( R.layout.activity_ads, null, false ) );
    }
}
