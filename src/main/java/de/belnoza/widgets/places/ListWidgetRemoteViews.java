/*
 * Supplies the rows of the list widget as a RemoteViewsFactory. buildList, run on create and on
 * each data change, loads the services through the injection shim. It then gets the current
 * location, the card geofences and all cards, gives each card a distance, and sorts the cards by
 * distance. getViewAt turns one card into a row with store name, distance text, logo and a fill-in
 * intent. Both buildList and getViewAt first compare the installed version code with the one saved
 * in shared preferences, and they do nothing if these differ.
 */
package de.belnoza.widgets.places;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import de.belnoza.R;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.cards.CardComparator;
import de.belnoza.services.cards.CardOrderingMode;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.geofence.cards.CardGeofenceService;
import de.belnoza.services.geofence.cards.Cardfence;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.main.InitActivity;
import de.belnoza.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListWidgetRemoteViews implements
        RemoteViewsService.RemoteViewsFactory {

    private Context context;
    /**
     * Backing list for getCount, getItemId and getViewAt. It starts empty, so the widget shows no
     * rows until buildList succeeds.
     */
    private List<StoreCard> listOfCards = new ArrayList<StoreCard>();
    private List<Cardfence> listOfFences = new ArrayList<Cardfence>();

	// services are filled in by the shim
	private ListWidgetInjectionShim state;
	StoreLogoService logoService;
	StoreManager storeManager;
	StoreCardManager cardManager;
	CardGeofenceService geoService;
	LocationService locService;

    public ListWidgetRemoteViews(Context context, Intent intent) {
        this.context = context;
		this.state = new ListWidgetInjectionShim();
    }

    @Override
    public void onCreate() {
        buildList();
    }

    /**
     * Uses locService, so it is only valid after state.inject has run in buildList.
     */
    private double calculatDistance(double latA, double lngA, double latB, double lngB) {
        return locService.distanceBetween(latA, lngA, latB, lngB);
    }

    private void buildList() {
	    try {
		    PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), -23);
		    int versionCode = packageInfo.versionCode;

			int versionCode_pref = SharedPrefHelper.loadInt("APPLICATION_PREFS", "current_version", this.context);

			// Goes on when the version code equals -23 or matches the saved "current_version"
			// preference. Otherwise the list keeps its old contents and only a debug line is
			// logged.
			if(versionCode == -23 || versionCode == versionCode_pref){
				// Fills the package-private service fields of this factory. Every service call
				// below depends on it.
				state.inject(context, ListWidgetRemoteViews.this);

				Location location = locService.getCurrentLocation();

		        listOfFences = geoService.getCardfences();

		        listOfCards = cardManager.getAllCards();

		        for (StoreCard card : listOfCards) {
			        // -1 marks "no distance", used when there is no location, no matching fence,
			        // or the match is 500 m or farther away. getViewAt shows a fallback text for
			        // it.
			        card.setDistance(-1);
		            if (location != null) {
		                for (Cardfence fence : listOfFences) {
		                    // Todo better matching, if more than one card in the list matches
		                    if (card.getStoreId()==fence.getProviderId()) {
		                        Double distance = calculatDistance(location.getLatitude(), location.getLongitude(), fence.getLatitude(), fence.getLongitude());
		                        // Only distances under 500 are stored, cut to whole meters. For
		                        // example 123.7 becomes 123, while 612.0 leaves -1.
		                        if (distance < 500) {
		                            card.setDistance(distance.intValue());
		                        }
		                        // Stops at the first fence whose provider id equals the card's
		                        // store id. Later fences for the same store are not checked.
		                        break;
		                    }
		                }
		            }
		        }
		        // Sorts in place by CardComparator in DISTANCE mode, which also receives the store
		        // manager.
		        Collections.sort(listOfCards, new CardComparator(CardOrderingMode.DISTANCE, storeManager));
			}else{
				Lg.d("widget version from pref: " + versionCode_pref + " - version from app: " + versionCode + " differ. Disabling widget.");
			}
		} catch (Throwable t) {
		    Lg.e("Could not create list for widget: " + t);
		}
    }

    @Override
    public void onDestroy() {
        listOfCards.clear();
    }

    @Override
    public int getCount() {
        return listOfCards.size();
    }

    @Override
    public long getItemId(int position) {
        // Falls back to id 0 for a position past the end or a null entry. Ids come from card row
        // ids, which hasStableIds relies on.
        if ((position < listOfCards.size()) && (listOfCards.get(position) != null)) {
            return listOfCards.get(position).getRowid();
        }
	    return 0;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
	    try{
		    PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), -23);
		    int versionCode = packageInfo.versionCode;

		    int versionCode_pref = SharedPrefHelper.loadInt("APPLICATION_PREFS", "current_version", this.context);

		    if(versionCode == -23 || versionCode == versionCode_pref){
				RemoteViews row = new RemoteViews(this.context.getPackageName(),
						R.layout.widget_list_row);
			    // The inner catch still returns the row, filled up to the step that failed, so one
			    // bad card does not blank the list entry.
			    try{
				    StoreCard card = listOfCards.get(position);

				    Store store = storeManager.getById(card.getStoreId());

				    String distanceString;
				    if (card.getDistance()==-1) {
					    distanceString = this.context.getString(R.string.widget_no_distance_text);
				    } else {
					    // The distance is turned into a string and put into the
					    // widget_distance_in_meter format resource.
					    distanceString = String.format(this.context.getString(R.string.widget_distance_in_meter), Integer.toString(card.getDistance()));
				    }

					row.setTextViewText(R.id.titleTextView, store.getName());
					row.setTextViewText(R.id.distanceTextView, distanceString);

				    byte[] logo = logoService.getStoreLogo(card.getStoreId());
				    // Without logo bytes the image view keeps whatever the row layout defines.
				    if (logo != null) {
					    row.setImageViewBitmap(R.id.storeBitmap, BitmapBlobHelper.convertBLOB2Bitmap(logo));
				    }

				    Intent fillInIntent = new Intent(this.context, InitActivity.class);
				    fillInIntent.putExtra(InitActivity.INTENT_KEY_CARD_ID, card.getRowid());
				    // CLEAR_TOP, together with the card id, is merged into the template
				    // PendingIntent that ListWidget sets on the list.
				    fillInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    row.setOnClickFillInIntent(R.id.cardItemLayout, fillInIntent);
			    }catch(Throwable t){
				    Lg.e("Could not getViewAt in Widget: " + t);
			    }
			    return row;
		    }else{
			    Lg.d("widget version from pref: " + versionCode_pref + " - version from app: " + versionCode + " differ. Disabling widget.");
		    }
	    } catch (Throwable t) {
		    Lg.e("Could not create list for widget: " + t);
	    }
	    // Reached when the versions differ or the version lookup throws. No row is produced for
	    // this position.
	    return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Called when ListWidget.onUpdate notifies the list view. It rebuilds the whole list the same
     * way onCreate does.
     */
    @Override
    public void onDataSetChanged() {
        buildList();
    }

}
