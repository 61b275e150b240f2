package app.cards.points;

import android.content.Context;

import priderel.LoyaltyCardPlus;

import app.combine.Immediate;

import app.compat.ReceiverCompat;

import app.alrelin.AlreLinService;

import app.gms.api.ServiceApi;
import app.gms.api.ServiceClient;

import app.gms.calls.ApiCall;

import app.gms.common.PlayServicesAvailability;
import app.gms.common.PlayServicesVersion;

import app.gms.sms.SmsRetrieverApis;

import app.gms.sms.internal.SmsRetrieverClientImpl;
import app.gms.sms.internal.SmsRetrieverFeatures;

import app.gms.tasks.TaskWaiter;

import app.inject.lazy.Lazy;

import app.lang.ResultPair;

import app.links.Links;

import app.logging.Logger2;

import app.model.Link;
import app.model.PointsBalance;
import app.model.PointsConfig;
import app.model.PointsMemberLevel;
import app.model.Region2;
import app.model.Urls;

import points.PointsService;
import points.PointsState;

import app.regex.RetrieverCall;

import app.region.RegionState;

import app.rx.Deferred;
import app.rx.Starter;

import app.rx.android.AndroidSchedulers;

import app.rx.disposables.CompositeDisposable;

import app.rx.ext.Observers;

import app.functions.ThrowingBiFunction;

import app.rx.internal.CancellableDisposable;
import app.rx.internal.DisposableSlots;

import app.rx.schedulers.Schedulers;

import app.rx.single.CreateSingle;

import sms.ErrorForwarder;
import sms.SmsRetrievedReceiver;
import app.sms.SmsRetrieverHelper;
import app.sms.UnregisterAction;

import app.imagery.ArgedString;

import com.google.android.gms.common.Feature;

import de.belnoza.ui.cards.detail.points.CardDetailTorraTraState;
import de.belnoza.ui.cards.detail.points.CardDetailPointsViewModel;
import de.belnoza.ui.cards.detail.points.OpenUrlCallback;
import de.belnoza.ui.cards.detail.points.ReloadPointsAction;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Serves two roles through one owner field. apply needs a CardDetailPointsViewModel and subscribe
 * needs an SmsRetrieverHelper, and the wrong owner type fails with ClassCastException.
 */
public final class CardPointsController implements ThrowingBiFunction, Starter {

    public final Object owner;

    public CardPointsController(Object pointsViewModel) {
        this.owner = pointsViewModel;
    }

