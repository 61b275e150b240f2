/*
 * Holds the state of one card-editing session: the card, its store and the store's logo bytes as
 * they were loaded, and working copies the screen may change. configureWithCard fills both sets
 * from the injected managers and clones them, so edits to the current objects leave the initial
 * ones intact for comparison. The constructor injects the services through ObjectGraph, which
 * configureWithCard needs. done hands the chosen override mode to the registered callback.
 */
package de.belnoza.ui.cards.modify;

import android.content.Context;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;

import java.util.Arrays;

import javax.inject.Inject;

public class ModifyCardStateKeeper {

    @Inject StoreCardManager cardManager;
    @Inject StoreManager storeManager;
    @Inject StoreLogoService logoService;

    private StoreCard initialCard;
    private StoreCard currentCard;
    private Store initialStore;
    private Store currentStore;
    private byte[] initialPic;
    private byte[] currentPic;
    ModifyCardStateChangedCallback callback;

    public ModifyCardStateKeeper(Context context, ModifyCardStateChangedCallback callback) {
        ObjectGraph.inject(context, this);
        // currentCard starts as an empty StoreCard, so getCurrentCard is non-null before
        // configureWithCard, while the initial fields and pictures stay null until then.
        this.currentCard = new StoreCard();
        this.callback = callback;
    }

    public void configureWithCard(StoreCard card) {
        // The card is reloaded by row id instead of keeping the passed instance, and the loaded
        // card and store are cloned so later changes to the managers' objects do not reach this
        // state.
        this.initialCard = cardManager.getById(card.getRowid()).clone();
        this.initialStore = storeManager.getById(card.getStoreId()).clone();
        this.initialPic = logoService.getStoreLogo(this.initialStore.getId());
        this.currentCard = this.initialCard.clone();
        this.currentStore = this.initialStore.clone();
        // Gives currentPic its own array so pixel edits don't alter initialPic; initialPic must be
        // non-null here, since a null logo throws NullPointerException on length.
        this.currentPic = Arrays.copyOf(initialPic, initialPic.length);
    }

    public StoreCard getInitialCard() {
        return initialCard;
    }

    /**
     * The setters keep the reference as given, without cloning, so caller and keeper then share
     * that object.
     */
    public void setInitialCard(StoreCard initialCard) {
        this.initialCard = initialCard;
    }

    public StoreCard getCurrentCard() {
        return currentCard;
    }

    public void setCurrentCard(StoreCard currentCard) {
        this.currentCard = currentCard;
    }

    public Store getInitialStore() {
        return initialStore;
    }

    public void setInitialStore(Store initialStore) {
        this.initialStore = initialStore;
    }

    public Store getCurrentStore() {
        return currentStore;
    }

    public void setCurrentStore(Store currentStore) {
        this.currentStore = currentStore;
    }

    public byte[] getInitialPic() {
        return initialPic;
    }

    public void setInitialPic(byte[] initialPic) {
        this.initialPic = initialPic;
    }

    public byte[] getCurrentPic() {
        return currentPic;
    }

    public void setCurrentPic(byte[] currentPic) {
        this.currentPic = currentPic;
    }

    public void done(CardValidator.OverrideMode overrideMode) {
        // With no callback, done does nothing.
        if (this.callback != null) {
            this.callback.onDone(overrideMode);
        }
    }

    public static interface ModifyCardStateChangedCallback {
        public void onDone(CardValidator.OverrideMode overrideMode);
    }
}
