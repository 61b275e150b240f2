/*
 * Base screen that shows one offer of type T, looked up by the id in the launching intent.
 * onCreate and onRestoreInstanceState load the offer synchronously through OfferManager and close
 * the screen when it is unknown or has no details. The id is saved to and restored from the
 * instance state bundle. While the activity is resumed, a permission-gated store feed sets
 * hasStoreInfo and invalidates the menu; onPrepareOptionsMenu then combines that flag with a
 * loyalty card lookup to decide item visibility. Menu actions open the store finder or the card
 * detail screen, and finish() also runs the return transition.
 */
package de.belnoza.ui.offers;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.data.WrappedProvider;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.DisplayCardFromOfferEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.cardlinkedcoupons.AlreLinState;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.points.PointsState;
import de.belnoza.services.storeinfo.StoreInfoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.CardDetailOpenHelper;
import de.belnoza.ui.storefinder.StoreFinderActivity;
import de.belnoza.util.transitions.helper.TransitionSetupHelper;

import java.util.Collections;
import java.util.List;

import unnamed.DiagnosticLog;
import unnamed.DisposableBag;
import unnamed.Feed;
import unnamed.IoScheduler;
import unnamed.Lazy;
import unnamed.MainThreadScheduler;
import unnamed.Subscription;

public abstract class OfferBaseActivity<T extends Offer> extends BaseActivity {

    public static final String INTENT_KEY_OFFER_ID = "OFFER_ID";
    public static final String INTENT_KEY_SOURCE = "SOURCE";

    /**
     * These fields must be set before onCreate runs, because onCreate calls offerManager.get()
     * immediately.
     */
    Lazy<OfferManager> offerManager;
    Lazy<StoreInfoService> storeInfoService;
    Lazy<LoyaltyCardService> cardService;
    Lazy<ProviderManager> storeManager;
    Lazy<Analytics> analytics;

    PointsService pointsService;
    AlreLinService alreLinService;
    PermissionService permissionService;

    /**
     * Assigned from the offer details loaded for offerId; the menu and store methods read the
     * issuing provider from it.
     */
    protected T offer;
    private String offerId;

    private DisposableBag compositeDisposable = new DisposableBag();

    /**
     * Written by the store feed on the main thread and read by onPrepareOptionsMenu; it stays
     * false until the feed emits true.
     */
    private boolean hasStoreInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        offerId = getIntent().getStringExtra(INTENT_KEY_OFFER_ID);
        // blockingGet waits on the calling thread. Details are requested only for ids the manager
        // reports as existing.
        boolean isPresent = offerManager.get().existsById(offerId).blockingGet();

