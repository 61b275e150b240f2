/*
 * Holds the names of timed events, each value naming a screen being displayed. Passing one as the
 * title with startEnd true makes FlurryHelper call FlurryAgent.logEvent with true, which starts a
 * timed event. FlurryHelper.endTimedEvent must later receive the identical string to close it, so
 * the start and the end should both use the same constant here.
 */
package de.belnoza.util.flurry;

/**
 * contains constants for the names of flurry timed event
 */
public class FlurryTimedEvents {
    public static final String CARD_LIST = "cardlist displayed";
    public static final String CARD = "card displayed";
    public static final String OFFER_LIST = "offers list displayed";
    public static final String OFFER = "offer displayed";
    public static final String OFFER_PAGE = "page displayed";
    public static final String COUPON = "coupon displayed";
    public static final String ONLINE_COUPON = "online coupon displayed";


    public static final String STORE_LIST = "storelist displayed";
    /**
     * Shares the customer id view text with FlurryEvents.DOES_NOT_SCAN_BACK; only the last word
     * differs, and the two are logged as distinct names.
     */
    public static final String DID_NOT_SCAN = "customer id view displayed";
    public static final String NOTES = "notes displayed";

    public static final String CUSTOM_STORE = "custom store view displayed";

    public static final String ADD_CARD = "add card view displayed";
    public static final String STORE_INFO = "store info displayed";
    public static final String SETTING = "settings displayed";
    public static final String EDIT_CARD = "edit card displayed";
    public static final String BARCODE_SCANNER = "barcode scanner displayed";
    public static final String COUPON_REDEEMED = "redeemed coupon displayed";
    public static final String SELECT_REGIONS = "select regions displayed";
    public static final String SETTINGS_ABOUT = "about belnoza displayed";
    public static final String WHY_NOT_SCAN = "scan info displayed";
    public static final String OFFER_SETTINGS = "offer settings displayed";
}
