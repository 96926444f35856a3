/*
 * Text screen pairing the wiki title with the wiki text; nothing is overridden.
 */
package app.fragments;

import com.tornelin.tornelin.R;

/**
 * Help and frequently asked questions.
 */
public class WikiFragment extends TextFragment {
    public WikiFragment() {
        super(R.string.nav_wiki, R.string.wiki_text);
    }
}
