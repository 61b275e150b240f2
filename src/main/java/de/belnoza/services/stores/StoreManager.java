/*
 * Declares store lookup and maintenance operations. These cover listing and searching preset
 * stores by tag, region or name term, finding a store by exact name, case-insensitive name or id,
 * checking existence, and inserting, updating and removing stores.
 */
package de.belnoza.services.stores;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.belnoza.enums.Region;
import de.belnoza.greendomain.Store;

import java.util.List;
import java.util.Set;

public interface StoreManager {

    List<Store> listAllPresetStores();

    @Nullable
    Store getByName(String name);

    Store getById(long aDWHStoreId);

    List<Store> listPresetStoresWithTag(String tag);

    List<Store> listPresetStoresForLocations(Set<Region> regions);

    List<Long> getStoreIdsWithSimilarName(String tag);

    List<Store> searchPresetStores(String term);

    List<Store> searchPresetStoresForRegions(Set<Region> regions, String term);

    Store searchStoreWithSimilarName(String cardTitle);

    boolean existsById(long aStoreId);

    Store update(Store aCard);

    Store persist(@NonNull Store aStore);

    void remove(Store aStore);

}
