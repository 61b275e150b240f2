package de.belnoza.services.pictures;

/**
 * The logo of a store as encoded image bytes, ready for BitmapBlobHelper.convertBLOB2Bitmap.
 */
public interface StoreLogoService {

    /**
     * @param storeId the store's id: a preset store's id is its provider's legacy id, custom stores
     *                have ids of zero or less
     * @return the PNG bytes of the store's logo, or of a logo drawn from its name if it has none
     */
    byte[] getStoreLogo(Long storeId);

}
