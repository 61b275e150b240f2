package app.storefinder.lambda

/**
 * Kind of one contact row in a store's detail info; each has its own icon.
 */
enum class ContactType {
    STORE_URL,
    STORE_EMAIL,
    STORE_PHONE,
    STORE_ADDRESS,
    LOCATION_HOURS,
}
