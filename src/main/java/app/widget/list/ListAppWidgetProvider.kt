/*
 * Builds and refreshes home-screen list widgets. Subclasses supply the RemoteViews layout and the
 * service intent that fills the grid. updateWidget joins them with an empty view and one shared
 * click template, then pushes the result. onUpdate does this for every id and then asks each grid
 * to reload its data. A resize stores the new row and column spans in default shared preferences
 * under per-widget keys, then rebuilds that widget. Each broadcast first goes through m_2.r with
 * the located settings before the base class dispatches it.
 */
package app.widget.list

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.appcompat.widget.m_2
import androidx.preference.PreferenceManager
import app.di.ServiceComponent
import app.di.ServiceLocator
import de.belnoza.belnoza.R
import logging.Logger
import login.intent.IntentFactory
import widget.WidgetProvider

abstract class ListAppWidgetProvider : WidgetProvider() {

    /**
     * Must be assigned before any update runs, because updateWidget reads it and reading a
     * lateinit property before assignment throws.
     */
    lateinit var widgetNavigator: IntentFactory

    abstract fun createRemoteViewsServiceIntent(context: Context): Intent

    /**
     * Called on every update and resize; the returned views replace the widget's whole hierarchy.
     */
    abstract fun createRemoteViews(context: Context, appWidgetId: Int): RemoteViews

    @SuppressLint("InlinedApi")
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        Logger.debug(tag + " going to update widget " + appWidgetId)
        val views = createRemoteViews(context, appWidgetId)

        val serviceIntent = createRemoteViewsServiceIntent(context)
        // The grid's rows come from the RemoteViewsService this intent starts, not from these
        // views.
        views.setRemoteAdapter(R.id.widget_grid_view, serviceIntent)
        // The empty view is shown whenever the adapter reports zero items.
        views.setEmptyView(R.id.widget_grid_view, R.id.widget_empty_view)

        val clickIntent = widgetNavigator.buildIntent(context)

        // FLAG_MUTABLE lets each row's fill-in intent be merged into this template.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
        // 0 instead of reusing stale ones.
        val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        val clickPendingIntent = PendingIntent.getActivity(context, 0, clickIntent,
                pendingIntentFlags)
        // Rows add only their fill-in intents; all of them share this one template.
        views.setPendingIntentTemplate(R.id.widget_grid_view, clickPendingIntent)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        Logger.debug("$tag onUpdate")

        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }

        // Runs after all widgets are rebuilt, so each grid's factory receives onDataSetChanged and
        // reloads its items.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_grid_view)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int, newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        val minWidthDp = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeightDp = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        Logger.debug(tag + " New width " + minWidthDp + " and height " + minHeightDp)

        // Width and height go through the same cellSpan mapping; the results are stored as column
        // and row counts.
        val columnCount = WidgetProvider.WidgetSizes.cellSpan(minWidthDp)
        val rowCount = WidgetProvider.WidgetSizes.cellSpan(minHeightDp)
        Logger.debug(tag + " Resized to " + columnCount + " columns and " + rowCount + " rows.")

        // save on which dimensions this widget was resized to
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val edit = preferences.edit()
        // Keys are per widget id, for example id 7 gives "widget7_row_count" and
        // "widget7_col_count".
        edit.putInt("widget" + appWidgetId + "_row_count", rowCount)
        edit.putInt("widget" + appWidgetId + "_col_count", columnCount)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the rebuild below already sees the new counts.
        edit.apply()

        updateWidget(context, appWidgetManager, appWidgetId)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Logger.debug("$tag Received $action")
        m_2.r(this, (ServiceLocator.instance as ServiceComponent).settings)
        super.onReceive(context, intent)
    }
}
