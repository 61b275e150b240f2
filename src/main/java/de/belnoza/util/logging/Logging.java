package de.belnoza.util.logging;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.ActivityKind;

import de.greenrobot.event.EventBus;
import de.belnoza.communication.dto.offers.Catalog;
import de.belnoza.communication.dto.offers.MetaOffer;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.enums.BarcodeFormat;
import de.belnoza.enums.OfferType;
import de.belnoza.events.AppInitDoneEvent;
import de.belnoza.events.AppLaunchViaNotificationEvent;
import de.belnoza.events.AppStartEvent;
import de.belnoza.events.CatalogPageLikedEvent;
import de.belnoza.events.InstallAttributionDoneEvent;
import de.belnoza.events.PushReceived;
import de.belnoza.events.ScannerCancelledEvent;
import de.belnoza.events.ScannerDidNotScanEvent;
import de.belnoza.events.ScannerNoBarcodeEvent;
import de.belnoza.events.cards.CardAddCanceledEvent;
import de.belnoza.events.cards.StoreCardCreatedEvent;
import de.belnoza.events.display.DisplayCardPhotoEvent;
import de.belnoza.events.display.DisplayCatalogPageEvent;
import de.belnoza.events.display.DisplayCouponEvent;
import de.belnoza.events.display.DisplayCustomerIdEvent;
import de.belnoza.events.display.DisplayDeepLinkEvent;
import de.belnoza.events.display.DisplayOfferListEvent;
import de.belnoza.events.display.DisplayOfferPageEvent;
import de.belnoza.events.display.DisplayOnlineCouponEvent;
import de.belnoza.events.display.DisplayScanningProblems;
import de.belnoza.events.display.DisplayStoreCardEvent;
import de.belnoza.events.logging.StoreHomepageVisitedEvent;
import de.belnoza.events.logging.UnexpectedInputIdEvent;
import de.belnoza.events.offers.CouponLikedEvent;
import de.belnoza.events.offers.CouponRedeemedEvent;
import de.belnoza.events.offers.MJCatalogEvent;
import de.belnoza.events.offers.MJCatalogPageEvent;
import de.belnoza.events.offers.OfferPageLikedEvent;
import de.belnoza.events.offers.OfferReceivedEvent;
import de.belnoza.events.offers.OnlineCouponLikedEvent;
import de.belnoza.events.offers.OnlineCouponRedeemedEvent;
import de.belnoza.events.signup.SignupClosedEvent;
import de.belnoza.events.signup.SignupReceivedEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.Lg;
import de.belnoza.util.SharedPrefHelper;
import de.belnoza.util.flurry.FlurryHelper;
import de.belnoza.util.logging.mj.MjHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribes itself to the default EventBus and turns app events into analytics events. Plain
 * onEvent handlers run on the posting thread, onEventMainThread on the main thread. Every offer
 * and card helper below drops the event and only logs an error when a required argument is null or
 * the event name is empty.
 */
public class Logging {

    /**
     * 1000 * 60 * 60 = 3,600,000 ms. App start events closer together than this are not sent.
     */
    private static final int APP_OPEN_MIN_DELAY = 1000 * 60 * 60; // 1 hour

    @Inject
    FlurryHelper flurryHelper;
    
    @Inject
    OfferManager offerManager;

    @Inject
    StoreManager storeManager;

    @Inject
    StoreLogoService storeLogoService;

    private MixpanelHelper mixpanel;
    private MjHelper mj;

    private Context ctx;

    /**
     * Starts at -1, so the first AppStartEvent after construction always passes the one hour
     * check. It lives only in memory, so a new instance sends again right away.
     */
    private long lastCardListImpression = -1;
    /**
     * Static, so each new instance overwrites the value used by every instance. It stays -1 until
     * the first constructor has run.
     */
    private static int customPicLength = -1;

