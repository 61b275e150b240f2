package de.belnoza.services.banner;

import de.belnoza.greendomain.Store;

/**
 * It is used to get/save/check the customer banner of a given Store
 */
public interface BannerManager {

    /**
     * Only StoreCardManager-free stores matter here: BannerManagerStoreLogo answers true exactly
     * when a store logo exists for the store id.
     */
    public boolean existsBanner(Store store);

    public void saveBanner(Store store, byte[] image);

    /**
     * BannerManagerStoreLogo returns null when the store has no logo, so callers must handle null
     * or check existsBanner first.
     */
    public byte[] getBanner(Store store);

}
