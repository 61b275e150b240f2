/*
 * Shows one store card full-screen: its barcode image, the number under it, a banner coloured from
 * the store logo, and a menu of card actions. onResume loads the card and store from the intent
 * id, runs the PIN-validation checks for cards that need them, and fills the UI. onResumeFinished
 * then counts the use, decides which menu items to show and sends analytics. Taps open follow-up
 * activities, guarded by pendingExtActivityStart so only one starts until the next resume. Card
 * changes arrive over EventBus, and the points dialogs keep a per-card password and remember flag
 * in shared preferences.
 */
package de.belnoza.ui.cards.display;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevex.floatingactionbutton.FloatingActionButton;
import com.flurry.android.FlurryAgent;

import dagger.Lazy;

import de.greenrobot.event.EventBus;
import de.belnoza.R;
import de.belnoza.appindex.AppIndexActivity;
import de.belnoza.asnyc.Callback;
import de.belnoza.config.Config;
import de.belnoza.events.cards.StoreCardChangeEvent;
import de.belnoza.events.cards.StoreCardDeletedEvent;
import de.belnoza.events.display.DisplayCustomerIdEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.AccountBalanceEvent;
import de.belnoza.services.analytics.events.AccountBalanceInfoEvent;
import de.belnoza.services.analytics.events.AppStartedEvent;
import de.belnoza.services.analytics.events.CardDisplayedEvent;
import de.belnoza.services.analytics.events.CardScanningProblemsDisplayedEvent;
import de.belnoza.services.analytics.events.NearbyStoresEvent;
import de.belnoza.services.banner.BannerManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.geofence.cards.CardGeofenceService;
import de.belnoza.services.geofence.cards.Cardfence;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.BarcodeManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.points.PointsRetrieverService;
import de.belnoza.services.rewe.CardStatus;
import de.belnoza.services.rewe.CardStatus.ValidationStatus;
import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.rewe.REWEServiceImpl;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.display.info.CardInfoActivity;
import de.belnoza.ui.cards.edit.EditCardActivity;
import de.belnoza.ui.main.InitActivity;
import de.belnoza.ui.main.MainActivity;
import de.belnoza.ui.offers.DisplayProviderOffersActivity;
import de.belnoza.ui.parts.AutoSizingTextView;
import de.belnoza.util.Lg;
import de.belnoza.util.NotificationHelper;
import de.belnoza.util.ShareIntentHelper;
import de.belnoza.util.SharedPrefHelper;
import de.belnoza.util.BelnozaInputHelper;
import de.belnoza.util.BelnozaNinePatch;
import de.belnoza.util.design.BelnozaPaintBucket;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DisplayCardActivity extends AppIndexActivity {

    // views
    @InjectView(R.id.activity_display_card_banner) ImageView storeLogoBanner;
    @InjectView(R.id.activity_display_card_barcode_image) ImageView barcodeView;
    @InjectView(R.id.activity_display_card_barcode_id) AutoSizingTextView barcodeId;
    @InjectView(R.id.activity_display_card_barcode_id_after_rewrite) AutoSizingTextView customerIdAfterRewrite;
    @InjectView(R.id.activity_display_card_customer_label) TextView customerId_label;
    @InjectView(R.id.activity_display_card_floating_label) FloatingActionButton floatingButton;
    @InjectView(R.id.activity_display_card_did_not_scan_icon_frame) FrameLayout helpIconFrame;
    @InjectView(R.id.activity_display_card_did_not_scan_icon) ImageView helpIcon;
    @InjectView(R.id.activity_display_card_did_not_scan_icon_text) TextView helpIconText;
    @InjectView(R.id.activity_display_card_actionbar_logo_container) FrameLayout storeLogoLayout;

    // injected services
    @Inject Lazy<OfferManager> offerManager;
    @Inject BannerManager bannerManager;
    @Inject StoreCardManager storeCardPM;
    @Inject StoreManager storePM;
    @Inject BarcodeManager barcodeManager;
    @Inject FlurryHelper flurryHelper;
    @Inject StoreLogoService logoService;
    @Inject REWEService reweService;
    @Inject CardGeofenceService geoService;
    @Inject EventBus eventBus;
    @Inject PointsRetrieverService pointsRetrieverService;
    @Inject Lazy<LocationService> locationService;
    @Inject ABOracle oracle;
    /**
     * analytics, like offerManager and locationService, is a Lazy wrapper, and the object behind
     * it is only created on its first get call.
     */
    @Inject Lazy<Analytics> analytics;

    protected static final int ADD_CUSTOM_PICTURE = 23234242;
    /**
     * Set by every tap that starts another activity and cleared in onResume, so taps after the
     * first do nothing until this screen is resumed again.
     */
    private boolean pendingExtActivityStart = false;
    private boolean comesFromWidget = false;
    /**
     * Set once the verification screen has been opened for this card. onResume runs again when the
     * user returns, and this flag keeps it from reopening that screen; the flag also survives
     * recreation through the saved state.
     */
    boolean reweAustriaOverride = false;
    /**
     * Colour sampled from the logo in fillLogoBanner and -1 until then; darkenColor, lightenColor
     * and the intents that pass ACTIONBAR_COLOR all read it.
     */
    private int actionBarColor = -1;
    /**
     * Limits trackLocation to one call per card view, including after the activity is recreated.
     */
    private boolean tracked = false;

    StoreCard storeCard;
    Store store;
    /**
     * Only assigned in onResume for cards that need PIN validation; otherwise it stays null and
     * fillUi skips the status barcode.
     */
    CardStatus status;
    /**
     * Creation time in milliseconds, read by onPrepareOptionsMenu to log how long the screen took
     * to appear.
     */
    Long start;

    private MenuItem offersMenuItem;
    private MenuItem pointsMenuItem;
    private MenuItem shareMenuItem;
    private MenuItem nextStoresMenutItem;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both flags are saved so that a recreated activity neither reopens the verification
        // screen nor tracks the location a second time.
        outState.putBoolean("reweAustriaOverride", reweAustriaOverride);
        outState.putBoolean("tracked", tracked);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this between onStart and onResume, so the restored flags are already in
        // place when onResume checks reweAustriaOverride.
        reweAustriaOverride = savedInstanceState.getBoolean("reweAustriaOverride", false);
        tracked = savedInstanceState.getBoolean("tracked", false);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the logged duration covers the whole setup.
        start = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_card);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Draws a top-to-bottom fade over the banner frame, from black at alpha 59 of 255 to fully
        // transparent.
        findViewById(R.id.activity_display_card_banner_frame).setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(59, 0, 0, 0), Color.argb(0, 0, 0, 0)}));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts an analytics session that onStop ends.
        FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
    }

    @Override
    protected void onResume() {

        // A missing extra gives -1, which is looked up like any other id; a card that cannot be
        // found takes the null branch below.
        long id = getIntent().getLongExtra("STORECARD_ID", -1);
        comesFromWidget = getIntent().getBooleanExtra("COMES_FROM_WIDGET", false);

        //get the stuff
        storeCard = storeCardPM.getById(id);

        // Both branches call super.onResume exactly once, as Android requires; this branch sends
        // the user to MainActivity and closes the screen.
        if (storeCard == null) {
            Lg.e("storeCard is null");
            Toast.makeText(this, R.string.activity_display_card_null_exception, Toast.LENGTH_LONG).show();

            super.onResume();
            startActivity(new Intent(this, MainActivity.class));
            finish();

        } else {
            store = storePM.getById(storeCard.getStoreId());

            // Only cards for which needsPinValidation holds get a status. ValidationStatus.NONE
            // skips all dialogs, and so does an earlier start of the verification screen recorded
            // in reweAustriaOverride.
            if (REWEServiceImpl.needsPinValidation(store, storeCard)) {
                status = reweService.getCardState(storeCard);
                if (status.existsOverride()) {
                }
                if (status.getValidationStatus() != ValidationStatus.NONE) {
                    if (reweAustriaOverride == false) {
                        // A verified card with a usable barcode needs no dialog; fillUi shows that
                        // barcode's content instead of the stored number.
                        if (status.getValidationStatus() == ValidationStatus.VERIFIED && status.isValidBarcodeAvailable()) { //show ok
                            //do nothing
                        } else if (status.getValidationStatus() == ValidationStatus.VERIFIED && !status.isValidBarcodeAvailable()) { //verified no barcode
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(status.getDialogTitle());
                            builder.setMessage(status.getBarcodeExpirationMessage());
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } else if (status.getValidationStatus() == ValidationStatus.IN_PROGRESS) { //show verification in progress
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(status.getDialogTitle());
                            builder.setMessage(status.getMessage());
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } else if (status.getValidationStatus() == ValidationStatus.NOT_VERIFIED || status.getValidationStatus() == ValidationStatus.INVALID_PIN) { //show verification screen
                            // The override is set at once, so the onResume that follows the return
                            // from the verification screen does not open it a second time.
                            Intent intent = new Intent(this, DisplayReweCardActivity.class);
                            intent.putExtra("STORECARD_ID", storeCard.getRowid());
                            startActivity(intent);
                            reweAustriaOverride = true;

                        } else if (status.getValidationStatus() == ValidationStatus.CARD_BLOCKED) { //card blocked
                            // A blocked card gets a dialog first, and only its OK button opens the
                            // verification screen and sets the override; if the dialog is closed
                            // another way, the override stays false and the dialog appears again
                            // on a later resume.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(status.getDialogTitle());
                            builder.setMessage(status.getMessage());
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(DisplayCardActivity.this, DisplayReweCardActivity.class);
                                    intent.putExtra("STORECARD_ID", storeCard.getRowid());
                                    startActivity(intent);

                                    dialog.dismiss();

                                    reweAustriaOverride = true;
                                }
                            });
                            builder.show();
                        }
                    }
                }
            }

            //ui stuff
            getSupportActionBar().setTitle(store.getName());

            // Must run after store and status are set, since fillUi reads both.
            fillUi();

            //apply task description
            setTaskDescription();

            // Re-enables the tap guards now that this screen is in front again.
            pendingExtActivityStart = false;


            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Sets this window to maximum brightness, 1 on the 0 to 1 scale; Android applies it
            // only while this window is shown.
            lp.screenBrightness = 1;
            getWindow().setAttributes(lp);

            super.onResume();
        }
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Uses start from onCreate; for example, start at 1000 and now at 1450 logs 450 ms.
        Lg.d("all done in: " + (System.currentTimeMillis() - start));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResumeFinished() {
        Lg.d("after resume");
        super.onResumeFinished();

        if (comesFromWidget) {
            analytics.get().trigger(new AppStartedEvent(null, null, "widget", false));
        }

        // increment click count
        storeCard.addClick();
        // The use count and the last-used time are saved straight away through storeCardPM.update.
        storeCard.setLastUsed(System.currentTimeMillis());
        storeCardPM.update(storeCard);

        // Offers are keyed by the store id as a string, so store id 42 becomes "42"; any offer at
        // all makes the menu item visible.
        String providerId = storeCard.getStoreId() + "";
        boolean hasOffers = offerManager.get().getOffersForProvider(providerId).size() > 0;
        if (hasOffers) {
            offersMenuItem.setVisible(true);
        } else {
            offersMenuItem.setVisible(false);
        }

        // The test group decides which stores get the points item: group 1 enables store id 603,
        // group 2 enables store id 111, and group 3 enables both; any other group enables neither.
        boolean pointsScrapingAB603 = oracle.getGroupForTest("testPointsScraping") == 1 || oracle.getGroupForTest("testPointsScraping") == 3;
        boolean pointsScrapingAB111 = oracle.getGroupForTest("testPointsScraping") == 2 || oracle.getGroupForTest("testPointsScraping") == 3;
        // && binds tighter than ||, so this reads ((id 603 and its flag) or (id 111 and its flag))
        // and the service can retrieve points. For example, store 111 in group 1 fails the first
        // part and the item is hidden.
        if (((store.getId() == 603) && pointsScrapingAB603 || (store.getId() == 111) && pointsScrapingAB111) && pointsRetrieverService.canRetrievePoints(store)) {
            pointsMenuItem.setVisible(true);
        } else {
            pointsMenuItem.setVisible(false);
        }
        // Ids are added as Long values so that contains, which compares with equals, matches the
        // store's boxed id; Integer elements would never be equal to it.
        List<Long> shareStores = new ArrayList<Long>();
        shareStores.add(927L);
        shareStores.add(217L);
        shareStores.add(181L);
        shareStores.add(168L);
        shareStores.add(74L);
        shareStores.add(154L);
        shareStores.add(424L);
        shareStores.add(361L);
        shareStores.add(419L);
        shareStores.add(384L);
        shareStores.add(66L);
        if (shareStores.contains(store.getId())) {
            shareMenuItem.setVisible(true);
        } else {
            shareMenuItem.setVisible(false);
        }

        // Widget launches are logged separately and skip both CardDisplayedEvent and location
        // tracking; fast-track launches send the event with true and are not tracked either.
        if (comesFromWidget) {
            flurryHelper.trigger("barcode widget clicked", storeCard, store);
        } else {
            if (getIntent() != null && getIntent().getBooleanExtra("from_fast_track", false)) {
                analytics.get().trigger(new CardDisplayedEvent(storeCard, store, true));
            } else {
                analytics.get().trigger(new CardDisplayedEvent(storeCard, store, false));
                trackLocation();
            }
            flurryHelper.trigger("select card", storeCard, store);
        }

        // When the screen is opened for a geofence, the matching open-card notification is
        // cancelled; an empty id or an unknown fence is ignored.
        if (getIntent() != null && getIntent().hasExtra("fence_id")) {
            String fenceId = getIntent().getStringExtra("fence_id");
            if (!TextUtils.isEmpty(fenceId)) {
                Cardfence fence = geoService.getById(fenceId);
                if (fence != null) {
                    NotificationHelper.cancelGeofenceOpenNotification(this, fence);
                }
            }
        }
    }

    private void trackLocation() {
        // Custom stores are never reported to the geofence service.
        if (!store.getIsCustom()) {
            if (tracked == false) {
                geoService.trackDisplayCard(store.getId(), store.getName());
                tracked = true;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation leaves the next screen unanimated while this one slides
        // out.
        overridePendingTransition(0, R.anim.card_slide_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the timed "card displayed" event and logs a cancel each time the screen leaves the
        // foreground, including when one of the follow-up screens opens on top.
        flurryHelper.endTimedEvent("card displayed");
        flurryHelper.trigger("cancel card view");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the session opened in onStart.
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*-------------------
        LAYOUT METHODS
    -------------------*/

    private void fillUi() {
        // set barcode view
        Bitmap barcodeBitmap = barcodeManager.getBarcodeAsBitmap(storeCard);
        // The bitmap comes from barcodeManager for the current card, so calling fillUi again after
        // a reload redraws it.
        barcodeView.setImageBitmap(barcodeBitmap);

        // set text view
        String uniformNumber = storeCard.getBarcodeId();
        // The number shown is chosen in this order: the formatted rewritten barcode id, else the
        // reverse-formatted raw barcode id; a verified status with a valid barcode overrides both
        // with its barcode content.
        String barcodeToShow = storeCard.getFormattedBarcodeIdAfterRewrite();
        if (barcodeToShow == null) {
            barcodeToShow = BelnozaInputHelper.formatCustomerIdReverse(uniformNumber);
        }
        if (status != null && status.getValidationStatus() == ValidationStatus.VERIFIED && status.isValidBarcodeAvailable()) {
            barcodeToShow = status.getBarcodeContent();
        }
        barcodeId.setText(barcodeToShow);

        // set customer id after rewrite, if available, and is not same as barcodeID
        String customerIdAfterRewriteText = storeCard.getCustomerIdAfterRewrite();
        // The second number appears only when it is non-null, non-empty and differs from the text
        // already shown; the label colour is switched in both branches, so the label always
        // matches whether the extra line is visible.
        if (customerIdAfterRewriteText != null && !customerIdAfterRewriteText.equals("") && !customerIdAfterRewriteText.equals(barcodeToShow)) {
            String customerIdToShow = storeCard.getFormattedCustomerIdAfterRewrite();
            if (customerIdToShow == null) {
                customerIdToShow = BelnozaInputHelper.formatCustomerIdReverse(customerIdAfterRewriteText);
            }
            customerIdAfterRewrite.setText(customerIdToShow);
            customerIdAfterRewrite.setVisibility(View.VISIBLE);

            int textColor = this.getResources().getColor(R.color.activity_display_card_label_text_before);
            customerId_label.setTextColor(textColor);
        } else {
            customerIdAfterRewrite.setVisibility(View.GONE);

            int textColor = this.getResources().getColor(R.color.activity_display_card_label_text);
            customerId_label.setTextColor(textColor);
        }

        // Runs last and sets actionBarColor, which the other screens later receive through their
        // intents.
        fillLogoBanner();
    }

    private Drawable generate9Patch(Bitmap logoBitmap) {
        // The logo is scaled to a square whose side is the value getDim returns for 120, and is
        // then turned into a nine-patch.
        int size = BelnozaNinePatch.getDim(this, 120);
        return BelnozaNinePatch.createNinePatch(this, Bitmap.createScaledBitmap(logoBitmap, size, size, true));
    }

    private void fillLogoBanner() {
        byte[] bmBlob = null;

        // Custom stores skip the banner lookup and go straight to the store logo.
        if (!store.getIsCustom()) {
            //1. try to get the banner
            bmBlob = bannerManager.getBanner(store);
        }
        //2. fall back to the big store logo
        if (bmBlob == null) {
            bmBlob = logoService.getStoreLogo(store.getId());
        }
        // convert to a bitmap and set it
        Bitmap logoBitmap = BitmapBlobHelper.convertBLOB2Bitmap(bmBlob);
        // The colour sampled from this bitmap drives the banner frame, the help icon, the floating
        // button and the status bar below.
        Drawable nine = generate9Patch(logoBitmap);
        actionBarColor = BelnozaPaintBucket.getBannerBackgroundColor(logoBitmap);
        storeLogoLayout.setBackgroundColor(actionBarColor);

        //set the actual logo
        if (!store.getIsCustom()) {
            // Non-custom stores show only the nine-patch as the background, with a transparent
            // image on top; custom stores show the logo itself over a drawable derived from it.
            storeLogoBanner.setImageResource(android.R.color.transparent);
            storeLogoBanner.setBackgroundDrawable(nine);
        } else {
            storeLogoBanner.setImageBitmap(logoBitmap);
            storeLogoBanner.setBackgroundDrawable(BelnozaPaintBucket.getDrawableFromBackground(logoBitmap));
        }

        // darkenColor reads actionBarColor, so this call must stay after the colour is set above;
        // a factor of 0.11 lowers the brightness by 11 per cent.
        helpIcon.setBackgroundDrawable(new ColorDrawable(darkenColor(0.11F)));

        injectFloatingButton(logoBitmap);

        setStatusBarColor(BelnozaPaintBucket.createSystemBarDarkColor(actionBarColor));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * Darkens the action bar color by the given factor.
     *
     * @return darkened color in Integer
     */
    private int darkenColor(float mFactor) {
        float[] hsv = new float[3];
        Color.colorToHSV(actionBarColor, hsv);
        // Scales the HSV value component; for example, a value of 0.8 with a factor of 0.3 gives
        // 0.56, and the max keeps a factor above 1 from giving a negative value.
        hsv[2] = Math.max(0f, hsv[2] * (1 - mFactor));
        return Color.HSVToColor(hsv);
    }

    /**
     * returns a lightened color
     *
     * @return a 30% lightened version of the saved color
     */
    private int lightenColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(actionBarColor, hsv);
        // For example, a value of 0.5 becomes 0.65, while 0.9 would give 1.17 and is capped at 1.
        hsv[2] = Math.min(1f, hsv[2] * 1.3f);
        return Color.HSVToColor(hsv);
    }

    private void injectFloatingButton(Bitmap logoBitmap) {
        // Uses the banner colour with its brightness lowered by 30 per cent.
        floatingButton.setColor(darkenColor(0.3f));
    }

    @OnClick(R.id.activity_display_card_floating_label)
    void onFloatingButtonClicked() {
        startPhotosNotesActivity();
    }

    @OnClick(R.id.activity_display_card_barcode_id)
    public void barcodeIdClicked() {
        // copy to clipboard and show toast notification
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the raw barcode id with its spaces removed, not the formatted text on screen; for
        // example, "1234 5678" becomes "12345678".
        clipboard.setText(storeCard.getBarcodeId().replaceAll(" ", ""));
        Toast.makeText(this, getString(R.string.activity_display_card_copied_barcode), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.activity_display_card_barcode_id_after_rewrite)
    public void customerIdAfterRewriteClicked() {
        // copy to clipboard and show toast notification
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the rewritten customer id with its spaces removed; fillUi only shows this view
        // when that id is non-empty.
        clipboard.setText(storeCard.getCustomerIdAfterRewrite().replaceAll(" ", ""));
        Toast.makeText(this, getString(R.string.activity_display_card_copied_barcode), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.activity_display_card_barcode_image)
    public void barcodeClicked() {
        Lg.w("barcode clicked");
        // Also reached from the large-barcode menu item, so both paths share the same guard.
        if (!pendingExtActivityStart) {
            pendingExtActivityStart = true;
            Lg.w("starting ext Activity");
            Intent intent = new Intent(this, TurnedBarcodeActivity.class);
            intent.putExtra("STORECARD_ID", storeCard.getRowid());
            startActivity(intent);
        }
    }

    @OnClick(R.id.activity_display_card_did_not_scan_customer_id_button)
    public void didNotScanClicked() {
        if (!pendingExtActivityStart) {
            pendingExtActivityStart = true;
            flurryHelper.trigger("card barcode doesnt scan", storeCard, store);
            flurryHelper.trigger("customer id view displayed", storeCard, store, true);
            // Besides the two analytics triggers, a DisplayCustomerIdEvent is posted on the bus
            // before the screen opens.
            eventBus.post(new DisplayCustomerIdEvent(storeCard, store));
            Intent intent = new Intent(this, DidNotScanActivity.class);
            intent.putExtra("STORECARD_ID", storeCard.getRowid());
            startActivity(intent);
        }
    }

    @OnClick({R.id.activity_display_card_did_not_scan_text, R.id.activity_display_card_why_info_button})
    public void whyDidNotScanClicked() {
        if (!pendingExtActivityStart) {
            pendingExtActivityStart = true;
            flurryHelper.trigger("card why not clicked", storeCard, store);
            flurryHelper.trigger("scan info displayed", storeCard, store, true);
            analytics.get().trigger(new CardScanningProblemsDisplayedEvent(storeCard, store));

            Intent intent = new Intent(this, WhyDidNotScanActivity.class);
            // The help screen gets the banner colour and the store name instead of the card id.
            intent.putExtra("ACTIONBAR_COLOR", actionBarColor);
            intent.putExtra("STORE_NAME", store.getName());
            startActivity(intent);
        }
    }

    /**
     * EventBus delivers this on the main thread through its method-name convention, so fillUi can
     * update views directly; events for other cards are ignored.
     */
    public void onEventMainThread(StoreCardChangeEvent e) {
        Lg.d("DisplayCardActivity got StoreCardChangeEvent -> updating ui");
        if (storeCard.getRowid() == e.getCard().getRowid()) {
            // the displayed card may have changed, so reload it and refresh the ui
            storeCard = storeCardPM.getById(storeCard.getRowid());
            fillUi();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_display_card, menu);
        offersMenuItem = menu.findItem(R.id.activity_display_card_menu_offers);
        // All four items start hidden. onResumeFinished later shows offers, points and share when
        // their checks pass, and no code here makes the stores item visible.
        offersMenuItem.setVisible(false);
        pointsMenuItem = menu.findItem(R.id.activity_display_card_menu_points);
        pointsMenuItem.setVisible(false);
        shareMenuItem = menu.findItem(R.id.activity_display_card_menu_share);
        shareMenuItem.setVisible(false);
        nextStoresMenutItem = menu.findItem(R.id.activity_display_card_menu_stores);
        nextStoresMenutItem.setVisible(false);
        return true;
    }

    public void startPhotosNotesActivity() {
        if (!pendingExtActivityStart) {
            pendingExtActivityStart = true;
            flurryHelper.trigger("card info", storeCard, store);
            Intent intent = new Intent(this, CardInfoActivity.class);
            intent.putExtra("STORECARD_ID", storeCard.getRowid());
            intent.putExtra("ACTIONBAR_COLOR", actionBarColor);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.activity_display_card_menu_photos:
                startPhotosNotesActivity();
                return true;

            case R.id.activity_display_card_menu_edit:
                // Returns false without starting anything when another activity start is already
                // pending.
                if (!pendingExtActivityStart) {
                    pendingExtActivityStart = true;
                    flurryHelper.trigger("edit card", storeCard, store);
                    Intent intent = new Intent(this, EditCardActivity.class);
                    intent.putExtra("STORECARD_ID", storeCard.getRowid());
                    startActivity(intent);
                    return true;
                }
                return false;

            case R.id.activity_display_card_menu_delete:
                showDeleteDialog();
                return true;

            case R.id.activity_display_card_menu_offers:
                // Passes the banner colour and the card's store id under the keys that
                // DisplayProviderOffersActivity defines.
                Intent i = new Intent(this, DisplayProviderOffersActivity.class);
                i.putExtra(DisplayProviderOffersActivity.ACTION_BAR_COLOR_KEY, actionBarColor);
                i.putExtra(DisplayProviderOffersActivity.STORE_ID_KEY, storeCard.getStoreId());
                startActivity(i);
                return true;

            case R.id.activity_display_card_menu_share:
                Lg.d("share pressed");
                startActivity(ShareIntentHelper.createShareCardIntent(this, storeCard, store, this));
                return true;

            case R.id.activity_display_card_menu_points:
                displayAccountBalanceInfoDialog();
                return true;

            case R.id.activity_display_card_menu_stores:
                analytics.get().trigger(new NearbyStoresEvent(store));
                Intent nextStoreIntent = new Intent(this, NextStoresActivity.class);
                nextStoreIntent.putExtra("store_id", store.getId());
                nextStoreIntent.putExtra("ACTIONBAR_COLOR", actionBarColor);
                startActivity(nextStoreIntent);
                return true;

            case R.id.activity_display_card_menu_barcode_large:
                barcodeClicked();
                return true;

            case android.R.id.home:
                // When the screen was opened from a widget, InitActivity is started with
                // REORDER_TO_FRONT, which brings an existing instance forward instead of adding a
                // new one, and then this screen closes.
                if (comesFromWidget) {
                    Lg.d("home button pressed, returning to main screen (we came from widget)");
                    Intent intent = new Intent(this, InitActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a progress dialog and fetches the balance with the given password; it is called from
     * the info dialog or, for a remembered card, straight away. On success, the keys are built
     * from the store id and the barcode content, so store 42 with content "123" gives
     * "points_42_123" and "points_remember42_123".
     */
    final void displayAccountBalanceDialog(final String pw, final boolean rememberPw) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Loyalty Point Balance");
        builder.setMessage("We are now fetching your current loyalty point balance.");

        View view = getLayoutInflater().inflate(R.layout.dialog_display_balance, null);
        final TextView balanceText = (TextView) view.findViewById(R.id.dialog_display_balance_text);
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.dialog_display_balance_progress);
        builder.setView(view);

        builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.show();
        // Created on the calling thread, which is the main thread on the menu and dialog paths, so
        // posted runnables update the dialog views there whatever thread the callback uses.
        final Handler handler = new Handler();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // The AsyncTask only starts the fetch; the result comes through this callback, and
                // doInBackground returns null with no result of its own.
                pointsRetrieverService.getPointsAsync(store, storeCard, pw, new Callback<String>() {

                    @Override
                    public void done(Throwable error, final String points) {
                        if (error == null) {
                            analytics.get().trigger(new AccountBalanceEvent(storeCard, store, true));
                            // The password is kept when the user asked to remember it or when the
                            // store needs none; otherwise both keys are removed, so the next
                            // request prompts again.
                            if (rememberPw || !pointsRetrieverService.needsPassword(store)) {
                                SharedPrefHelper.storeString("points_" + storeCard.getStoreId() + "_" + storeCard.getBarcodeContent(), pw, DisplayCardActivity.this);
                                SharedPrefHelper.storeBoolean("points_remember" + storeCard.getStoreId() + "_" + storeCard.getBarcodeContent(), true, DisplayCardActivity.this);
                            } else {
                                SharedPrefHelper.remove("points_" + storeCard.getStoreId() + "_" + storeCard.getBarcodeContent(), DisplayCardActivity.this);
                                SharedPrefHelper.remove("points_remember" + storeCard.getStoreId() + "_" + storeCard.getBarcodeContent(), DisplayCardActivity.this);
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setVisibility(View.GONE);
                                    balanceText.setVisibility(View.VISIBLE);
                                    balanceText.setText(String.format("%s Points", points));
                                }
                            });
                        } else {
                            // On failure, the progress dialog is closed and an error dialog is
                            // shown. Its OK button removes the remember flag, so
                            // displayAccountBalanceInfoDialog prompts again next time instead of
                            // reusing the saved password.
                            dialog.dismiss();
                            analytics.get().trigger(new AccountBalanceEvent(storeCard, store, false));
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DisplayCardActivity.this);
                                    builder.setTitle("Loyalty Point Balance");
                                    builder.setMessage("Unfortunately we could not fetch your loyalty point balance.");
                                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SharedPrefHelper.remove("points_remember" + storeCard.getStoreId() + "_" + storeCard.getBarcodeContent(), DisplayCardActivity.this);
                                        }
                                    });
                                    builder.show();
                                }
                            });
                        }
                    }
                });
                return null;

            }

        }.execute();
    }

    private void displayAccountBalanceInfoDialog() {
        // Does nothing for stores the points service cannot handle.
        if (pointsRetrieverService.canRetrievePoints(store)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Loyalty Point Balance");
            View view = getLayoutInflater().inflate(R.layout.dialog_points, null);
            final EditText text = (EditText) view.findViewById(R.id.dialog_points_text);
            final CheckBox box = (CheckBox) view.findViewById(R.id.dialog_points_box);
            // The checkbox starts from the saved remember flag.
            box.setChecked(SharedPrefHelper.loadBoolean("points_remember" + storeCard.getStoreId() + "_" + storeCard.getBarcodeContent(), this));
            builder.setView(view);

            // When a remember flag is present, the prompt is never shown: the saved password is
            // read into the field and the fetch starts at once.
            if (SharedPrefHelper.exists("points_remember" + storeCard.getStoreId() + "_" + storeCard.getBarcodeContent(), this)) {
                box.setChecked(true);
                text.setText(SharedPrefHelper.loadString("points_" + storeCard.getStoreId() + "_" + storeCard.getBarcodeContent(), this));
                displayAccountBalanceDialog(text.getText().toString(), box.isChecked());
            } else {
                // Stores that need no password hide the input view and pass the placeholder "none"
                // as the password.
                if (!pointsRetrieverService.needsPassword(store)) {
                    builder.setMessage("Would you like to display your loyalty point balance in CardWallet? Press OK and we will retrieve your current balance for you.\n\n" +
                            "CardWallet is not affiliated with " + store.getName() + ". I hereby grant CardWallet the permission to access my points information as part of the CardWallet service.");
                    view.setVisibility(View.GONE);
                    text.setText("none");
                } else {
                    view.setVisibility(View.VISIBLE);
                    builder.setMessage("Would you like to display your loyalty point balance in CardWallet? Enter the password for your loyalty point provider and press OK and we will retrieve your current balance for you.\n\n" +
                            "CardWallet is not affiliated with " + store.getName() + ". I hereby grant CardWallet the permission to access my points information as part of the CardWallet service.");
                }
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The info event records true for cancel and false for OK.
                        analytics.get().trigger(new AccountBalanceInfoEvent(storeCard, store, true));
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        analytics.get().trigger(new AccountBalanceInfoEvent(storeCard, store, false));
                        displayAccountBalanceDialog(text.getText().toString(), box.isChecked());
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the widget case then brings
        // InitActivity forward, just as the home button does.
        super.onBackPressed();


        if (comesFromWidget) {
            Lg.d("home button pressed, returning to main screen (we came from widget)");
            Intent intent = new Intent(this, InitActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        finish();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(R.string.activity_display_card_really_delete);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        b.setCancelable(false);

        b.setPositiveButton(getString(R.string.activity_display_card_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //notify storeCardManager
                StoreCard sc = storeCard;
                // The card is removed from the manager before the deleted event is posted, so
                // subscribers receive the event after the removal.
                storeCardPM.remove(sc);
                // The store is looked up again by the card's store id instead of reading the store
                // field.
                flurryHelper.trigger("delete card", sc, storePM.getById(sc.getStoreId()));

                // and notify other components
                eventBus.post(new StoreCardDeletedEvent(sc));

                //and finally close this activity
                finish();
            }
        });
        b.setNegativeButton(getString(R.string.activity_display_card_cancel_deletion), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                flurryHelper.trigger("cancel card deletion");
                dialog.dismiss();
            }
        });
        AlertDialog ad = b.create();
        ad.show();
    }

    @Override
    public void createAppIndex() {

        if (storeCard != null) {
            // For example, store id 42 and input id "abc" give BASE_URI followed by /cards/42/abc;
            // nothing is indexed while storeCard is null.
            String url = String.format(BASE_URI + "/cards/%s/%s", storeCard.getStoreId(), storeCard.getInputId());
            Uri appUri = Uri.parse(url);
            String title = String.format("Show %s card", store.getName());
            index(title, appUri);
        }
    }
}