    /**
     * Maps a points state and region state to a UI state. Any unhandled state subclass throws
     * IllegalStateException.
     */
    @Override
    public Object apply(Object pointsStateObj, Object regionStateObj) {
        PointsState pointsState = (PointsState) pointsStateObj;
        RegionState regionState = (RegionState) regionStateObj;
        final CardDetailPointsViewModel self =
                (CardDetailPointsViewModel) owner;
        Logger2.debug(
                "CardDetailPointsViewModel: points state changed to " + pointsState.getClass()
                        .getSimpleName());
        // Unavailable is logged as an error, not thrown, so the screen still gets NotAvailable.
        if (pointsState.equals(PointsState.Unavailable.INSTANCE)) {
            Logger2.error(new AssertionError(
                            "points not available!"),
                    "CardDetailPointsViewModel: Points should never be unavailable within this" +
                            " screen"
            );
            return CardDetailTorraTraState.NotAvailable.INSTANCE;
        }
        if (pointsState instanceof PointsState.Loading) {
            // Clearing both flags lets the next ShowPoints or LoginRequired state start its
            // combined load again.
            self.isRegionLoaded = false;
            self.isPointsLoaded = false;
            switch ((PointsState.Loading.LoadingStatus) ((PointsState.Loading) pointsState).status) {

                case fetchingPoints: {
                    return new CardDetailTorraTraState.ShowLoading(R.string.loading_points);
                }
                case waitingForPrime: {
                    return new CardDetailTorraTraState.ShowLoading(R.string.prime2_ui_main_loading_message);
                }
                default: {
                    // Loading statuses other than the two handled above are rejected.
                    throw new IllegalStateException();
                }
            }
        }
        if (pointsState instanceof PointsState.ShowPoints) {
            Immediate immediate = Immediate.INSTANCE;
            final CompositeDisposable compositeDisposable = self.disposables;
            final Lazy<PointsService> provider = self.pointsService;
            final Lazy<AlreLinService> couponProvider =
                    self.alreLinService;
            LoyaltyCardPlus card = self.card;
            // Clearing the login flag lets a later LoginRequired state load again. The points flag
            // limits this branch to one subscription per entry into ShowPoints.
            self.isRegionLoaded = false;
            if (!self.isPointsLoaded) {
                self.isPointsLoaded = true;
                PointsService service = provider.get();
                PointsService pointsService2 = service;
                AlreLinService service2 = couponProvider.get();
                AlreLinService couponService2 = service2;

                // Combines the points and coupon states as single results, working on IO and
                // delivering on the main thread. The subscription joins the view model's
                // disposables, so it ends with them.
                Observers.addTo(compositeDisposable, Deferred.combine(
                                pointsService2.getState(card).toSingle(),
                                couponService2.observeState(card).toSingle(),
                                immediate
                        )
                        .subscribeOn(Schedulers.IO)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ScreenDisplayedConsumer(self), ScreenDisplayedErrorConsumer.INSTANCE));
            }
            PointsState.ShowPoints showPoints = (PointsState.ShowPoints) pointsState;
            List<PointsMemberLevel> list = (List) showPoints.syncedStatement.memberLevels;

            // Shows the empty state only when both member levels and balances are null or empty;
            // either one alone is enough to show points.
            if (list == null || list.isEmpty()) {
                List<PointsBalance> list2 = (List) showPoints.syncedStatement.balances;
                if (list2 == null || list2.isEmpty()) {
                    Logger2.error(new AssertionError(
                                    "no balance and member levels info!"),
                            "CardDetailPointsViewModel: Points should have at least one of balances " +
                                    "or member levels to show within this screen"
                    );
                    return CardDetailTorraTraState.ShowEmptyPoints.INSTANCE;
                }
            }
            return new CardDetailTorraTraState.ShowPoints(showPoints.statementResource,
                    showPoints.syncedStatement.memberLevels,
                    showPoints.syncedStatement.balances,
                    new LoginActionLambda(0,
                            self
                    ));
        }
        if (pointsState instanceof PointsState.LoginRequired) {
            Immediate immediate2 = Immediate.INSTANCE;
            final CompositeDisposable compositeDisposable2 = self.disposables;
            final Lazy<PointsService> provider2 = self.pointsService;
            final Lazy<AlreLinService> couponProvider2 =
                    self.alreLinService;
            LoyaltyCardPlus card2 = self.card;
            // Mirrors the ShowPoints branch with the flags swapped, so alternating between the two
            // states restarts each load.
            self.isPointsLoaded = false;
            if (!self.isRegionLoaded) {
                self.isRegionLoaded = true;
                PointsService service3 = provider2.get();
                PointsService pointsService3 = service3;
                AlreLinService service4 = couponProvider2.get();
                AlreLinService couponService3 = service4;
                Observers.addTo(compositeDisposable2, Deferred.combine(
                                pointsService3.getState(card2).toSingle(),
                                couponService3.observeState(card2).toSingle(),
                                immediate2
                        )
                        .subscribeOn(Schedulers.IO)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoginDisplayedConsumer(self), LoginDisplayedErrorConsumer.INSTANCE));
            }
            PointsState.LoginRequired loginRequired = (PointsState.LoginRequired) pointsState;
            // A missing URL set gives a null link, which later drops the password-reset or
            // activation action.
            Urls urls = ((PointsConfig) loginRequired.syncedStatement.data).passwordResetUrls;
            Set<Region2> enabledRegions = regionState.enabledRegions;
            Link selectPasswordReset;
            if (urls != null) {
                selectPasswordReset = Links.select(urls, enabledRegions);
            } else {
                selectPasswordReset = null;
            }

            Urls urls2 = ((PointsConfig) loginRequired.syncedStatement.data).cardActivationUrls;
            Link selectActivation;
            if (urls2 != null) {
                selectActivation = Links.select(urls2, enabledRegions);
            } else {
                selectActivation = null;
            }

            // The single enabled region the config supports; none or several give null
            PointsConfig pointsConfig = (PointsConfig) loginRequired.syncedStatement.data;
            Region2 selectedRegion = null;
            boolean regionFound = false;
            for (Region2 region : enabledRegions) {
                if (!pointsConfig.supportedRegions.contains(region)) {
                    continue;
                }
                if (regionFound) {
                    selectedRegion = null;
                    break;
                }
                selectedRegion = region;
                regionFound = true;
            }
            // The card name serves as the login hint and as the argument of each error message.
            final String loginHint = card2.info.getName();

