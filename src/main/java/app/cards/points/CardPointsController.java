/*
 * Turns a points state and a region state into the card detail points screen state, and separately
 * waits for one SMS through the Play services SMS retriever. In apply, the view model behind owner
 * supplies the services, card and disposables, and its pointsLoaded and regionLoaded flags make
 * sure the display analytics or log fires only once for a run of the same state. Each state change
 * toggles these flags, so leaving a state and coming back reports it again. In subscribe, the
 * Single completes with the retrieved message or fails when Play services are missing.
 */
package app.cards.points;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.analytics.events.PointsLoggedOutEvent;
import app.analytics.events.PointsScreenDisplayedEvent;
import app.card.combine.StateCombiner;
import app.loyalty.LoyaltyCardPlus;

import app.alrelin.AlreLinService;

import app.logging.Logger2;

import app.model.Link;
import app.model.PointsBalance;
import app.model.PointsConfig;
import app.model.PointsCredentials;
import app.model.PointsMemberLevel;
import app.model.Region2;
import app.model.RegionLocalizedLink;

import app.tracking.EventSink;
import app.util4.RegionMapperKtKt;

import points.PointsService;
import points.PointsState;

import app.region.RegionState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import sms.ErrorForwarder;
import sms.SmsRetrievedReceiver;
import sms.SmsVerificationHelper;

import app.asset.LocalizedText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Tasks;

import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.points.CardDetailTorraTraState;
import de.belnoza.ui.cards.detail.points.CardDetailPointsViewModel;
import de.belnoza.ui.cards.detail.points.OpenUrlCallback;
import de.belnoza.ui.cards.detail.points.ReloadPointsAction;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Serves two roles through one owner field. apply needs a CardDetailPointsViewModel and subscribe
 * needs an SmsVerificationHelper, and the wrong owner type fails with ClassCastException.
 */
public final class CardPointsController implements BiFunction<Object, Object, Object>, SingleOnSubscribe<String> {

    /**
     * Cast on every call to the type that the called method needs, so one instance serves only one
     * of the two roles.
     */
    public final Object owner;

    public CardPointsController(Object pointsViewModel) {
        this.owner = pointsViewModel;
    }