        if (isPresent) {
            // Unchecked cast to T, so an offer of another subtype is not caught at this point.
            offer = (T) offerManager.get().getOfferDetailsById(offerId).blockingGet().getValue();
            // A known id without details shows the no-connection toast and closes the screen.
            if (offer == null) {
                DiagnosticLog.log("Could not pull details");
                Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            DiagnosticLog.log("offer not found " + offerId);
            // An unknown id is logged and reported as a non-fatal exception, and the screen closes
            // without a toast.
            Crashlytics.logException(new Exception("OfferBaseActivity: offer not found: " + offerId));
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Reads the "offerId" key written by onSaveInstanceState, not the intent extra.
        offerId = savedInstanceState.getString("offerId");
        boolean isPresent = offerManager.get().existsById(offerId).blockingGet();

        if (isPresent) {
            offer = (T) offerManager.get().getOfferDetailsById(offerId).blockingGet().getValue();
            // super is called only after offer is assigned, so restore logic in the superclass
            // chain already sees the reloaded offer.
            super.onRestoreInstanceState(savedInstanceState);
            if (offer == null) {
                DiagnosticLog.log("Could not pull details");
                finish();
            }
        } else {
            super.onRestoreInstanceState(savedInstanceState);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new subscription is made on every resume: the work runs on the IO scheduler and
        // results arrive on the main thread, where the menu can be invalidated.
        Subscription nextStoreNode = setupShouldShowNextStoreActionFeed()
                .subscribeOn(IoScheduler.instance())
                .observeOn(MainThreadScheduler.instance())
                .subscribe(hasStores -> {
                    hasStoreInfo = hasStores;
                    invalidateOptionsMenu();
                    DiagnosticLog.log("OfferBaseActvivity: hasStores: " + hasStoreInfo);
                }, e -> {
                    // Errors are only logged; hasStoreInfo keeps its last value until the feed is
                    // subscribed again on the next resume.
                    DiagnosticLog.log(e, "OfferBaseActivity: store info feed failed");
                });

        compositeDisposable.add(nextStoreNode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the bag that received the onResume subscription, so each resume is paired with
        // one pause.
        compositeDisposable.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("offerId", offerId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.offer_base_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem item = menu.findItem(R.id.menu_card);
        MenuItem nextStoresItem = menu.findItem(R.id.menu_offer_next_store);
        nextStoresItem.setVisible(hasStoreInfo);

        // The card item is shown only when at least one loyalty card matches the offer's provider.
        // This lookup blocks each time the menu is prepared.
        List<LoyaltyCardPlus> prideRel = findPrideRelForThisOffer();
        if (!prideRel.isEmpty()) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes the screen, which also runs the return transition in
                // finish().
                finish();
                return true;
            case R.id.menu_card:
                openCardForCurrentOffer();
                return true;
            case R.id.menu_offer_next_store:
                openNextStoresList();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Emits whether stores of the offer's provider are nearby; false without location permission.
    private Feed<Boolean> setupShouldShowNextStoreActionFeed() {
        // flatMap re-evaluates on each permission emission; with permission, each store feed value
        // becomes whether its optional store is present.
        return permissionService.getLocationPermissionFeed().flatMap(hasLocationPermission -> {
            if (!hasLocationPermission) return Feed.just(false);
            return storeInfoService.get().getStoresAroundMeFeed(offer.getIssuingProvider())
                    .map(optionalStore -> optionalStore.isPresent());
        });
    }

    private void openNextStoresList() {
        // If no store info exists for the provider, the menu action does nothing.
        if (!storeInfoService.get().isInfoAvailable(offer.getIssuingProvider())) {
            return;
        } else {
            final Intent intent = new Intent(this, StoreFinderActivity.class);
            intent.putExtra("store_id", offer.getIssuingProvider().getId());
            intent.putExtra("source", MixpanelInterface.StoreFinderListDisplayedStoreFinderDisplaySource.OFFER);
            startActivity(intent);
        }
    }

    private void openCardForCurrentOffer() {
        final List<LoyaltyCardPlus> prideRel = findPrideRelForThisOffer();
        if (!prideRel.isEmpty()) {
            // If several cards match, only the first one is used.
            LoyaltyCardPlus loyaltyCard = prideRel.get(0);
            // Waits for the first value of each state feed, since both values go into the
            // analytics event.
            PointsState pointsState = pointsService.getPointsStateFeed(loyaltyCard).first().blockingGet();
            AlreLinState alreLinState = alreLinService.getAlreLinStateFeed(loyaltyCard).first().blockingGet();

            // The offer is loaded again by id into a local that shadows the field. If it no longer
            // exists, no event is sent, but the card detail still opens.
            if (offerManager.get().existsById(offerId).blockingGet()) {
                Offer offer = offerManager.get().getOfferDetailsById(offerId).blockingGet().getValue();
                analytics.get().trigger(new DisplayCardFromOfferEvent(offer, loyaltyCard, pointsState, alreLinState));
            }
            CardDetailOpenHelper.Companion.from(this, loyaltyCard)
                    .causedByOffer()
                    .start();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so every finish path, including those in onCreate and
        // onRestoreInstanceState, gets the return transition.
        TransitionSetupHelper.forActivity(this).handleRobinReturnTransitionOnFinish();
    }

    private List<LoyaltyCardPlus> findPrideRelForThisOffer() {
        if (offer.getIssuingProvider() == null) {
            return Collections.emptyList();
        }
        // Maps the offer's legacy provider id to a WrappedProvider; if nothing matches, the method
        // returns an empty list.
        WrappedProvider provider = storeManager.get().findViaLegacyProviderId(offer.getIssuingProvider().getId()).blockingGet().getValue();
        if (provider == null) {
            return Collections.emptyList();
        }
        // Takes the first list emitted by the card feed, waiting on the calling thread.
        return cardService.get().find(provider).first().blockingGet();
    }

}
