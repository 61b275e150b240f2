/*
 * Same as the big-widget service except that it passes size flag 0 to ListWidgetRemoteViews.
 */
package de.belnoza.widgets.cardlist

import android.content.Intent
import android.widget.RemoteViewsService
import widget.cardlist.ListWidgetRemoteViews

class ListWidgetServiceSmall : RemoteViewsService() {
    /**
     * The intent is ignored, so every request gets a factory that differs only by flag.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return ListWidgetRemoteViews(
            this.applicationContext,
            // size flag for the small widget
            0
        )
    }
}
