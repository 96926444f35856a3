/*
 * Text screen pairing the drive title with the drive text; nothing is overridden.
 */
package fragments;

import com.tornelin.tornelin.R;

import app.fragments.TextFragment;

/**
 * Material to download.
 */
public class DriveFragment extends TextFragment {
    public DriveFragment() {
        super(R.string.nav_drive, R.string.drive_text);
    }
}
