package de.belnoza.services.points;

import de.belnoza.asnyc.Callback;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;

/**
 * Interface to retrieve points for a store card.
 */
public interface PointsRetrieverService {

    /**
     * Checks if points can be retrieved for the store.
     *
     * @return true, if points can be retrieved.
     */
    public abstract boolean canRetrievePoints(Store store);

    /**
     * Checks if a password is needed for the store.
     *
     * @return true, if a password is needed.
     */
    public abstract boolean needsPassword(Store store);

    /**
     * Retrieves points for a specific card.
     */
    public abstract void getPointsAsync(Store store, StoreCard card, String password, Callback<String> callback);

}
