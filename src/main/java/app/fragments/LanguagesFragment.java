/*
 * Text screen with the "more you" title, whose body depends on its "type" argument.
 */
package app.fragments;

import com.tornelin.tornelin.R;

/**
 * Shows the text for the "type" argument that MainActivity sets; "you" is the only type it sets.
 */
public class LanguagesFragment extends TextFragment {
    public LanguagesFragment() {
        super(R.string.nav_more_you, R.string.more_you_text);
    }

    @Override
    protected String getBodyText() {
        // requireArguments throws when the fragment has no arguments bundle; a missing or other
        // type gives an empty body.
        return "you".equals(requireArguments().getString("type")) ? super.getBodyText() : "";
    }
}
