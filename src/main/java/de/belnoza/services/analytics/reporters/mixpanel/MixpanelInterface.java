/*
 * Builds Android Bundle objects that carry analytics properties, keyed by the string constants
 * declared first in the class. Each event builder makes a fresh Bundle and writes its own
 * arguments. Primitives are always written, nullable values only when non-null, and a null
 * required enum is reported through Logger.report. It then copies shared property bundles in with
 * putAll, so a key in a later bundle replaces the same key written earlier. The
 * generateSuperProperties methods build those shared groups from nullable arguments. The nested
 * enums give each allowed value its wire text through toString and read it back with fromString,
 * and nothing is kept between calls.
 */
package de.belnoza.services.analytics.reporters.mixpanel;

import android.os.Bundle;

import java.util.ArrayList;

import logging.Logger;

public class MixpanelInterface {

    /**
     * Event-name texts, kept apart from the PROPERTY_ keys below. Each generate method named after
     * one of these events returns only that event's properties, never the event name itself.
     */
    static final String EVENT_CARD_ADDED = "card added";
    static final String EVENT_UNEXPECTED_INPUT_ID = "unexpected input ID";
    static final String EVENT_CARD_BARCODE_RESCANNED = "card barcode rescanned";
    static final String EVENT_MANUAL_INPUT_CANCELLED = "manual input cancelled";
    static final String EVENT_CANCEL_SCANNER = "cancel scanner";
    static final String EVENT_SCANNER_MANUAL_INPUT = "scanner manual input";
    static final String EVENT_CARD_PHOTO_DISPLAYED = "card photo displayed";
    static final String EVENT_SCANNING_PROBLEMS = "scanning problems";
    static final String EVENT_CARD_SIGNUP_PAGE_DISPLAYED = "card signup page displayed";
    static final String EVENT_CARD_SIGNUP_CANCELLED = "card signup cancelled";
    static final String EVENT_CARD_SIGNUP_COMPLETED = "card signup completed";
    static final String EVENT_OFFER_LIST_DISPLAYED = "offer list displayed";
    static final String EVENT_OFFER_LIST_DISPLAYED_FOR_PROVIDER = "offer list displayed for provider";
    static final String EVENT_CATALOG_PAGE_DISPLAYED = "catalog page displayed";
    static final String EVENT_FULLSCREEN_CATALOG_PAGE_DISPLAYED = "fullscreen catalog page displayed";
    static final String EVENT_DEEP_LINK_CLICKED = "deep link clicked";
    static final String EVENT_COUPON_DISPLAYED = "coupon displayed";
    static final String EVENT_COUPON_REDEEMED = "coupon redeemed";
    static final String EVENT_FLYER_DISPLAYED = "flyer displayed";
    static final String EVENT_FLYER_REDEEMED = "flyer redeemed";
    /**
     * Same text as PROPERTY_FIRST_APP_START, but the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    static final String EVENT_FIRST_APP_START = "first app start";
    static final String EVENT_APP_START = "app start";
    static final String EVENT_CARD_PASS_ADDED_TO_PASSBOOK = "card pass added to passbook";
    static final String EVENT_DISPLAY_CARD_FROM_OFFER = "display card from offer";
    static final String EVENT_STORE_FINDER_LIST_DISPLAYED = "store finder list displayed";
    static final String EVENT_STORE_FINDER_DETAILS_DISPLAYED = "store finder details displayed";
    static final String EVENT_CARD_SHARED = "card shared";
    static final String EVENT_CARD_ASSISTANT_NOT_HERE = "card assistant not here";
    static final String EVENT_CATALOG_HOTSPOT_CLICKED = "catalog hotspot clicked";
    static final String EVENT_APP_RATING_DONE = "app rating done";
    static final String EVENT_POINTS_TAB_DISPLAYED = "points tab displayed";
    static final String EVENT_POINTS_LOGIN_DISPLAYED = "points login displayed";
    static final String EVENT_POINTS_LOGIN_SUBMITTED = "points login submitted";
    static final String EVENT_POINTS_LOGIN_CANCELLED = "points login cancelled";
    static final String EVENT_POINTS_LOGGED_OUT = "points logged out";
    static final String EVENT_LOCATION_NOTIFICATION_DISPLAYED = "location notification displayed";
    static final String EVENT_BEACON_AND_WIFI_SCRAPED = "beacon and wifi scraped";
    static final String EVENT_APP_START_FROM_SOURCE = "app start from source";
    static final String EVENT_FENCE_WALK_IN_DONE = "fence walk-in done";
    static final String EVENT_DEEPLINK_OFFER_DISPLAYED = "deeplink offer displayed";
    static final String EVENT_SMARTLOCK_ACCOUNT_PICKER_DISPLAYED = "smartlock account picker displayed";
    static final String EVENT_CARD_DELETED = "card deleted";
    static final String EVENT_PASS_ADDED = "pass added";
    static final String EVENT_PASS_DELETED = "pass deleted";
    static final String EVENT_PASS_DISPLAYED = "pass displayed";
    static final String EVENT_PASS_INFO_DISPLAYED = "pass info displayed";
    static final String EVENT_CARD_SIGNUP_BACKEND_ERROR_DISPLAYED = "card signup backend error displayed";
    static final String EVENT_CARD_ADD_FAILED = "card add failed";
    static final String EVENT_CAMERA_PERMISSIONS_WARNING_DISPLAYED = "camera permissions warning displayed";
    static final String EVENT_CARD_LIST_DISPLAYED = "card list displayed";
    static final String EVENT_MANUAL_INPUT_DISPLAYED = "manual input displayed";
    static final String EVENT_SCANNER_DISPLAYED = "scanner displayed";
    static final String EVENT_SCANNER_SCANNED = "scanner scanned";
    static final String EVENT_STORE_LIST_CANCELLED = "store list cancelled";
    static final String EVENT_STORE_SELECTED = "store selected";
    static final String EVENT_STORE_LIST_DISPLAYED = "store list displayed";
    static final String EVENT_ENGAGEMENT_NOTIFICATION_DISPLAYED = "engagement notification displayed";
    static final String EVENT_CARD_EDIT_DISPLAYED = "card edit displayed";
    static final String EVENT_CARD_LINKED_COUPON_ACTIVATION_REQUESTED = "card linked coupon activation requested";
    static final String EVENT_CARD_LINKED_COUPON_DISPLAYED = "card linked coupon displayed";
    static final String EVENT_CARD_LINKED_COUPONS_FILTER_APPLIED = "card linked coupons filter applied";
    static final String EVENT_CARD_LINKED_COUPONS_LOGGED_OUT = "card linked coupons logged out";
    static final String EVENT_CARD_LINKED_COUPONS_LOGIN_CANCELLED = "card linked coupons login cancelled";
    static final String EVENT_CARD_LINKED_COUPONS_LOGIN_DISPLAYED = "card linked coupons login displayed";
    static final String EVENT_CARD_LINKED_COUPONS_LOGIN_SUBMITTED = "card linked coupons login submitted";
    static final String EVENT_CARD_LINKED_COUPONS_TAB_DISPLAYED = "card linked coupons tab displayed";
    static final String EVENT_NIGHTLY_SYNC_COMPLETED = "nightly sync completed";
    static final String EVENT_NOTES_TAB_DISPLAYED = "notes tab displayed";
    static final String EVENT_CARD_DISPLAYED = "card displayed";
    /**
     * Property keys. A Bundle matches keys as exact strings, so spaces, case and colon prefixes
     * all matter. Several keys are written by more than one builder, so changing one text changes
     * every event and property group that uses it.
     */
    static final String PROPERTY_CARD_LABEL = "card label";
    static final String PROPERTY_CARD_BARCODE_FORMAT = "card barcode format";
    static final String PROPERTY_CARD_HAS_NOTES = "card has notes";
    static final String PROPERTY_HAS_CARD_PHOTO = "has card photo";
    static final String PROPERTY_HAS_CUSTOM_PIC = "has custom pic";
    static final String PROPERTY_STORE_FROM_OTHER_REGION = "store from other region";
    static final String PROPERTY_MANUAL_INPUT = "manual input";
    static final String PROPERTY_SEARCH_TERM = "search term";
    static final String PROPERTY_HAS_SEARCHED = "has searched";
    static final String PROPERTY_HAS_SCROLLED = "has scrolled";
    static final String PROPERTY_HAS_USED_INDEX = "has used index";
    /**
     * Raw input text, written by generateCardAdded and generateUnexpectedInputId. The card
     * property group carries only derived facts about it (length, numeric flag, hash), under
     * separate keys.
     */
    static final String PROPERTY_INPUT_ID = "input id";
    static final String PROPERTY_INPUT_ID_HASH = "input id hash";
    static final String PROPERTY_INPUT_ID_IS_NUMERIC = "input id is numeric";
    static final String PROPERTY_INPUT_ID_LENGTH = "input id length";
    /**
     * Shared by generateSuperPropertiesCard, which writes InputType text, and
     * generateCardAddFailed, which writes CardAddFailedInputType text. Both enums map PASS to
     * "pass", so the value reads the same whichever builder wrote it.
     */
    static final String PROPERTY_INPUT_TYPE = "input type";
    static final String PROPERTY_POINTS_LOGIN_AVAILABLE = "points login available";
    static final String PROPERTY_POINTS_ACCOUNT_STATE = "points account state";
    static final String PROPERTY_CURRENT_POINTS_BALANCE = "current points balance";
    static final String PROPERTY_NUMBER_OF_TRANSACTIONS = "number of transactions";
    static final String PROPERTY_CURRENT_MEMBER_LEVEL = "current member level";
    static final String PROPERTY_BARCODE_FORMAT = "barcode format";
    /**
     * Colon-prefixed keys group related values by source, such as beacon, cellular, geo and wifi.
     * "beacon:json" is written both by the pass group and by generateBeaconAndWifiScraped, in both
     * cases as a string list.
     */
    static final String PROPERTY_BEACON_JSON = "beacon:json";
    static final String PROPERTY_CELLULAR_ACCURACY = "cellular:accuracy";
    static final String PROPERTY_CELLULAR_CITY = "cellular:city";
    static final String PROPERTY_CELLULAR_CONTINENT = "cellular:continent";
    static final String PROPERTY_CELLULAR_COUNTRY = "cellular:country";
    static final String PROPERTY_CELLULAR_DELAY = "cellular:delay";
    static final String PROPERTY_CELLULAR_LATITUDE = "cellular:latitude";
    static final String PROPERTY_CELLULAR_LONGITUDE = "cellular:longitude";
    static final String PROPERTY_CELLULAR_POSTAL_CODE = "cellular:postal code";
    static final String PROPERTY_CELLULAR_REGION = "cellular:region";
    static final String PROPERTY_CELLULAR_TIME_ZONE_LOCATION = "cellular:time zone location";
    /**
     * Written as a String in generateSuperProperties, unlike the boolean "is first app start"
     * written by the app-start builders. The two keys differ, so both can sit in one merged Bundle
     * without replacing each other.
     */
    static final String PROPERTY_FIRST_APP_START = "first app start";
    /**
     * Stored as an int through putInt. A null argument leaves the key out rather than storing 0.
     */
    static final String PROPERTY_SESSION = "session";
    static final String PROPERTY_GEO_ACCURACY = "geo:accuracy";
    static final String PROPERTY_GEO_DELAY = "geo:delay";
    static final String PROPERTY_GEO_LATITUDE = "geo:latitude";
    static final String PROPERTY_GEO_LONGITUDE = "geo:longitude";
    static final String PROPERTY_INSTALL_SOURCE_ANID = "install source:anid";
    static final String PROPERTY_INSTALL_SOURCE_REFERRER = "install source:referrer";
    static final String PROPERTY_INSTALL_SOURCE_UTM_CAMPAIGN = "install source:utm_campaign";
    static final String PROPERTY_INSTALL_SOURCE_UTM_CONTENT = "install source:utm_content";
    static final String PROPERTY_INSTALL_SOURCE_UTM_MEDIUM = "install source:utm_medium";
    static final String PROPERTY_INSTALL_SOURCE_UTM_SOURCE = "install source:utm_source";
    static final String PROPERTY_INSTALL_SOURCE_UTM_TERM = "install source:utm_term";
    static final String PROPERTY_IAD_ADGROUP_ID = "iad:adgroup id";
    static final String PROPERTY_IAD_ADGROUP_NAME = "iad:adgroup name";
    static final String PROPERTY_IAD_ATTRIBUTION = "iad:attribution";
    static final String PROPERTY_IAD_CAMPAIGN_ID = "iad:campaign id";
    static final String PROPERTY_IAD_CAMPAIGN_NAME = "iad:campaign name";
    static final String PROPERTY_IAD_CLICK_DATE = "iad:click date";
    static final String PROPERTY_IAD_CONVERSION_DATE = "iad:conversion date";
    static final String PROPERTY_IAD_KEYWORD = "iad:keyword";
    static final String PROPERTY_IAD_ORG_NAME = "iad:org name";
    static final String PROPERTY_LOCATION_PERMISSION = "location permission";
    static final String PROPERTY_LANGUAGE_CODE = "language code";
    static final String PROPERTY_NOTIFICATION_TYPE = "notification type";
    /**
     * Both minute counts are stored as floats. A float holds every whole number exactly only up to
     * 16,777,216, which is about 31.9 years of minutes (16,777,216 / 525,600). Whole-minute values
     * below that stay exact.
     */
    static final String PROPERTY_MINUTES_SINCE_FIRST_APP_START = "minutes since first app start";
    static final String PROPERTY_MINUTES_SINCE_LAST_APP_START = "minutes since last app start";
    /**
     * Stored as a float through putFloat, so a fractional value such as 14.5 is kept rather than
     * cut to 14.
     */
    static final String PROPERTY_HOUR_OF_DAY = "hour of day";
    static final String PROPERTY_DAY_OF_WEEK = "day of week";
    static final String PROPERTY_IS_FIRST_SESSION = "is first session";
    static final String PROPERTY_IS_REACTIVATION_SESSION = "is reactivation session";
    static final String PROPERTY_WIFI_ACCURACY = "wifi:accuracy";
    static final String PROPERTY_WIFI_CITY = "wifi:city";
    static final String PROPERTY_WIFI_CONTINENT = "wifi:continent";
    static final String PROPERTY_WIFI_COUNTRY = "wifi:country";
    static final String PROPERTY_WIFI_DELAY = "wifi:delay";
    static final String PROPERTY_WIFI_JSON = "wifi:json";
    static final String PROPERTY_WIFI_LATITUDE = "wifi:latitude";
    static final String PROPERTY_WIFI_LONGITUDE = "wifi:longitude";
    static final String PROPERTY_WIFI_POSTAL_CODE = "wifi:postal code";
    static final String PROPERTY_WIFI_REGION = "wifi:region";
    static final String PROPERTY_WIFI_TIME_ZONE_LOCATION = "wifi:time zone location";
    static final String PROPERTY_CAMERA_PERMISSIONS_GRANTED = "camera permissions granted";
    static final String PROPERTY_FEEDBACK_GIVEN = "feedback given";
    static final String PROPERTY_APP_SHARED = "app shared";
    static final String PROPERTY_APP_STORE_VISITED = "app store visited";
    static final String PROPERTY_INTERNAL_RATING = "internal rating";
    static final String PROPERTY_SCANNER_TYPE = "scanner type";
    static final String PROPERTY_SCANNER_VISIBLE_DURATION = "scanner visible duration";
    static final String PROPERTY_LOCATION_ENABLED = "location enabled";
    static final String PROPERTY_LOCK_ENABLED = "lock enabled";
    /**
     * Both DPI keys are floats and each is optional, so either may appear without the other.
     */
    static final String PROPERTY_SCREEN_XDPI = "screen:xdpi";
    static final String PROPERTY_SCREEN_YDPI = "screen:ydpi";
    static final String PROPERTY_WATCH_CONNECTED = "watch connected";
    static final String PROPERTY_DEVICE_ID = "device id";
    /**
     * Uses underscores where most keys use spaces. Since keys match exactly, "distinct backend id"
     * would be a different key.
     */
    static final String PROPERTY_DISTINCT_BACKEND_ID = "distinct_backend_id";
    static final String PROPERTY_ANDROID_ADVERTISING_ID = "android advertising id";
    static final String PROPERTY_PUSH_ENABLED = "push enabled";
    static final String PROPERTY_REWRITES_VERSION = "rewrites version";
    static final String PROPERTY_PUSH_TOKEN = "push token";
    static final String PROPERTY_USER_ID = "user id";
    static final String PROPERTY_APP_TYPE = "app type";
    /**
     * These four keys hold string lists written with putStringArrayList. The GalteVex cancel
     * builder writes the first three, and the GalteVex backend-error builder writes the fourth.
     */
    static final String PROPERTY_ALL_FIELDS = "all fields";
    static final String PROPERTY_FIELDS_WITH_ERROR = "fields with error";
    static final String PROPERTY_FIELDS_WITH_BACKEND_ERROR = "fields with backend error";
    static final String PROPERTY_EMPTY_FIELDS = "empty fields";
    static final String PROPERTY_BEACON_PROXIMITY_IDS = "beacon:proximity ids";
    static final String PROPERTY_WIFI_SSIDS = "wifi:ssids";
    static final String PROPERTY_OFFER_ID = "offer id";
    static final String PROPERTY_SIGNUP_ID = "signup id";
    static final String PROPERTY_NUMBER_OF_DISPLAYED_STORES = "number of displayed stores";
    static final String PROPERTY_STORE_FINDER_DISPLAY_SOURCE = "store finder display source";
    /**
     * Bare key written only by generateAppStartFromSource, from AppStartFromSourceSource text.
     */
    static final String PROPERTY_SOURCE = "source";
    static final String PROPERTY_OFFER_GROUP_ID = "offer group id";
    static final String PROPERTY_OFFER_TITLE = "offer title";
    static final String PROPERTY_OFFER_URL = "offer url";
    /**
     * Written by the provider group, the pass group and generateFenceWalkInDone. When two of these
     * bundles are merged into one event, the one merged later decides the value.
     */
    static final String PROPERTY_PROVIDER = "provider";
    static final String PROPERTY_PROVIDER_ID = "provider id";
    static final String PROPERTY_PROVIDER_LIST = "provider list";
    static final String PROPERTY_PROVIDER_ID_LIST = "provider id list";
    static final String PROPERTY_CONTENT_PUBLISHER = "content publisher";
    static final String PROPERTY_PAGE_NUMBER = "page number";
    static final String PROPERTY_PAGE_URL = "page url";
    static final String PROPERTY_NUMBER_OF_OFFERS_FOR_PROVIDER = "number of offers for provider";
    static final String PROPERTY_PAGE_TITLE = "page title";
    /**
     * Filled by generateSuperPropertiesBrataVex from a BrataVexSource value; for example,
     * OFFER_LIST_PEEK gives "offer list peek".
     */
    static final String PROPERTY_OFFER_DISPLAY_SOURCE = "offer display source";
    static final String PROPERTY_NUMBER_OF_CARD_LINKED_COUPONS = "number of card linked coupons";
    static final String PROPERTY_NUMBER_OF_ACTIVE_CARD_LINKED_COUPONS = "number of active card linked coupons";
    static final String PROPERTY_BAD_FORMAT_ERROR_TYPE = "bad format error type";
    /**
     * A boolean, while "bad format error type" just above holds enum text. generateCardAdded
     * always writes this flag but writes the error type only when one is given.
     */
    static final String PROPERTY_BAD_FORMAT = "bad format";
    static final String PROPERTY_ERROR_TYPE = "error type";
    static final String PROPERTY_CUSTOM_STORE = "custom store";
    static final String PROPERTY_IS_CARD_CONFIRMATION = "is card confirmation";
    static final String PROPERTY_LOCATION_SOURCE = "location source";
    static final String PROPERTY_CARD_DISPLAY_SOURCE = "card display source";
    /**
     * Written by generateSuperProperties from its selveVioEnabled argument.
     */
    static final String PROPERTY_CARD_ASSISTANT_ENABLED = "card assistant enabled";
    /**
     * Underscore form, written only by generateDeeplinkOfferDisplayed. The deep-link and hotspot
     * builders write the plain "url" key instead, so the two values live under different keys.
     */
    static final String PROPERTY_ACTION_URL = "action_url";
    static final String PROPERTY_IS_FIRST_APP_START = "is first app start";
    static final String PROPERTY_PASS_DISPLAY_SOURCE = "pass display source";
    static final String PROPERTY_IS_PASS_CONFIRMATION = "is pass confirmation";
    static final String PROPERTY_NUMBER_OF_CARDS = "number of cards";
    static final String PROPERTY_NUMBER_OF_PAGES = "number of pages";
    static final String PROPERTY_SIGNUP_DISPLAY_SOURCE = "signup display source";
    static final String PROPERTY_DESCRIPTION = "description";
    static final String PROPERTY_PASS_TYPE_IDENTIFIER = "pass type identifier";
    static final String PROPERTY_PASS_TYPE = "pass type";
    static final String PROPERTY_NUMBER_OF_LOCATIONS = "number of locations";
    static final String PROPERTY_LOCATIONS_JSON = "locations:json";
    static final String PROPERTY_MAX_DISTANCE = "max distance";
    static final String PROPERTY_NUMBER_OF_BEACONS = "number of beacons";
    static final String PROPERTY_HAS_NFC = "has nfc";
    static final String PROPERTY_NFC_JSON = "nfc:json";
    static final String PROPERTY_FORMAT_VERSION = "format version";
    static final String PROPERTY_HAS_BACKGROUND_IMAGE = "has background image";
    static final String PROPERTY_HAS_STRIP_IMAGE = "has strip image";
    /**
     * Contains upper-case "URL", so a lookup with "has web service url" would miss it.
     */
    static final String PROPERTY_HAS_WEB_SERVICE_URL = "has web service URL";
    static final String PROPERTY_GROUPING_IDENTIFIER = "grouping identifier";
    static final String PROPERTY_RELEVANT_DATE = "relevant date";
    static final String PROPERTY_TRANSIT_TYPE = "transit type";
    static final String PROPERTY_EXPIRATION_DATE = "expiration date";
    /**
     * Written from the isPrideZa argument of generateStoreSelected.
     */
    static final String PROPERTY_IS_TOP_PROVIDER = "is top provider";
    static final String PROPERTY_STORE_DISTANCE = "store distance";
    static final String PROPERTY_OPEN_STATE = "open state";
    static final String PROPERTY_STORE_GEO_LATITUDE = "store geo:latitude";
    static final String PROPERTY_STORE_GEO_LONGITUDE = "store geo:longitude";
    static final String PROPERTY_STORE_LIST_DISPLAY_SOURCE = "store list display source";
    static final String PROPERTY_STORE_ADDRESS = "store address";
    static final String PROPERTY_STORE_LOCATION_ID = "store location id";
    static final String PROPERTY_STORE_TITLE = "store title";
    static final String PROPERTY_ENABLED_REGIONS = "enabled regions";
    static final String PROPERTY_STAY_DURATION = "stay duration";
    /**
     * "successful" (nightly sync) and "is successful" (account picker) are different keys, so a
     * query on one does not see the other.
     */
    static final String PROPERTY_SUCCESSFUL = "successful";
    static final String PROPERTY_TARGET_SECTION = "target section";
    static final String PROPERTY_TARGET_ID = "target id";
    /**
     * Written by four builders. generateCardShared writes it unconditionally, while
     * generateCardAdded, generateAppStartFromSource and generateCardAddFailed write it only when
     * non-null.
     */
    static final String PROPERTY_SHARE_TOKEN = "share token";
    static final String PROPERTY_FENCE_LONGITUDE = "fence:longitude";
    static final String PROPERTY_FENCE_LATITUDE = "fence:latitude";
    static final String PROPERTY_FENCE_TRIGGER_SOURCE = "fence:trigger source";
    static final String PROPERTY_FENCE_STORE_HANDLE = "fence:store handle";
    static final String PROPERTY_CAMPAIGN_ID = "campaign id";
    /**
     * The generic "title" and "subtitle" keys are written by the AlreLin coupon group. Other
     * titles use their own keys, such as "offer title", "page title" and "store title", so these
     * two cannot clash with them.
     */
    static final String PROPERTY_TITLE = "title";
    static final String PROPERTY_SUBTITLE = "subtitle";
    static final String PROPERTY_COUPON_ID = "coupon id";
    static final String PROPERTY_COUPON_IDENTITY = "coupon identity";
    static final String PROPERTY_URL = "url";
    static final String PROPERTY_SELECTED_COUPON_STATE = "selected coupon state";
    static final String PROPERTY_DISABLED_TAG_NAMES = "disabled tag names";
    static final String PROPERTY_TAG_NAMES = "tag names";
    static final String PROPERTY_NUMBER_OF_RESULTS = "number of results";
    static final String PROPERTY_CARD_LINKED_COUPONS_LOGIN_AVAILABLE = "card linked coupons login available";
    static final String PROPERTY_CARD_LINKED_COUPONS_TAB_DISPLAY_SOURCE = "card linked coupons tab display source";
    static final String PROPERTY_CARD_LINKED_COUPONS_ACCOUNT_STATE = "card linked coupons account state";
    static final String PROPERTY_CARD_LINKED_COUPON_STATE = "card linked coupon state";
    static final String PROPERTY_SUCCESSFUL_EXTRACTION_CONFIGURATION = "successful extraction configuration";
    static final String PROPERTY_OFFER_LIST = "offer list";
    static final String PROPERTY_CARD_LIST = "card list";
    /**
     * Unprefixed key. The wifi: and cellular: variants are separate keys, so all three can be
     * present together.
     */
    static final String PROPERTY_TIME_ZONE_LOCATION = "time zone location";
    static final String PROPERTY_ENABLED_TAG_NAMES = "enabled tag names";
    static final String PROPERTY_IS_SUCCESSFUL = "is successful";
    /**
     * Written as a string list by generateSuperProperties, only when non-null.
     */
    static final String PROPERTY_ACCOUNT_RECOVERY_CREDENTIALS = "account recovery credentials";


