/*
 * Text screen pairing the about title with the about text.
 */
package app.fragments;

import com.tornelin.tornelin.R;

/**
 * About the app.
 */
public class AboutFragment extends TextFragment {
    public AboutFragment() {
        super(R.string.nav_acerca, R.string.about_text);
    }
}
