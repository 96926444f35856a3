/*
 * Exposes generated view resource ids, such as the toast message view, as named constants.
 */
package app.ids;

import com.tornelin.tornelin.R;

public final class ViewIds
{
    public static final int messageView = R.id.tvMensaje;

    public static final int showIntroSwitch = R.id.swVerIntro;

    public static final int textView = R.id.textView;

}
