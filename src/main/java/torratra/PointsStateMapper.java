/*
 * Maps each pair of a PointsState and a RegionState to the CardDetailTorraTraState that the card
 * detail points screen shows. It uses the CardDetailPointsViewModel given at construction for the
 * card, the lazy services, the disposables, the style provider and two flags. Besides returning a
 * state, apply starts at most one background subscription for each unbroken run of LoginRequired
 * or of ShowPoints states. The isCardLoaded and isLoading flags record which of the two
 * subscriptions has been started, and Loading clears both. LoginRequired becomes a login form with
 * a region, links and an error hint; ShowPoints becomes balances and member levels, or an empty
 * state.
 */
package torratra;

import app.asset.LocalizedText;

import app.card.combine.StateCombiner;

import app.alrelin.AlreLinService;

import app.util4.RegionMapperKt;

import app.loyalty.LoyaltyCardPlus;

import app.region.RegionState;

import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.points.CardDetailTorraTraState;
import de.belnoza.ui.cards.detail.points.CardDetailPointsViewModel;
import de.belnoza.ui.cards.detail.points.ReloadPointsAction;
import de.belnoza.ui.cards.detail.points.ReloadPointsRetryAction;

import app.model.Link;
import app.model.PointsAccountStatement;
import app.model.PointsBalance;
import app.model.PointsConfig;
import app.model.Region2;
import model.RegionLocalizedLink;

