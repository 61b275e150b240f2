/*
 * Gets the widget list factory its services. inject runs the app's ObjectGraph on this shim to
 * fill its @Inject fields, then copies all five into the caller's package-private fields of the
 * same names.
 */
package de.belnoza.widgets.places;

import android.content.Context;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.geofence.cards.CardGeofenceService;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;

import javax.inject.Inject;

public class ListWidgetInjectionShim {

	@Inject StoreLogoService logoService;
	@Inject StoreManager storeManager;
	@Inject StoreCardManager cardManager;
	@Inject CardGeofenceService geoService;
	@Inject LocationService locService;

    /**
     * Must run before the caller uses any service, because the caller's fields stay null until
     * then.
     */
    public void inject(Context context, ListWidgetRemoteViews caller) {
        ObjectGraph.inject(context, this);

        // exports the fields from the state
        caller.logoService = logoService;
        caller.storeManager = storeManager;
		caller.cardManager = cardManager;
		caller.geoService = geoService;
	    caller.locService = locService;
    }


}
