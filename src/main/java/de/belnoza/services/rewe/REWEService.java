package de.belnoza.services.rewe;

import de.belnoza.greendomain.StoreCard;

import retrofit.Callback;
import rx.Observable;

/**
 * Cards of this kind require online registration to create a viable barcode.
 * Therefore this service provides functions to register at the backend and request cached results
 * from priorly registered cards.
 * The service keeps an internal cache which can optionally be updated with the refresh
 * method.
 */
public interface REWEService {

    /**
     * Reads the card's current status from the override feed. Blocks until the feed answers.
     *
     * @param card the card to get the state for
     * @return the status; it carries no override when the feed has none for this card
     */
    CardStatus getCardState(StoreCard card);

    /**
     * @return the whole override feed
     */
    Observable<BarcodeOverrides> getOverrideFeed();

    /**
     * Is this a card which needs a PIN validation?
     *
     * @param storeId      the storeId of the card to get state for
     * @param cardInputId the cardInputId of the card to get state for
     * @return a observable containing a boolean
     */
    Observable<Boolean> needsPinValidation(String storeId, String cardInputId);

    /**
     * Forces a refresh of the override feed
     */
    void refresh();

    /**
     * Submits a pin for validation.
     * If the pin could not be validated (yet) the status and an optional message will be returned.
     *
     * @param card the card
     * @param pin the pin
     * @return an observable returning the registration result
     */
    Observable<RegistrationResult> register(StoreCard card, String pin);

    /**
     * Submits a pin for validation and hands the backend's answer to the callback on the main
     * thread: success with the answer, or failure with the HTTP response (if any) of the error.
     *
     * @param card the card
     * @param pin the pin
     * @param callback receives the result
     */
    void submitPin(StoreCard card, String pin, Callback<PinResponse> callback);

    /**
     * Represents a registration result.
     * Contains a status and  optional message.
     */
    class RegistrationResult {
        /**
         * This is PinResponse's status enum, not CardStatus.ValidationStatus. For non-VERIFIED
         * answers, register() passes the backend status through unchanged.
         */
        private PinResponse.ValidationStatus status;
        /**
         * Holds the backend message for non-verified results. It is null on the VERIFIED path,
         * which is built from the override feed.
         */
        private String msg;

        /**
         * Fields are set only here, so a result never changes after construction.
         */
        public RegistrationResult(PinResponse.ValidationStatus status, String msg) {
            this.status = status;
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public PinResponse.ValidationStatus getStatus() {
            return status;
        }

    }

}
