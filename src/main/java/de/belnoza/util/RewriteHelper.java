/*
 * Reprocesses every stored card and writes the results back. rewriteAllCards loads the unsorted
 * card feed, turns each card into a rewrite of its stored fields, and clears a preference flag
 * when all rewrites complete; errors are logged and reported instead. Each rewrite runs the card's
 * store id, input id and barcode format through the card processor. It then builds a marshal from
 * the card, lets the result fill it, and updates the card by its uuid. Collaborators are held
 * lazily and resolved on first use.
 */
package de.belnoza.util;

import android.content.Context;

import de.belnoza.StoreCardModel;
import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.greendomain.Store;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.card_processor.CardProcessorResult;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;
import de.belnoza.services.stores.StoreManager;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.k;

import unnamed.ExceptionReporter;
import unnamed.Lazy;
import unnamed.MappingFunction;

public class RewriteHelper {

    private final Lazy<CardProcessor> cardProcessor;
    private final Lazy<StoreCardService> storeCardService;
    private final Lazy<StoreManager> storeManager;
    private final Lazy<SharedPrefsHelper> prefs;
    private final Logger lg;


    public RewriteHelper(Lazy<CardProcessor> cardProcessor,
                         Lazy<StoreCardService> storeCardService,
                         Lazy<StoreManager> storeManager,
                         Lazy<SharedPrefsHelper> prefs,
                         Context ctx, Logger lg) {

        this.cardProcessor = cardProcessor;
        this.storeCardService = storeCardService;
        this.storeManager = storeManager;
        this.prefs = prefs;
        this.lg = lg;
    }

    public void rewriteAllCards() {
        // The list mapping returns the same list, typed as an Iterable of its cards.
        storeCardService.get().getAllUnsortedFeed().k().f(new MappingFunction<List<StoreCard>, Iterable<StoreCard>>() {
            @Override
            public Iterable<StoreCard> call(List<StoreCard> storeCards) {
                return storeCards;
            }
        }).e(new MappingFunction<StoreCard, Observable<?>>() {
            @Override
            public Observable<?> call(StoreCard storeCard) {
                Store store = storeManager.get().getById(storeCard.storeId());
                return rewriteCard(storeCard, store).a();
            }
        }).b(new k<Object>() {
            @Override
            public void onCompleted() {
                lg.d("RewriteHelper: mass card validation completed");
                // The flag is cleared only on completion; after an error it keeps its previous
                // value.
                prefs.get().storeBoolean("runRewriteEngine", false);
            }

            @Override
            public void onError(Throwable e) {
                lg.e("RewriteHelper: Error during mass rewrite of all cards: " + e.getMessage());
                lg.stacktraceError(e);
                ExceptionReporter.report(e);
            }

            @Override
            public void onNext(Object s) { }
        });
    }


    private Single<Object> rewriteCard(final StoreCard card, final Store store) {
        return cardProcessor.get().process(card.storeId(), card.inputId(), card.barcodeFormat())
                .b(new MappingFunction<CardProcessorResult, Object>() {
                    @Override
                    public Object call(CardProcessorResult cardProcessorResult) {
                        // The marshal is built from the existing card before the processor result
                        // fills it, and the update targets that same card's uuid.
                        StoreCardModel.Marshal marshal = StoreCard.FACTORY.marshal(card);
                        cardProcessorResult.populateMarshal(marshal);
                        storeCardService.get().update(marshal, card.uuid());
                        // A placeholder value, since the subscriber ignores emitted items.
                        return new Object();
                    }
                });
    }

}
