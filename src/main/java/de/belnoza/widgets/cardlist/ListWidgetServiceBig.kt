/*
 * Hands Android's widget list host a ListWidgetRemoteViews factory that fills its rows, built with
 * the application context and size flag 1.
 */
package de.belnoza.widgets.cardlist

import android.content.Intent
import android.widget.RemoteViewsService
import widget.cardlist.ListWidgetRemoteViews

class ListWidgetServiceBig : RemoteViewsService() {
    /**
     * The intent is not read, so each call builds a new, identically configured factory.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return ListWidgetRemoteViews(
            this.applicationContext,
            // size flag for the big widget
            1
        )
    }
}
