/*
 * Holds the string names of one-shot analytics events, grouped by screen under the comment
 * headers. Only the string value counts. It is the name FlurryAgent records when a value is passed
 * as the title to one of FlurryHelper's trigger methods. The field name can change freely, but
 * editing a value renames the event in the reports and splits its history.
 */
package de.belnoza.util.flurry;

/**
 * Every field is a public static final String set from a literal, so each is a compile-time
 * constant that Java copies into the code reading it. After a value changes, every class using it
 * must be recompiled to log the new name.
 */
public class FlurryEvents {

    // TABS
    public static final String SHOW_CARD_DELETION_VIEW = "show card deletion view";
    /**
     * Its text differs from OFFER_FILTER_FAVORITES further down, so the two log as separate events
     * although both concern showing favorites only.
     */
    public static final String SHOW_FAVORITES_ONLY = "offer show favorites only";
    public static final String SHOW_ALL_OFFERS = "show all offers";


    public static final String APP_OPENED_FROM_PUSH = "app opened from push";

    // OFFER VIEW
    public static final String REDEEM_META_OFFER = "redeem meta offer";
    public static final String META_OFFER_LIKED = "meta offer liked";
    public static final String META_OFFER_FAVORITE = "meta offer favored in meta offers list";
    /**
     * Has exactly the same value as REDEEM_META_OFFER, so events logged with either constant land
     * under one name and cannot be told apart in the reports.
     */
    public static final String REDEEM_COUPON = "redeem meta offer";
    public static final String META_OFFER_RECEIVED = "offer received";
    public static final String META_OFFER_DELETE = "meta offer delete";
    public static final String META_OFFER_FILTER = "offer filter changed";
    /**
     * The value does not follow the field name, so search the reports for the text on the right
     * rather than the constant.
     */
    public static final String META_OFFER_OPEN = "click meta offer";
    public static final String CHANGE_OFFER_SORTING = "change offer order";
    public static final String COUPON_LIKED = "coupon liked";
    public static final String COUPON_FAVORITED = "coupon added to favorites";
    public static final String META_OFFER_LIST_SORT = "offer list settings clicked";
    public static final String META_OFFER_REDEEMED_DISPLAYED = "redeemed meta offer displayed";
    /**
     * Pairs with META_OFFER_LIST_SORT: both values begin with the offer list settings text, one
     * logged on the click and one on cancel.
     */
    public static final String META_OFFER_CANEL = "offer list settings cancel";

    /**
     * Conditions and more text toggles
     */
    public final static String META_OFFER_CONDITIONS_SHOW = "show conditions clicked";
    /**
     * The four toggles form two show/hide pairs, conditions and more text, each side with its own
     * value so openings and closings are counted apart.
     */
    public final static String META_OFFER_CONDITIONS_HIDE = "hide conditions clicked";
    public final static String META_OFFER_MORE_TEXT_SHOW = "show more button clicked";
    public final static String META_OFFER_MORE_TEXT_HIDE = "less button clicked";


    // ONLINE COUPON VIEW
    public final static String ONLINE_COUPON_EXPAND = "online coupon expand";
    public final static String ONLINE_COUPON_FAVORED = "online coupon added to favorites";
    public final static String ONLINE_COUPON_REDEEM_SHOP = "onlince coupon redeem online";
    /**
     * Despite REDEEM in its name, the value describes sharing the online coupon by email.
     */
    public final static String ONLINE_COUPON_REDEEM_MAIL = "online coupon share via email";
    public final static String ONLINE_COUPON_SHARE_SOCIAL = "online coupon share";

    // COUPON VIEW
    public static final String COUPON_BACK = "coupon view back";
    public static final String REDEEM_COUPON_BACK = "redeemed coupon back";
    /**
     * OK and cancel of the redeem dialog carry distinct values, so confirmed and dismissed
     * redemptions have separate counts.
     */
    public static final String REDEEM_COUPON_DIALOG_OK = "coupon redeem message ok";
    public static final String REDEEM_COUPON_DIALOG_CANCEL = "coupon redeem message cancel";

    // HOME PAGE
    public static final String HOMEPAGE = "open homepage";
    public static final String SHARE_APP = "share app";
    public static final String BARCODE_SCANNED = "barcode scanned successfully";
    public static final String DELETE_CARD = "delete card";
    public static final String CANCEL_CARD_DELETION = "cancel card deletion";
    public static final String CARD_DELETION = "card deletion";
    public static final String CHANGE_CARD_SORTING = "change card order";
    public static final String CANCEL_CARD_ORDER = "cancel card order";
    public static final String CARD_ORDER_CHANGED = "card order changed";
    public static final String WIDGET_BARCODE_CLICKED = "barcode widget clicked";

