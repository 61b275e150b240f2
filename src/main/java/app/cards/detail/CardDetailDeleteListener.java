/*
 * Reacts to a dialog button press on the card detail screen by starting a one-off reactive chain
 * in the view model and then closing the activity. It takes the loyalty card, points and
 * linked-coupon services from providers on the view model and reads the card for the view model's
 * cardIdentity. It then feeds that card through a combiner built from the other two services. The
 * subscription goes into the view model's composite disposable, so its lifetime follows the view
 * model rather than the activity.
 */
package app.cards.detail;

import android.content.DialogInterface;

import app.core.kotlin.Intrinsics;
import app.alrelin.AlreLinService;
import reactive.CallbackConsumerObserver;
import app.reactive.kotlin.Observers;
import app.rx.combine.CombinerFunction;
import app.rx.observable.ObservableWithDefault;
import app.rx.single.CombineObservable;
import de.belnoza.syncclient.path.ResourcePath;
import de.belnoza.ui.cards.detail.CardDetailActivity;
import de.belnoza.ui.cards.detail.CardDetailViewModel;
import priderel.LoyaltyCardService;
import points.PointsService;

public final class CardDetailDeleteListener implements DialogInterface.OnClickListener {

    public final CardDetailActivity activity;

    public CardDetailDeleteListener
    (CardDetailActivity cardDetailActivity) {
        this.activity = cardDetailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultFlags = CardDetailActivity.DEFAULT_FLAGS;
        CardDetailActivity cardDetailActivity = this.activity;

        Intrinsics.checkNotNullParameter(cardDetailActivity, "this$0");
        CardDetailViewModel viewModel = cardDetailActivity.getViewModel();


        // Each service comes from a provider on the view model and is null-checked before the
        // cast, so a missing service fails here before any subscription exists.
        Object frailLoyaltyCardService = viewModel.loyaltyCardService.get();
        Intrinsics.checkNotNullExpressionValue(frailLoyaltyCardService, "get(...)");
        LoyaltyCardService loyaltyCard = (LoyaltyCardService) frailLoyaltyCardService;

        Object frailLPointsService = viewModel.pointsService.get();
        Intrinsics.checkNotNullExpressionValue(frailLPointsService, "get(...)");
        PointsService pointsService = (PointsService) frailLPointsService;

        Object frailCouponService = viewModel.alreLinService.get();
        Intrinsics.checkNotNullExpressionValue(frailCouponService, "get(...)");
        AlreLinService linkedCouponService = (AlreLinService) frailCouponService;

        ResourcePath cardIdentity = viewModel.cardIdentity;
        Intrinsics.checkNotNullParameter(cardIdentity, "cardIdentity");

        // firstOrError cuts the card stream down to its first value, so the combined chain runs
        // once for the card as it is now rather than following later changes.
        ObservableWithDefault observable = loyaltyCard.observeCard(cardIdentity).firstOrError();
        CombinerFunction combiner = new CombinerFunction<>(pointsService, linkedCouponService);
        CombineObservable combined = new CombineObservable<>(observable, combiner);
        CallbackConsumerObserver observer = combined.subscribe(new VisitSessionCountFlow<>(viewModel), RelaxedMigrationFlow.INSTANCE);
        Observers.add(viewModel.compositeDisposable, observer);

        // Finishing comes after the subscription is registered, so the chain is already owned by
        // the view model when the activity goes away.
        cardDetailActivity.supportFinishAfterTransition();
    }
}
