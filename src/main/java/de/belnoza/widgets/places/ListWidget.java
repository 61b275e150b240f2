/*
 * Renders each home-screen list widget and handles its refresh button. onUpdate builds RemoteViews
 * for every widget id: it binds the list to ListWidgetService, sets a click template that opens
 * InitActivity, and asks the list to reload. It then chooses between a location warning, a refresh
 * icon and a progress bar. onReceive takes the custom update and refresh actions. Both end up in
 * update, which looks up all widget ids for this provider and runs onUpdate again. A refresh sets
 * the refresh flag, redraws, and then clears the flag and redraws after two seconds.
 */
package de.belnoza.widgets.places;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import de.belnoza.R;
import de.belnoza.services.logging.Lg;
import de.belnoza.ui.main.InitActivity;
import de.belnoza.widgets.BelnozaWidget;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ListWidget extends BelnozaWidget {

    /**
     * While true, onUpdate shows the progress bar in place of the refresh icon. onReceive sets it
     * and clears it again after a two-second delay.
     */
    boolean refresh = false;

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int i = 0; i < appWidgetIds.length; i++) {
            RemoteViews widgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_list_layout);
            Intent svcIntent = new Intent(context, ListWidgetService.class);
            // List rows come from ListWidgetService. Its factory produces one RemoteViews per
            // card.
            widgetViews.setRemoteAdapter(appWidgetIds[i], R.id.widgetListView, svcIntent);
            Intent startActivityIntent = new Intent(context, InitActivity.class);
            startActivityIntent.putExtra(InitActivity.INTENT_KEY_FROM_WIDGET, true);
            PendingIntent startActivityPendingIntent = PendingIntent.getActivity(context, 0, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Each row's fill-in intent, set in ListWidgetRemoteViews.getViewAt, is merged into
            // this template, which adds the chosen card's id to the InitActivity launch.
            widgetViews.setPendingIntentTemplate(R.id.widgetListView, startActivityPendingIntent);
            // Passes the whole id array, so every widget's list factory gets onDataSetChanged and
            // rebuilds its card list.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widgetListView);

            Intent refreshIntent = new Intent(context, ListWidget.class);
            refreshIntent.setAction("belnoza.widget.REFRESH_ACTION");
            // Request code 0 with FLAG_UPDATE_CURRENT, so each loop pass reuses the same broadcast
            // PendingIntent and does not create a new one.
            PendingIntent pendingRefreshIntent = PendingIntent.getBroadcast(context, 0, refreshIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            // If no location provider is allowed (null or empty setting), the warning text
            // replaces both refresh controls. Tapping the warning opens the system location
            // settings.
            if (locationProviders == null || locationProviders.equals("")) {
                widgetViews.setViewVisibility(R.id.noGPSWarningText, View.VISIBLE);
                widgetViews.setViewVisibility(R.id.refreshIcon, View.GONE);
                widgetViews.setViewVisibility(R.id.refreshProgressBar, View.GONE);

                Intent intentLocationSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                PendingIntent locationPendingIntent = PendingIntent.getActivity(context, 0, intentLocationSettings,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                widgetViews.setOnClickPendingIntent(R.id.noGPSWarningText, locationPendingIntent);
            } else {
                widgetViews.setViewVisibility(R.id.noGPSWarningText, View.GONE);
                // The click handler is attached only while the icon is visible, so a tap during
                // the progress phase cannot start a second refresh.
                if (refresh) {
                    widgetViews.setViewVisibility(R.id.refreshIcon, View.GONE);
                    widgetViews.setViewVisibility(R.id.refreshProgressBar, View.VISIBLE);
                } else {
                    widgetViews.setViewVisibility(R.id.refreshIcon, View.VISIBLE);
                    widgetViews.setViewVisibility(R.id.refreshProgressBar, View.GONE);
                    widgetViews.setOnClickPendingIntent(R.id.refreshIcon, pendingRefreshIntent);
                }
            }
            appWidgetManager.updateAppWidget(appWidgetIds[i], widgetViews);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Intents with other actions go to the superclass, so standard widget broadcasts still
        // reach onUpdate.
        if ("belnoza.widget.UPDATE_ACTION".equals(intent.getAction())) {
            update(context);
        } else if ("belnoza.widget.REFRESH_ACTION".equals(intent.getAction())) {
            refresh = true;
            Lg.d("Widget refresh button pressed.");
            update(context);
            // A Handler without arguments posts to the calling thread's Looper. For onReceive that
            // is the main thread, so the delayed reset runs there after 2000 ms.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    refresh = false;
                    update(context);
                }
            }, 2000);
        } else {
            super.onReceive(context, intent);
        }
    }

    /**
     * Redraws every placed instance of this widget, for example three ids when three widgets sit
     * on the home screen.
     */
    public void update(Context context) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, ListWidget.class);
        onUpdate(context, mgr, mgr.getAppWidgetIds(cn));
    }
}
