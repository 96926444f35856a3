/*
 * Inflates activity_support without a parent and keeps its RecyclerView as a field; getRoot is the
 * view to set as content.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tornelin.tornelin.R;

/**
 * View binding of layout activity_support.
 */
public final class ActivitySupportBinding
{
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;

    private ActivitySupportBinding( LinearLayout rootView )
    {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById( R.id.recyclerView );
    }

    public LinearLayout getRoot()
    {
        return rootView;
    }

    public static ActivitySupportBinding inflate( LayoutInflater inflater )
    {
        // The layout's root must be a LinearLayout for this cast to succeed.
        return new ActivitySupportBinding( (LinearLayout) inflater.inflate( R.layout.activity_support, null, false ) );
    }
}
