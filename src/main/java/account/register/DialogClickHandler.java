/*
 * Routes dialog button clicks for two targets by kind; which button was pressed is not checked.
 * Kind 0 finishes an AccountRegisterKlarnaActivity. Any other kind takes a CardListFragment's view
 * model and builds a chain over its data. The chain joins the loyalty card, pass and sorted gift
 * card streams with the view model's three feed sources through SelectionStateCombiner, then maps
 * the joined value with CardListItemsMapper. The result is handed to an observer made of
 * DeleteCardsErrorHandler and CleanupRunnable, and that observer is added to the view model's
 * disposables container.
 */
package account.register;

import android.content.DialogInterface;

import app.cards.list.CardListFragment;
import cardlist.CardListItemsMapper;
import cardlist.CardListViewModel;
import cardlist.CleanupRunnable;
import cardlist.DeleteCardsErrorHandler;
import cardlist.SelectionStateCombiner;
import giftcard.GiftCardService;
import app.loyalty.LoyaltyCardPlus;
import app.pass.PassPlus;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterKlarnaActivity;

import disposables.DisposableExtensions;

import java.util.List;
import java.util.Objects;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    // Selects which of the merged dialog handlers runs
    public final int kind;
    /**
     * Either an AccountRegisterKlarnaActivity (kind 0) or a CardListFragment (any other kind); a
     * mismatch fails at the cast.
     */
    public final Object target;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AccountRegisterKlarnaActivity accountRegisterKlarnaActivity = (AccountRegisterKlarnaActivity) target;
                int i2 = AccountRegisterKlarnaActivity.defaultCode;
                if (accountRegisterKlarnaActivity != null) {
                    accountRegisterKlarnaActivity.finish();
                    return;
                } else {
                    o60.l_2.q("this$0");
                    throw null;
                }
            default:
                CardListFragment cardListFragment = (CardListFragment) target;
                u60.j_2<Object>[] properties = CardListFragment.delegatedProperties;
                if (cardListFragment == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                CardListViewModel viewModel = cardListFragment.getViewModel();
                x40.f_2<List<LoyaltyCardPlus>> cards = viewModel.loyaltyCardService.observeCards();
                x40.f_2<List<PassPlus>> passes = viewModel.passService.get().observePasses();
                // The gift card service is held as a plain Object and cast to GiftCardService only
                // where its sorted stream is requested in the call below.
                Object giftCardService = viewModel.giftCardService.get();
                o60.l_2.e(giftCardService, "get(...)");
                // Six sources are passed in fixed order: the cards, passes and gift cards, then
                // the cards, passes and gift cards feeds. The argument order has to match what
                // SelectionStateCombiner expects, so swapping two of them would hand it mismatched
                // values.
                x40.f_2 combined = x40.f_2.g(cards, passes, ((GiftCardService) giftCardService).observeSortedGiftCards(null), viewModel.cardsFeed, viewModel.passesFeed, viewModel.giftCardsFeed, SelectionStateCombiner.INSTANCE);
                o60.l_2.e(combined, "combineLatest(...)");
                h50.o_2 source = combined.o();
                CardListItemsMapper mapper = new CardListItemsMapper<>(viewModel);
                l50.i_2 mapped = new l50.i_2<>(source, mapper);
                n50.b_2 scheduler = u50.a_2.b;
                // Objects.requireNonNull throws a NullPointerException with the message "scheduler
                // is null" if the static scheduler field is unset, and this happens before the
                // rest of the chain is built.
                Objects.requireNonNull(scheduler, "scheduler is null");
                g50.j_2 subscribedOn = new g50.j_2(mapped, scheduler);
                x40.r_2 mainThread = w40.a_2.a();
                x40.b_2 observedOn = new g50.h_2(subscribedOn, mainThread);
                // The mapper, the error handler and the disposables container all come from the
                // same view model instance, so mapped results and failures go back to the model
                // that holds the observer.
                DeleteCardsErrorHandler errorHandler = new DeleteCardsErrorHandler(viewModel);
                CleanupRunnable cleanup = CleanupRunnable.INSTANCE;
                f50.d_2 observer = new f50.d_2(errorHandler, cleanup);
                observedOn.a(observer);
                DisposableExtensions.plusAssign(viewModel.disposables, observer);
                return;
        }
    }
}
