package de.belnoza.services.rewe;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's JSON answer to a PIN submission: the card's activation status after the PIN was
 * checked and an optional message for the user.
 */
public class PinResponse {

    /**
     * The activation states the backend answers with. The JSON strings are the same as those of
     * CardStatus.ValidationStatus; an unknown string is read as null.
     */
    public enum ValidationStatus {
        @SerializedName("in_progress")
        IN_PROGRESS,
        @SerializedName("not_verified")
        NOT_VERIFIED,
        @SerializedName("invalid_pin")
        INVALID_PIN,
        @SerializedName("verified")
        VERIFIED,
        @SerializedName("card_blocked")
        CARD_BLOCKED
    }

    @SerializedName("activation_status")
    private ValidationStatus activation_status;
    private String message;

    public ValidationStatus getActivation_status() {
        return activation_status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PinResponse{activation_status=" + activation_status + ", message=" + message + "}";
    }
}