    /**
     * The storeLogoService field is filled by ObjectGraph.inject, so injection must come before
     * the custom logo length is read.
     */
    public Logging(Context ctx) {
        ObjectGraph.inject(ctx, this);
        mixpanel = new MixpanelHelper(ctx);
        mj = new MjHelper(ctx);
        EventBus.getDefault().register(this);
        this.ctx = ctx;
        // The byte length of the default custom logo is captured once here. logCard compares each
        // custom store logo against this length.
        customPicLength = storeLogoService.getCustomLogo().length;
    }

    public void onEvent(AppStartEvent ev){
        // The name lastCardListImpression is used here as the time of the last sent "app start".
        if (System.currentTimeMillis() - lastCardListImpression > APP_OPEN_MIN_DELAY) {
            
            // check if the users first launch happened before the property was added
            boolean tracked = SharedPrefHelper.loadBoolean("first_app_start_tracked_in_property", ctx);
            long date_firstLaunch = ctx.getSharedPreferences("apprater", 0).getLong("date_firstlaunch", -1);
            // Counts as updated when a first launch time is stored and lies more than 30,000 ms
            // (30 s) in the past. A first launch 10 s ago still allows "is first app start" to be
            // true.
            boolean updated = -1 != date_firstLaunch && date_firstLaunch + 30000L < System.currentTimeMillis();

            // format the current date time in UTC
            SimpleDateFormat mpFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // The pattern has no zone marker, so the formatter must be set to UTC or the string
            // would silently carry local time.
            mpFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String last_app_start = mpFormatter.format(new Date());

            // create bundle and send
            Bundle values = new Bundle();
            // True only if the flag was never stored and the first launch is unknown or at most 30
            // s old. The flag is stored below, so every later start reports false.
            values.putBoolean("is first app start", !tracked && !updated);
            values.putString("last app start", last_app_start);

            mixpanel.trigger("app start", values);
            // The throttle timestamp is set only after a send, so skipped starts do not push the
            // window forward.
            lastCardListImpression = System.currentTimeMillis();

            // set first app start property to true
            SharedPrefHelper.storeBoolean("first_app_start_tracked_in_property", true, ctx);
        }
    }

    /**
     * Called when an MJ catalog page is visited
     * @param ev
     */
    public void onEvent(MJCatalogPageEvent ev) {
        String pageUrl = ev.getPage().getUrl();
        String action = ev.getAction();
        mj.add(action, pageUrl);
    }

    /**
     * Called when an MJ catalog is visited
     * @param ev
     */
    public void onEvent(MJCatalogEvent ev) {
        String offerUrl = ev.getOffer().getUrl();
        String action = ev.getAction();
        mj.add(action, offerUrl);
    }

    /**
     * Called when a card is displayed
     * @param ev
     */
    public void onEvent(DisplayStoreCardEvent ev){
        Store store = ev.getStore();
        StoreCard card = ev.getCard();
        logCard("card displayed", store, card);
    }

    /**
     * Called when a customer id is displayed
     * @param ev
     */
    public void onEvent(DisplayCustomerIdEvent ev){
        Store store = ev.getStore();
        StoreCard card = ev.getCard();
        logCard("card customer id fullscreen", store, card);
    }

    /**
     * Called when a card is added
     * @param ev
     */
    public void onEvent(StoreCardCreatedEvent ev){
        Store store = ev.getStore();
        StoreCard card = ev.getCard();
        logCard("card added", store, card);
    }

    /**
     * Called when a card photo is displayed
     * @param ev
     */
    public void onEvent(DisplayCardPhotoEvent ev){
        Store store = ev.getStore();
        StoreCard card = ev.getCard();
        logCard("card photo displayed", store, card);
    }

    /**
     * Called when an offer has been received
     * @param ev
     */
    public void onEventMainThread(OfferReceivedEvent ev){
        // Delivered on the main thread whatever thread posted the event.
        MetaOffer offer = ev.getOffer();
        logOfferReceived("offer received", offer);
    }


