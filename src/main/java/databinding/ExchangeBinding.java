/*
 * Inflates layout exchange without a parent and holds its four duration buttons. CreditsTest taps
 * them by id and shows their costs: 200, 400, 700 and 2000 credits for seven, fourteen, thirty and
 * ninety days.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tornelin.tornelin.R;

/**
 * View binding of layout exchange.
 */
public final class ExchangeBinding
{
    private final LinearLayout rootView;
    public final Button btnSevenDays;
    public final Button btnFourteenDays;
    public final Button btnThirtyDays;
    public final Button btnNinetyDays;

    private ExchangeBinding( LinearLayout rootView )
    {
        this.rootView = rootView;
        this.btnSevenDays = rootView.findViewById( R.id.btnSevenDays );
        this.btnFourteenDays = rootView.findViewById( R.id.btnFourteenDays );
        this.btnThirtyDays = rootView.findViewById( R.id.btnThirtyDays );
        this.btnNinetyDays = rootView.findViewById( R.id.btnNinetyDays );
    }

    public LinearLayout getRoot()
    {
        return rootView;
    }

    public static ExchangeBinding inflate( LayoutInflater inflater )
    {
        // The layout's root must be a LinearLayout or the cast throws ClassCastException.
        return new ExchangeBinding( (LinearLayout) inflater.inflate( R.layout.exchange, null, false ) );
    }
}