    @Override
    public Object apply(Object pointsStateObj, Object regionStateObj) {
        PointsState pointsState = (PointsState) pointsStateObj;
        RegionState regionState = (RegionState) regionStateObj;
        final CardDetailPointsViewModel self =
                (CardDetailPointsViewModel) owner;
        // Logs the concrete state subclass name on each emission, for example ShowPoints or
        // LoginRequired.
        Logger2.debug(
                "CardDetailPointsViewModel: points state changed to " + pointsState.getClass()
                        .getSimpleName());
        // Unavailable is logged as an assertion failure but is not thrown. The screen gets
        // NotAvailable instead.
        if (pointsState.equals(PointsState.Unavailable.INSTANCE)) {
            Logger2.error(new AssertionError(
                            "points not available!"),
                    "CardDetailPointsViewModel: Points should never be unavailable within this" +
                            " screen"
            );
            return CardDetailTorraTraState.NotAvailable.INSTANCE;
        }
        if (pointsState instanceof PointsState.Loading) {
            // Clearing both flags here means the next ShowPoints or LoginRequired counts as a
            // fresh display and reports again.
            self.setRegionLoaded(false);
            self.setPointsLoaded(false);
            // REQUESTED_BY_CLIENT shows the points-specific loading text and FAILED_WILL_RETRY
            // shows the generic loading message. Any other status throws.
            switch (((PointsState.Loading) pointsState).getStatus()) {

                case REQUESTED_BY_CLIENT: {
                    return new CardDetailTorraTraState.ShowLoading(R.string.loading_points);
                }
                case FAILED_WILL_RETRY: {
                    return new CardDetailTorraTraState.ShowLoading(R.string.prime2_ui_main_loading_message);
                }
                default: {
                    throw new IllegalStateException();
                }
            }
        }
        if (pointsState instanceof PointsState.ShowPoints) {
            final CompositeDisposable compositeDisposable = self.getDisposables();
            final Provider<PointsService> provider = self.getPointsService();
            final Provider<AlreLinService> couponProvider =
                    self.getAlreLinService();
            final LoyaltyCardPlus card = self.getCard();
            // Entering ShowPoints clears the login flag and sets the points flag once. The states
            // ShowPoints, ShowPoints, Loading, ShowPoints therefore dispatch two display events,
            // not three.
            self.setRegionLoaded(false);
            if (!self.isPointsLoaded()) {
                self.setPointsLoaded(true);
                PointsService pointsService = provider.get();
                AlreLinService couponService = couponProvider.get();

                // Takes only the first value of each service's state stream, pairs them through
                // StateCombiner, and does the work on the io scheduler with delivery on the main
                // thread. Adding the subscription to the view model's composite ties its lifetime
                // to that container.
                compositeDisposable.add(Single.zip(
                                pointsService.getState(card).firstOrError(),
                                couponService.observeState(card).firstOrError(),
                                StateCombiner.INSTANCE
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(states -> self.getAnalytics().get().dispatch(
                                        new PointsScreenDisplayedEvent(card, states.getFirst(), states.getSecond())),
                                error -> Logger2.error(error, "CardDetailPointsViewModel: Reporting points screen displayed failed")));
            }
            PointsState.ShowPoints showPoints = (PointsState.ShowPoints) pointsState;
            List<PointsMemberLevel> memberLevels = showPoints.getSyncedStatement().getMemberLevels();

            // The empty screen is chosen only when both member levels and balances are null or
            // empty. Either list alone is enough to show points.
            if (memberLevels == null || memberLevels.isEmpty()) {
                List<PointsBalance> balances = showPoints.getSyncedStatement().getBalances();
                if (balances == null || balances.isEmpty()) {
                    Logger2.error(new AssertionError(
                                    "no balance and member levels info!"),
                            "CardDetailPointsViewModel: Points should have at least one of balances " +
                                    "or member levels to show within this screen"
                    );
                    return CardDetailTorraTraState.ShowEmptyPoints.INSTANCE;
                }
            }
            // The points screen's logout: the account is removed, then the logout is reported with
            // the states of that moment.
            Function0<Unit> logoutAction = () -> {
                // Both services are fetched from their providers when the action runs, not when
                // this state is built.
                provider.get().logout(card);
                compositeDisposable.add(Single.zip(
                                provider.get().getState(card).firstOrError(),
                                couponProvider.get().observeState(card).firstOrError(),
                                StateCombiner.INSTANCE
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(states -> self.getAnalytics().get().dispatch(
                                        new PointsLoggedOutEvent(card, states.getFirst(), states.getSecond())),
                                error -> Logger2.error(error, "CardDetailPointsViewModel: Reporting points logged out failed")));
                return Unit.INSTANCE;
            };
            // Member levels and balances are passed through as the statement holds them, so one of
            // them may still be null or empty here.
            return new CardDetailTorraTraState.ShowPoints(showPoints.getStatementResource(),
                    showPoints.getSyncedStatement().getMemberLevels(),
                    showPoints.getSyncedStatement().getBalances(),
                    logoutAction);
        }
        if (pointsState instanceof PointsState.LoginRequired) {
            final CompositeDisposable compositeDisposable = self.getDisposables();
            final Provider<PointsService> provider = self.getPointsService();
            final Provider<AlreLinService> couponProvider =
                    self.getAlreLinService();
            final LoyaltyCardPlus card = self.getCard();
            // Mirrors the ShowPoints gating with the flags swapped. On success this branch only
            // writes a debug log and dispatches no analytics event.
            self.setPointsLoaded(false);
            if (!self.isRegionLoaded()) {
                self.setRegionLoaded(true);
                PointsService pointsService = provider.get();
                AlreLinService couponService = couponProvider.get();
                compositeDisposable.add(Single.zip(
                                pointsService.getState(card).firstOrError(),
                                couponService.observeState(card).firstOrError(),
                                StateCombiner.INSTANCE
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(states -> Logger2.debug("CardDetailPointsViewModel: points login displayed"),
                                error -> Logger2.error(error, "CardDetailPointsViewModel: Reporting points login displayed failed")));
            }
            PointsState.LoginRequired loginRequired = (PointsState.LoginRequired) pointsState;
            // Each link set is resolved through firstEnabledRegionOrDefault against the enabled
            // regions. A missing link set leaves the result null, which later drops the password
            // reset action or the activation button.
            RegionLocalizedLink passwordResetUrls = loginRequired.getSyncedStatement().getData().getPasswordResetUrls();
            Set<Region2> enabledRegions = regionState.getEnabledRegions();
            Link selectPasswordReset;
            if (passwordResetUrls != null) {
                selectPasswordReset = RegionMapperKtKt.firstEnabledRegionOrDefault(passwordResetUrls, enabledRegions);
            } else {
                selectPasswordReset = null;
            }

            RegionLocalizedLink activationUrls = loginRequired.getSyncedStatement().getData().getCardActivationUrls();
            Link selectActivation;
            if (activationUrls != null) {
                selectActivation = RegionMapperKtKt.firstEnabledRegionOrDefault(activationUrls, enabledRegions);
            } else {
                selectActivation = null;
            }

            // The single enabled region the config supports; none or several give null
            PointsConfig pointsConfig = loginRequired.getSyncedStatement().getData();
            Region2 selectedRegion = null;
            boolean regionFound = false;
            // Keeps a region only when the config lists it as supported. For example, with enabled
            // regions A and B and supported regions only A, the result is A. If both A and B are
            // supported, the second match resets the result to null. If the supported list is
            // null, every region is skipped and the result stays null.
            for (Region2 region : enabledRegions) {
                if (pointsConfig.getSupportedRegions() == null || !pointsConfig.getSupportedRegions().contains(region)) {
                    continue;
                }
                if (regionFound) {
                    selectedRegion = null;
                    break;
                }
                selectedRegion = region;
                regionFound = true;
            }
            // The card provider's name is both the login hint and the format argument of every
            // error text below.
            final String loginHint = card.getProvider().getName();

            Pair<Integer, Function0<Unit>> errorsPair;
            CardDetailTorraTraState.ShowLogin.ErrorHint errorHint;
            // NONE gives no error hint. Any login error not listed here throws
            // IllegalStateException.
            switch (loginRequired.getLoginError()) {
                case NONE:
                    errorHint = null;
                    break;
                case INVALID_CREDENTIALS:
                    errorHint = new CardDetailTorraTraState.ShowLogin.ErrorHint(
                            "hint_error_invalid_credentials",
                            new LocalizedText.ResourceText(
                                    R.string.prime2_ui_password_error,
                                    new Object[]{loginHint}
                            ), null
                    );
                    break;
                case LOCKOUT:
                    errorHint = new CardDetailTorraTraState.ShowLogin.ErrorHint(
                            "hint_error_lockout", new LocalizedText.ResourceText(
                            R.string.prime2_ui_account_locked_temporarily,
                            new Object[]{loginHint}
                    ), null
                    );
                    break;
                case CARD_NOT_ACTIVATED:
                    LocalizedText.ResourceText resource = new LocalizedText.ResourceText(
                            R.string.card_not_activated_problem, new Object[]{loginHint});
                    // The complete-registration button is offered only when an activation link was
                    // resolved. Without one, the hint carries no action.
                    if (selectActivation != null) {
                        errorsPair =
                                new Pair<>(
                                        R.string.prime2_ui_action_button_complete_registration,
                                        new ReloadPointsAction(
                                                self, selectActivation));
                    } else {
                        errorsPair = null;
                    }

                    errorHint = new CardDetailTorraTraState.ShowLogin.ErrorHint(
                            "hint_error_card_not_activated", resource, errorsPair);
                    break;
                default:
                    throw new IllegalStateException();
            }

            // Registers the entered credentials for the config's path, with the selected region.
            final Region2 loginRegion = selectedRegion;
            Function1<PointsCredentials, Unit> credentialsLambda = credentials -> {
                // Every field of the entered credentials is copied unchanged except the region
                // argument. That argument becomes the selected region's code, or null when zero or
                // several supported regions were enabled.
                provider.get().register(card, loginRequired.getSyncedStatement().getPath(),
                        new PointsCredentials(credentials.getBarcode_content(), credentials.getBarcode_id(), credentials.getBirthday(), credentials.getCpf(), credentials.getCreditcard(), credentials.getCustomer_id(), credentials.getEmail(), credentials.getFirst_name(), credentials.getLast_name(), credentials.getPassword(), credentials.getPhone_number(), credentials.getPin(), credentials.getPostal_code(),
                                loginRegion != null ? loginRegion.getCode() : null, credentials.getUsername(), credentials.getUnknownFields()));
                return Unit.INSTANCE;
            };

            OpenUrlCallback passwordResetAction;
            // Without a resolved password reset link, the login screen gets no reset action.
            if (selectPasswordReset != null) {
                passwordResetAction = new OpenUrlCallback(self, selectPasswordReset);
            } else {
                passwordResetAction = null;
            }

            return new CardDetailTorraTraState.ShowLogin(loginHint,
                    loginRequired.getSyncedStatement(), self.getStyleProvider(), credentialsLambda,
                    passwordResetAction, errorHint
            );
        }
        // Any PointsState subtype not handled above ends here.
        throw new IllegalStateException();
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) throws InterruptedException, ExecutionException {
        // The Single fails with ClassCastException if owner is not the helper.
        SmsVerificationHelper helper = (SmsVerificationHelper) owner;
        Context context = helper.getContext();
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            // Start the retriever and wait for it, then listen for the retrieved message
            Tasks.await(SmsRetriever.getClient(context).startSmsRetriever());
            ErrorForwarder errorForwarder = new ErrorForwarder(emitter);
            // The receiver gets an ErrorForwarder built on the same emitter, plus a callback that
            // completes the Single with the retrieved message.
            SmsRetrievedReceiver receiver = new SmsRetrievedReceiver(errorForwarder, message -> {
                emitter.onSuccess(message);
                return Unit.INSTANCE;
            });
            // The receiver is exported, but only senders holding SmsRetriever.SEND_PERMISSION can
            // deliver to it. The null handler means callbacks run on the main thread.
            ContextCompat.registerReceiver(context, receiver, SmsVerificationHelper.Companion.getSMS_RETRIEVED_FILTER(),
                    SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
            // Disposing the emitter unregisters the receiver once the subscriber cancels.
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        } else {
            // No receiver is registered on this path, so there is nothing to cancel.
            emitter.onError(new IllegalStateException("Google play services not available in the device"));
        }
    }
}
