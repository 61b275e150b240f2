/*
 * Key names shared by both directions of the wear card DataMap conversion; the writer and the
 * reader must use the same key for each field.
 */
package de.belnoza.common.data

object WearLoyaltyCardConstants {
    const val EXTRA_DESCRIPTION = "description"
    const val EXTRA_IDENTITY = "identity"
    const val EXTRA_STORE_NAME = "store_name"
    const val EXTRA_INTENT_URI = "intent_uri"
    const val EXTRA_SORT_KEY = "sort_ket"
    const val EXTRA_BARCODE = "barcode"
    const val EXTRA_LOGO = "logo"
    const val EXTRA_BARCODE_ID = "barcode_id"
    const val EXTRA_IS_CUSTOM = "is_custom_store"
    const val EXTRA_CUSTOMER_ID = "customer_id"
}
