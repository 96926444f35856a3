/*
 * Base for the app's simple screens: a subclass passes a title and a text string resource, and
 * onCreateView inflates getLayoutId's layout, writing the title to tvTitle and getBodyText to
 * tvText. Subclasses change the layout or the body by overriding those two hooks. On pause and
 * resume the title is also set on the host's action bar.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tornelin.tornelin.Activities.MainActivity;
import com.tornelin.tornelin.R;

import java.util.Objects;

/**
 * A screen of MainActivity with a title and a short text. The title is also put on the toolbar,
 * as SupportFragment does.
 */
public class TextFragment extends Fragment {
    /**
     * String resource ids; titleId is shown both in the layout and on the action bar.
     */
    private final int titleId;
    private final int textId;

    /**
     * Protected: each screen subclass supplies a public no-argument constructor calling this,
     * which the fragment framework needs to recreate it.
     */
    protected TextFragment(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    protected int getLayoutId() {
        return R.layout.fragment_text;
    }

    protected String getBodyText() {
        return getString(textId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(titleId);
        ((TextView) rootView.findViewById(R.id.tvText)).setText(getBodyText());
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Throws ClassCastException if the host is not MainActivity, and NullPointerException
        // through requireNonNull if it has no support action bar; onResume has the same
        // requirement.
        Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setTitle(getString(titleId));
    }

    @Override
    public void onResume() {
        super.onResume();
        Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setTitle(getString(titleId));
    }
}
