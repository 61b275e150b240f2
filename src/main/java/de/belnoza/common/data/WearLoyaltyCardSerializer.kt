/*
 * Converts a WearLoyaltyCard to a DataMap and back, with one key from WearLoyaltyCardConstants per
 * field. The logo and the barcode travel as assets. toDataMap wraps their bytes, first turning the
 * logo into a blob via BitmapBlobHelper. toWearLoyaltyCard suspends while it fetches each asset's
 * bytes through the DataClient, then rebuilds the card.
 */
package de.belnoza.common.data

import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.e as DataClient
import com.google.android.gms.wearable.j as DataMap

import de.belnoza.common.util.BitmapBlobHelper
import de.belnoza.common.util.await

import java.io.IOException

/**
 * Both assets are fetched before any other field is read, so a failed fetch ends with an exception
 * and no partially built card.
 */
suspend fun DataMap.toWearLoyaltyCard(dataClient: DataClient): WearLoyaltyCard {
    // parse blobs
    val logoData = readAsset(dataClient, e(WearLoyaltyCardConstants.EXTRA_LOGO)) ?: throw IOException("No logo available")
    val barcodeData = readAsset(dataClient, e(WearLoyaltyCardConstants.EXTRA_BARCODE)) ?: throw IOException("No barcode available")

    return WearLoyaltyCard(
        identity = d(WearLoyaltyCardConstants.EXTRA_IDENTITY),
        sortKey = c(WearLoyaltyCardConstants.EXTRA_SORT_KEY),
        intentUri = d(WearLoyaltyCardConstants.EXTRA_INTENT_URI),
        storeName = d(WearLoyaltyCardConstants.EXTRA_STORE_NAME),
        description = d(WearLoyaltyCardConstants.EXTRA_DESCRIPTION),
        barcodeId = d(WearLoyaltyCardConstants.EXTRA_BARCODE_ID),
        logo = BitmapBlobHelper.convertBLOB2Bitmap(logoData),
        barcode = barcodeData,
        isCustomStore = b(WearLoyaltyCardConstants.EXTRA_IS_CUSTOM),
        customerId = d(WearLoyaltyCardConstants.EXTRA_CUSTOMER_ID)
    )
}

fun WearLoyaltyCard.toDataMap(): DataMap {
    val dataMap = DataMap()
    dataMap.a(WearLoyaltyCardConstants.EXTRA_IDENTITY, identity)
    dataMap.a(WearLoyaltyCardConstants.EXTRA_SORT_KEY, sortKey)
    dataMap.a(WearLoyaltyCardConstants.EXTRA_INTENT_URI, intentUri)
    dataMap.a(WearLoyaltyCardConstants.EXTRA_STORE_NAME, storeName)
    dataMap.a(WearLoyaltyCardConstants.EXTRA_DESCRIPTION, description)
    dataMap.a(WearLoyaltyCardConstants.EXTRA_BARCODE_ID, barcodeId)
    // BitmapBlobHelper turns the Bitmap into bytes here; toWearLoyaltyCard reverses this with
    // convertBLOB2Bitmap.
    dataMap.a(WearLoyaltyCardConstants.EXTRA_LOGO, Asset.a(BitmapBlobHelper.convertBitmap2BLOB(logo)))
    dataMap.a(WearLoyaltyCardConstants.EXTRA_BARCODE, Asset.a(barcode))
    dataMap.a(WearLoyaltyCardConstants.EXTRA_IS_CUSTOM, isCustomStore)
    dataMap.a(WearLoyaltyCardConstants.EXTRA_CUSTOMER_ID, customerId)
    return dataMap
}

/**
 * Suspends until the fetch task completes; the response content is then read whole and closed by
 * use, even if reading fails.
 */
private suspend fun readAsset(dataClient: DataClient, asset: Asset): ByteArray? {
    val responseTask = dataClient.a(asset)
    val response = responseTask.await()
    return response.b().use { it.readBytes() }
}