    /**
     * Called when a coupon has been clicked
     * @param ev
     */
    public void onEvent(CouponRedeemedEvent ev){
        MetaOffer offer = ev.getOffer();
        logOfferStats("coupon redeemed", offer);
    }

    /**
     * Called when a coupon fullscreen is yes-ed
     * @param ev
     */
    public void onEvent(CouponLikedEvent ev){
        MetaOffer offer = ev.getOffer();
        logOfferStats("coupon liked", offer);
    }

    /**
     * Called when an online coupon fullscreen is yes-ed
     * @param ev
     */
    public void onEvent(OnlineCouponLikedEvent ev) {
        MetaOffer offer = ev.getOffer();
        logOfferStats("online coupon liked", offer);
    }


    /**
     * Called when a coupon fullscreen is displayed
     * @param ev
     */
    public void onEvent(DisplayCouponEvent ev){
        MetaOffer offer = ev.getOffer();
        logOfferStats("coupon displayed", offer);
    }

    /**
     * Called when an online coupon has been clicked
     * @param ev
     */
    public void onEvent(OnlineCouponRedeemedEvent ev){
        MetaOffer offer = ev.getOffer();
        logOfferStats("online coupon redeemed", offer);
    }

    /**
     * Called when a catalog-offer has been yes/no-ed in the card fullscreen
     * @param ev
     */
    public void onEvent(OfferPageLikedEvent ev) {
        Catalog offer = ev.getOffer();
        OfferPage page = ev.getPage();
        logOfferPageEvent("catalogue page liked", offer, page);
    }


    /**
     * Called when a catalog-offer has been yes/no-ed in the catalog fullscreen
     * @param ev
     */
    public void onEvent(CatalogPageLikedEvent ev) {
        Catalog offer = ev.getOffer();
        OfferPage page = ev.getPage();
        logOfferPageEvent("fullscreen catalogue page liked", offer, page);
    }

    /**
     * Called when a catalog page is displayed
     * @param ev
     */
    public void onEvent(DisplayOfferPageEvent ev){
        Catalog offer = ev.getOffer();
        OfferPage page = ev.getPage();
        logOfferPageEvent("catalog page displayed", offer, page);
    }

    /**
     * Called when a fullscreen catalog page is displayed
     * @param ev
     */
    public void onEvent(DisplayCatalogPageEvent ev) {
        Catalog offer = ev.getOffer();
        OfferPage page = ev.getPage();
        logOfferPageEvent("fullscreen catalog page displayed", offer, page);
    }

    /**
     * Called when a card was added with a input-ID that is unknown
     * @param ev
     */
    public void onEvent(UnexpectedInputIdEvent ev) {
        // Store id, input id and provider are always sent. Barcode format is left out for NONE and
        // UNKNOWN.
        Bundle values = new Bundle();
        values.putLong("store id", ev.getStoreId());
        values.putString("input ID", ev.getInputId());

        // custom store do not have a barcode format
        if (ev.getCardBarcodeFormat() != BarcodeFormat.NONE && ev.getCardBarcodeFormat() != BarcodeFormat.UNKNOWN) {
            values.putString("card barcode format", ev.getCardBarcodeFormat().toString());
        }

        values.putString("provider", ev.getProvider());

        mixpanel.trigger("unexpected input ID", values);
    }

    /**
     * Called when the app was opened via a push notification
     * @param ev
     */
    public void onEvent(AppLaunchViaNotificationEvent ev) {
        Bundle values = new Bundle();
        values.putString("push type", ev.getPushType());
        mixpanel.trigger("app opened via push", values);
    }

    /**
     * Called when a push event was received
     * @param ev
     */
    public void onEvent(PushReceived ev) {
        Bundle values = new Bundle();
        values.putString("push type", ev.getPushType());
        mixpanel.trigger("push received", values);
    }

