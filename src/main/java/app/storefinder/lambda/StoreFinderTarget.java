package app.storefinder.lambda;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity;

/**
 * Holds the activity exactly as given and adds no behaviour of its own.
 */
public final class StoreFinderTarget implements GoogleMap.OnMarkerClickListener {
    public final StoreFinderActivity activity;

    public StoreFinderTarget(StoreFinderActivity activity) {
        this.activity = activity;
    }

    /**
     * Brings the tapped marker's store card into view; the map then shows the marker's info
     * window as usual.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Object index = marker.getTag();
        if (index instanceof Integer) {
            activity.getViews().carousel.smoothScrollToPosition((Integer) index);
        }
        return false;
    }
}
