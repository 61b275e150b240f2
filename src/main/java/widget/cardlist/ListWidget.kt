/*
 * Rebuilds this app widget's views whenever it is updated or resized. When a user migration is
 * still pending it shows a placeholder layout. Otherwise it shows a subclass-built layout whose
 * stack view is filled by a remote adapter. onReceive must run first, because it fills the
 * lateinit services that the update path reads. Each update runs as a main-thread coroutine: the
 * first one calls goAsync() and the last one to finish calls finish() on the shared PendingResult.
 * Resizing also stores the widget's row and column counts in the default shared preferences.
 */
package widget.cardlist

import de.belnoza.belnoza.R
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.preference.PreferenceManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.navigation.WidgetIntentProvider
import app.registry.AppServices
import app.registry.ServiceRegistry
import app.settings3.AppComponentImpl
import app.widget.WidgetProvider
import migrate.MigrationService

import app.logging.Logger2

abstract class ListWidget : WidgetProvider() {

    lateinit var widgetNavigator: WidgetIntentProvider
    lateinit var userMigrationService: MigrationService
    /**
     * Number of update coroutines started but not yet finished. It is only changed on the main
     * dispatcher, so increments and decrements never run at the same time.
     */
    var pendingCount: Int = 0

    /**
     * One PendingResult is shared by all updates still running. It is finished only when the last
     * of them completes.
     */
    // JVM names of its own: BroadcastReceiver has hidden get/setPendingResult methods of the same signature.
    @get:JvmName("getSharedPendingResult") @set:JvmName("setSharedPendingResult")
    var pendingResult: BroadcastReceiver.PendingResult? = null

    companion object {}

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        // The option values are in dp; getInt yields 0 if the bundle lacks a key.
        val newWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val newHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        Logger2.debug("$tag New width $newWidth and height $newHeight")
        val cellColumnCount = WidgetProvider.WidgetScaleUtils.computeScale(newWidth)
        val cellRowCount = WidgetProvider.WidgetScaleUtils.computeScale(newHeight)
        Logger2.debug("$tag Resized to $cellColumnCount columns and $cellRowCount rows.")
        // Keys include the widget id, e.g. "widget7_row_count", so each widget instance keeps its
        // own size; apply() writes in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().also {
            it.putInt("widget${appWidgetId}_row_count", cellRowCount)
            it.putInt("widget${appWidgetId}_col_count", cellColumnCount)
            it.apply()
        }

        // Keeps the receiver alive via goAsync() until all pending updates have finished
        GlobalScope.launch(Dispatchers.Main.immediate) {
            // Main.immediate runs this block at once when called on the main thread, so goAsync()
            // is reached while onReceive is still running, which goAsync() requires.
            pendingCount++
            if (pendingResult == null) {
                pendingResult = goAsync()
            }
            // The finally block decrements even when updateWidget throws. Without it, one failure
            // would keep the count above zero and the PendingResult would never finish.
            try {
                updateWidget(context, appWidgetManager, appWidgetId)
            } finally {
                if (--pendingCount == 0) {
                    pendingResult?.finish()
                    pendingResult = null
                }
            }
        }
    }

    /**
     * The fields must be set before super.onReceive, because that call dispatches to onUpdate or
     * onAppWidgetOptionsChanged, and their coroutines read them.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Logger2.debug("$tag Received ${intent.action}")
        val services = ServiceRegistry.instance as AppServices
        widgetNavigator = services.widgetNavigator
        userMigrationService = (services.appComponent as AppComponentImpl).userMigrationService.get()
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Logger2.debug("$tag onUpdate")
        // One coroutine per id shares the counter. With ids [3, 5] the count goes 1, 2; when the
        // first ends it is 1, and when the second ends it is 0, which finishes and clears the
        // PendingResult.
        for (appWidgetId in appWidgetIds) {
            GlobalScope.launch(Dispatchers.Main.immediate) {
                pendingCount++
                if (pendingResult == null) {
                    pendingResult = goAsync()
                }
                try {
                    updateWidget(context, appWidgetManager, appWidgetId)
                } finally {
                    if (--pendingCount == 0) {
                        pendingResult?.finish()
                        pendingResult = null
                    }
                }
            }
        }
        // Notifying both collection ids makes any bound RemoteViewsFactory reload through
        // onDataSetChanged.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_list)
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.stack_view)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    private suspend fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        Logger2.debug("$tag going to update widget $appWidgetId")
        val adapter = createRemoteAdapterIntent(context)
        // While a migration is needed, the adapter is attached to widget_list in the placeholder
        // layout instead of the stack view.
        if (userMigrationService.needsMigration()) {
            Logger2.debug("${this.javaClass.simpleName} Setting post migration view for widget $appWidgetId.")
            val views = RemoteViews(context.packageName, R.layout.widget_placeholder)
            views.setRemoteAdapter(R.id.widget_list, adapter)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        } else {
            val views = createRemoteViews(context, appWidgetId)

            // Set up the collection
            views.setRemoteAdapter(R.id.stack_view, adapter)

            // The empty view is shown whenever the adapter reports zero items, for example after
            // the factory clears its cards.
            views.setEmptyView(R.id.stack_view, R.id.empty_view)

            val clickIntent = widgetNavigator.widgetHomeIntent(context)
            // This is the click template for all items. FLAG_MUTABLE lets each row's fill-in
            // intent merge into it, and FLAG_UPDATE_CURRENT replaces the extras of an existing
            // matching PendingIntent with request code 0.
            val clickPendingIntentTemplate = PendingIntent.getActivity(
                context,
                0,
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            views.setPendingIntentTemplate(R.id.stack_view, clickPendingIntentTemplate)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Create the RemoteViews object for the initial widget layout.
     * @param context the context to be used to look up various UI components and resources.
     * @param appWidgetId the widget ID.
     * @return the RemoteViews.
     */
    abstract fun createRemoteViews(context: Context, appWidgetId: Int): RemoteViews

    /**
     * Create the intent for the widget's remote adapter.
     * @param context the context to be used to look up various UI components and resources.
     * @return the intent.
     */
    abstract fun createRemoteAdapterIntent(context: Context): Intent
}
