/*
 * Gives the widget host a ListWidgetRemoteViews factory built from the application context and the
 * argument 1.
 */
package de.belnoza.belnoza.feature.widgets.cardlist

import android.content.Intent
import android.widget.RemoteViewsService
import widget.cardlist.ListWidgetRemoteViews

class ListWidgetServiceBig : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ListWidgetRemoteViews(applicationContext, 1)
    }
}