            ResultPair<Integer, ReloadPointsAction> errorsPair;
            CardDetailTorraTraState.ShowLogin.ErrorHint errorHint;
            switch (loginRequired.loginError) {
                case none:
                    errorHint = null;
                    break;
                case invalidCredentials:
                    errorHint = new CardDetailTorraTraState.ShowLogin.ErrorHint(
                            "hint_error_invalid_credentials",
                            new ArgedString.Resource(
                                    R.string.prime2_ui_password_error,
                                    new Object[]{loginHint}
                            ), null
                    );
                    break;
                case locked:
                    errorHint = new CardDetailTorraTraState.ShowLogin.ErrorHint(
                            "hint_error_lockout", new ArgedString.Resource(
                            R.string.prime2_ui_account_locked_temporarily,
                            new Object[]{loginHint}
                    ), null
                    );
                    break;
                case cardNotActivated:
                    ArgedString.Resource resource = new ArgedString.Resource(
                            R.string.card_not_activated_problem, new Object[]{loginHint});
                    // The complete-registration button is added only when an activation link
                    // resolved. Otherwise the hint has no action.
                    if (selectActivation != null) {
                        errorsPair =
                                new ResultPair<>(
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
                    // Login error kinds not listed above are rejected.
                    throw new IllegalStateException();
            }

            CredentialsLambda credentialsLambda = new CredentialsLambda(self,
                    pointsState, selectedRegion
            );

            OpenUrlCallback passwordResetAction;
            // Without a resolved reset link, the UI gets no password-reset action.
            if (selectPasswordReset != null) {
                passwordResetAction = new OpenUrlCallback(self, selectPasswordReset);
            } else {
                passwordResetAction = null;
            }

            return new CardDetailTorraTraState.ShowLogin(loginHint,
                    loginRequired.syncedStatement, self.styleProvider, credentialsLambda,
                    passwordResetAction, errorHint
            );
        }
        throw new IllegalStateException();
    }

    /**
     * Starts SMS retrieval only when Play services report availability, where 0 means success.
     * Otherwise the error goes to the emitter instead of being thrown.
     */
    @Override
    public void subscribe(CreateSingle.Emitter emitter) throws InterruptedException, ExecutionException {
        SmsRetrieverHelper helper = (SmsRetrieverHelper) owner;
        Context context = helper.context;
        if (PlayServicesAvailability.instance.isAvailable(context, PlayServicesVersion.versionCode) == 0) {
            ServiceApi.Options.NoOptions options = ServiceApi.Options.NO_OPTIONS;
            ServiceClient.Settings settings = ServiceClient.Settings.DEFAULT;
            ServiceApi<ServiceApi.Options.NoOptions> api = SmsRetrieverApis.API;
            Context clientContext = helper.context;
            ServiceClient<ServiceApi.Options.NoOptions> client =
                    new SmsRetrieverClientImpl(clientContext, null, api, options, settings);
            ApiCall.Builder callBuilder = new ApiCall.Builder<>();
            callBuilder.autoResolve = true;
            callBuilder.methodKey = 0;
            callBuilder.remoteCall = new RetrieverCall();
            callBuilder.features = new Feature[]{SmsRetrieverFeatures.FEATURE};
            callBuilder.methodKey = 1567;
            // Start the retriever and wait for it, then listen for the retrieved message
            TaskWaiter.await(client.execute(1, callBuilder.build()));
            EmitterForwarder forwarder = new EmitterForwarder(1, emitter);
            ErrorForwarder errorForwarder = new ErrorForwarder(emitter);
            // The receiver is registered only after the start call has been awaited.
            SmsRetrievedReceiver receiver = new SmsRetrievedReceiver(errorForwarder, forwarder);
            ReceiverCompat.register(context, receiver, SmsRetrieverHelper.filter);
            UnregisterAction unregisterAction = new UnregisterAction(helper, receiver);
            // Disposing the emitter runs the UnregisterAction, so the receiver is unregistered
            // once the subscriber cancels.
            DisposableSlots.replace(emitter, new CancellableDisposable(unregisterAction));
        } else {
            emitter.onError(new IllegalStateException("Google play services not available in the device"));
        }
    }
}
