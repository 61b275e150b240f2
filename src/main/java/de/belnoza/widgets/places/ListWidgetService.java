/*
 * Service bound by the list widget. It hands the host a new ListWidgetRemoteViews factory built on
 * the application context.
 */
package de.belnoza.widgets.places;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViewsService;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return (new ListWidgetRemoteViews(getApplicationContext(), intent));
    }
}
