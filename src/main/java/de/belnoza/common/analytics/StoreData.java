/*
 * Holds one store card's data and moves it between the object, an Intent or Bundle, and a wearable
 * DataMap. writeToIntent writes the same keys that fromBundle reads, so writing and then calling
 * fromIntent rebuilds every field. On the way out the logo becomes PNG bytes through BitmapCodec,
 * and on the way in it is decoded back into a Bitmap. fromDataMap reads the same text keys but
 * takes the logo and barcode bytes from its caller.
 */
package de.belnoza.common.analytics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.wearable.DataMap;

import de.belnoza.common.image.BitmapCodec;

import java.util.UUID;

public class StoreData {

    private final UUID uuid;
    private final long storeId;
    private final String storeName;
    private String description;
    private final String barcodeId;
    private final Bitmap logo;
    private final byte[] barcode;
    private final boolean customStore;
    private String customerId;

    public StoreData(UUID uuid, long storeId, String storeName, String description, String barcodeId, Bitmap logo, byte[] barcode, boolean customStore, String customerId) {
        this.uuid = uuid;
        this.storeId = storeId;
        this.storeName = storeName;
        this.description = description;
        this.barcodeId = barcodeId;
        this.logo = logo;
        this.barcode = barcode;
        this.customStore = customStore;
        this.customerId = customerId;
    }

    /**
     * Requires an intent that carries extras as written by writeToIntent.
     */
    public static StoreData fromIntent(Intent data) {
        final Bundle extras = data.getExtras();
        return fromBundle(extras);
    }

    public static StoreData fromBundle(final Bundle extras) {
        // A uuid string that is not in UUID form makes UUID.fromString throw, so parsing depends
        // on this key.
        UUID uuid = UUID.fromString(extras.getString("uuid"));
        long storeId = extras.getLong("store_id", 0);
        final String storeName = extras.getString("storeName");
        String description = extras.getString("description");
        final String barcodeId = extras.getString("barcode_id");
        final Bitmap logo = BitmapCodec.decodeBitmap(extras.getByteArray("logo"));
        final byte[] barcode = extras.getByteArray("barcode");
        // A missing store_id reads as 0, and a missing is_custom_store reads as true.
        final boolean customStore = extras.getBoolean("is_custom_store", true);
        final String customerId = extras.getString("customer_id");

        return new StoreData(uuid, storeId, storeName,description,  barcodeId, logo, barcode, customStore, customerId);

    }

    /**
     * The uuid key must hold a valid UUID string here too; for a missing is_custom_store this
     * falls back to the DataMap's own default rather than to true.
     */
    public static StoreData fromDataMap(DataMap dataMap, byte[] logoBytes, byte[] barcodeBytes){
        UUID uuid = UUID.fromString(dataMap.getString("uuid"));
        long storeId = dataMap.getLong("store_id");
        final String storeName = dataMap.getString("storeName");
        String description = dataMap.getString("description");
        final String barcodeId = dataMap.getString("barcode_id");
        final Bitmap logo = BitmapCodec.decodeBitmap(logoBytes);
        final byte[] barcode = barcodeBytes;
        final boolean customStore = dataMap.getBoolean("is_custom_store");
        final String customerId = dataMap.getString("customer_id");

        return new StoreData(uuid, storeId, storeName ,description, barcodeId, logo, barcode, customStore, customerId);
    }

    /**
     * Returns the stored array itself, the same reference the constructor received, so a caller's
     * changes to it show in this object.
     */
    public byte[] getBarcode() {
        return this.barcode;
    }

    public Bitmap getLogo() {
        return this.logo;
    }

    /**
     * The keys must stay in step with fromBundle and fromDataMap; renaming one here stops it from
     * being read back.
     */
    public void writeToIntent(Intent intent) {
        intent.putExtra("uuid", uuid.toString());
        intent.putExtra("store_id", getStoreId());
        intent.putExtra("storeName", getStoreName());
        intent.putExtra("description", getDescription());
        intent.putExtra("barcode_id", getBarcodeId());
        // The logo goes in as PNG bytes, the form fromBundle passes to BitmapCodec.decodeBitmap.
        intent.putExtra("logo", BitmapCodec.encodePng(getLogo()));
        intent.putExtra("barcode", getBarcode());
        intent.putExtra("is_custom_store", isCustomStore());
        intent.putExtra("customer_id", getCustomerId());
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public long getStoreId() {
        return storeId;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isCustomStore() {
        return customStore;
    }

    public String getDescription() {
        return description;
    }
}
