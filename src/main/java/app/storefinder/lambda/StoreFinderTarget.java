package app.storefinder.lambda;

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity;

/**
 * Holds the activity exactly as given and adds no behaviour of its own.
 */
public final class StoreFinderTarget implements o6.a_2.c_2 {
    public final StoreFinderActivity activity;

    public StoreFinderTarget(StoreFinderActivity activity) {
        this.activity = activity;
    }
}
