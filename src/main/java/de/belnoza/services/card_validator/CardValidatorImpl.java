package de.belnoza.services.card_validator;

import android.content.Context;
import android.support.annotation.Nullable;

import dagger.Lazy;

import de.belnoza.common.enums.BarcodeFormat;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.regions.RegionsServiceImpl;
import de.belnoza.services.rewrites.RewriteEngine;
import de.belnoza.services.rewrites.RewriteEngine$RewriteCallback;
import de.belnoza.services.rewrites.RewriteRequest;
import de.belnoza.services.rewrites.RewriteResponse;
import de.belnoza.services.stores.StoreManager;

import java.util.List;

import javax.inject.Inject;

import unnamed.akf;
import unnamed.akq;
import unnamed.alf;

/**
 * Card validator asynchronously validates inputProvided fields of a StoreCard and returns it either as successful/not
 * successful. It works in async fashion because it might trigger some more async processors which in turn will work
 * with the storeCard.
 */
public class CardValidatorImpl implements CardValidator {

    @Inject Context ctx;

    /**
     * Lazy holders create each service only on the first get().
     */
    @Inject Lazy<RewriteEngine> rwe;

    @Inject Lazy<StoreCardManager> scm;

    @Inject Lazy<StoreManager> sm;

    @Inject Lazy<BarcodeManager> barcodeManager;

    @Inject Lazy<RegionsServiceImpl> locationPrefsHelper;

    public CardValidatorImpl(Context context) {
        ObjectGraph.inject(context, this);
    }