    /**
     * called when a deep link is clicked
     * @param ev
     */
    public void onEvent(DisplayDeepLinkEvent ev) {
        Lg.e("DEEPLINK: logging not enabled yet");
        Catalog offer = ev.getOffer();
        OfferPage page = ev.getPage();
        logOfferPageEvent("deep link clicked", offer, page);

    }

    /**
     * called when the scanning problems fullscreen is displayed
     * @param ev
     */
    public void onEvent(DisplayScanningProblems ev) {
        Store store = ev.getStore();
        StoreCard card = ev.getCard();
        logCard("scanning problems", store, card);
    }

    /**
     * Sends only the offer count, as a long.
     */
    public void onEvent(DisplayOfferListEvent ev) {
        Bundle values = new Bundle();
        values.putLong("number of offers", ev.getOfferCount());
        mixpanel.trigger("offer list displayed", values);
    }

    /**
     * called after app init - try to send first app start to mixpanel
     * -> send only if it was not done before
     * @param ev
     */
    public void onEvent(AppInitDoneEvent ev) {
        // check if the users first launch happened befor the property was added
        boolean tracked = SharedPrefHelper.loadBoolean("first_app_start_tracked", ctx);
        long date_firstLaunch = ctx.getSharedPreferences("apprater", 0).getLong("date_firstlaunch", -1);
        // 86,400,000 ms is 24 hours, a wider window than the 30 s check in the app start handler.
        // It uses its own flag key, so the two are tracked separately.
        boolean updated = -1 != date_firstLaunch && date_firstLaunch + 86400000L < System.currentTimeMillis() ;

        // Sent at most once per install: the flag is stored right after the trigger and blocks
        // every later call.
        if (!tracked && !updated) {
            mixpanel.trigger("first app start");
            // set first app start property to true
            SharedPrefHelper.storeBoolean("first_app_start_tracked", true, ctx);
        }
    }

    /**
     * called when an online coupon fullscreen is displayed
     * @param ev
     */
    public void onEvent(DisplayOnlineCouponEvent ev) {
        MetaOffer offer = ev.getOffer();
        logOfferStats("online coupon displayed", offer);
    }

    /**
     * called when a homepage of a store is displayed
     * @param ev
     */
    public void onEvent(StoreHomepageVisitedEvent ev) {
        Store store = ev.getStore();
        StoreCard card = ev.getCard();

        logCard("homepage visited", store, card);
        // This event is the only one here that also goes to the flurry helper, with card and store
        // passed directly.
        flurryHelper.trigger("open homepage", card, store);
    }

    /**
     * called when card is not fully added and activity is finished
     * @param ev
     */
    public void onEvent(CardAddCanceledEvent ev) {
        Bundle values = new Bundle();
        values.putString("provider", ev.getProviderName());
        values.putBoolean("custom store", ev.isCustom());
        values.putString("customer id input text", ev.getCustomerIDInput());

        // A null or empty barcode format is sent as a fixed placeholder string, so the property is
        // always present.
        if (ev.getBarcodeFormat() != null && !"".equals(ev.getBarcodeFormat())) {
            values.putString("card barcode format", ev.getBarcodeFormat().toString());
        } else {
            values.putString("card barcode format", "not specififed");
        }

        mixpanel.trigger("cancel card add", values);
    }

    /**
     * Sends catalog page events. The offer's store is looked up through getProvider, so the
     * provider id must resolve to a stored store.
     */
    private void logOfferPageEvent(String eventName, Catalog offer, OfferPage page) {
        if (offer == null || page == null || eventName == null || eventName.equals("") ) {
            Lg.e("tried to log event \"" + eventName + "\" but something was null or empty ( offer: " + offer + ", page:" + page +  ")" );
            return;
        }

        String provider = getProvider(offer);
        String contentProvider = getContentProvider(offer);

        Bundle values = new Bundle();
        values.putString("offer title", offer.getTitle());
        values.putString("offer id", offer.getUrl());
        values.putString("provider", provider);
        values.putBoolean("offer liked", offerManager.isLiked(offer));
        // Zero-based position from indexOf. A page that is not in the offer's page list is sent as
        // -1.
        values.putInt("page number", offer.getPages().indexOf(page));
        values.putString("page title", page.getTitle());
        values.putString("content provider", contentProvider);

        mixpanel.trigger(eventName, values);
    }

