/*
 * Holds small helpers: reading the installed version code, formatting epoch millis as text, and
 * parsing "yyyy-MM-dd" text into a Date. Each call builds its own SimpleDateFormat in the device's
 * time zone and locale, so the methods share no state.
 */
package cn.evvito.gsy.yqczf.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * The versionCode of the installed app, or 0 if it can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Formats epoch millis with the given pattern, e.g. "MM-dd".
     */
    public static String formatDate(long millis, String pattern) throws ParseException {
        // The device's time zone applies, so 0 with pattern "yyyy" gives "1970" in UTC but "1969"
        // in zones west of it.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Reads a "yyyy-MM-dd" date. Missing or unreadable text gives the epoch, so it sorts as the
     * oldest.
     */
    public static Date parseDate(String date) {
        try {
            // parse reads from the start of the text and ignores anything after the day, such as a
            // time. Null, or text that does not begin in this pattern, ends in the catch.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (Exception e) {
            return new Date(0);
        }
    }
}
