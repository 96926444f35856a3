/*
 * Text screen pairing the Palmoni title with the Palmoni text; nothing is overridden.
 */
package fragments;

import com.tornelin.tornelin.R;

import app.fragments.TextFragment;

/**
 * The Palmoni screen.
 */
public class PalmoniFragment extends TextFragment {
    public PalmoniFragment() {
        super(R.string.nav_palmoni, R.string.palmoni_text);
    }
}