    /**
     * Same properties as page events but without page number or page title.
     */
    private void logOfferStats(String eventName, MetaOffer offer) {
        if (offer == null || eventName == null || eventName.equals("") ) {
            Lg.e("tried to log event \"" + eventName + "\" but something was null or empty ( offer: " + offer + ")" );
            return;
        }

        String provider = getProvider(offer);

        String contentProvider = getContentProvider(offer);

        Bundle values = new Bundle();
        values.putString("offer title", offer.getTitle());
        values.putString("offer id", offer.getUrl());
        values.putString("provider", provider);
        values.putBoolean("offer liked", offerManager.isLiked(offer));
        values.putString("content provider", contentProvider);

        mixpanel.trigger(eventName, values);
    }


    /**
     * Adds an "offer type" string. Each MJ type is reported under the same name as its non-MJ
     * counterpart.
     */
    private void logOfferReceived(String eventName, MetaOffer offer) {

        if (offer == null || eventName == null || eventName.equals("") ) {
            Lg.e("tried to log event \"" + eventName + "\" but something was null or empty ( offer: " + offer + ")" );
        } else {

            String offerType = null;
            switch (offer.getOfferType()) {
                case CATALOG:
                    offerType = "fullscreen_catalog";
                    break;
                case COUPON:
                    offerType = "coupon";
                    break;
                case ONLINE:
                    offerType = "online_coupon";
                    break;
                case OFFER:
                    offerType = "catalog";
                    break;
                // offer type for mj services
                case MJ_CATALOG:
                    offerType = "fullscreen_catalog";
                    break;
                // offer type for mj services
                case MJ_PRODUCTS:
                    offerType = "catalog";
                    break;
                // Any offer type not listed leaves offerType null, and the event is not sent.
                default:
                    break;
            }

            if (offerType == null) {
                Lg.e("tried to log event \"" + eventName + "\" but something was null or empty ( offerType: " + offerType + ")" );
            } else {

                String provider = getProvider(offer);

                String contentProvider = getContentProvider(offer);


                Bundle values = new Bundle();
                values.putString("offer title", offer.getTitle());
                values.putString("offer id", offer.getUrl());
                values.putString("provider", provider);
                values.putString("offer type", offerType);
                values.putString("content provider", contentProvider);

                mixpanel.trigger(eventName, values);
            }
        }

    }

