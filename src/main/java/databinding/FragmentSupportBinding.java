/*
 * Inflates fragment_support against an optional parent and keeps its three buttons as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tornelin.tornelin.R;

/**
 * View binding of layout fragment_support.
 */
public final class FragmentSupportBinding
{
    private final LinearLayout rootView;
    public final Button adsButton;
    public final Button projectsButton;
    public final Button comingSoonButton;

    private FragmentSupportBinding( LinearLayout rootView )
    {
        this.rootView = rootView;
        this.adsButton = rootView.findViewById( R.id.adsButton );
        this.projectsButton = rootView.findViewById( R.id.projectsButton );
        this.comingSoonButton = rootView.findViewById( R.id.comingSoonButton );
    }

    public LinearLayout getRoot()
    {
        return rootView;
    }

    public static FragmentSupportBinding inflate( LayoutInflater inflater, ViewGroup parent, boolean attachToParent )
    {
        // Inflated with attachToRoot false so the parent's layout params apply while the call
        // still returns the layout's own root; it is added to the parent only when asked.
        View root = inflater.inflate( R.layout.fragment_support, parent, false );
        // With attachToParent true the parent must not be null, since addView is called on it; a
        // fragment's onCreateView passes false because the framework attaches the view itself.
        if ( attachToParent ) {
            parent.addView( root );
        }
        return new FragmentSupportBinding( (LinearLayout) root );
    }
}
