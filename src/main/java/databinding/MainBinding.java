/*
 * Inflates layout main without a parent and keeps only its DrawerLayout root, with no child
 * fields; the cast throws if the layout's root is another view type.
 */
package databinding;

import android.view.LayoutInflater;

import androidx.drawerlayout.widget.DrawerLayout;

import com.tornelin.tornelin.R;

/**
 * View binding of layout main.
 */
public final class MainBinding
{
    private final DrawerLayout rootView;

    private MainBinding( DrawerLayout rootView )
    {
        this.rootView = rootView;
    }

    public DrawerLayout getRoot()
    {
        return rootView;
    }

    public static MainBinding inflate( LayoutInflater inflater )
    {
        return new MainBinding( (DrawerLayout) inflater.inflate( R.layout.main, null, false ) );
    }
}
