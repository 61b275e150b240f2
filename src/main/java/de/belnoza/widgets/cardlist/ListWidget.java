/*
 * Shared logic for grid-based card list widgets. Subclasses supply the layout and the
 * RemoteViewsService intent, and this class wires them together. On each update, every widget id
 * gets its remote views rebuilt and bound to the service as an adapter. Each also gets an
 * empty-state view and a click template that opens InitActivity, and then the grid data is
 * invalidated. When the host resizes a widget, its minimum width and height are converted to cells
 * and stored per widget id in the default preferences.
 */
package de.belnoza.widgets.cardlist;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.preference.PreferenceManager;

import de.belnoza.belnoza.R;
import de.belnoza.ui.main.InitActivity;
import de.belnoza.widgets.BelnozaWidget;

import logging.Logger;

public abstract class ListWidget extends BelnozaWidget {

    protected abstract Intent getServiceIntent(Context context);

    protected abstract RemoteViews createRemoteView(Context context, int appWidgetId);

    /**
     * Reads the column count saved by onAppWidgetOptionsChanged and returns 3 until the widget has
     * been resized once.
     */
    protected int getColumnCount(Context context, int appWidgetId){
        return getPrefs(context).getInt(getColKey(appWidgetId), 3);
    }

    private String getColKey(int appWidgetId){
        // Widget id 7 gives the key widget7_col_count, so each placed widget keeps its own value.
        return "widget" + appWidgetId + "_col_count";
    }

    private int getRowCount(Context context, int appWidgetId){
        return getPrefs(context).getInt(getRowKey(appWidgetId), 3);
    }

    private String getRowKey(int appWidgetId) {
        return "widget" + appWidgetId + "_row_count";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(LOG_TAG + " Received "+intent.getAction());
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.log(LOG_TAG + " onUpdate");

        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        // Invalidating after updateAppWidget makes the host call onDataSetChanged on each widget's
        // factory, so the grid reloads its cards.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_grid_view);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Logger.log(LOG_TAG + " going to update widget " + appWidgetId);
        RemoteViews remoteViews = createRemoteView(context, appWidgetId);
        // The subclass's adapter intent decides which factory, and so which item layout, fills the
        // grid.
        remoteViews.setRemoteAdapter(R.id.widget_grid_view, getServiceIntent(context));
        remoteViews.setEmptyView(R.id.widget_grid_view, R.id.widget_empty_view);

        // Item clicks merge their fill-in intent into this template, so the COMES_FROM_WIDGET
        // extra is present on every launch from a grid item.
        Intent intent = new Intent(context, InitActivity.class);
        intent.putExtra("COMES_FROM_WIDGET", true);
        // Request code 0 with FLAG_UPDATE_CURRENT means one PendingIntent is shared by all widget
        // ids, and its extras are replaced on each update.
        remoteViews.setPendingIntentTemplate(R.id.widget_grid_view, PendingIntent
                .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Sizes are in dip; a missing key yields 0, which dipToCells turns into one cell.
        int newWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int newHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

        Logger.log(LOG_TAG + " New width " + newWidth +" and height " + newHeight);

        int newColumnCount = dipToCells(newWidth);
        int newRowCount = dipToCells(newHeight);


        Logger.log(LOG_TAG + " Resized to " + newColumnCount + " columns and " + newRowCount + " rows.");
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads see the new counts.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(getRowKey(appWidgetId), newRowCount);
        editor.putInt(getColKey(appWidgetId), newColumnCount);
        editor.apply();

        // Rebuilds the views so the new size takes effect; unlike onUpdate, this path sends no
        // data-changed notification.
        updateWidget(context, appWidgetManager, appWidgetId);
    }

}