    /**
     * The event name doubles as a switch: only the exact string "card added" adds the region flag.
     */
    private void logCard(String eventName, Store store, StoreCard card) {

        if (store == null || card == null || eventName == null || eventName.equals("") ) {
            Lg.e("tried to log event \"" + eventName + "\" but something was null or empty ( store: " + store + ", card:" + card +  ")" );
        } else {

            // Either side of the photo is enough. TextUtils.isEmpty treats null and "" alike.
            boolean hasCardPhoto = !TextUtils.isEmpty(card.getPicFront()) || !TextUtils.isEmpty(card.getPicBack());
            boolean hasNote = true;
            if (card.getNotes() == null || card.getNotes().equals("")) {
                hasNote = false;
            }

            Bundle values = new Bundle();
            values.putString("provider", store.getName());
            values.putBoolean("custom store", store.getIsCustom());

            // custom store do not have a barcode format
            if (card.getBarcodeFormat() != BarcodeFormat.NONE && card.getBarcodeFormat() != BarcodeFormat.UNKNOWN) {
                values.putString("card barcode format", card.getBarcodeFormat().toString());
            }

            values.putBoolean("card has notes", hasNote);
            values.putBoolean("has card photo", hasCardPhoto);

            String customLabel = card.getCustomLabel();
            if (customLabel != null && !customLabel.equals("")) {
                values.putString("card label", card.getCustomLabel());
            } else {
                values.putString("card label", "not specified");
            }

            // a custom store logo with the size of the default custom logo counts as no custom pic
            if (store.getIsCustom()) {

                // Detection goes by byte length only. A custom logo that happens to be exactly as
                // long as the default logo is reported as no custom pic.
                byte[] customStoreLogo = storeLogoService.getStoreLogo(store.getId());

                if (customStoreLogo.length == customPicLength) {
                    Lg.d("has custom pic = false");
                    values.putBoolean("has custom pic", false);

                } else {
                    Lg.d("has custom pic = true");
                    values.putBoolean("has custom pic", true);
                }
            } else {
                Lg.d("has custom pic = false");
                values.putBoolean("has custom pic", false);
            }

            // Exact string match, so renaming the "card added" event at its call site drops this
            // property.
            if (eventName.equals("card added")) {
                values.putBoolean("store from other region", store.isAlien());
            }

            mixpanel.trigger(eventName, values);
        }

    }

    /**
     * Called by the install attribution of the sdk
     * @param ev
     */
    public void onEvent(InstallAttributionDoneEvent ev) {


        // Only a successful response without an error is processed. Anything else is just logged
        // at debug level.
        if (ev.getRspData().wasSuccess() && ev.getRspData().getError() == null) {

            // A stored tracker name marks the install as already attributed. Only the first
            // SESSION response carrying a tracker name is recorded and sent.
            String prefTrackerName = SharedPrefHelper.loadString(MixpanelHelper.ATTRIBUTION_NAME_KEY, ctx);

            if (ev.getRspData().getActivityKind() == ActivityKind.SESSION) {
                if (TextUtils.isEmpty(prefTrackerName)) {
                    // user was not attributed before

                    // fetch attribution data
                    String trackerName = ev.getRspData().getTrackerName();
                    String trackerToken = ev.getRspData().getTrackerToken();
                    String network = ev.getRspData().getNetwork();
                    String campaign = ev.getRspData().getCampaign();

                    // Without a tracker name nothing is stored and no event fires, so a later
                    // response can still attribute the install.
                    if (trackerName != null) {

                        // store attribution data
                        SharedPrefHelper.storeString(MixpanelHelper.ATTRIBUTION_NAME_KEY, trackerName, ctx);
                        if (trackerToken != null)
                            SharedPrefHelper.storeString(MixpanelHelper.ATTRIBUTION_TOKEN_KEY, trackerToken, ctx);

                        if (network != null)
                            SharedPrefHelper.storeString(MixpanelHelper.ATTRIBUTION_NETWORK_KEY, network, ctx);

                        if (campaign != null)
                            SharedPrefHelper.storeString(MixpanelHelper.ATTRIBUTION_CAMPAIGN_KEY, campaign, ctx);

                        // fire event
                        Bundle values = new Bundle();
                        // Token, network and campaign are stored only when non-null, but they are
                        // put into the event even when null.
                        values.putString("attribution token", trackerToken);
                        values.putString("network", network);
                        values.putString("campaign", campaign);

                        mixpanel.trigger("attributed install", values);
                    }
                }

            }
        } else {
            Lg.d("attribution not successful");
        }
    }

    // returns 'Marktjagd' as content provider in case of a MJ offertype
    // else returns the provider of the offer
    private String getContentProvider(MetaOffer offer) {

        // The two MJ types get a fixed content provider name. Every other type reuses the store
        // name from getProvider.
        OfferType offerType = offer.getOfferType();

        String parentProvider = null;

        if (offerType == OfferType.MJ_CATALOG || offerType == OfferType.MJ_PRODUCTS) {
            parentProvider = "Marktjagd";
        } else {
            parentProvider = getProvider(offer);
        }

        return parentProvider;
    }

