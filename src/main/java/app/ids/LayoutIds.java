/*
 * Exposes the custom toast layout's generated resource id as a named constant.
 */
package app.ids;

import com.tornelin.tornelin.R;

public final class LayoutIds
{
    public static final int customToastLayout = R.layout.custom_toast;

}
