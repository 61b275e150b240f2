package de.belnoza.services.pictures;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import rx.Single;

/**
 * The implementation in this package emits a null bitmap when no logo is found for a tag, and its
 * fallback method relies on that.
 */
public interface LogoService {

    /**
     * Returns a logo for a store. Falls back to a text based logo rendered from the store name
     * if no logo is found for the logo tag.
     *
     * @param req the store name and logo tag
     * @return a bitmap representing the logo
     */
    Single<Bitmap> getStoreLogoWithFallback(StoreLogoRequest req);

    /**
     * Renders a simple text based logo. The logo contains the first letter of each word. It also has a color based on the hash code of the store name.
     *
     * @param storeName Used to extract the logo text an logo background color
     * @return The text based logo bitmap
     */
    @NonNull
    Single<Bitmap> createTextLogoSingle(String storeName);

    /**
     * Loads the logo for the given logo tag from the bundled assets or, failing that, from the local storage.
     *
     * @param logoTag the name to look up
     */
    Single<Bitmap> getLogoByTagSingle(String logoTag);

    /**
     * Returns a bitmap logo for the placeholder logo
     * @return placeholder logo
     */
    Single<Bitmap> getPlaceholderLogoSingle();

    /**
     * Persists the given bitmap in the internal storage.
     * @param logoBitmap The bitmap to persist.
     * @return The md5 hexdigest of the bitmap.
     */
    Single<String> persistLogo(@NonNull Bitmap logoBitmap);

    /**
     * Creates a launcher icon for the given store
     *
     * @param storeName the name of the individual store this card belongs to
     * @param logoTag   the logo tag representing the retailer
     * @param isCircle  if we want to crop this to a circle
     * @return the bitmap containing the store information needed for the launcher shortcut
     */
    @NonNull
    Single<Bitmap> createLauncherIconSingle(String storeName, String logoTag, boolean isCircle);
}