    /**
     * Builds the "card added" properties. badFormat is always written, and the other four values
     * only when non-null, so a null stands for "absent" rather than for an empty text. The three
     * shared bundles are merged last.
     */
    static Bundle generateCardAdded(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle languageProperties,
            boolean badFormat,
            CardAddedBadFormatErrorType badFormatErrorType,
            String inputId,
            String successfulExtractionConfiguration,
            String shareToken
    ) {
        // A fresh Bundle per call. Every put below lands here and never in the argument Bundles,
        // which are only read through putAll.
        Bundle properties = new Bundle();

        // required parameters
        properties.putBoolean(PROPERTY_BAD_FORMAT, badFormat);

        // optional parameters
        if (badFormatErrorType != null) {
            // toString gives the wire text, not the constant name: TOO_SHORT is written as
            // "too_short".
            properties.putString(PROPERTY_BAD_FORMAT_ERROR_TYPE, badFormatErrorType.toString());
        }
        if (inputId != null) {
            properties.putString(PROPERTY_INPUT_ID, inputId);
        }
        if (successfulExtractionConfiguration != null) {
            properties.putString(PROPERTY_SUCCESSFUL_EXTRACTION_CONFIGURATION,
                    successfulExtractionConfiguration);
        }
        if (shareToken != null) {
            properties.putString(PROPERTY_SHARE_TOKEN, shareToken);
        }

        // shared property bundles
        properties.putAll(eventProperties);
        // putAll replaces keys already present, so each shared bundle wins over the values written
        // above. For example, if superProperties held "share token", its value would replace the
        // shareToken argument.
        properties.putAll(superProperties);
        // Merged last, so languageProperties wins over both earlier bundles on any shared key.
        properties.putAll(languageProperties);

        return properties;
    }

    /**
     * Builds "card displayed". The confirmation flag is always present and the two source enums
     * only when non-null. Then the event, super, card and provider bundles are merged in that
     * order.
     */
    static Bundle generateCardDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle cardProperties,
            Bundle providerProperties,
            boolean isCardConfirmation,
            CardDisplayedLocationSource locationSource,
            CardDisplayedCardDisplaySource cardDisplaySource
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putBoolean(PROPERTY_IS_CARD_CONFIRMATION, isCardConfirmation);

        // optional parameters
        if (locationSource != null) {
            // Written as "backend" or "user". A null leaves the key out without any report, unlike
            // the required enums elsewhere in this class.
            properties.putString(PROPERTY_LOCATION_SOURCE, locationSource.toString());
        }
        if (cardDisplaySource != null) {
            // CardDisplayedCardDisplaySource mixes underscore and space texts: CARD_LIST is
            // "card_list", but CARD_LIST_PEEK is "card list peek".
            properties.putString(PROPERTY_CARD_DISPLAY_SOURCE, cardDisplaySource.toString());
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(cardProperties);
        // When built by generateSuperPropertiesCard and generateSuperPropertiesProvider, the card
        // and provider groups share no key. Their relative order then only matters for keys added
        // by other means.
        properties.putAll(providerProperties);

        return properties;
    }

