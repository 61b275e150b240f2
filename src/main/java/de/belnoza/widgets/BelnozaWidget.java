/*
 * Base widget provider that caches the default SharedPreferences on first use and converts a dip
 * measure into a grid cell count.
 */
package de.belnoza.widgets;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class BelnozaWidget extends AppWidgetProvider {

    protected final String LOG_TAG = getClass().getSimpleName();

    private SharedPreferences prefs;

    protected SharedPreferences getPrefs(Context context) {
        if (prefs == null){
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    public static int dipToCells(int newWidth){
        // Integer division by 72 with a floor of one cell: 200 dip gives 2, while 50 dip gives 0,
        // which is raised to 1.
        int ret = newWidth/72;
        if (ret == 0) {
            return 1;
        } else {
            return ret;
        }
    }
}
