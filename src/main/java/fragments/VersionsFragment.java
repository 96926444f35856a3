/*
 * Text screen whose body formats versions_text with the installed version from AppHelper; the
 * version appears only where that string has a format placeholder.
 */
package fragments;

import com.tornelin.tornelin.R;

import app.fragments.TextFragment;
import app.util.AppHelper;

/**
 * Shown on the first start of each version, and from the drawer; it tells the installed version.
 */
public class VersionsFragment extends TextFragment {
    public VersionsFragment() {
        super(R.string.nav_versiones, R.string.versions_text);
    }

    @Override
    protected String getBodyText() {
        return getString(R.string.versions_text, new AppHelper(requireContext()).getAppVersion());
    }
}
