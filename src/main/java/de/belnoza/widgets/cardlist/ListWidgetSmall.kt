/*
 * Builds the smaller list widget: it reads the column count stored for the given widget, picks one
 * layout per count, and points the remote adapter at ListWidgetServiceSmall.
 */
package de.belnoza.widgets.cardlist

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.preference.PreferenceManager
import de.belnoza.belnoza.feature.widgets.cardlist.ListWidgetServiceSmall
import app.logging.Logger2
import de.belnoza.belnoza.R
import widget.cardlist.ListWidget

class ListWidgetSmall : ListWidget() {

    /**
     * Create the widget's RemoteViews and return it.
     */
    override fun createRemoteViews(context: Context, widgetId: Int): RemoteViews {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // The preference key includes the widget id, for example widget7_col_count for id 7, and a
        // widget with no stored value counts as 3 columns.
        val colCount = sp.getInt("widget" + widgetId + "_col_count", 3)
        Logger2.debug("$tag Loading GridView with $colCount columns.")
        // Counts 1 to 4 each map to their own layout, while 5 and more, and also 0 or negative
        // values, fall to the array 5x1 layout.
        return when (colCount) {
            1 -> RemoteViews(context.packageName, R.layout.widget_small_list_1x1)
            2 -> RemoteViews(context.packageName, R.layout.widget_small_list_2x1)
            3 -> RemoteViews(context.packageName, R.layout.widget_small_list_3x1)
            4 -> RemoteViews(context.packageName, R.layout.widget_small_list_4x1)
            else -> RemoteViews(context.packageName, R.layout.widget_small_array_5x1)
        }
    }

    override fun createRemoteAdapterIntent(context: Context) =
        Intent(context, ListWidgetServiceSmall::class.java)
}
