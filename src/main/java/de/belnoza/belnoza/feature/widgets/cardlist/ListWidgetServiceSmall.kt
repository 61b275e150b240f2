/*
 * Works like ListWidgetServiceBig, except that the ListWidgetRemoteViews factory it hands the
 * widget host gets the argument 0.
 */
package de.belnoza.belnoza.feature.widgets.cardlist

import android.content.Intent
import android.widget.RemoteViewsService
import widget.cardlist.ListWidgetRemoteViews

class ListWidgetServiceSmall : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ListWidgetRemoteViews(applicationContext, 0)
    }
}
