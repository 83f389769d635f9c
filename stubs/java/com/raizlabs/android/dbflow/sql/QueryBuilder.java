// Stand-in for DBFlow (com.raizlabs.android.dbflow): small working replacement written for this app.
package com.raizlabs.android.dbflow.sql;

/**
 * SQL text helpers.
 */
public class QueryBuilder {

    /** Wraps a name in backquotes unless it is already backquoted. */
    public static String quoteIfNeeded(String name) {
        // Unlike DBFlow, * and dotted names get quoted.
        if (name.startsWith("`") && name.endsWith("`") && name.length() > 1) {
            return name;
        }
        return "`" + name + "`";
    }
}
