/*
 * Immutable holder for one store's id, name, logo and its list of locations. StoreInfoServiceImpl
 * fills the list nearest first. The list reference is kept as passed in.
 */
package de.belnoza.services.store_info;

import android.support.annotation.NonNull;

import de.belnoza.communication.dto.offers.PicDescriptor;
import de.belnoza.communication.dto.store_info.StoreLocation;

import java.util.List;

public class StoreInfo {
    private final String id;
    private final String name;
    private final PicDescriptor logo;
    private final List<StoreLocation> storeLocations;

    /**
     * The NonNull annotations add no runtime check, so callers must supply non-null arguments
     * themselves. The service checks id, name and logo before building an instance.
     */
    public StoreInfo(@NonNull String id,
                     @NonNull String name,
                     @NonNull PicDescriptor logo,
                     @NonNull List<StoreLocation> storeLocations) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.storeLocations = storeLocations;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public PicDescriptor getLogo() {
        return logo;
    }

    @NonNull
    public List<StoreLocation> getStoreLocations() {
        return storeLocations;
    }
}
