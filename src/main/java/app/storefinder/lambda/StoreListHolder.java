package app.storefinder.lambda;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderState2;

import java.util.List;

/**
 * Stores the list exactly as passed in, without copying it.
 */
public final class StoreListHolder implements GoogleMap.OnInfoWindowClickListener {

    public final List items;

    public StoreListHolder(List items) {
        this.items = items;
    }

    /**
     * A marker's tag is its index in the list, so its info window opens that store.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Object index = marker.getTag();
        if (index instanceof Integer && (Integer) index < items.size()) {
            ((StoreFinderState2.ShowStoreLocations.StoreLocation) items.get((Integer) index)).getOnStoreLocationClicked().invoke();
        }
    }
}
