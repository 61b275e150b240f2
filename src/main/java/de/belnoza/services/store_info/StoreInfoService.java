/*
 * Contract for checking provider availability and streaming nearby store info.
 */
package de.belnoza.services.store_info;

import rx.Observable;

public interface StoreInfoService {

    boolean isInfoAvailable(String providerName);

    Observable<StoreInfo> getStoresAroundMeFeed(String providerName);
}