    /**
     * Bridges the callback API: a failure yields err and hint with null card, store and override;
     * success yields null err.
     */
    @Override public akf<ValidationResult> validate(final StoreCard card, final Store store) {
        return akf.a(new akq<ValidationResult>() {

            @Override public void call(final alf<? super ValidationResult> subscriber) {
                // Nothing is validated if the receiver is already gone.
                if (!subscriber.isUnsubscribed()) {
                    validate(card, store, new CardValidator$ValidationCb() {

                        @Override
                        public void validationDone(StoreCard modifiedCard, Store finalStore,
                                                   CardValidator$OverrideMode overrideMode) {
                            // A result arriving after unsubscription is dropped; otherwise exactly
                            // one onNext precedes onCompleted.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(new ValidationResult(null, null, modifiedCard,
                                        finalStore, overrideMode));
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void validationErrMalformed(CardValidator$ValidationError error,
                                                           @Nullable String hintImageUrl) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(
                                        new ValidationResult(error, hintImageUrl, null, null, null));
                                subscriber.onCompleted();
                            }
                        }

                    });
                }
            }

        });
    }


    /**
     * The setters below act on the clone() results, and those are what the callback receives, not
     * the arguments.
     */
    public void validate(
            final StoreCard toBeValidated,
            final Store forStore,
            final CardValidator$ValidationCb callback, final CardValidator$OverrideMode overrideMode) {
        // clone input
        validateInput(toBeValidated.clone(), forStore.clone(), callback, overrideMode);
    }

    public void validate(
            final StoreCard toBeValidated,
            final Store forStore,
            final CardValidator$ValidationCb callback) {
        validate(toBeValidated, forStore, callback, CardValidator$OverrideMode.NONE);
    }

    /**
     * Validates the user input: a) input id should be set b) if card is already persisted, it can
     * only change its customLabel within the given store c) if card is not persisted, it can't have
     * the same customlabel as an alredy-existing one combination
     */
    private void validateInput(
            StoreCard toBeValidated,
            Store ofStore,
            CardValidator$ValidationCb callback,
            CardValidator$OverrideMode overrideMode) {
        Lg.d("validate input override? " + overrideMode);
        // Checks run in order: a missing input id is reported before a label conflict, and the
        // rewrite only runs when both pass.
        if (!isSet(toBeValidated.getInputId())) {
            callback.validationErrMalformed(CardValidator$ValidationError.INPUT_ID_REQUIRED, null);
        } else if (!hasProperLable(toBeValidated)) {
            callback.validationErrMalformed(CardValidator$ValidationError.CUSTOM_LABEL, null);
        } else {
            rewrite(toBeValidated, ofStore, callback, overrideMode);
        }
    }

    /**
     * Trigger a rewrite of the inputProvided field, using the inputProvided id (barcode id). After
     * the rewrite has been done, and the validator is satisfied that the card can be generated, the
     * card will be passed to on to the user.
     *
     * @param toBeValidated             A card that contains uncleaned input id
     * @param forStore                  The store that the card will be added to
     * @param callback                  Callback for either the success, failure or error
     * @param shouldUseIdWithoutRewrite Should we try to use the inputProvided as barcode even
     *                                  though the rewrite engine rejected it as malformed
     */
    private void rewrite(final StoreCard toBeValidated, final Store forStore,
                         final CardValidator$ValidationCb callback, final CardValidator$OverrideMode shouldUseIdWithoutRewrite) {
        Lg.d("rewrite the card: " + toBeValidated.getStoreId() + ", " + toBeValidated.getInputId() +
                ", " + toBeValidated.getBarcodeFormat());

        //only default to the inputProvided as barcode content, if we are dealing with a custom store
        if (forStore.getIsCustom()) {
            Lg.d("is custom store -> no rwe for you");
            toBeValidated.setBarcodeContent(toBeValidated.getInputId());
            toBeValidated.setBarcodeId(toBeValidated.getInputId());
            checkBarcode(toBeValidated, forStore, callback, shouldUseIdWithoutRewrite);

        } else {
            // The enabled regions go into the rewrite request together with store id, input id and
            // format.
            List enabledRegions = locationPrefsHelper.get().getEnabledRegions();
            Lg.d("enabledRegions: " + enabledRegions.size());
            RewriteRequest rewriteReq = new RewriteRequest(
                    toBeValidated.getStoreId(),
                    toBeValidated.getInputId(),
                    toBeValidated.getBarcodeFormat(),
                    enabledRegions);

            rwe.get().rewrite(rewriteReq, new RewriteEngine$RewriteCallback() {

                @Override public void success(RewriteResponse response) {
                    toBeValidated.setBarcodeContent(response.getBarcodeContent());
                    toBeValidated.setBarcodeId(response.getBarcodeId());
                    Lg.d("cid after rewrite is: " + response.getCustomerId());
                    toBeValidated.setCustomerIdAfterRewrite(response.getCustomerId());
                    toBeValidated.setFormattedBarcodeIdAfterRewrite(
                            response.getFormattedBarcodeId());
                    toBeValidated.setFormattedCustomerIdAfterRewrite(
                            response.getFormattedCustomerId());

                    BarcodeFormat newBarcodeFormat =
                            BarcodeFormat.fromStoreListBarcodeString(
                                    response.getBarcodeFormat());

                    toBeValidated.setBarcodeFormatAfterRewrite(newBarcodeFormat);

                    // SET THE STORE ID IF AVAILABLE
                    Long respStoreId = response.getStoreId();
                    // The store changes only if the response names a different id that
                    // StoreManager knows; an unknown id is ignored and forStore is kept.
                    if (respStoreId == null || respStoreId.equals(toBeValidated.getStoreId()) ||
                            sm.get().getById(respStoreId) == null) {

                        // if the store id remained the same
                        checkBarcode(toBeValidated, forStore, callback,
                                shouldUseIdWithoutRewrite);
                    } else {
                        // change the store if the rewritere wants us to
                        Store afterRewriteStore = sm.get().getById(response.getStoreId());
                        toBeValidated.setStoreId(afterRewriteStore.getId());
                        Lg.d("store id after rewrite is: " + response.getStoreId());
                        // Label uniqueness is per store, so moving the card to another store must
                        // check its label again.
                        if (hasProperLable(toBeValidated)) {
                            checkBarcode(toBeValidated, afterRewriteStore, callback,
                                    shouldUseIdWithoutRewrite);
                        } else {
                            callback.validationErrMalformed(CardValidator$ValidationError.CUSTOM_LABEL, null);
                        }
                    }
                }

                @Override public void malformedInput(String errorCode, String errorHint) {
                    // With BARCODE_OVERRIDE, a malformed answer is ignored and all rewrite results
                    // are reset; format NONE makes checkBarcode skip the rewrite-format step.
                    if (shouldUseIdWithoutRewrite == CardValidator$OverrideMode.BARCODE_OVERRIDE) {
                        toBeValidated.setBarcodeContent(toBeValidated.getInputId());
                        toBeValidated.setBarcodeId(toBeValidated.getInputId());
                        toBeValidated.setCustomerIdAfterRewrite("");
                        toBeValidated.setFormattedBarcodeIdAfterRewrite(null);
                        toBeValidated.setFormattedCustomerIdAfterRewrite(null);
                        toBeValidated.setBarcodeFormatAfterRewrite(BarcodeFormat.NONE);
                        checkBarcode(toBeValidated, forStore, callback,
                                shouldUseIdWithoutRewrite);
                    } else {
                        CardValidator$ValidationError eType;
                        // errorCode must not be null; anything other than "cvc_missing" maps to
                        // BAD_FORMAT.
                        if (errorCode.equals("bad_format")) {
                            eType = CardValidator$ValidationError.BAD_FORMAT;
                        } else if (errorCode.equals("cvc_missing")) {
                            eType = CardValidator$ValidationError.CVC_MISSING;
                        } else {
                            eType = CardValidator$ValidationError.BAD_FORMAT;
                        }

                        callback.validationErrMalformed(eType, errorHint);
                    }
                }

                @Override public void error() {
                    // An engine error reports as BAD_FORMAT with no hint, indistinguishable from a
                    // malformed answer.
                    callback.validationErrMalformed(CardValidator$ValidationError.BAD_FORMAT, null);
                }
            });
        }
    }

    /**
     * Checks / generates the barcode using the barcode manager. Possible formats are: 1) the
     * storecard barcode fromat after rewriting 2) the barcode format that the user selected 3) the
     * store barcode format (CODE_128 if the store has none) 4) In case of a barcode override mode:
     * the default CODE_128 format, then QR_CODE
     */
    final void checkBarcode(
            StoreCard toBeValidated,
            Store forStore,
            CardValidator$ValidationCb callback,
            CardValidator$OverrideMode createBarcodeWithCode128) {
        Lg.d("checking/generating the barcode");
        BarcodeFormat cardBCO = toBeValidated.getBarcodeFormatAfterRewrite();
        Lg.d("card override barcode format is: " + cardBCO);

        // Step 1: a rewrite format of NONE skips straight to the user-selected format.
        if (cardBCO != BarcodeFormat.NONE && barcodeManager.get()
                .isGeneratable(toBeValidated.getBarcodeContent(), cardBCO)) {
            Lg.d("Barcode is generateable with card override bc format");
            // if the barcode is generateable, proceed
            callback.validationDone(toBeValidated, forStore, createBarcodeWithCode128);
        } else {
            BarcodeFormat cardBC = toBeValidated.getBarcodeFormat();
            Lg.d("card barcode format is: " + cardBC);
            if (cardBC != BarcodeFormat.NONE && barcodeManager.get()
                    .isGeneratable(toBeValidated.getBarcodeContent(), cardBC)) {
                Lg.d("Barcode is generateable with card bc format");
                callback.validationDone(toBeValidated, forStore, createBarcodeWithCode128);

            } else {
                BarcodeFormat storeBC = forStore.getBarcodeFormat();
                // Step 3: a store format of NONE or UNKNOWN falls back to CODE_128.
                if (storeBC == BarcodeFormat.NONE || storeBC == BarcodeFormat.UNKNOWN) {
                    storeBC = BarcodeFormat.CODE_128;
                }
                if (!barcodeManager.get().isGeneratable(toBeValidated.getBarcodeContent(), storeBC)) {
                    // Without override, failing the store format ends validation with BAD_FORMAT.
                    if (createBarcodeWithCode128 == CardValidator$OverrideMode.NONE) {
                        callback.validationErrMalformed(CardValidator$ValidationError.BAD_FORMAT, null);
                    } else {
                        // Override mode tries CODE_128 before QR_CODE; success does not record
                        // which one matched.
                        if (barcodeManager.get()
                                .isGeneratable(toBeValidated.getBarcodeContent(),
                                        BarcodeFormat.CODE_128)) {
                            Lg.d(
                                    "Barcode is generateable with default bc format (CODE_128)");
                            callback.validationDone(toBeValidated, forStore,
                                    createBarcodeWithCode128);
                        } else if (barcodeManager.get()
                                .isGeneratable(toBeValidated.getBarcodeContent(),
                                        BarcodeFormat.QR_CODE)) {
                            Lg.d(
                                    "Barcode is generateable with default bc format (QR_CODE)");
                            callback.validationDone(toBeValidated, forStore,
                                    createBarcodeWithCode128);
                        } else {
                            Lg.d("Barcode is not generateable");
                            callback.validationErrMalformed(CardValidator$ValidationError.BAD_FORMAT, null);
                        }
                    }
                } else {
                    Lg.d("Barcode is generateable with store bc format or fallback: ("
                            + storeBC + ")");
                    callback.validationDone(toBeValidated, forStore, createBarcodeWithCode128);
                }
            }
        }
    }


    private boolean isSet(String in) {
        // Only space characters are stripped: null, "" and "   " count as unset, but a tab counts
        // as set.
        return in != null && !in.replace(" ", "").equals("");
    }

    /**
     * Case 1: card is not yet persisted --> check if there is any card with that comnbination.
     * card is initialized with an id, so use it for the query Case 2: card is already persisted,
     * but it has changed store; --> same as above, since the stores are different id's Case 3: card
     * is already persisted --> the id will be != null, it has the same store as in the DB and its id
     * is the same to the cards with the same combination
     */
    final boolean hasProperLable(StoreCard card) {
        if (scm.get().existsById(card.getRowid())) {
            Lg.d("card is already persisted");
            // A persisted card may keep its own label; a match is a conflict only if it is a
            // different row.
            if (scm.get().existsCardWithStoreAndLabel(card.getStoreId(), card.getCustomLabel())) {
                Lg.d("there is already a card with this storeName - customlabel combo");
                StoreCard possibleConflictingCard =
                        scm.get().getByStoreAndCustomLabel(card.getStoreId(), card.getCustomLabel());

                // Case 3: card is passed with attached ids
                if (!possibleConflictingCard.getRowid().equals(card.getRowid())) {
                    // id's are different, conflict
                    return false;
                }
            }
        } else {
            Lg.d("card is not persisted yet");

            // Case 1 : card is not yet persisted --> check if there is any card with that comnbination
            StoreCard possibleConflictingCard =
                    scm.get().getByStoreAndCustomLabel(card.getStoreId(), card.getCustomLabel());
            Lg.d("possibleconflictingcard: " + possibleConflictingCard);
            Lg.d("cur card: " + card);
            // A null lookup means no card has this combination, so there is no conflict.
            if (possibleConflictingCard != null && !possibleConflictingCard.getRowid()
                    .equals(card.getRowid())) {
                // the only possible conflict is if a combination (storeId, customLabel)
                //     already exists and its not the same card (case 3 from the method doc)
                return false;
            }
        }
        return true;
    }
}
