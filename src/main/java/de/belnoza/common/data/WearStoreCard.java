/*
 * Carries one store card between components by flattening it into Intent extras or a Bundle, or
 * into the h map used with Asset, and rebuilding it from each. All three paths share the EXTRA_
 * key constants, so the writing and reading sides must agree on them. The logo travels as a byte
 * blob through BitmapBlobHelper and becomes a Bitmap again on read, while the barcode stays raw
 * bytes. For the h map both blobs go through Asset, so from(h, ...) takes them as separate
 * arguments rather than reading them from the map.
 */
package de.belnoza.common.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.h;

import de.belnoza.common.util.BitmapBlobHelper;

import java.util.UUID;

public class WearStoreCard {

    private final UUID uuid;
    private final long storeId;
    private final String barcodeId;
    private final byte[] barcode;
    private final String storeName;
    private @Nullable String description;
    private final boolean isCustomStore;
    private @Nullable String customerId;
    private final Bitmap logo;

    /**
     * Renaming any key breaks reading cards written under the old key. EXTRA_BARCODE and
     * EXTRA_LOGO are public so other code can address those two entries directly.
     */
    private static final String EXTRA_STORE_ID = "store_id";
    private static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_BARCODE = "barcode";
    private static final String EXTRA_BARCODE_ID = "barcode_id";
    public static final String EXTRA_LOGO = "logo";
    private static final String EXTRA_STORE_NAME = "storeName";
    private static final String EXTRA_IS_CUSTOM = "is_custom_store";
    private static final String EXTRA_CUSTOMER_ID = "customer_id";
    private static final String EXTRA_DESCRIPTION = "description";

    /**
     * uuid must be non-null because fillIntent and toDataMap call toString on it; description and
     * customerId may be null.
     */
    public WearStoreCard(@NonNull UUID uuid,
                         long storeId,
                         String storeName,
                         @Nullable String description,
                         String barcodeId,
                         Bitmap logo,
                         byte[] barcode,
                         boolean isCustomStore,
                         @Nullable String customerId) {
        this.uuid = uuid;
        this.storeId = storeId;
        this.storeName = storeName;
        this.description = description;
        this.barcodeId = barcodeId;
        this.logo = logo;
        this.barcode = barcode;
        this.isCustomStore = isCustomStore;
        this.customerId = customerId;
    }

    public byte[] getBarcode() {
        return barcode;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public @Nullable String getCustomerId() {
        return customerId;
    }

    public long getStoreId() {
        return storeId;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isCustomStore() {
        return isCustomStore;
    }

    public @Nullable String getDescription() {
        return description;
    }

    /**
     * logoBlob is decoded into a Bitmap here, but barcodeBlob is kept as given. The uuid string
     * must be present and well-formed, or UUID.fromString throws.
     */
    public static WearStoreCard from(h dataMap, byte[] logoBlob, byte[] barcodeBlob) {
        return new WearStoreCard(
                UUID.fromString(dataMap.d(EXTRA_UUID)),
                dataMap.c(EXTRA_STORE_ID),
                dataMap.d(EXTRA_STORE_NAME),
                dataMap.d(EXTRA_DESCRIPTION),
                dataMap.d(EXTRA_BARCODE_ID),
                BitmapBlobHelper.convertBLOB2Bitmap(logoBlob),
                barcodeBlob,
                dataMap.b(EXTRA_IS_CUSTOM),
                dataMap.d(EXTRA_CUSTOMER_ID)
        );
    }

    public static WearStoreCard from(Intent intent){
        // Delegates to the Bundle overload with the intent's extras, so it reads exactly the keys
        // that fillIntent writes.
        return WearStoreCard.from(intent.getExtras());
    }

    /**
     * The logo is stored as a byte array, which matches the getByteArray read and the decode in
     * from(Bundle).
     */
    public void fillIntent(@NonNull Intent intent){
        intent.putExtra(EXTRA_UUID,        uuid.toString());
        intent.putExtra(EXTRA_STORE_ID,    getStoreId());
        intent.putExtra(EXTRA_STORE_NAME,  getStoreName());
        intent.putExtra(EXTRA_DESCRIPTION, getDescription());
        intent.putExtra(EXTRA_BARCODE_ID,  getBarcodeId());
        intent.putExtra(EXTRA_LOGO,        BitmapBlobHelper.convertBitmap2BLOB(getLogo()));
        intent.putExtra(EXTRA_BARCODE,     getBarcode());
        intent.putExtra(EXTRA_IS_CUSTOM,   isCustomStore());
        intent.putExtra(EXTRA_CUSTOMER_ID, getCustomerId());
    }

    public static WearStoreCard from(Bundle bundle){
        // Missing entries fall back to store id 0, isCustomStore true, and null for the strings
        // and byte arrays. A missing uuid makes UUID.fromString throw.
        return new WearStoreCard(
                UUID.fromString(bundle.getString(EXTRA_UUID)),
                bundle.getLong(EXTRA_STORE_ID, 0),
                bundle.getString(EXTRA_STORE_NAME),
                bundle.getString(EXTRA_DESCRIPTION),
                bundle.getString(EXTRA_BARCODE_ID),
                BitmapBlobHelper.convertBLOB2Bitmap(bundle.getByteArray(EXTRA_LOGO)),
                bundle.getByteArray(EXTRA_BARCODE),
                bundle.getBoolean(EXTRA_IS_CUSTOM, true),
                bundle.getString(EXTRA_CUSTOMER_ID)
        );
    }

    /**
     * Writes the same keys as fillIntent, but the logo and barcode bytes pass through Asset.a
     * instead of going straight into the map.
     */
    public h toDataMap() {
        h storeCardDataMap = new h();
        storeCardDataMap.a(EXTRA_UUID,        uuid.toString());
        storeCardDataMap.a(EXTRA_STORE_ID,    getStoreId());
        storeCardDataMap.a(EXTRA_STORE_NAME,  getStoreName());
        storeCardDataMap.a(EXTRA_DESCRIPTION, getDescription());
        storeCardDataMap.a(EXTRA_BARCODE_ID,  getBarcodeId());
        storeCardDataMap.a(EXTRA_LOGO,        Asset.a(BitmapBlobHelper.convertBitmap2BLOB(getLogo())));
        storeCardDataMap.a(EXTRA_BARCODE,     Asset.a(getBarcode()));
        storeCardDataMap.a(EXTRA_IS_CUSTOM,   isCustomStore());
        storeCardDataMap.a(EXTRA_CUSTOMER_ID, getCustomerId());

        return storeCardDataMap;
    }
}
