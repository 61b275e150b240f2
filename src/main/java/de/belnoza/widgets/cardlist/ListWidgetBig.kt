/*
 * Builds the larger list widget: it picks a layout from the column count stored for the given
 * widget and points the remote adapter at ListWidgetServiceBig.
 */
package de.belnoza.widgets.cardlist

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.preference.PreferenceManager
import de.belnoza.belnoza.feature.widgets.cardlist.ListWidgetServiceBig
import app.logging.Logger2
import de.belnoza.belnoza.R
import widget.cardlist.ListWidget

class ListWidgetBig : ListWidget() {
    /**
     * Create the widget's RemoteViews and return it.
     */
    override fun createRemoteViews(context: Context, widgetId: Int): RemoteViews {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // The preference key includes the widget id, for example widget7_col_count for id 7, and a
        // widget with no stored value counts as 3 columns.
        val colCount = sp.getInt("widget" + widgetId + "_col_count", 3)
        Logger2.debug("$tag Loading GridView with $colCount columns.")
        // Each layout covers two column counts, for example 5 or 6 gives the 3x1 layout, and any
        // value above 6, or 0 and below, gives 4x1.
        return when (colCount) {
            1, 2 -> RemoteViews(context.packageName, R.layout.widget_small_list_1x1)
            3, 4 -> RemoteViews(context.packageName, R.layout.widget_small_list_2x1)
            5, 6 -> RemoteViews(context.packageName, R.layout.widget_small_list_3x1)
            else -> RemoteViews(context.packageName, R.layout.widget_small_list_4x1)
        }
    }

    override fun createRemoteAdapterIntent(context: Context) =
        Intent(context, ListWidgetServiceBig::class.java)
}