import points.PointsService;
import points.PointsState;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PointsStateMapper implements b50.b_2 {

    /**
     * The mapper keeps no state of its own; every flag it reads or writes lives on this view
     * model.
     */
    public final CardDetailPointsViewModel viewModel;

    public PointsStateMapper(CardDetailPointsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object p, Object r) {
        PointsState pointsState = (PointsState) p;
        RegionState regionState = (RegionState) r;
        CardDetailPointsViewModel viewModel = this.viewModel;

        // A null view model or a null input state ends apply with a throw, before any logging or
        // flag change.
        if (viewModel == null) {
            o60.l_2.q("this$0");
            throw null;
        }

        if (pointsState == null) {
            o60.l_2.q("pointsState");
            throw null;
        }

        if (regionState == null) {
            o60.l_2.q("regionState");
            throw null;
        }
        // Logs on every emission, including repeats of the same state class.
        app.logging.Logger2.d("CardDetailPointsViewModel: points state changed to " + pointsState.getClass().getSimpleName());

        CardDetailTorraTraState uiState;

        // NotAvailable is reported through Logger2.e with an AssertionError that is not thrown,
        // and the screen still receives the NotAvailable state.
        if (o60.l_2.a(pointsState, PointsState.NotAvailable.INSTANCE)) {
            app.logging.Logger2.e(new AssertionError("points not available!"), "CardDetailPointsViewModel: Points should never be unavailable within this screen");
            uiState = CardDetailTorraTraState.NotAvailable.instance;
        } else if (pointsState instanceof PointsState.Loading) {
            // Clearing both flags makes the next LoginRequired or ShowPoints start its
            // subscription anew.
            viewModel.isCardLoaded = false;
            viewModel.isLoading = false;
            // Each account action selects its own description resource for ShowLoading; any value
            // other than Login and Register ends in a throw.
            switch (((PointsState.Loading) pointsState).accountAction) {
                case Login:
                    uiState = new CardDetailTorraTraState.ShowLoading(R.string.points_requested_description);
                    break;
                case Register:
                    uiState = new CardDetailTorraTraState.ShowLoading(R.string.points_card_failed_will_retry_description);
                    break;
                default:
                    throw new z50.h_2();
            }
        } else {
            // These view model members are read once for both remaining branches; the two Lazy
            // services are resolved only inside the guarded blocks, when a subscription is
            // actually started.
            boolean isShowPoints = pointsState instanceof PointsState.ShowPoints;
            StateCombiner stateCombiner = StateCombiner.INSTANCE;
            y40.a_2 disposables = viewModel.disposables;
            dagger.Lazy<AlreLinService> alreLinServiceLazy = viewModel.alreLinService;
            dagger.Lazy<PointsService> pointsServiceLazy = viewModel.pointsService;
            LoyaltyCardPlus card = viewModel.card;

            // A state that is neither ShowPoints nor LoginRequired falls through to the throw
            // after this block.
            if (!isShowPoints) {
                if (pointsState instanceof PointsState.LoginRequired) {
                    // Clearing isLoading lets a later ShowPoints start its own subscription again.
                    viewModel.isLoading = false;

                    labeled:
                    {
                        // Example: the sequence LoginRequired, LoginRequired, ShowPoints starts
                        // the login subscription on the first state and skips it on the second;
                        // the ShowPoints branch then resets isCardLoaded.
                        if (viewModel.isCardLoaded) {
                            break labeled;
                        }

                        viewModel.isCardLoaded = true;
                        Object service = pointsServiceLazy.get();

                        o60.l_2.e(service, "get(...)");
                        PointsService pointsService = (PointsService) service;
                        service = alreLinServiceLazy.get();
                        o60.l_2.e(service, "get(...)");
                        AlreLinService couponService = (AlreLinService) service;
                        if (card == null) {
                            o60.l_2.q("card");
                            throw null;
                        }

                        // The chain joins pointsService.a(card) and
                        // couponService.observeState(card) through StateCombiner and ends in a
                        // LoginRequiredSubscriber bound to the view model and in
                        // LoginRequiredErrorHandler; viewModel.disposables is passed along with
                        // it.
                        td.b_2.o(
                                disposables,
                                x40.s_2.n(
                                        pointsService.a(card).o(),
                                        couponService.observeState(card).o(),
                                        stateCombiner
                                ).k(u50.a_2.b).h(w40.a_2.a())
                                        .i(new LoginRequiredSubscriber<>(viewModel), LoginRequiredErrorHandler.INSTANCE));
                    }

                    PointsState.LoginRequired pointsState2 = (PointsState.LoginRequired) pointsState;
                    // The points config in the account result supplies the reset URLs, the
                    // activation URLs and the supported regions used below.
                    PointsConfig config = pointsState2.accountResult.data;
                    RegionLocalizedLink passwordResetUrls = config.passwordResetUrls;
                    Set<Region2> enabledRegions = regionState.enabledRegions;

                    Link passwordResetLink;
                    // Without passwordResetUrls the link stays null and ShowLogin gets no password
                    // reset action; with them, firstEnabledRegionOrDefault picks a link based on
                    // the enabled regions.
                    if (passwordResetUrls != null) {
                        Link firstAvailable = RegionMapperKt.firstEnabledRegionOrDefault(passwordResetUrls, enabledRegions);
                        passwordResetLink = firstAvailable;
                    } else {
                        passwordResetLink = null;
                    }

                    RegionLocalizedLink cardActivationUrls = config.cardActivationUrls;
                    Link cardActivationLink;
                    // A null cardActivationLink later leaves the ActivateCard hint without a
                    // button.
                    if (cardActivationUrls != null) {
                        Link firstAvailable2 = RegionMapperKt.firstEnabledRegionOrDefault(cardActivationUrls, enabledRegions);
                        cardActivationLink = firstAvailable2;
                    } else {
                        cardActivationLink = null;
                    }

                    // the only enabled region the points config supports, or null if there is none or more than one
                    Object obj = null;
                    boolean found = false;


                    // Example: enabled regions {A, B, C} with supported {B} give B; supported {B,
                    // C} give null, because B sets found and C then clears obj and stops the loop;
                    // supported {} also gives null.
                    Iterator regionIterator = ((Iterable) enabledRegions).iterator();

                    while (true) {
                        if (regionIterator.hasNext()) {
                            Object next = regionIterator.next();

                            Region2 region = (Region2) next;
                            if (!config.supportedRegions.contains(region)) {
                                continue;
                            }

                            if (found) {
                                obj = null;
                                break;
                            }

                            found = true;
                            obj = next;
                            continue;
                        }

                        if (!found) {
                            obj = null;
                        }
                        break;
                    }


                    Region2 currentRegion = (Region2) obj;

                    CardDetailTorraTraState.ShowLogin.ErrorHint errorWrapper = null;
                    String providerName = card.provider.a();
                    LocalizedText message;

                    // Each listed action except None gets an ErrorHint with its own hint id and
                    // description; None leaves errorWrapper null, and any other value throws.
                    switch (pointsState2.loginAction) {
                        case ActivateCard:
                            message = new LocalizedText.ResourceText(R.string.points_card_not_activated_description, providerName);
                            z50.j_2 pair = null;
                            // The button pair, a text resource plus a ReloadPointsRetryAction,
                            // exists only when an activation link was found.
                            if (cardActivationLink != null) {
                                Integer actionDescription2 = R.string.points_card_not_activated_button;
                                ReloadPointsRetryAction action = new ReloadPointsRetryAction(viewModel, cardActivationLink);

                                pair = new z50.j_2<>(actionDescription2, action);
                            }
                            errorWrapper = new CardDetailTorraTraState.ShowLogin.ErrorHint("hint_error_card_not_activated", message, pair);
                            break;
                        case Lockout:
                            message = new LocalizedText.ResourceText(R.string.points_lockout_desciption, providerName);
                            errorWrapper = new CardDetailTorraTraState.ShowLogin.ErrorHint("hint_error_lockout", message, null);
                            break;
                        case InvalidCredentials:
                            message = new LocalizedText.ResourceText(R.string.points_wrong_credentials_description, providerName);
                            errorWrapper = new CardDetailTorraTraState.ShowLogin.ErrorHint("hint_error_invalid_credentials", message, null);
                            break;
                        case None:
                            break;
                        default:
                            throw new z50.h_2();
                    }
                    // Returns directly rather than through uiState; LoginAction receives
                    // currentRegion, which is null unless exactly one supported region is enabled.
                    return new CardDetailTorraTraState.ShowLogin(providerName,
                            pointsState2.accountResult,
                            viewModel.styleProvider,
                            new LoginAction(viewModel, pointsState, currentRegion),
                            passwordResetLink != null ? new ReloadPointsAction(viewModel, passwordResetLink) : null,
                            errorWrapper);
                }

                throw new z50.h_2();

            } else {
                PointsState.ShowPoints pointsState3 = (PointsState.ShowPoints) pointsState;
                // Clearing isCardLoaded lets a later LoginRequired start its subscription again,
                // while isLoading keeps the points subscription from starting twice as ShowPoints
                // states keep arriving.
                viewModel.isCardLoaded = false;
                labeled:
                {
                    if (viewModel.isLoading) {
                        break labeled;
                    }

                    viewModel.isLoading = true;
                    Object service = pointsServiceLazy.get();
                    o60.l_2.e(service, "get(...)");
                    PointsService pointsService = (PointsService) service;

                    service = alreLinServiceLazy.get();
                    o60.l_2.e(service, "get(...)");
                    AlreLinService couponService = (AlreLinService) service;
                    if (card == null) {
                        o60.l_2.q("card");
                        throw null;
                    }

                    // The same combined chain as in the LoginRequired branch, but ending in
                    // ShowPointsSubscriber and ShowPointsErrorHandler.
                    td.b_2.o(
                            disposables,
                            x40.s_2.n(
                                    pointsService.a(card).o(),
                                    couponService.observeState(card).o(),
                                    stateCombiner
                            ).k(u50.a_2.b).h(w40.a_2.a())
                                    .i(new ShowPointsSubscriber<>(viewModel), ShowPointsErrorHandler.INSTANCE));
                }

                PointsAccountStatement statement = pointsState3.statement;

                Collection memberLevels = statement.memberLevels;
                List<PointsBalance> balances = (List<PointsBalance>) statement.balances;

                // ShowEmptyPoints is chosen only when both lists are null or empty; for example,
                // empty memberLevels with one balance still reach ShowPoints. The empty case is
                // logged as an AssertionError, not thrown.
                if (memberLevels == null || memberLevels.isEmpty()) {
                    Collection balance = (Collection) balances;
                    if (balance == null || balance.isEmpty()) {
                        app.logging.Logger2.e(new AssertionError("no balance and member levels info!"), "CardDetailPointsViewModel: Points should have at least one of balances or member levels to show within this screen");
                        // no points and no member levels
                        return CardDetailTorraTraState.ShowEmptyPoints.instance;
                    }
                }

                // Passes statement.memberLevels on unchanged, so it may be null or empty, together
                // with a RetryPointsAction bound to the view model.
                CardDetailTorraTraState.ShowPoints showPoints = new CardDetailTorraTraState.ShowPoints(
                        pointsState3.accountResult,
                        statement.memberLevels,
                        balances,
                        new RetryPointsAction(viewModel));
                uiState = showPoints;
            }
        }

        return uiState;
    }
}
