/*
 * Tells every placed instance of the big and small list widget providers that the collection
 * behind their grid view changed. The host then has each widget's remote views factory reload its
 * data.
 */
package de.belnoza.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import de.belnoza.belnoza.R;
import de.belnoza.widgets.cardlist.ListWidgetBig;
import de.belnoza.widgets.cardlist.ListWidgetSmall;

public class UpdateWidgetHelper {
    public static void sendUpdateIntent(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        ComponentName providerNameBig = new ComponentName(context.getApplicationContext(), ListWidgetBig.class);
        ComponentName providerNameSmall = new ComponentName(context.getApplicationContext(), ListWidgetSmall.class);
        // If no widget of a kind is placed, its id array is empty and the matching notify call
        // below does nothing.
        int[] appWidgetIdsBig = appWidgetManager.getAppWidgetIds(providerNameBig);
        int[] appWidgetIdsSmall = appWidgetManager.getAppWidgetIds(providerNameSmall);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIdsBig, R.id.widget_grid_view);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIdsSmall, R.id.widget_grid_view);
    }
}
