/*
 * Text screen pairing the start title with the start text; nothing is overridden.
 */
package app.fragments;

import com.tornelin.tornelin.R;

/**
 * Home screen, shown at start once the current version has been seen.
 */
public class StartFragment extends TextFragment {
    public StartFragment() {
        super(R.string.nav_start, R.string.start_text);
    }
}