    // STORE SELECTION
    public static final String STORE_SELECTED = "store selected";
    public static final String SELECT_STORE_CANCEL = "select store cancel";
    public static final String ADD_CARD = "add card";
    public static final String ADD_CARD_BACK = "add card back";
    public static final String ADD_CARD_DONE = "add card done";
    public static final String ADD_CARD_UNEXPECTED_BARCODE = "add card with unexpected barcode format";
    public static final String CUSTOM_STORE_CONTINUE = "create custom store continue";
    /**
     * Its value begins with the full text of CUSTOM_STORE_CONTINUE, but event names match as whole
     * strings, so the two still count separately.
     */
    public static final String CUSTOM_STORE_NO_CUSTOM_STORE = "create custom store continue no custom store";
    public static final String CUSTOM_STORE_BACK = "create custom store back";

    // BARCODE
    public static final String BARCODE_DOES_NOT_WORK = "barcode scanner doesnt work clicked";
    public static final String BARCODE_SCANNER_CANCEL = "barcode scanner cancel";
    public static final String CARD_LOGO_SOURCE = "card logo source picked";
    public static final String CUSTOM_LOGO_CANCEL = "image cropper cancelled";
    public static final String CUSTOM_LOGO_SAVE = "image cropper saved";

    // EDIT CARD
    public static final String EDIT_CARD = "edit card";
    public static final String EDIT_CARD_BACK = "edit card back";
    public static final String EDIT_CARD_STORE_NAME = "edit card store name edited";
    public static final String EDIT_CARD_CHANGE_STORE = "edit card select store";
    public static final String EDIT_CARD_RESCAN = "edit card rescan";
    public static final String EDIT_CARD_SAVE = "edit card save";

    // SETTINGS
    public static final String SETTINGS_BACK = "settings back";
    public static final String OPEN_SETTINGS = "open settings";
    public static final String OPEN_ABOUT = "open about";
    public static final String RATED_IN_APPSTORE = "rated in appstore";
    public static final String VISIT_HOMEPAGE = "visit homepage";
    public static final String VISIT_TUTORIAL = "visit tutorial";
    public static final String OPEN_TERMS_AND_CONDITIONS = "open terms and conditions";
    public static final String OPEN_PRIVACY_INFO = "open privacy info";
    public static final String VISIT_FACEBOOK = "visit facebook";
    public static final String VISIT_TWITTER = "visit twitter";
    public static final String CANCEL_ABOUT = "cancel about";

    // NOTES
    public static final String SAVE_NOTES = "save notes";
    public static final String NOTES_BACK = "notes back";

    // CARD OPTIONS
    public static final String SELECT_REGIONS = "select regions";
    public static final String CANCEL_REGIONS_SELECTION = "cancel regions selection";
    public static final String WHY_NOT_SCAN = "card why not clicked";
    public static final String DOES_NOT_SCAN = "card barcode doesnt scan";
    public static final String REPORT_PROBLEM = "report problem";
    public static final String CANCEL_CARD_VIEW = "cancel card view";

    // REGIONS
    public static final String SAVE_REGIONS = "save regions";

    // DOES NOT SCAN
    public static final String DOES_NOT_SCAN_BACK = "customer id view back";

    // WHY NOT SCAN
    public static final String WHY_NOT_SCAN_BACK = "scan info back";

    // OTHER
    public final static String OFFER_REFRESH_MANUAL = "offers pulldown triggered";
    public static final String SELECT_CARD = "select card";

    // Picker
    public static final String ADD_DUPLICATE_CARD = "add existing card";

    /**
     * Shares its field name with FlurryTimedEvents.NOTES but not its value; both classes live in
     * one package, so qualify with the class name to pick the right one.
     */
    public final static String NOTES = "open notes";

    public static final String OFFER_FILTER_FAVORITES = "favorites only offer view";

    public final static String CARD_INFO = "card info";

    public final static String CARD_INFO_BACK = "card info back";
    // Cloud
    public static final String CLOUD_LOGIN = "logged in to cloud";
    // offers
    public static final String OFFER_PAGE_LIKED = "offer page liked";
    /**
     * These page-level names sit apart from META_OFFER_LIKED and META_OFFER_FAVORITE, so reactions
     * to a single page and to the whole offer are counted separately.
     */
    public static final String OFFER_PAGE_FAVORED = "offer page favored";

}