    private String getProvider(MetaOffer offer) {

        // The provider id must be a decimal long, or Long.parseLong throws NumberFormatException.
        // The returned store is dereferenced without a check.
        Store store = storeManager.getById(Long.parseLong(offer.getProvider().getId()));

        String provider = store.getName();

        return provider;
    }

    /**
     * called when scanner shows a message that barcode could not be read from card
     * @param ev
     */
    public void onEvent(ScannerDidNotScanEvent ev) {
        Bundle values = new Bundle();
        values.putString("provider", ev.getName());
        values.putBoolean("custom store", ev.isCustom());

        mixpanel.trigger("scanner:does not scan", values);
    }

    /**
     * called when scanner shows a message that no barcode was found on the scanned image
     * @param ev
     */
    public void onEvent(ScannerNoBarcodeEvent ev) {
        Bundle values = new Bundle();
        values.putString("provider", ev.getName());
        values.putBoolean("custom store", ev.isCustom());

        mixpanel.trigger("scanner:has no barcode", values);
    }

    /**
     * called when scanner is cancelled
     * @param ev
     */
    public void onEvent(ScannerCancelledEvent ev) {
        Bundle values = new Bundle();
        values.putString("provider", ev.getName());
        values.putBoolean("custom store", ev.isCustom());

        mixpanel.trigger("cancel scanner", values);
    }

    /**
     * an activity was received for the signup process of a provider
     * @param ev
     */
    public void onEvent(SignupReceivedEvent ev) {

        String sharedPrefFlag = ev.getProvider();
        // Lower-casing makes providers differing only in case share one flag, e.g. "Foo" and "foo"
        // both map to "signup_received_foo".
        sharedPrefFlag = sharedPrefFlag.toLowerCase();
        sharedPrefFlag = "signup_received_" + sharedPrefFlag;

        // check if this signup has been tracked yet
        if (!SharedPrefHelper.exists(sharedPrefFlag, ctx)) {

            // The flag is stored only after the JSON was built and the trigger was called. A
            // JSONException leaves it unset, so a later event can try again.
            try {
                JSONObject values = new JSONObject();
                values.put("provider", ev.getProvider());
                values.put("provider id", ev.getProviderId());

                mixpanel.trigger("card signup received", values);
                SharedPrefHelper.storeBoolean(sharedPrefFlag, true, ctx);
            } catch (JSONException e) {
                Lg.e("error logging SignupReceivedEvent " + e.getMessage());
            }
        }

    }

    /**
     * called when user closed the signup process
     * @param ev
     */
    public void onEvent(SignupClosedEvent ev) {

        try {

            JSONObject values = new JSONObject();
            values.put("card requested", ev.isCardRequested());
            values.put("provider", ev.getProvider());
            values.put("provider id", ev.getProviderId());

            // user has accepted and card was requested
            if (ev.isAccepted() && ev.isCardRequested()) {
                // Profile fields are added only when the user both accepted and requested a card.
                // Birthday and gender are also persisted, while postal code and city are only
                // sent.
                SharedPrefHelper.storeBoolean("signup_was_done_and_terms_accepted", true, ctx);

                // store profile data
                SharedPrefHelper.storeString("signup_birthday", ev.getBirthday(), ctx);
                values.put("u:birthday", ev.getBirthday());
                SharedPrefHelper.storeString("signup_gender", ev.getGender(), ctx);
                values.put("u:gender", ev.getGender());
                values.put("u:home:postal_code", ev.getPostal());
                values.put("u:home:city", ev.getCity());
            }

            // Always sent, whether or not the signup was accepted.
            values.put("f:fieldsNotSet", ev.getFieldsNotSet());

            mixpanel.trigger("card signup closed", values);
        } catch (JSONException e) {
            Lg.e("error logging SignupClosedEvent " + e.getMessage());
        }

    }


}
