package de.belnoza.services.pictures;

import android.graphics.Bitmap;

import de.belnoza.communication.dto.offers.Coupon;
import de.belnoza.enums.BarcodeFormat;
import de.belnoza.greendomain.StoreCard;

/**
 * Pretty self explainable. This class is responsible to generate barcodes and
 * put them into a byte array which is used for display them in an
 * {@link android.widget.ImageView}.
 */
public interface BarcodeManager {

    /**
     * True only if the content can be rendered in the given format; the realtime implementation
     * renders a whole image and throws it away to find out.
     */
    public boolean isGeneratable(String barcode, BarcodeFormat format);

    /**
     * Returns the barcode from among several options for a StoreCard. Follows
     * this order: a) {@link StoreCard#getBarcodeFormatAfterRewrite()} b)
     * {@link StoreCard#getBarcodeFormat()} c) the barcode format of the related
     * store d) {@link BarcodeFormat#CODE_128} e) {@link BarcodeFormat#QR_CODE}
     */
    public byte[] getBarcodeAsByteArray(StoreCard storeCard);

    /**
     * Get a Barcode of an coupon, if the specified format is not possible to generate, the content will be encoded in Code 128
     */
    public Bitmap getBarcodeAsBitmap(Coupon coupon);

    /**
     * Same format fallback order as getBarcodeAsByteArray, decoded into a Bitmap.
     */
    public Bitmap getBarcodeAsBitmap(StoreCard storeCard);

}
