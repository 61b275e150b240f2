/*
 * Runs one of two dialog button actions, chosen by kind. For kind 0 it takes three services from
 * the card detail view model and starts work on the card's observeCard result together with a
 * CardOptionLoader over the points and AlreLin services. That work gets CardDetailDataHandler and
 * DeleteCardErrorHandler, its disposable is kept in the view model, and the activity then
 * finishes. Any other kind runs the stored save callback and closes the dialog.
 */
package app.card.detail;

import android.content.DialogInterface;

import app.card.combine.CardOptionLoader;
import app.alrelin.AlreLinService;
import app.loyalty.LoyaltyCardService;
import app.util3.Utils;
import de.belnoza.syncclient.path.ResourcePath;
import de.belnoza.ui.cards.detail.CardDetailActivity;
import de.belnoza.ui.cards.detail.CardDetailViewModel;
import de.belnoza.ui.cards.edit.EditCardActivity;
import points.PointsService;

/**
 * Dialog button handler for {@link CardDetailActivity} (kind 0) and {@link EditCardActivity}
 * (any other kind).
 */
public final class CardDetailClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;

  public CardDetailClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0:
          CardDetailActivity activity = ((CardDetailActivity) target);
          int i = CardDetailActivity.defaultIndex;
          if (activity == null) {
            o60.l_2.q("this$0");
            throw null;
          }
          CardDetailViewModel viewModel = activity.getViewModel();
          Object loyaltyCardServiceObject = viewModel.loyaltyCardService.get();
          o60.l_2.e(loyaltyCardServiceObject, "get(...)");
          LoyaltyCardService loyaltyCardService = (LoyaltyCardService) loyaltyCardServiceObject;
          Object pointsServiceObject = viewModel.pointsService.get();
          o60.l_2.e(pointsServiceObject, "get(...)");
          PointsService pointsService = (PointsService) pointsServiceObject;
          Object couponServiceObject = viewModel.alreLinService.get();
          o60.l_2.e(couponServiceObject, "get(...)");
          AlreLinService alreLinService = (AlreLinService) couponServiceObject;
          // Without a card identity there is no card to observe, so the click stops here with an
          // exception before any work starts.
          ResourcePath resourcePath = viewModel.cardIdentity;
          if (resourcePath == null) {
            o60.l_2.q("cardIdentity");
            throw null;
          }
          h50.o_2 observeCard = loyaltyCardService.observeCard(resourcePath).o();
          f50.e_2 disposable = new l50.h_2<>(observeCard,
                  new CardOptionLoader<>(pointsService, alreLinService))
                  .i(new CardDetailDataHandler(viewModel), DeleteCardErrorHandler.INSTANCE);
          // The disposable is added to the view model's disposables before the activity finishes
          // on the next line, so the view model holds it rather than the closing activity.
          Utils.plusAssign(viewModel.disposables, disposable);
          activity.supportFinishAfterTransition();
          return;
      default:
          n60.a_2 saveAnyway = ((n60.a_2) target);
          int i2 = EditCardActivity.DEFAULT_FLAG;
          // For any kind other than 0 the target must be the save callback. It runs before the
          // dialog is dismissed.
          if (saveAnyway == null) {
            o60.l_2.q("$saveAnyway");
            throw null;
          }
          saveAnyway.invoke();
          dialog.dismiss();
          return;
    }
  }
}
