/*
 * Gson models for the tracking API's event batch. Each @SerializedName fixes the JSON key or enum
 * string the backend receives, so renaming a Kotlin property or constant leaves the wire format
 * unchanged. All four data classes share the six common keys, and the page display and hotspot
 * click events add their extra keys after them.
 */
package telemetry.metadata

import com.google.gson.annotations.SerializedName

/**
 * One offer event for the backend tracking API; ApiTrackingRequest sends a batch of them. Every
 * event carries the offer's tracking id, its collection, the store name, the UTC time and the
 * device metadata; page and hotspot events add the page's tracking id (and the hotspot URL).
 */
sealed class ApiEvent {
    /**
     * Each subclass takes the type as a constructor argument rather than fixing it, so the caller
     * must pass the constant that matches the subclass.
     */
    abstract val eventType: EventType
    abstract val apiTrackingId: String?
    abstract val collectionTitle: String?
    abstract val storeName: String?
    abstract val timestamp: String
    abstract val metaData: MetaData

    enum class EventType {
        /**
         * Constants are sent as the lower snake case strings in the annotations; for example,
         * OFFER_OPEN goes out as "offer_open" and the Kotlin names never reach the JSON.
         */
        @SerializedName("offer_impression")
        OFFER_IMPRESSION,

        @SerializedName("offer_open")
        OFFER_OPEN,

        @SerializedName("page_display")
        PAGE_DISPLAY,

        @SerializedName("hotspot_click")
        HOTSPOT_CLICK
    }

    /**
     * Has exactly the keys of OfferOpenEvent; only the class and the eventType passed in tell them
     * apart.
     */
    data class OfferImpressionEvent(
        @SerializedName("event_type") override val eventType: EventType,
        @SerializedName("api_tracking_id") override val apiTrackingId: String?,
        @SerializedName("collection_title") override val collectionTitle: String?,
        @SerializedName("store_name") override val storeName: String?,
        @SerializedName("timestamp") override val timestamp: String,
        @SerializedName("meta_data") override val metaData: MetaData
    ) : ApiEvent()

    data class OfferOpenEvent(
        @SerializedName("event_type") override val eventType: EventType,
        @SerializedName("api_tracking_id") override val apiTrackingId: String?,
        @SerializedName("collection_title") override val collectionTitle: String?,
        @SerializedName("store_name") override val storeName: String?,
        @SerializedName("timestamp") override val timestamp: String,
        @SerializedName("meta_data") override val metaData: MetaData
    ) : ApiEvent()

    /**
     * Adds page_api_tracking_id to the six common keys.
     */
    data class PageDisplayEvent(
        @SerializedName("event_type") override val eventType: EventType,
        @SerializedName("api_tracking_id") override val apiTrackingId: String?,
        @SerializedName("collection_title") override val collectionTitle: String?,
        @SerializedName("store_name") override val storeName: String?,
        @SerializedName("timestamp") override val timestamp: String,
        @SerializedName("meta_data") override val metaData: MetaData,
        @SerializedName("page_api_tracking_id") val pageApiTrackingId: String?
    ) : ApiEvent()

    /**
     * Has the page key of PageDisplayEvent plus hotspot_url, but as a sibling class it is not a
     * PageDisplayEvent.
     */
    data class HotspotClickEvent(
        @SerializedName("event_type") override val eventType: EventType,
        @SerializedName("api_tracking_id") override val apiTrackingId: String?,
        @SerializedName("collection_title") override val collectionTitle: String?,
        @SerializedName("store_name") override val storeName: String?,
        @SerializedName("timestamp") override val timestamp: String,
        @SerializedName("meta_data") override val metaData: MetaData,
        @SerializedName("page_api_tracking_id") val pageApiTrackingId: String?,
        @SerializedName("hotspot_url") val hotspotUrl: String?
    ) : ApiEvent()
}
