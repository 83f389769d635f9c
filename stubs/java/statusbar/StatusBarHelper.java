// Stand-in for a status bar helper for drawer screens (statusbar.StatusBarHelper): small working replacement written for this app.
package statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;

/**
 * Colours the status bar of a screen whose content is a DrawerLayout with the theme's primary
 * colour, the colour of the app's title bars.
 */
public class StatusBarHelper {

    public static void setForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        setThemeColor(activity, statusBarAlpha);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setThemeColor(Activity activity, int statusBarAlpha) {
        // AppCompat themes hand their colorPrimary on to the platform attribute from 5.0 on.
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            StatusBarUtil.setColor(activity, value.data, statusBarAlpha);
        }
    }
}