    /**
     * Builds "unexpected input ID". inputId is written with no null check, while the error type is
     * required and is reported when missing.
     */
    static Bundle generateUnexpectedInputId(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle inputIdProperties,
            String inputId,
            UnexpectedInputIdBadFormatErrorType badFormatErrorType
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putString(PROPERTY_INPUT_ID, inputId);
        // A missing required enum does not stop the build. A NullPointerException is created and
        // handed to Logger.report instead of being thrown here, the key is left out, and the
        // method still returns the merged Bundle.
        if (badFormatErrorType == null) {
            Logger.report(new NullPointerException("Property badFormatErrorType must not be null!"));
        } else {
            // Has the same five texts as CardAddedBadFormatErrorType, but the parameter is this
            // separate enum. A value of the other type must be converted through its text and
            // fromString.
            properties.putString(PROPERTY_BAD_FORMAT_ERROR_TYPE, badFormatErrorType.toString());
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        // inputIdProperties is merged last, so it can override "input id" written from the
        // argument.
        properties.putAll(inputIdProperties);

        return properties;
    }

    /**
     * Merge-only builder: the result is event, super and input-id properties, with later bundles
     * winning on shared keys.
     */
    static Bundle generateCardBarcodeRescanned(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle inputIdProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(inputIdProperties);

        return properties;
    }

    /**
     * Merge-only builder over two bundles. With both empty it returns an empty Bundle.
     */
    static Bundle generateManualInputCancelled(
            Bundle eventProperties,
            Bundle superProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        // Adding keys to the returned Bundle later does not add them to eventProperties or
        // superProperties, because their mappings were only copied in.
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Same body as generateScannerManualInput and generateCardPhotoDisplayed, so for equal inputs
     * the three return Bundles with equal contents.
     */
    static Bundle generateCancelScanner(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle cardProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        // cardProperties is merged last. If superProperties also held a card key such as "input
        // type", the card value would be kept.
        properties.putAll(cardProperties);

        return properties;
    }

    /**
     * Only merges. There is no argument of its own, so any event-specific detail must already be
     * inside one of the three bundles.
     */
    static Bundle generateScannerManualInput(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle cardProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(cardProperties);

        return properties;
    }

    /**
     * Only merges the three bundles. Card photo facts such as "has card photo" arrive through
     * cardProperties when the card group sets them.
     */
    static Bundle generateCardPhotoDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle cardProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(cardProperties);

        return properties;
    }

    /**
     * Same merge as generateCardBarcodeRescanned: event, super, then input-id properties.
     */
    static Bundle generateScanningProblems(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle inputIdProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(inputIdProperties);

        return properties;
    }

    /**
     * Builds the page-displayed event for GalteVex. pageNumber is a primitive and always written,
     * 0 included, while pageTitle is written only when non-null.
     */
    static Bundle generateGalteVexPageDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle signupProperties,
            int pageNumber,
            String pageTitle
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putInt(PROPERTY_PAGE_NUMBER, pageNumber);

        // optional parameters
        if (pageTitle != null) {
            // A null title leaves the key out. generateCatalogPageDisplayed, by contrast, writes
            // its title unconditionally.
            properties.putString(PROPERTY_PAGE_TITLE, pageTitle);
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        // signupProperties is merged last. The signup group writes "number of pages", not "page
        // number", so it does not replace the page number set above.
        properties.putAll(signupProperties);

        return properties;
    }

    /**
     * Builds the cancelled event for GalteVex. The three field lists are required and go in before
     * the shared bundles.
     */
    static Bundle generateGalteVexCancelled(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle signupProperties,
            ArrayList<String> allFields,
            ArrayList<String> fieldsWithError,
            ArrayList<String> emptyFields
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putStringArrayList(PROPERTY_ALL_FIELDS, allFields);
        properties.putStringArrayList(PROPERTY_FIELDS_WITH_ERROR, fieldsWithError);
        // All three lists are written without a null check, so an empty list is still recorded as
        // an empty value rather than left out. The optional lists in generateBeaconAndWifiScraped
        // behave differently.
        properties.putStringArrayList(PROPERTY_EMPTY_FIELDS, emptyFields);

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(signupProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and signup bundles, with signup winning on shared
     * keys.
     */
    static Bundle generateGalteVexCompleted(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle signupProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(signupProperties);

        return properties;
    }

    /**
     * Copies only eventProperties. superProperties is not a parameter here, so no super property
     * reaches this Bundle through this method.
     */
    static Bundle generateOfferListDisplayed(
            Bundle eventProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);

        return properties;
    }

    /**
     * Builds the per-provider offer list event. The offer count is optional, and event and super
     * bundles are merged after it.
     */
    static Bundle generateOfferListDisplayedForProvider(
            Bundle eventProperties,
            Bundle superProperties,
            Integer numberOfOffersForProvider
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (numberOfOffersForProvider != null) {
            // The null check also guards unboxing. putInt takes an int, so passing a null Integer
            // straight in would throw NullPointerException.
            properties.putInt(PROPERTY_NUMBER_OF_OFFERS_FOR_PROVIDER, numberOfOffersForProvider);
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Builds "catalog page displayed". pageTitle is written with no null check, then five shared
     * bundles are merged: event, super, BrataVex, offer and catalog.
     */
    static Bundle generateCatalogPageDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle brataVexProperties,
            Bundle offerProperties,
            Bundle catalogProperties,
            String pageTitle
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putString(PROPERTY_PAGE_TITLE, pageTitle);

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(brataVexProperties);
        properties.putAll(offerProperties);
        // catalogProperties goes last. The catalog group writes "page number" and "page url" but
        // not "page title", so it cannot replace the title above.
        properties.putAll(catalogProperties);

        return properties;
    }

    /**
     * Same five bundles in the same order as generateCatalogPageDisplayed, but without a page
     * title of its own.
     */
    static Bundle generateFullscreenCatalogPageDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle brataVexProperties,
            Bundle offerProperties,
            Bundle catalogProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(brataVexProperties);
        properties.putAll(offerProperties);
        properties.putAll(catalogProperties);

        return properties;
    }

    /**
     * Builds "deep link clicked". The url is written unconditionally under "url", then the event,
     * super, link and offer bundles are merged.
     */
    static Bundle generateDeepLinkClicked(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle linkProperties,
            Bundle offerProperties,
            String url
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putString(PROPERTY_URL, url);

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(linkProperties);
        // offerProperties is merged last. When it comes from generateSuperPropertiesOffer it
        // writes "offer url", a different key, so it leaves the "url" set here in place.
        properties.putAll(offerProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super, coupon and offer bundles. Offer keys win over
     * coupon keys on a clash.
     */
    static Bundle generateCouponDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle couponProperties,
            Bundle offerProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(couponProperties);
        properties.putAll(offerProperties);

        return properties;
    }

    /**
     * Like generateCouponDisplayed without the offer bundle, so the coupon bundle has the last
     * word.
     */
    static Bundle generateCouponRedeemed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle couponProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(couponProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super, flyer and offer bundles, in that order.
     */
    static Bundle generateFlyerDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle flyerProperties,
            Bundle offerProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(flyerProperties);
        properties.putAll(offerProperties);

        return properties;
    }

    /**
     * Like generateFlyerDisplayed without the offer bundle.
     */
    static Bundle generateFlyerRedeemed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle flyerProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(flyerProperties);

        return properties;
    }

    /**
     * Copies eventProperties alone, as generateOfferListDisplayed does. Unlike generateAppStart it
     * writes no first-start flag.
     */
    static Bundle generateFirstAppStart(
            Bundle eventProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);

        return properties;
    }

    /**
     * Builds "app start". isFirstAppStart is a primitive, so the key is always present, false
     * included.
     */
    static Bundle generateAppStart(
            Bundle eventProperties,
            Bundle superProperties,
            boolean isFirstAppStart
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putBoolean(PROPERTY_IS_FIRST_APP_START, isFirstAppStart);

        // shared property bundles
        properties.putAll(eventProperties);
        // generateSuperProperties writes "first app start", a different key, so a super bundle
        // built there does not replace this flag.
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and pass bundles. The pass group may carry
     * "provider", which then replaces any provider value that came with superProperties.
     */
    static Bundle generateCardPassAddedToPassbook(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle passProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(passProperties);

        return properties;
    }

    /**
     * Same four bundles as generateCardDisplayed but none of its own keys, so no confirmation flag
     * or display source is added here.
     */
    static Bundle generateDisplayCardFromOffer(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle cardProperties,
            Bundle providerProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(cardProperties);
        properties.putAll(providerProperties);

        return properties;
    }

    /**
     * Builds "store finder list displayed". Both values are optional, and each null simply leaves
     * its key out.
     */
    static Bundle generateStoreFinderListDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Integer numberOfDisplayedStores,
            StoreFinderListDisplayedStoreFinderDisplaySource storeFinderDisplaySource
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (numberOfDisplayedStores != null) {
            // Checked before putInt so a null Integer is never unboxed. A count of 0 is non-null
            // and is written.
            properties.putInt(PROPERTY_NUMBER_OF_DISPLAYED_STORES, numberOfDisplayedStores);
        }
        if (storeFinderDisplaySource != null) {
            // OFFER and CARD become "offer" and "card".
            properties.putString(PROPERTY_STORE_FINDER_DISPLAY_SOURCE,
                    storeFinderDisplaySource.toString());
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Builds "store finder details displayed" from seven optional values. With all seven null, the
     * result holds only the merged event and super bundles.
     */
    static Bundle generateStoreFinderDetailsDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            String storeTitle,
            String storeAddress,
            Float storeGeoLongitude,
            Float storeGeoLatitude,
            Boolean openState,
            Float storeDistance,
            String storeLocationId
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (storeTitle != null) {
            properties.putString(PROPERTY_STORE_TITLE, storeTitle);
        }
        if (storeAddress != null) {
            properties.putString(PROPERTY_STORE_ADDRESS, storeAddress);
        }
        if (storeGeoLongitude != null) {
            // Coordinates are kept as float. Between 32 and 64 degrees a float steps by 2^-18,
            // about 0.0000038 degrees or roughly 0.4 m of latitude, so finer detail is rounded
            // away.
            properties.putFloat(PROPERTY_STORE_GEO_LONGITUDE, storeGeoLongitude);
        }
        if (storeGeoLatitude != null) {
            properties.putFloat(PROPERTY_STORE_GEO_LATITUDE, storeGeoLatitude);
        }
        if (openState != null) {
            // A null openState leaves the key out; it is not turned into false.
            properties.putBoolean(PROPERTY_OPEN_STATE, openState);
        }
        if (storeDistance != null) {
            properties.putFloat(PROPERTY_STORE_DISTANCE, storeDistance);
        }
        if (storeLocationId != null) {
            properties.putString(PROPERTY_STORE_LOCATION_ID, storeLocationId);
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Builds "card shared". It is the only builder that writes "share token" with no null check.
     */
    static Bundle generateCardShared(
            Bundle eventProperties,
            Bundle superProperties,
            String shareToken
    ) {
        Bundle properties = new Bundle();

        properties.putString(PROPERTY_SHARE_TOKEN, shareToken);

        // shared property bundles
        properties.putAll(eventProperties);
        // superProperties is merged last. generateSuperProperties has no "share token" key, so a
        // super bundle built there leaves the argument in place.
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event and super bundles, writing nothing of its own. An empty
     * pair gives an empty Bundle.
     */
    static Bundle generateSelveVioNotHere(
            Bundle eventProperties,
            Bundle superProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Same body as generateDeepLinkClicked: "url" first, then the event, super, link and offer
     * bundles.
     */
    static Bundle generateCatalogHotspotClicked(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle linkProperties,
            Bundle offerProperties,
            String url
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putString(PROPERTY_URL, url);

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(linkProperties);
        properties.putAll(offerProperties);

        return properties;
    }

    /**
     * Builds "app rating done" from four optional values and eventProperties only. There is no
     * superProperties parameter.
     */
    static Bundle generateAppRatingDone(
            Bundle eventProperties,
            Integer internalRating,
            Boolean feedbackGiven,
            Boolean appShared,
            Boolean appStoreVisited
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (internalRating != null) {
            // internalRating is unboxed to int only after the null check, and a rating of 0 is
            // still written.
            properties.putInt(PROPERTY_INTERNAL_RATING, internalRating);
        }
        if (feedbackGiven != null) {
            // Each Boolean here has three outcomes: true, false, or key absent when null.
            properties.putBoolean(PROPERTY_FEEDBACK_GIVEN, feedbackGiven);
        }
        if (appShared != null) {
            properties.putBoolean(PROPERTY_APP_SHARED, appShared);
        }
        if (appStoreVisited != null) {
            properties.putBoolean(PROPERTY_APP_STORE_VISITED, appStoreVisited);
        }

        // shared property bundles
        properties.putAll(eventProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and coupon bundles. generateLorlaRaDisplayed,
     * generateLorlaRaSubmitted, generateLorlaRaCancelled and generatePointsLoggedOut share this
     * exact body.
     */
    static Bundle generatePointsTabDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle couponProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(couponProperties);

        return properties;
    }

    /**
     * Merges the event, super and coupon bundles in that order, so the coupon bundle wins any
     * clash with superProperties.
     */
    static Bundle generateLorlaRaDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle couponProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(couponProperties);

        return properties;
    }

    /**
     * Identical body to generateLorlaRaDisplayed, so only the method chosen tells the two results
     * apart.
     */
    static Bundle generateLorlaRaSubmitted(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle couponProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(couponProperties);

        return properties;
    }

    /**
     * Identical body again. With empty inputs it returns an empty Bundle.
     */
    static Bundle generateLorlaRaCancelled(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle couponProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(couponProperties);

        return properties;
    }

    /**
     * Last of the five coupon-merging builders with one body. Changing the merge order in one of
     * them leaves the other four as they are.
     */
    static Bundle generatePointsLoggedOut(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle couponProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(couponProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and barcode bundles, with barcodeProperties winning
     * on shared keys.
     */
    static Bundle generateLocationNotificationDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle barcodeProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(barcodeProperties);

        return properties;
    }

    /**
     * Builds "beacon and wifi scraped" from four optional string lists, plus the event, super and
     * location bundles.
     */
    static Bundle generateBeaconAndWifiScraped(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle locationProperties,
            ArrayList<String> beaconProximityIds,
            ArrayList<String> beaconJson,
            ArrayList<String> wifiSsids,
            ArrayList<String> wifiJson
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (beaconProximityIds != null) {
            // Only null skips a list; an empty list is written as an empty list.
            properties.putStringArrayList(PROPERTY_BEACON_PROXIMITY_IDS, beaconProximityIds);
        }
        if (beaconJson != null) {
            // Uses the same "beacon:json" key as generateSuperPropertiesPass, so reading that key
            // does not tell which builder wrote it.
            properties.putStringArrayList(PROPERTY_BEACON_JSON, beaconJson);
        }
        if (wifiSsids != null) {
            properties.putStringArrayList(PROPERTY_WIFI_SSIDS, wifiSsids);
        }
        if (wifiJson != null) {
            properties.putStringArrayList(PROPERTY_WIFI_JSON, wifiJson);
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        // locationProperties is merged last, so it decides any key it shares with the lists above.
        properties.putAll(locationProperties);

        return properties;
    }

    /**
     * Builds "app start from source". source is the one value reported when missing, and the other
     * four are optional. isFirstAppStart is a Boolean here, so unlike in generateAppStart the flag
     * can be absent.
     */
    static Bundle generateAppStartFromSource(
            Bundle eventProperties,
            Bundle superProperties,
            Boolean isFirstAppStart,
            AppStartFromSourceSource source,
            AppStartFromSourceTargetSection targetSection,
            String targetId,
            String shareToken
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (isFirstAppStart != null) {
            properties.putBoolean(PROPERTY_IS_FIRST_APP_START, isFirstAppStart);
        }
        // Although placed among the optional puts, a null source is reported through Logger.report
        // like a required value. The other nulls in this method are skipped without a report.
        if (source == null) {
            Logger.report(new NullPointerException("Property source must not be null!"));
        } else {
            properties.putString(PROPERTY_SOURCE, source.toString());
        }
        if (targetSection != null) {
            // Texts mix styles: CARD_ADD is "card_add", while source values such as "app icon
            // action" use spaces.
            properties.putString(PROPERTY_TARGET_SECTION, targetSection.toString());
        }
        if (targetId != null) {
            properties.putString(PROPERTY_TARGET_ID, targetId);
        }
        if (shareToken != null) {
            // The share token is optional here, while generateCardShared writes it even when null.
            properties.putString(PROPERTY_SHARE_TOKEN, shareToken);
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Builds "fence walk-in done". The three floats are always written and providerId is written
     * without a null check. fenceTriggerSource is reported when null, the rest are optional, and
     * only eventProperties is merged.
     */
    static Bundle generateFenceWalkInDone(
            Bundle eventProperties,
            float fenceLongitude,
            float fenceLatitude,
            String providerId,
            String provider,
            String campaignId,
            float stayDuration,
            FenceWalkInDoneFenceTriggerSource fenceTriggerSource,
            String fenceStoreHandle
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putFloat(PROPERTY_FENCE_LONGITUDE, fenceLongitude);
        properties.putFloat(PROPERTY_FENCE_LATITUDE, fenceLatitude);
        // Writes "provider id", the same key the provider group uses. No provider group is merged
        // here, so the argument stands.
        properties.putString(PROPERTY_PROVIDER_ID, providerId);
        // stayDuration is a primitive float, so 0 is written as 0.0 and the key is always present.
        properties.putFloat(PROPERTY_STAY_DURATION, stayDuration);

        // optional parameters
        if (provider != null) {
            properties.putString(PROPERTY_PROVIDER, provider);
        }
        if (campaignId != null) {
            properties.putString(PROPERTY_CAMPAIGN_ID, campaignId);
        }
        // A null trigger source is reported and its key left out. The three float values are
        // primitives and cannot be null.
        if (fenceTriggerSource == null) {
            Logger.report(new NullPointerException("Property fenceTriggerSource must not be null!"));
        } else {
            properties.putString(PROPERTY_FENCE_TRIGGER_SOURCE, fenceTriggerSource.toString());
        }
        if (fenceStoreHandle != null) {
            properties.putString(PROPERTY_FENCE_STORE_HANDLE, fenceStoreHandle);
        }

        // shared property bundles
        properties.putAll(eventProperties);

        return properties;
    }

    /**
     * Builds "deeplink offer displayed". actionUrl is written unconditionally under "action_url",
     * then the event, super, signup-display and offer bundles are merged.
     */
    static Bundle generateDeeplinkOfferDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle signupDisplayProperties,
            Bundle offerProperties,
            String actionUrl
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putString(PROPERTY_ACTION_URL, actionUrl);

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(signupDisplayProperties);
        // offerProperties goes last. As built by generateSuperPropertiesOffer, its "offer url" key
        // is separate from "action_url", so both URLs survive side by side.
        properties.putAll(offerProperties);

        return properties;
    }

    /**
     * Builds "smartlock account picker displayed" from one always-present flag and
     * eventProperties.
     */
    static Bundle generateSmartlockAccountPickerDisplayed(
            Bundle eventProperties,
            boolean isSuccessful
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putBoolean(PROPERTY_IS_SUCCESSFUL, isSuccessful);

        // shared property bundles
        properties.putAll(eventProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and card bundles, with card winning on clashes.
     */
    static Bundle generateCardDeleted(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle cardProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(cardProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event and super bundles. Unlike generatePassDisplayed and
     * generatePassInfoDisplayed, it adds no pass bundle.
     */
    static Bundle generatePassAdded(
            Bundle eventProperties,
            Bundle superProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Same body as generatePassAdded.
     */
    static Bundle generatePassDeleted(
            Bundle eventProperties,
            Bundle superProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Builds "pass displayed". The confirmation flag is always written and the display source when
     * non-null, then the event, super and pass bundles are merged.
     */
    static Bundle generatePassDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle passProperties,
            boolean isPassConfirmation,
            PassDisplayedPassDisplaySource passDisplaySource
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putBoolean(PROPERTY_IS_PASS_CONFIRMATION, isPassConfirmation);

        // optional parameters
        if (passDisplaySource != null) {
            // Texts such as "card_list" use underscores, while URL_SCHEME is "url scheme".
            properties.putString(PROPERTY_PASS_DISPLAY_SOURCE, passDisplaySource.toString());
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(passProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and pass bundles.
     */
    static Bundle generatePassInfoDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle passProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(passProperties);

        return properties;
    }

    /**
     * Builds the backend-error event for GalteVex. The field list is required, then the event,
     * super and signup bundles are merged.
     */
    static Bundle generateGalteVexBackendErrorDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle signupProperties,
            ArrayList<String> fieldsWithBackendError
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putStringArrayList(PROPERTY_FIELDS_WITH_BACKEND_ERROR, fieldsWithBackendError);

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(signupProperties);

        return properties;
    }

    /**
     * Builds "card add failed". This is the only event builder that takes no Bundle arguments, so
     * the result holds neither event nor super properties, only these three optional keys. With
     * all three arguments null it returns an empty Bundle. Its "input type" key is the same one
     * the card super properties use, and its four wire values ("pass", "share", "bridera",
     * "url scheme") are among InputType's values.
     */
    static Bundle generateCardAddFailed(
            CardAddFailedInputType inputType,
            String shareToken,
            CardAddFailedErrorType errorType
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (inputType != null) {
            // InputType and CardAddFailedInputType are separate types, so converting goes through
            // text. For example, CardAddFailedInputType.fromString(InputType.SHARE.toString())
            // gives SHARE, while MANUAL gives null after a report.
            properties.putString(PROPERTY_INPUT_TYPE, inputType.toString());
        }
        if (shareToken != null) {
            properties.putString(PROPERTY_SHARE_TOKEN, shareToken);
        }
        if (errorType != null) {
            // Only "token expired" or "token not found" can appear here.
            properties.putString(PROPERTY_ERROR_TYPE, errorType.toString());
        }

        return properties;
    }

    /**
     * Merge-only builder over the event and super bundles.
     */
    static Bundle generateCameraPermissionsWarningDisplayed(
            Bundle eventProperties,
            Bundle superProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Copies eventProperties alone and adds nothing else.
     */
    static Bundle generateCardListDisplayed(
            Bundle eventProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event and super bundles, with the same body as
     * generateManualInputCancelled.
     */
    static Bundle generateManualInputDisplayed(
            Bundle eventProperties,
            Bundle superProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and store-list bundles. When storeListProperties
     * comes from generateSuperPropertiesStoreListClosed, it adds the search, scroll and index
     * flags.
     */
    static Bundle generateScannerDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle storeListProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(storeListProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and scanner bundles. When built by
     * generateSuperPropertiesScanner, the last bundle adds "scanner type" and "scanner visible
     * duration".
     */
    static Bundle generateScannerScanned(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle scannerProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(scannerProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event and super bundles.
     */
    static Bundle generateStoreListCancelled(
            Bundle eventProperties,
            Bundle superProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);

        return properties;
    }

    /**
     * Builds "store list displayed" from one required display source, then eventProperties only,
     * with no superProperties.
     */
    static Bundle generateStoreListDisplayed(
            Bundle eventProperties,
            StoreListDisplayedStoreListDisplaySource storeListDisplaySource
    ) {
        Bundle properties = new Bundle();

        // required parameters
        if (storeListDisplaySource == null) {
            // Null is reported, not thrown, and the result then holds only eventProperties' keys.
            Logger.report(new NullPointerException("Property storeListDisplaySource must not be null!"));
        } else {
            properties.putString(PROPERTY_STORE_LIST_DISPLAY_SOURCE, storeListDisplaySource.toString());
        }

        // shared property bundles
        properties.putAll(eventProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and provider bundles.
     */
    static Bundle generateNotesTabDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle providerProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(providerProperties);

        return properties;
    }

    /**
     * Builds "store selected". storeListDisplaySource is required and reported when null.
     * isPrideZa is always written. storeLocationProperties is merged last, so its keys beat
     * superProperties on a clash.
     */
    static Bundle generateStoreSelected(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle storeLocationProperties,
            StoreSelectedStoreListDisplaySource storeListDisplaySource,
            boolean isPrideZa
    ) {
        Bundle properties = new Bundle();

        // required parameters
        if (storeListDisplaySource == null) {
            Logger.report(new NullPointerException("Property storeListDisplaySource must not be null!"));
        } else {
            // Same key as generateStoreListDisplayed, but filled from
            // StoreSelectedStoreListDisplaySource, a separate enum with the same seven texts.
            properties.putString(PROPERTY_STORE_LIST_DISPLAY_SOURCE, storeListDisplaySource.toString());
        }
        properties.putBoolean(PROPERTY_IS_TOP_PROVIDER, isPrideZa);

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(storeLocationProperties);

        return properties;
    }

    /**
     * Builds "engagement notification displayed". Two required enums and the primitive hourOfDay
     * come first and the two optional minute counts after. Then only eventProperties is merged.
     */
    static Bundle generateEngagementNotificationDisplayed(
            Bundle eventProperties,
            EngagementNotificationDisplayedNotificationType notificationType,
            Float minutesSinceFirstAppStart,
            Float minutesSinceLastAppStart,
            float hourOfDay,
            EngagementNotificationDisplayedDayOfWeek dayOfWeek
    ) {
        Bundle properties = new Bundle();

        // required parameters
        if (notificationType == null) {
            Logger.report(new NullPointerException("Property notificationType must not be null!"));
        } else {
            properties.putString(PROPERTY_NOTIFICATION_TYPE, notificationType.toString());
        }
        // hourOfDay is a primitive float, so the key is always present.
        properties.putFloat(PROPERTY_HOUR_OF_DAY, hourOfDay);
        // Checked independently of notificationType. With both null, Logger.report is called twice
        // and both keys are missing.
        if (dayOfWeek == null) {
            Logger.report(new NullPointerException("Property dayOfWeek must not be null!"));
        } else {
            properties.putString(PROPERTY_DAY_OF_WEEK, dayOfWeek.toString());
        }

        // optional parameters
        if (minutesSinceFirstAppStart != null) {
            // Unboxed only after the null check, so 0.0 minutes is non-null and is written.
            properties.putFloat(PROPERTY_MINUTES_SINCE_FIRST_APP_START, minutesSinceFirstAppStart);
        }
        if (minutesSinceLastAppStart != null) {
            properties.putFloat(PROPERTY_MINUTES_SINCE_LAST_APP_START, minutesSinceLastAppStart);
        }

        // shared property bundles
        properties.putAll(eventProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and card bundles.
     */
    static Bundle generateCardEditDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle cardProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(cardProperties);

        return properties;
    }

    /**
     * couponProperties is merged before cardProperties, so card keys win on a clash.
     * generateAlreLinDisplayed below uses the same order.
     */
    static Bundle generateAlreLinActivationRequested(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle couponProperties,
            Bundle cardProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(couponProperties);
        properties.putAll(cardProperties);

        return properties;
    }

    /**
     * When built by generateSuperPropertiesAlreLin, couponProperties brings generic keys like
     * "title". A card bundle from generateSuperPropertiesCard has no "title", so both sets survive
     * the merge.
     */
    static Bundle generateAlreLinDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle couponProperties,
            Bundle cardProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(couponProperties);
        properties.putAll(cardProperties);

        return properties;
    }

    /**
     * Builds "card linked coupons filter applied". The selected state is required, numberOfResults
     * is always written and both tag lists are optional. Then the event, super and card bundles
     * are merged.
     */
    static Bundle generateCardLinkedCouponsFilterApplied(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle cardProperties,
            CardLinkedCouponsFilterAppliedSelectedCouponState selectedCouponState,
            ArrayList<String> enabledTagNames,
            ArrayList<String> disabledTagNames,
            int numberOfResults
    ) {
        Bundle properties = new Bundle();

        // required parameters
        if (selectedCouponState == null) {
            Logger.report(new NullPointerException("Property selectedCouponState must not be null!"));
        } else {
            properties.putString(PROPERTY_SELECTED_COUPON_STATE, selectedCouponState.toString());
        }
        // numberOfResults is a primitive, so a filter that matched nothing is written as 0 rather
        // than left out.
        properties.putInt(PROPERTY_NUMBER_OF_RESULTS, numberOfResults);

        // optional parameters
        if (enabledTagNames != null) {
            // An empty list is written; only null leaves the key out.
            properties.putStringArrayList(PROPERTY_ENABLED_TAG_NAMES, enabledTagNames);
        }
        if (disabledTagNames != null) {
            properties.putStringArrayList(PROPERTY_DISABLED_TAG_NAMES, disabledTagNames);
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(cardProperties);

        return properties;
    }

    /**
     * Merge-only builder over the event, super and account bundles. The login cancelled, displayed
     * and submitted builders below share this body.
     */
    static Bundle generateCardLinkedCouponsLoggedOut(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle accountProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(accountProperties);

        return properties;
    }

    /**
     * Same body as generateCardLinkedCouponsLoggedOut.
     */
    static Bundle generateCardLinkedCouponsLoginCancelled(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle accountProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(accountProperties);

        return properties;
    }

    /**
     * Same body again, with accountProperties winning on shared keys.
     */
    static Bundle generateCardLinkedCouponsLoginDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle accountProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(accountProperties);

        return properties;
    }

    /**
     * Same body again; with empty inputs the result is empty.
     */
    static Bundle generateCardLinkedCouponsLoginSubmitted(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle accountProperties
    ) {
        Bundle properties = new Bundle();

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(accountProperties);

        return properties;
    }

    /**
     * Builds "card linked coupons tab displayed" from one required display source, then the event,
     * super and card bundles.
     */
    static Bundle generateCardLinkedCouponsTabDisplayed(
            Bundle eventProperties,
            Bundle superProperties,
            Bundle cardProperties,
            CardLinkedCouponsTabDisplayedCardLinkedCouponsTabDisplaySource cardLinkedCouponsTabDisplaySource
    ) {
        Bundle properties = new Bundle();

        // required parameters
        if (cardLinkedCouponsTabDisplaySource == null) {
            // Reported, not thrown. The Bundle is still returned, holding the merged bundles
            // without the display source.
            Logger.report(new NullPointerException("Property cardLinkedCouponsTabDisplaySource must not be null!"));
        } else {
            properties.putString(PROPERTY_CARD_LINKED_COUPONS_TAB_DISPLAY_SOURCE, cardLinkedCouponsTabDisplaySource.toString());
        }

        // shared property bundles
        properties.putAll(eventProperties);
        properties.putAll(superProperties);
        properties.putAll(cardProperties);

        return properties;
    }

    /**
     * Builds "nightly sync completed" from one always-present flag and eventProperties alone.
     */
    static Bundle generateNightlySyncCompleted(
            Bundle eventProperties,
            boolean successful
    ) {
        Bundle properties = new Bundle();

        // required parameters
        properties.putBoolean(PROPERTY_SUCCESSFUL, successful);

        // shared property bundles
        properties.putAll(eventProperties);

        return properties;
    }

    /**
     * Builds the general super-property bundle from 68 nullable arguments. Every key written here
     * is distinct, so the order of the puts has no effect on the result. With all arguments null
     * the Bundle is empty.
     */
    static Bundle generateSuperProperties(
            ArrayList<String> enabledRegions,
            String userId,
            String deviceId,
            String distinctBackendId,
            Boolean pushEnabled,
            ArrayList<String> cardList,
            Integer numberOfCards,
            String firstAppStart,
            ArrayList<String> accountRecoveryCredentials,
            String pushToken,
            Boolean locationEnabled,
            String languageCode,
            String androidAdvertisingId,
            Boolean isFirstSession,
            Boolean isReactivationSession,
            Float geoLongitude,
            Float geoLatitude,
            Float geoAccuracy,
            Integer geoDelay,
            Boolean lockEnabled,
            Integer session,
            String rewritesVersion,
            Boolean cameraPermissionsGranted,
            ArrayList<String> offerList,
            Boolean selveVioEnabled,
            Boolean watchConnected,
            Float screenXdpi,
            Float screenYdpi,
            ArrayList<String> providerList,
            ArrayList<String> providerIdList,
            String installSourceReferrer,
            String installSourceUtmSource,
            String installSourceUtmMedium,
            String installSourceUtmTerm,
            String installSourceUtmContent,
            String installSourceUtmCampaign,
            String installSourceAnid,
            String timeZoneLocation,
            Float wifiLongitude,
            Float wifiLatitude,
            Float wifiAccuracy,
            Integer wifiDelay,
            String wifiCity,
            WifiContinent wifiContinent,
            String wifiCountry,
            String wifiPostalCode,
            String wifiRegion,
            String wifiTimeZoneLocation,
            Float cellularLongitude,
            Float cellularLatitude,
            Float cellularAccuracy,
            Integer cellularDelay,
            String cellularCity,
            CellularContinent cellularContinent,
            String cellularCountry,
            String cellularPostalCode,
            String cellularRegion,
            String cellularTimeZoneLocation,
            Boolean iadAttribution,
            String iadClickDate,
            String iadConversionDate,
            String iadOrgName,
            Integer iadCampaignId,
            String iadCampaignName,
            Integer iadAdgroupId,
            String iadAdgroupName,
            String iadKeyword,
            LocationPermission locationPermission
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (enabledRegions != null) {
            // Lists are only checked for null, so an empty enabledRegions list is still written.
            properties.putStringArrayList(PROPERTY_ENABLED_REGIONS, enabledRegions);
        }
        if (userId != null) {
            properties.putString(PROPERTY_USER_ID, userId);
        }
        if (deviceId != null) {
            properties.putString(PROPERTY_DEVICE_ID, deviceId);
        }
        if (distinctBackendId != null) {
            properties.putString(PROPERTY_DISTINCT_BACKEND_ID, distinctBackendId);
        }
        if (pushEnabled != null) {
            // Boxed Booleans are unboxed by putBoolean only after the null check, so null means
            // absent rather than false.
            properties.putBoolean(PROPERTY_PUSH_ENABLED, pushEnabled);
        }
        if (cardList != null) {
            properties.putStringArrayList(PROPERTY_CARD_LIST, cardList);
        }
        if (numberOfCards != null) {
            properties.putInt(PROPERTY_NUMBER_OF_CARDS, numberOfCards);
        }
        if (firstAppStart != null) {
            properties.putString(PROPERTY_FIRST_APP_START, firstAppStart);
        }
        if (accountRecoveryCredentials != null) {
            properties.putStringArrayList(PROPERTY_ACCOUNT_RECOVERY_CREDENTIALS, accountRecoveryCredentials);
        }
        if (pushToken != null) {
            properties.putString(PROPERTY_PUSH_TOKEN, pushToken);
        }
        if (locationEnabled != null) {
            properties.putBoolean(PROPERTY_LOCATION_ENABLED, locationEnabled);
        }
        if (languageCode != null) {
            properties.putString(PROPERTY_LANGUAGE_CODE, languageCode);
        }
        if (androidAdvertisingId != null) {
            properties.putString(PROPERTY_ANDROID_ADVERTISING_ID, androidAdvertisingId);
        }
        if (isFirstSession != null) {
            properties.putBoolean(PROPERTY_IS_FIRST_SESSION, isFirstSession);
        }
        if (isReactivationSession != null) {
            properties.putBoolean(PROPERTY_IS_REACTIVATION_SESSION, isReactivationSession);
        }
        if (geoLongitude != null) {
            // Coordinates, accuracy and delay of a group are checked one by one, so a longitude
            // without a latitude is written as given.
            properties.putFloat(PROPERTY_GEO_LONGITUDE, geoLongitude);
        }
        if (geoLatitude != null) {
            properties.putFloat(PROPERTY_GEO_LATITUDE, geoLatitude);
        }
        if (geoAccuracy != null) {
            properties.putFloat(PROPERTY_GEO_ACCURACY, geoAccuracy);
        }
        if (geoDelay != null) {
            // Delays are Integer and go through putInt, while accuracies are Float and go through
            // putFloat.
            properties.putInt(PROPERTY_GEO_DELAY, geoDelay);
        }
        if (lockEnabled != null) {
            properties.putBoolean(PROPERTY_LOCK_ENABLED, lockEnabled);
        }
        if (session != null) {
            properties.putInt(PROPERTY_SESSION, session);
        }
        if (rewritesVersion != null) {
            properties.putString(PROPERTY_REWRITES_VERSION, rewritesVersion);
        }
        if (cameraPermissionsGranted != null) {
            properties.putBoolean(PROPERTY_CAMERA_PERMISSIONS_GRANTED, cameraPermissionsGranted);
        }
        if (offerList != null) {
            properties.putStringArrayList(PROPERTY_OFFER_LIST, offerList);
        }
        if (selveVioEnabled != null) {
            // selveVioEnabled is filed under "card assistant enabled".
            properties.putBoolean(PROPERTY_CARD_ASSISTANT_ENABLED, selveVioEnabled);
        }
        if (watchConnected != null) {
            properties.putBoolean(PROPERTY_WATCH_CONNECTED, watchConnected);
        }
        if (screenXdpi != null) {
            properties.putFloat(PROPERTY_SCREEN_XDPI, screenXdpi);
        }
        if (screenYdpi != null) {
            properties.putFloat(PROPERTY_SCREEN_YDPI, screenYdpi);
        }
        if (providerList != null) {
            properties.putStringArrayList(PROPERTY_PROVIDER_LIST, providerList);
        }
        if (providerIdList != null) {
            properties.putStringArrayList(PROPERTY_PROVIDER_ID_LIST, providerIdList);
        }
        // Seven consecutive install-source String parameters share a type. Swapping two at a call
        // site still compiles and files each value under the other's key.
        if (installSourceReferrer != null) {
            properties.putString(PROPERTY_INSTALL_SOURCE_REFERRER, installSourceReferrer);
        }
        if (installSourceUtmSource != null) {
            properties.putString(PROPERTY_INSTALL_SOURCE_UTM_SOURCE, installSourceUtmSource);
        }
        if (installSourceUtmMedium != null) {
            properties.putString(PROPERTY_INSTALL_SOURCE_UTM_MEDIUM, installSourceUtmMedium);
        }
        if (installSourceUtmTerm != null) {
            properties.putString(PROPERTY_INSTALL_SOURCE_UTM_TERM, installSourceUtmTerm);
        }
        if (installSourceUtmContent != null) {
            properties.putString(PROPERTY_INSTALL_SOURCE_UTM_CONTENT, installSourceUtmContent);
        }
        if (installSourceUtmCampaign != null) {
            properties.putString(PROPERTY_INSTALL_SOURCE_UTM_CAMPAIGN, installSourceUtmCampaign);
        }
        if (installSourceAnid != null) {
            properties.putString(PROPERTY_INSTALL_SOURCE_ANID, installSourceAnid);
        }
        if (timeZoneLocation != null) {
            properties.putString(PROPERTY_TIME_ZONE_LOCATION, timeZoneLocation);
        }
        if (wifiLongitude != null) {
            properties.putFloat(PROPERTY_WIFI_LONGITUDE, wifiLongitude);
        }
        if (wifiLatitude != null) {
            properties.putFloat(PROPERTY_WIFI_LATITUDE, wifiLatitude);
        }
        if (wifiAccuracy != null) {
            properties.putFloat(PROPERTY_WIFI_ACCURACY, wifiAccuracy);
        }
        if (wifiDelay != null) {
            properties.putInt(PROPERTY_WIFI_DELAY, wifiDelay);
        }
        if (wifiCity != null) {
            properties.putString(PROPERTY_WIFI_CITY, wifiCity);
        }
        if (wifiContinent != null) {
            // Continent enums are written as their two-letter text; for example, EU is written as
            // "EU".
            properties.putString(PROPERTY_WIFI_CONTINENT, wifiContinent.toString());
        }
        if (wifiCountry != null) {
            properties.putString(PROPERTY_WIFI_COUNTRY, wifiCountry);
        }
        if (wifiPostalCode != null) {
            properties.putString(PROPERTY_WIFI_POSTAL_CODE, wifiPostalCode);
        }
        if (wifiRegion != null) {
            properties.putString(PROPERTY_WIFI_REGION, wifiRegion);
        }
        if (wifiTimeZoneLocation != null) {
            properties.putString(PROPERTY_WIFI_TIME_ZONE_LOCATION, wifiTimeZoneLocation);
        }
        if (cellularLongitude != null) {
            properties.putFloat(PROPERTY_CELLULAR_LONGITUDE, cellularLongitude);
        }
        if (cellularLatitude != null) {
            properties.putFloat(PROPERTY_CELLULAR_LATITUDE, cellularLatitude);
        }
        if (cellularAccuracy != null) {
            properties.putFloat(PROPERTY_CELLULAR_ACCURACY, cellularAccuracy);
        }
        if (cellularDelay != null) {
            properties.putInt(PROPERTY_CELLULAR_DELAY, cellularDelay);
        }
        if (cellularCity != null) {
            properties.putString(PROPERTY_CELLULAR_CITY, cellularCity);
        }
        if (cellularContinent != null) {
            // CellularContinent is a separate type from WifiContinent with the same seven texts. A
            // wifi value cannot be passed here without converting through its text.
            properties.putString(PROPERTY_CELLULAR_CONTINENT, cellularContinent.toString());
        }
        if (cellularCountry != null) {
            properties.putString(PROPERTY_CELLULAR_COUNTRY, cellularCountry);
        }
        if (cellularPostalCode != null) {
            properties.putString(PROPERTY_CELLULAR_POSTAL_CODE, cellularPostalCode);
        }
        if (cellularRegion != null) {
            properties.putString(PROPERTY_CELLULAR_REGION, cellularRegion);
        }
        if (cellularTimeZoneLocation != null) {
            properties.putString(PROPERTY_CELLULAR_TIME_ZONE_LOCATION, cellularTimeZoneLocation);
        }
        if (iadAttribution != null) {
            properties.putBoolean(PROPERTY_IAD_ATTRIBUTION, iadAttribution);
        }
        if (iadClickDate != null) {
            properties.putString(PROPERTY_IAD_CLICK_DATE, iadClickDate);
        }
        if (iadConversionDate != null) {
            properties.putString(PROPERTY_IAD_CONVERSION_DATE, iadConversionDate);
        }
        if (iadOrgName != null) {
            properties.putString(PROPERTY_IAD_ORG_NAME, iadOrgName);
        }
        if (iadCampaignId != null) {
            // Campaign and ad group ids are Integer and stored as int. The click and conversion
            // dates are kept as the Strings given, unparsed.
            properties.putInt(PROPERTY_IAD_CAMPAIGN_ID, iadCampaignId);
        }
        if (iadCampaignName != null) {
            properties.putString(PROPERTY_IAD_CAMPAIGN_NAME, iadCampaignName);
        }
        if (iadAdgroupId != null) {
            properties.putInt(PROPERTY_IAD_ADGROUP_ID, iadAdgroupId);
        }
        if (iadAdgroupName != null) {
            properties.putString(PROPERTY_IAD_ADGROUP_NAME, iadAdgroupName);
        }
        if (iadKeyword != null) {
            properties.putString(PROPERTY_IAD_KEYWORD, iadKeyword);
        }
        if (locationPermission != null) {
            // Written as "no access", "when in use" or "always".
            properties.putString(PROPERTY_LOCATION_PERMISSION, locationPermission.toString());
        }

        return properties;
    }

    /**
     * Builds the provider group: "provider", "provider id" and "custom store", each only when
     * non-null.
     */
    static Bundle generateSuperPropertiesProvider(
            String provider,
            String providerId,
            Boolean customStore
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (provider != null) {
            properties.putString(PROPERTY_PROVIDER, provider);
        }
        if (providerId != null) {
            properties.putString(PROPERTY_PROVIDER_ID, providerId);
        }
        if (customStore != null) {
            properties.putBoolean(PROPERTY_CUSTOM_STORE, customStore);
        }

        return properties;
    }

    /**
     * Builds the card group from 20 nullable arguments, each written under its own key only when
     * non-null. With all arguments null the Bundle is empty.
     */
    static Bundle generateSuperPropertiesCard(
            CardBarcodeFormat cardBarcodeFormat,
            String cardLabel,
            Boolean hasCardPhoto,
            Boolean hasCustomPic,
            Boolean cardHasNotes,
            Boolean storeFromOtherRegion,
            Boolean manualInput,
            Boolean inputIdIsNumeric,
            Integer inputIdLength,
            InputType inputType,
            Boolean lorlaRaAvailable,
            PointsAccountState pointsAccountState,
            Float currentPointsBalance,
            Integer numberOfTransactions,
            String currentMemberLevel,
            Boolean cardLinkedCouponsLoginAvailable,
            CardLinkedCouponsAccountState cardLinkedCouponsAccountState,
            Integer numberOfCardLinkedCoupons,
            Integer numberOfActiveCardLinkedCoupons,
            String inputIdHash
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (cardBarcodeFormat != null) {
            // Uses CardBarcodeFormat and the "card barcode format" key. The pass group uses
            // BarcodeFormat under "barcode format", so the two do not collide even with equal
            // texts.
            properties.putString(PROPERTY_CARD_BARCODE_FORMAT, cardBarcodeFormat.toString());
        }
        if (cardLabel != null) {
            properties.putString(PROPERTY_CARD_LABEL, cardLabel);
        }
        if (hasCardPhoto != null) {
            properties.putBoolean(PROPERTY_HAS_CARD_PHOTO, hasCardPhoto);
        }
        if (hasCustomPic != null) {
            properties.putBoolean(PROPERTY_HAS_CUSTOM_PIC, hasCustomPic);
        }
        if (cardHasNotes != null) {
            properties.putBoolean(PROPERTY_CARD_HAS_NOTES, cardHasNotes);
        }
        if (storeFromOtherRegion != null) {
            properties.putBoolean(PROPERTY_STORE_FROM_OTHER_REGION, storeFromOtherRegion);
        }
        if (manualInput != null) {
            properties.putBoolean(PROPERTY_MANUAL_INPUT, manualInput);
        }
        if (inputIdIsNumeric != null) {
            properties.putBoolean(PROPERTY_INPUT_ID_IS_NUMERIC, inputIdIsNumeric);
        }
        if (inputIdLength != null) {
            // inputIdLength is stored as an int, and 0 is non-null and written.
            properties.putInt(PROPERTY_INPUT_ID_LENGTH, inputIdLength);
        }
        if (inputType != null) {
            properties.putString(PROPERTY_INPUT_TYPE, inputType.toString());
        }
        if (lorlaRaAvailable != null) {
            // lorlaRaAvailable is filed under "points login available".
            properties.putBoolean(PROPERTY_POINTS_LOGIN_AVAILABLE, lorlaRaAvailable);
        }
        if (pointsAccountState != null) {
            properties.putString(PROPERTY_POINTS_ACCOUNT_STATE, pointsAccountState.toString());
        }
        if (currentPointsBalance != null) {
            // The points balance is a float, so fractional balances such as 12.5 are kept.
            properties.putFloat(PROPERTY_CURRENT_POINTS_BALANCE, currentPointsBalance);
        }
        if (numberOfTransactions != null) {
            properties.putInt(PROPERTY_NUMBER_OF_TRANSACTIONS, numberOfTransactions);
        }
        if (currentMemberLevel != null) {
            properties.putString(PROPERTY_CURRENT_MEMBER_LEVEL, currentMemberLevel);
        }
        if (cardLinkedCouponsLoginAvailable != null) {
            properties.putBoolean(PROPERTY_CARD_LINKED_COUPONS_LOGIN_AVAILABLE, cardLinkedCouponsLoginAvailable);
        }
        if (cardLinkedCouponsAccountState != null) {
            // CardLinkedCouponsAccountState shares its seven texts with PointsAccountState but is
            // a separate type, so "ok" may appear under both account-state keys.
            properties.putString(PROPERTY_CARD_LINKED_COUPONS_ACCOUNT_STATE, cardLinkedCouponsAccountState.toString());
        }
        if (numberOfCardLinkedCoupons != null) {
            properties.putInt(PROPERTY_NUMBER_OF_CARD_LINKED_COUPONS, numberOfCardLinkedCoupons);
        }
        if (numberOfActiveCardLinkedCoupons != null) {
            properties.putInt(PROPERTY_NUMBER_OF_ACTIVE_CARD_LINKED_COUPONS, numberOfActiveCardLinkedCoupons);
        }
        if (inputIdHash != null) {
            // The hash goes under its own key, separate from the raw "input id" that other
            // builders write.
            properties.putString(PROPERTY_INPUT_ID_HASH, inputIdHash);
        }

        return properties;
    }

    /**
     * Builds the app-type group. A null appType yields an empty Bundle.
     */
    static Bundle generateSuperPropertiesAppType(
            AppType appType
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (appType != null) {
            properties.putString(PROPERTY_APP_TYPE, appType.toString());
        }

        return properties;
    }

    /**
     * Builds the scanner group from two optional values.
     */
    static Bundle generateSuperPropertiesScanner(
            ScannerType scannerType,
            Float scannerVisibleDuration
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (scannerType != null) {
            properties.putString(PROPERTY_SCANNER_TYPE, scannerType.toString());
        }
        if (scannerVisibleDuration != null) {
            // The visible duration is an optional float; its key is absent when null, not 0.
            properties.putFloat(PROPERTY_SCANNER_VISIBLE_DURATION, scannerVisibleDuration);
        }

        return properties;
    }

    /**
     * Builds the signup group. numberOfPages is unboxed to int only when non-null.
     */
    static Bundle generateSuperPropertiesSignup(
            String signupId,
            Integer numberOfPages,
            SignupDisplaySource signupDisplaySource
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (signupId != null) {
            properties.putString(PROPERTY_SIGNUP_ID, signupId);
        }
        if (numberOfPages != null) {
            properties.putInt(PROPERTY_NUMBER_OF_PAGES, numberOfPages);
        }
        if (signupDisplaySource != null) {
            // SignupDisplaySource.CARD_LIST is "card list" with a space, while
            // CardDisplayedCardDisplaySource.CARD_LIST is "card_list". The texts differ even
            // though the constant names match.
            properties.putString(PROPERTY_SIGNUP_DISPLAY_SOURCE, signupDisplaySource.toString());
        }

        return properties;
    }

    /**
     * Builds the offer group from five optional Strings, each under its own key. With all five
     * null the Bundle is empty.
     */
    static Bundle generateSuperPropertiesOffer(
            String offerId,
            String offerUrl,
            String offerGroupId,
            String offerTitle,
            String contentPublisher
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (offerId != null) {
            properties.putString(PROPERTY_OFFER_ID, offerId);
        }
        if (offerUrl != null) {
            properties.putString(PROPERTY_OFFER_URL, offerUrl);
        }
        if (offerGroupId != null) {
            properties.putString(PROPERTY_OFFER_GROUP_ID, offerGroupId);
        }
        if (offerTitle != null) {
            properties.putString(PROPERTY_OFFER_TITLE, offerTitle);
        }
        if (contentPublisher != null) {
            properties.putString(PROPERTY_CONTENT_PUBLISHER, contentPublisher);
        }

        return properties;
    }

    /**
     * Builds the catalog group. "page number" is written with putInt here, as in
     * generateGalteVexPageDisplayed, so the key keeps one type across events.
     */
    static Bundle generateSuperPropertiesCatalog(
            Integer pageNumber,
            String pageUrl
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (pageNumber != null) {
            // Unboxed only after the null check, so page 0 is non-null and written.
            properties.putInt(PROPERTY_PAGE_NUMBER, pageNumber);
        }
        if (pageUrl != null) {
            properties.putString(PROPERTY_PAGE_URL, pageUrl);
        }

        return properties;
    }

    /**
     * Builds the BrataVex group: a single optional "offer display source" key.
     */
    static Bundle generateSuperPropertiesBrataVex(
            BrataVexSource brataVexSource
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (brataVexSource != null) {
            properties.putString(PROPERTY_OFFER_DISPLAY_SOURCE, brataVexSource.toString());
        }

        return properties;
    }

    /**
     * Builds the pass group from 20 nullable arguments, each written only when non-null.
     */
    static Bundle generateSuperPropertiesPass(
            String passTypeIdentifier,
            String description,
            String provider,
            BarcodeFormat barcodeFormat,
            PassType passType,
            String relevantDate,
            Integer numberOfLocations,
            ArrayList<String> locationsJson,
            Float maxDistance,
            Integer numberOfBeacons,
            ArrayList<String> beaconJson,
            Boolean hasNfc,
            ArrayList<String> nfcJson,
            Integer formatVersion,
            Boolean hasBackgroundImage,
            Boolean hasStripImage,
            Boolean hasWebServiceUrl,
            String groupingIdentifier,
            String transitType,
            String expirationDate
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (passTypeIdentifier != null) {
            properties.putString(PROPERTY_PASS_TYPE_IDENTIFIER, passTypeIdentifier);
        }
        if (description != null) {
            properties.putString(PROPERTY_DESCRIPTION, description);
        }
        if (provider != null) {
            // "provider" is the same key the provider group writes. When both are merged into one
            // event, whichever bundle is merged later keeps its value.
            properties.putString(PROPERTY_PROVIDER, provider);
        }
        if (barcodeFormat != null) {
            properties.putString(PROPERTY_BARCODE_FORMAT, barcodeFormat.toString());
        }
        if (passType != null) {
            // PassType texts use camel case; for example, BOARDINGPASS is written as
            // "boardingPass".
            properties.putString(PROPERTY_PASS_TYPE, passType.toString());
        }
        if (relevantDate != null) {
            // Dates are passed and stored as Strings, with no parsing or format check here.
            properties.putString(PROPERTY_RELEVANT_DATE, relevantDate);
        }
        if (numberOfLocations != null) {
            properties.putInt(PROPERTY_NUMBER_OF_LOCATIONS, numberOfLocations);
        }
        if (locationsJson != null) {
            properties.putStringArrayList(PROPERTY_LOCATIONS_JSON, locationsJson);
        }
        if (maxDistance != null) {
            properties.putFloat(PROPERTY_MAX_DISTANCE, maxDistance);
        }
        if (numberOfBeacons != null) {
            properties.putInt(PROPERTY_NUMBER_OF_BEACONS, numberOfBeacons);
        }
        if (beaconJson != null) {
            // JSON fields arrive as lists of Strings and are stored as given; nothing here checks
            // that they hold valid JSON.
            properties.putStringArrayList(PROPERTY_BEACON_JSON, beaconJson);
        }
        if (hasNfc != null) {
            properties.putBoolean(PROPERTY_HAS_NFC, hasNfc);
        }
        if (nfcJson != null) {
            properties.putStringArrayList(PROPERTY_NFC_JSON, nfcJson);
        }
        if (formatVersion != null) {
            // formatVersion is stored as an int. The other numbers in this group mix int counts
            // with the float maxDistance.
            properties.putInt(PROPERTY_FORMAT_VERSION, formatVersion);
        }
        if (hasBackgroundImage != null) {
            properties.putBoolean(PROPERTY_HAS_BACKGROUND_IMAGE, hasBackgroundImage);
        }
        if (hasStripImage != null) {
            properties.putBoolean(PROPERTY_HAS_STRIP_IMAGE, hasStripImage);
        }
        if (hasWebServiceUrl != null) {
            properties.putBoolean(PROPERTY_HAS_WEB_SERVICE_URL, hasWebServiceUrl);
        }
        if (groupingIdentifier != null) {
            properties.putString(PROPERTY_GROUPING_IDENTIFIER, groupingIdentifier);
        }
        if (transitType != null) {
            properties.putString(PROPERTY_TRANSIT_TYPE, transitType);
        }
        if (expirationDate != null) {
            properties.putString(PROPERTY_EXPIRATION_DATE, expirationDate);
        }

        return properties;
    }

    /**
     * Builds the store-list-closed group: three Boolean flags and the search term, each optional.
     */
    static Bundle generateSuperPropertiesStoreListClosed(
            Boolean hasSearched,
            String searchTerm,
            Boolean hasScrolled,
            Boolean hasUsedIndex
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (hasSearched != null) {
            properties.putBoolean(PROPERTY_HAS_SEARCHED, hasSearched);
        }
        if (searchTerm != null) {
            properties.putString(PROPERTY_SEARCH_TERM, searchTerm);
        }
        if (hasScrolled != null) {
            properties.putBoolean(PROPERTY_HAS_SCROLLED, hasScrolled);
        }
        if (hasUsedIndex != null) {
            properties.putBoolean(PROPERTY_HAS_USED_INDEX, hasUsedIndex);
        }

        return properties;
    }

    /**
     * Builds the AlreLin coupon group from six optional values, each under its own key.
     */
    static Bundle generateSuperPropertiesAlreLin(
            String couponId,
            String couponIdentity,
            String title,
            String subtitle,
            AlreLinState alreLinState,
            ArrayList<String> tagNames
    ) {
        Bundle properties = new Bundle();

        // optional parameters
        if (couponId != null) {
            properties.putString(PROPERTY_COUPON_ID, couponId);
        }
        if (couponIdentity != null) {
            properties.putString(PROPERTY_COUPON_IDENTITY, couponIdentity);
        }
        if (title != null) {
            properties.putString(PROPERTY_TITLE, title);
        }
        if (subtitle != null) {
            properties.putString(PROPERTY_SUBTITLE, subtitle);
        }
        if (alreLinState != null) {
            // alreLinState goes under "card linked coupon state"; for example,
            // ACTIVATION_REQUESTED is written as "activation requested".
            properties.putString(PROPERTY_CARD_LINKED_COUPON_STATE, alreLinState.toString());
        }
        if (tagNames != null) {
            // tagNames is written even when empty. The filter builder's enabled and disabled tag
            // lists use different keys.
            properties.putStringArrayList(PROPERTY_TAG_NAMES, tagNames);
        }

        return properties;
    }

    /**
     * Error types for "card added". Like every enum in this class, its constructor stores a wire
     * text, toString returns it and fromString maps it back.
     */
    public enum CardAddedBadFormatErrorType {
        BAD_FORMAT("bad_format"),
        TOO_SHORT("too_short"),
        TOO_LONG("too_long"),
        TYPO("typo"),
        CVC_MISSING("cvc_missing");

        /**
         * Set once in the constructor and read only by toString.
         */
        private String key;

        CardAddedBadFormatErrorType(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            // Returns the wire text, which is what the builders write; code that needs the
            // constant name must use name().
            return key;
        }

        /**
         * Case-sensitive linear search over the five texts. "TOO_SHORT", the constant name, does
         * not match and yields null.
         */
        public static CardAddedBadFormatErrorType fromString(String key) {
            if ("bad_format".equals(key)) {
                return BAD_FORMAT;
            }
            if ("too_short".equals(key)) {
                return TOO_SHORT;
            }
            if ("too_long".equals(key)) {
                return TOO_LONG;
            }
            if ("typo".equals(key)) {
                return TYPO;
            }
            if ("cvc_missing".equals(key)) {
                return CVC_MISSING;
            }
            // Unknown text, including null, reaches here. "x".equals(null) is false for every
            // branch, so fromString(null) reports "Unknown key: null" and returns null rather than
            // throwing.
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Continent codes for the wifi group; the texts equal the constant names.
     */
    public enum WifiContinent {
        AF("AF"),
        AN("AN"),
        AS("AS"),
        EU("EU"),
        NA("NA"),
        OC("OC"),
        SA("SA");

        private String key;

        WifiContinent(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        /**
         * valueOf would also accept these texts because they equal the names. But valueOf throws
         * on unknown input, where this method returns null after a report.
         */
        public static WifiContinent fromString(String key) {
            if ("AF".equals(key)) {
                return AF;
            }
            if ("AN".equals(key)) {
                return AN;
            }
            if ("AS".equals(key)) {
                return AS;
            }
            if ("EU".equals(key)) {
                return EU;
            }
            if ("NA".equals(key)) {
                return NA;
            }
            if ("OC".equals(key)) {
                return OC;
            }
            if ("SA".equals(key)) {
                return SA;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Same seven codes as WifiContinent, kept as a separate type for the cellular keys.
     */
    public enum CellularContinent {
        AF("AF"),
        AN("AN"),
        AS("AS"),
        EU("EU"),
        NA("NA"),
        OC("OC"),
        SA("SA");

        private String key;

        CellularContinent(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static CellularContinent fromString(String key) {
            if ("AF".equals(key)) {
                return AF;
            }
            if ("AN".equals(key)) {
                return AN;
            }
            if ("AS".equals(key)) {
                return AS;
            }
            if ("EU".equals(key)) {
                return EU;
            }
            if ("NA".equals(key)) {
                return NA;
            }
            if ("OC".equals(key)) {
                return OC;
            }
            if ("SA".equals(key)) {
                return SA;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Location permission texts for the super-property group. The texts use spaces, so
     * valueOf("when in use") would throw, while fromString returns WHEN_IN_USE.
     */
    public enum LocationPermission {
        NO_ACCESS("no access"),
        WHEN_IN_USE("when in use"),
        ALWAYS("always");

        private String key;

        LocationPermission(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static LocationPermission fromString(String key) {
            if ("no access".equals(key)) {
                return NO_ACCESS;
            }
            if ("when in use".equals(key)) {
                return WHEN_IN_USE;
            }
            if ("always".equals(key)) {
                return ALWAYS;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Barcode formats for the card group: fourteen values whose texts equal their names.
     */
    public enum CardBarcodeFormat {
        EAN_13("EAN_13"),
        CODE_128("CODE_128"),
        CODE_39("CODE_39"),
        UPC_E("UPC_E"),
        UPC_A("UPC_A"),
        QR_CODE("QR_CODE"),
        EAN_8("EAN_8"),
        DATA_MATRIX("DATA_MATRIX"),
        PDF_417("PDF_417"),
        AZTEC("AZTEC"),
        CODABAR("CODABAR"),
        ITF("ITF"),
        CODE_93("CODE_93"),
        GS1_128("GS1_128");

        private String key;

        CardBarcodeFormat(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        /**
         * Fourteen comparisons in order, so a lower-case "qr_code" returns null after a report.
         */
        public static CardBarcodeFormat fromString(String key) {
            if ("EAN_13".equals(key)) {
                return EAN_13;
            }
            if ("CODE_128".equals(key)) {
                return CODE_128;
            }
            if ("CODE_39".equals(key)) {
                return CODE_39;
            }
            if ("UPC_E".equals(key)) {
                return UPC_E;
            }
            if ("UPC_A".equals(key)) {
                return UPC_A;
            }
            if ("QR_CODE".equals(key)) {
                return QR_CODE;
            }
            if ("EAN_8".equals(key)) {
                return EAN_8;
            }
            if ("DATA_MATRIX".equals(key)) {
                return DATA_MATRIX;
            }
            if ("PDF_417".equals(key)) {
                return PDF_417;
            }
            if ("AZTEC".equals(key)) {
                return AZTEC;
            }
            if ("CODABAR".equals(key)) {
                return CODABAR;
            }
            if ("ITF".equals(key)) {
                return ITF;
            }
            if ("CODE_93".equals(key)) {
                return CODE_93;
            }
            if ("GS1_128".equals(key)) {
                return GS1_128;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Card input types written under "input type" by the card group. BARCODE_SCANNER and
     * OCR_SCANNER have the same texts as the ScannerType values.
     */
    public enum InputType {
        BARCODE_SCANNER("barcode scanner"),
        OCR_SCANNER("ocr scanner"),
        MANUAL("manual"),
        URL_SCHEME("url scheme"),
        PASS("pass"),
        SHARE("share"),
        SIGNUP("signup"),
        BRIDERA("bridera");

        private String key;

        InputType(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static InputType fromString(String key) {
            if ("barcode scanner".equals(key)) {
                return BARCODE_SCANNER;
            }
            if ("ocr scanner".equals(key)) {
                return OCR_SCANNER;
            }
            if ("manual".equals(key)) {
                return MANUAL;
            }
            if ("url scheme".equals(key)) {
                return URL_SCHEME;
            }
            if ("pass".equals(key)) {
                return PASS;
            }
            if ("share".equals(key)) {
                return SHARE;
            }
            if ("signup".equals(key)) {
                return SIGNUP;
            }
            if ("bridera".equals(key)) {
                return BRIDERA;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Points account states. toString gives texts with spaces, e.g. FAILED_WILL_RETRY is "failed
     * will retry", so name() and toString() differ.
     */
    public enum PointsAccountState {
        REQUESTED_BY_CLIENT("requested by client"),
        WORK_IN_PROGRESS("work in progress"),
        OK("ok"),
        INVALID_CREDENTIALS("invalid credentials"),
        LOCKOUT("lockout"),
        CARD_NOT_ACTIVATED("card not activated"),
        FAILED_WILL_RETRY("failed will retry");

        private String key;

        PointsAccountState(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static PointsAccountState fromString(String key) {
            if ("requested by client".equals(key)) {
                return REQUESTED_BY_CLIENT;
            }
            if ("work in progress".equals(key)) {
                return WORK_IN_PROGRESS;
            }
            if ("ok".equals(key)) {
                return OK;
            }
            if ("invalid credentials".equals(key)) {
                return INVALID_CREDENTIALS;
            }
            if ("lockout".equals(key)) {
                return LOCKOUT;
            }
            if ("card not activated".equals(key)) {
                return CARD_NOT_ACTIVATED;
            }
            if ("failed will retry".equals(key)) {
                return FAILED_WILL_RETRY;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Same seven texts as PointsAccountState. To move a value across, use
     * CardLinkedCouponsAccountState.fromString(state.toString()).
     */
    public enum CardLinkedCouponsAccountState {
        REQUESTED_BY_CLIENT("requested by client"),
        WORK_IN_PROGRESS("work in progress"),
        OK("ok"),
        INVALID_CREDENTIALS("invalid credentials"),
        LOCKOUT("lockout"),
        CARD_NOT_ACTIVATED("card not activated"),
        FAILED_WILL_RETRY("failed will retry");

        private String key;

        CardLinkedCouponsAccountState(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static CardLinkedCouponsAccountState fromString(String key) {
            if ("requested by client".equals(key)) {
                return REQUESTED_BY_CLIENT;
            }
            if ("work in progress".equals(key)) {
                return WORK_IN_PROGRESS;
            }
            if ("ok".equals(key)) {
                return OK;
            }
            if ("invalid credentials".equals(key)) {
                return INVALID_CREDENTIALS;
            }
            if ("lockout".equals(key)) {
                return LOCKOUT;
            }
            if ("card not activated".equals(key)) {
                return CARD_NOT_ACTIVATED;
            }
            if ("failed will retry".equals(key)) {
                return FAILED_WILL_RETRY;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Two-value location source for "card displayed"; only "backend" and "user" parse.
     */
    public enum CardDisplayedLocationSource {
        BACKEND("backend"),
        USER("user");

        private String key;

        CardDisplayedLocationSource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static CardDisplayedLocationSource fromString(String key) {
            if ("backend".equals(key)) {
                return BACKEND;
            }
            if ("user".equals(key)) {
                return USER;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Seventeen display sources for "card displayed". Texts must match exactly: "card list" with a
     * space parses to null here, and only "card_list" gives CARD_LIST.
     */
    public enum CardDisplayedCardDisplaySource {
        CARD_LIST("card_list"),
        CARD_LIST_PEEK("card list peek"),
        CARD_LIST_POP("card list pop"),
        CARD_ASSISTANT("card_assistant"),
        OFFER_LIST("offer list"),
        OFFER("offer"),
        WIDGET("widget"),
        WATCH("watch"),
        ADD_CARD("add_card"),
        GOOGLE_NOW("google_now"),
        PASS_IMPORT("pass_import"),
        GOOGLE_SEARCH("google_search"),
        APP_ICON_ACTION("app icon action"),
        SPOTLIGHT("spotlight"),
        URL_SCHEME("url scheme"),
        SHARE("share"),
        BRIDERA("bridera");

        private String key;

        CardDisplayedCardDisplaySource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static CardDisplayedCardDisplaySource fromString(String key) {
            if ("card_list".equals(key)) {
                return CARD_LIST;
            }
            if ("card list peek".equals(key)) {
                return CARD_LIST_PEEK;
            }
            if ("card list pop".equals(key)) {
                return CARD_LIST_POP;
            }
            if ("card_assistant".equals(key)) {
                return CARD_ASSISTANT;
            }
            if ("offer list".equals(key)) {
                return OFFER_LIST;
            }
            if ("offer".equals(key)) {
                return OFFER;
            }
            if ("widget".equals(key)) {
                return WIDGET;
            }
            if ("watch".equals(key)) {
                return WATCH;
            }
            if ("add_card".equals(key)) {
                return ADD_CARD;
            }
            if ("google_now".equals(key)) {
                return GOOGLE_NOW;
            }
            if ("pass_import".equals(key)) {
                return PASS_IMPORT;
            }
            if ("google_search".equals(key)) {
                return GOOGLE_SEARCH;
            }
            if ("app icon action".equals(key)) {
                return APP_ICON_ACTION;
            }
            if ("spotlight".equals(key)) {
                return SPOTLIGHT;
            }
            if ("url scheme".equals(key)) {
                return URL_SCHEME;
            }
            if ("share".equals(key)) {
                return SHARE;
            }
            if ("bridera".equals(key)) {
                return BRIDERA;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * App types for the app-type group, written as "phone app", "watch app" or "phone
     * notification".
     */
    public enum AppType {
        PHONE_APP("phone app"),
        WATCH_APP("watch app"),
        PHONE_NOTIFICATION("phone notification");

        private String key;

        AppType(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static AppType fromString(String key) {
            if ("phone app".equals(key)) {
                return PHONE_APP;
            }
            if ("watch app".equals(key)) {
                return WATCH_APP;
            }
            if ("phone notification".equals(key)) {
                return PHONE_NOTIFICATION;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Error types for "unexpected input ID". They have the same texts as
     * CardAddedBadFormatErrorType but are a separate type.
     */
    public enum UnexpectedInputIdBadFormatErrorType {
        BAD_FORMAT("bad_format"),
        TOO_SHORT("too_short"),
        TOO_LONG("too_long"),
        TYPO("typo"),
        CVC_MISSING("cvc_missing");

        private String key;

        UnexpectedInputIdBadFormatErrorType(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static UnexpectedInputIdBadFormatErrorType fromString(String key) {
            if ("bad_format".equals(key)) {
                return BAD_FORMAT;
            }
            if ("too_short".equals(key)) {
                return TOO_SHORT;
            }
            if ("too_long".equals(key)) {
                return TOO_LONG;
            }
            if ("typo".equals(key)) {
                return TYPO;
            }
            if ("cvc_missing".equals(key)) {
                return CVC_MISSING;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Scanner kinds. The texts match InputType's BARCODE_SCANNER and OCR_SCANNER, so converting
     * between the two works through fromString(toString()).
     */
    public enum ScannerType {
        BARCODE_SCANNER("barcode scanner"),
        OCR_SCANNER("ocr scanner");

        private String key;

        ScannerType(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static ScannerType fromString(String key) {
            if ("barcode scanner".equals(key)) {
                return BARCODE_SCANNER;
            }
            if ("ocr scanner".equals(key)) {
                return OCR_SCANNER;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Display sources for the signup group, five values.
     */
    public enum SignupDisplaySource {
        OFFER("offer"),
        CARD_LIST("card list"),
        STORE_LIST("store list"),
        NOTIFICATION("notification"),
        URL_SCHEME("url scheme");

        private String key;

        SignupDisplaySource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static SignupDisplaySource fromString(String key) {
            if ("offer".equals(key)) {
                return OFFER;
            }
            if ("card list".equals(key)) {
                return CARD_LIST;
            }
            if ("store list".equals(key)) {
                return STORE_LIST;
            }
            if ("notification".equals(key)) {
                return NOTIFICATION;
            }
            if ("url scheme".equals(key)) {
                return URL_SCHEME;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Eight sources for the BrataVex group, written under "offer display source".
     */
    public enum BrataVexSource {
        OFFER_LIST("offer list"),
        OFFER_LIST_PEEK("offer list peek"),
        OFFER_LIST_POP("offer list pop"),
        RELATED_OFFERS_PAGE("related offers page"),
        CARD("card"),
        LOCATION_NOTIFICATION("location notification"),
        NOTIFICATION("notification"),
        URL_SCHEME("url scheme");

        private String key;

        BrataVexSource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static BrataVexSource fromString(String key) {
            if ("offer list".equals(key)) {
                return OFFER_LIST;
            }
            if ("offer list peek".equals(key)) {
                return OFFER_LIST_PEEK;
            }
            if ("offer list pop".equals(key)) {
                return OFFER_LIST_POP;
            }
            if ("related offers page".equals(key)) {
                return RELATED_OFFERS_PAGE;
            }
            if ("card".equals(key)) {
                return CARD;
            }
            if ("location notification".equals(key)) {
                return LOCATION_NOTIFICATION;
            }
            if ("notification".equals(key)) {
                return NOTIFICATION;
            }
            if ("url scheme".equals(key)) {
                return URL_SCHEME;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Two-value source for "store finder list displayed".
     */
    public enum StoreFinderListDisplayedStoreFinderDisplaySource {
        OFFER("offer"),
        CARD("card");

        private String key;

        StoreFinderListDisplayedStoreFinderDisplaySource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static StoreFinderListDisplayedStoreFinderDisplaySource fromString(String key) {
            if ("offer".equals(key)) {
                return OFFER;
            }
            if ("card".equals(key)) {
                return CARD;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Sources for "app start from source". The texts mix underscores
     * ("offer_location_notification") and spaces ("app icon action").
     */
    public enum AppStartFromSourceSource {
        SPOTLIGHT("spotlight"),
        CARD_ASSISTANT("card_assistant"),
        OFFER_LOCATION_NOTIFICATION("offer_location_notification"),
        NOTIFICATION("notification"),
        /**
         * The triple underscore in the constant name corresponds to the " - " in the text.
         */
        ACTIVATION_NOTIFICATION___FIRST_CARD_ADD("activation notification - first card add"),
        REACTIVATION_NOTIFICATION___INACTIVE_USER("reactivation notification - inactive user"),
        WIDGET("widget"),
        WATCH("watch"),
        SHARE("share"),
        GOOGLE_NOW("google_now"),
        GOOGLE_SEARCH("google_search"),
        BRIDERA("bridera"),
        APP_ICON_ACTION("app icon action"),
        URL_SCHEME("url scheme");

        private String key;

        AppStartFromSourceSource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static AppStartFromSourceSource fromString(String key) {
            if ("spotlight".equals(key)) {
                return SPOTLIGHT;
            }
            if ("card_assistant".equals(key)) {
                return CARD_ASSISTANT;
            }
            if ("offer_location_notification".equals(key)) {
                return OFFER_LOCATION_NOTIFICATION;
            }
            if ("notification".equals(key)) {
                return NOTIFICATION;
            }
            if ("activation notification - first card add".equals(key)) {
                return ACTIVATION_NOTIFICATION___FIRST_CARD_ADD;
            }
            if ("reactivation notification - inactive user".equals(key)) {
                return REACTIVATION_NOTIFICATION___INACTIVE_USER;
            }
            if ("widget".equals(key)) {
                return WIDGET;
            }
            if ("watch".equals(key)) {
                return WATCH;
            }
            if ("share".equals(key)) {
                return SHARE;
            }
            if ("google_now".equals(key)) {
                return GOOGLE_NOW;
            }
            if ("google_search".equals(key)) {
                return GOOGLE_SEARCH;
            }
            if ("bridera".equals(key)) {
                return BRIDERA;
            }
            if ("app icon action".equals(key)) {
                return APP_ICON_ACTION;
            }
            if ("url scheme".equals(key)) {
                return URL_SCHEME;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Target sections for "app start from source"; all texts are lower case with underscores.
     */
    public enum AppStartFromSourceTargetSection {
        OFFERS("offers"),
        CARDS("cards"),
        CARD_ADD("card_add"),
        CARD_SIGNUP("card_signup"),
        PASSES("passes"),
        CARD_SHARE("card_share");

        private String key;

        AppStartFromSourceTargetSection(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static AppStartFromSourceTargetSection fromString(String key) {
            if ("offers".equals(key)) {
                return OFFERS;
            }
            if ("cards".equals(key)) {
                return CARDS;
            }
            if ("card_add".equals(key)) {
                return CARD_ADD;
            }
            if ("card_signup".equals(key)) {
                return CARD_SIGNUP;
            }
            if ("passes".equals(key)) {
                return PASSES;
            }
            if ("card_share".equals(key)) {
                return CARD_SHARE;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Trigger sources for "fence walk-in done". fromString("fence exit") reports and returns null,
     * and passing that null to generateFenceWalkInDone reports a second time.
     */
    public enum FenceWalkInDoneFenceTriggerSource {
        APP_START("app_start"),
        FENCE_EXIT("fence_exit");

        private String key;

        FenceWalkInDoneFenceTriggerSource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static FenceWalkInDoneFenceTriggerSource fromString(String key) {
            if ("app_start".equals(key)) {
                return APP_START;
            }
            if ("fence_exit".equals(key)) {
                return FENCE_EXIT;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Same fourteen texts as CardBarcodeFormat, used by the pass group under "barcode format".
     */
    public enum BarcodeFormat {
        EAN_13("EAN_13"),
        CODE_128("CODE_128"),
        CODE_39("CODE_39"),
        UPC_E("UPC_E"),
        UPC_A("UPC_A"),
        QR_CODE("QR_CODE"),
        EAN_8("EAN_8"),
        DATA_MATRIX("DATA_MATRIX"),
        PDF_417("PDF_417"),
        AZTEC("AZTEC"),
        CODABAR("CODABAR"),
        ITF("ITF"),
        CODE_93("CODE_93"),
        GS1_128("GS1_128");

        private String key;

        BarcodeFormat(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static BarcodeFormat fromString(String key) {
            if ("EAN_13".equals(key)) {
                return EAN_13;
            }
            if ("CODE_128".equals(key)) {
                return CODE_128;
            }
            if ("CODE_39".equals(key)) {
                return CODE_39;
            }
            if ("UPC_E".equals(key)) {
                return UPC_E;
            }
            if ("UPC_A".equals(key)) {
                return UPC_A;
            }
            if ("QR_CODE".equals(key)) {
                return QR_CODE;
            }
            if ("EAN_8".equals(key)) {
                return EAN_8;
            }
            if ("DATA_MATRIX".equals(key)) {
                return DATA_MATRIX;
            }
            if ("PDF_417".equals(key)) {
                return PDF_417;
            }
            if ("AZTEC".equals(key)) {
                return AZTEC;
            }
            if ("CODABAR".equals(key)) {
                return CODABAR;
            }
            if ("ITF".equals(key)) {
                return ITF;
            }
            if ("CODE_93".equals(key)) {
                return CODE_93;
            }
            if ("GS1_128".equals(key)) {
                return GS1_128;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Pass types whose camel-case texts differ from the constant names. EVENTTICKET is
     * "eventTicket", so fromString("EVENTTICKET") returns null.
     */
    public enum PassType {
        BOARDINGPASS("boardingPass"),
        COUPON("coupon"),
        EVENTTICKET("eventTicket"),
        GENERIC("generic");

        private String key;

        PassType(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static PassType fromString(String key) {
            if ("boardingPass".equals(key)) {
                return BOARDINGPASS;
            }
            if ("coupon".equals(key)) {
                return COUPON;
            }
            if ("eventTicket".equals(key)) {
                return EVENTTICKET;
            }
            if ("generic".equals(key)) {
                return GENERIC;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Six display sources for "pass displayed".
     */
    public enum PassDisplayedPassDisplaySource {
        CARD_LIST("card_list"),
        WIDGET("widget"),
        ADD_PASS("add_pass"),
        GOOGLE_NOW("google_now"),
        GOOGLE_SEARCH("google_search"),
        URL_SCHEME("url scheme");

        private String key;

        PassDisplayedPassDisplaySource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static PassDisplayedPassDisplaySource fromString(String key) {
            if ("card_list".equals(key)) {
                return CARD_LIST;
            }
            if ("widget".equals(key)) {
                return WIDGET;
            }
            if ("add_pass".equals(key)) {
                return ADD_PASS;
            }
            if ("google_now".equals(key)) {
                return GOOGLE_NOW;
            }
            if ("google_search".equals(key)) {
                return GOOGLE_SEARCH;
            }
            if ("url scheme".equals(key)) {
                return URL_SCHEME;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Input types for "card add failed".
     */
    public enum CardAddFailedInputType {
        PASS("pass"),
        SHARE("share"),
        BRIDERA("bridera"),
        URL_SCHEME("url scheme");

        private String key;

        CardAddFailedInputType(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static CardAddFailedInputType fromString(String key) {
            if ("pass".equals(key)) {
                return PASS;
            }
            if ("share".equals(key)) {
                return SHARE;
            }
            if ("bridera".equals(key)) {
                return BRIDERA;
            }
            if ("url scheme".equals(key)) {
                return URL_SCHEME;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Error types for "card add failed"; only the two texts shown parse.
     */
    public enum CardAddFailedErrorType {
        TOKEN_EXPIRED("token expired"),
        TOKEN_NOT_FOUND("token not found");

        private String key;

        CardAddFailedErrorType(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static CardAddFailedErrorType fromString(String key) {
            if ("token expired".equals(key)) {
                return TOKEN_EXPIRED;
            }
            if ("token not found".equals(key)) {
                return TOKEN_NOT_FOUND;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Seven display sources for "store list displayed".
     */
    public enum StoreListDisplayedStoreListDisplaySource {
        CARD_LIST_BUTTON("card list button"),
        CARD_LIST_HINT("card list hint"),
        OFFER_LIST_HINT("offer list hint"),
        URL_SCHEME("url scheme"),
        APP_ICON_ACTION("app icon action"),
        ADD_ANOTHER_CARD_HINT("add another card hint"),
        ACTIVATION_NOTIFICATION___FIRST_CARD_ADD("activation notification - first card add");

        private String key;

        StoreListDisplayedStoreListDisplaySource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static StoreListDisplayedStoreListDisplaySource fromString(String key) {
            if ("card list button".equals(key)) {
                return CARD_LIST_BUTTON;
            }
            if ("card list hint".equals(key)) {
                return CARD_LIST_HINT;
            }
            if ("offer list hint".equals(key)) {
                return OFFER_LIST_HINT;
            }
            if ("url scheme".equals(key)) {
                return URL_SCHEME;
            }
            if ("app icon action".equals(key)) {
                return APP_ICON_ACTION;
            }
            if ("add another card hint".equals(key)) {
                return ADD_ANOTHER_CARD_HINT;
            }
            if ("activation notification - first card add".equals(key)) {
                return ACTIVATION_NOTIFICATION___FIRST_CARD_ADD;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Same seven texts as StoreListDisplayedStoreListDisplaySource, as a separate type so each
     * builder takes its own.
     */
    public enum StoreSelectedStoreListDisplaySource {
        CARD_LIST_BUTTON("card list button"),
        CARD_LIST_HINT("card list hint"),
        OFFER_LIST_HINT("offer list hint"),
        URL_SCHEME("url scheme"),
        APP_ICON_ACTION("app icon action"),
        ADD_ANOTHER_CARD_HINT("add another card hint"),
        ACTIVATION_NOTIFICATION___FIRST_CARD_ADD("activation notification - first card add");

        private String key;

        StoreSelectedStoreListDisplaySource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static StoreSelectedStoreListDisplaySource fromString(String key) {
            if ("card list button".equals(key)) {
                return CARD_LIST_BUTTON;
            }
            if ("card list hint".equals(key)) {
                return CARD_LIST_HINT;
            }
            if ("offer list hint".equals(key)) {
                return OFFER_LIST_HINT;
            }
            if ("url scheme".equals(key)) {
                return URL_SCHEME;
            }
            if ("app icon action".equals(key)) {
                return APP_ICON_ACTION;
            }
            if ("add another card hint".equals(key)) {
                return ADD_ANOTHER_CARD_HINT;
            }
            if ("activation notification - first card add".equals(key)) {
                return ACTIVATION_NOTIFICATION___FIRST_CARD_ADD;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Notification types. Both texts also exist in AppStartFromSourceSource, under the same
     * constant names.
     */
    public enum EngagementNotificationDisplayedNotificationType {
        ACTIVATION_NOTIFICATION___FIRST_CARD_ADD("activation notification - first card add"),
        REACTIVATION_NOTIFICATION___INACTIVE_USER("reactivation notification - inactive user");

        private String key;

        EngagementNotificationDisplayedNotificationType(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static EngagementNotificationDisplayedNotificationType fromString(String key) {
            if ("activation notification - first card add".equals(key)) {
                return ACTIVATION_NOTIFICATION___FIRST_CARD_ADD;
            }
            if ("reactivation notification - inactive user".equals(key)) {
                return REACTIVATION_NOTIFICATION___INACTIVE_USER;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Weekdays with capitalized texts: fromString("monday") returns null, and only "Monday" gives
     * MONDAY.
     */
    public enum EngagementNotificationDisplayedDayOfWeek {
        MONDAY("Monday"),
        TUESDAY("Tuesday"),
        WEDNESDAY("Wednesday"),
        THURSDAY("Thursday"),
        FRIDAY("Friday"),
        SATURDAY("Saturday"),
        SUNDAY("Sunday");

        private String key;

        EngagementNotificationDisplayedDayOfWeek(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static EngagementNotificationDisplayedDayOfWeek fromString(String key) {
            if ("Monday".equals(key)) {
                return MONDAY;
            }
            if ("Tuesday".equals(key)) {
                return TUESDAY;
            }
            if ("Wednesday".equals(key)) {
                return WEDNESDAY;
            }
            if ("Thursday".equals(key)) {
                return THURSDAY;
            }
            if ("Friday".equals(key)) {
                return FRIDAY;
            }
            if ("Saturday".equals(key)) {
                return SATURDAY;
            }
            if ("Sunday".equals(key)) {
                return SUNDAY;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Six coupon states, written under "card linked coupon state".
     */
    public enum AlreLinState {
        INACTIVE("inactive"),
        ACTIVE("active"),
        ACTIVATION_REQUESTED("activation requested"),
        ACTIVATION_ERROR("activation error"),
        DEACTIVATION_REQUESTED("deactivation requested"),
        DEACTIVATION_ERROR("deactivation error");

        private String key;

        AlreLinState(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static AlreLinState fromString(String key) {
            if ("inactive".equals(key)) {
                return INACTIVE;
            }
            if ("active".equals(key)) {
                return ACTIVE;
            }
            if ("activation requested".equals(key)) {
                return ACTIVATION_REQUESTED;
            }
            if ("activation error".equals(key)) {
                return ACTIVATION_ERROR;
            }
            if ("deactivation requested".equals(key)) {
                return DEACTIVATION_REQUESTED;
            }
            if ("deactivation error".equals(key)) {
                return DEACTIVATION_ERROR;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * "active" and "inactive" have the same text as AlreLinState.ACTIVE and INACTIVE, but
     * this is a separate type, and ALL has no counterpart there.
     */
    public enum CardLinkedCouponsFilterAppliedSelectedCouponState {
        ALL("all"),
        ACTIVE("active"),
        INACTIVE("inactive");

        private String key;

        CardLinkedCouponsFilterAppliedSelectedCouponState(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        /**
         * Three-way exact match, so "ALL" in upper case is not accepted.
         */
        public static CardLinkedCouponsFilterAppliedSelectedCouponState fromString(String key) {
            if ("all".equals(key)) {
                return ALL;
            }
            if ("active".equals(key)) {
                return ACTIVE;
            }
            if ("inactive".equals(key)) {
                return INACTIVE;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

    /**
     * Two-value source for the card linked coupons tab. The texts "card" and "offer list" also
     * appear in BrataVexSource.
     */
    public enum CardLinkedCouponsTabDisplayedCardLinkedCouponsTabDisplaySource {
        CARD("card"),
        OFFER_LIST("offer list");

        private String key;

        CardLinkedCouponsTabDisplayedCardLinkedCouponsTabDisplaySource(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public static CardLinkedCouponsTabDisplayedCardLinkedCouponsTabDisplaySource fromString(String key) {
            if ("card".equals(key)) {
                return CARD;
            }
            if ("offer list".equals(key)) {
                return OFFER_LIST;
            }
            Logger.report(new IllegalArgumentException("Unknown key: " + key));
            return null;
        }

    }

}
