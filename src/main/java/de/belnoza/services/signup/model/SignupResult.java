/*
 * The outcome of a signup submission as exchanged in JSON: a success flag, the input and provider
 * ids, a success or error message, and a list of per-field SignupError entries. All fields are
 * final and only the private constructor sets them, and the getters hand back the stored
 * references.
 */
package de.belnoza.services.signup.model;

import de.belnoza.common.Translation;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SignupResult {

    @SerializedName(value = "success")
    private final boolean success;

    @SerializedName(value = "input_id")
    private final String inputId;

    @SerializedName(value= "provider_id")
    private final String providerId;

    @SerializedName(value = "success_message")
    private final Translation successMessage;

    @SerializedName(value = "error_message")
    private final Translation errorMessage;

    /**
     * Serialized under the key field_errors, not errors.
     */
    @SerializedName(value = "field_errors")
    private final List<SignupError> errors;


    private SignupResult(boolean success,
                         String inputId,
                         String providerId,
                         Translation successMessage,
                         Translation errorMessage,
                         List<SignupError> errors) {
        this.success = success;
        this.inputId = inputId;
        this.providerId = providerId;
        this.successMessage = successMessage;
        this.errorMessage = errorMessage;
        this.errors = errors;
    }

    public String getInputId() {
        return inputId;
    }

    public List<SignupError> getErrors() {
        return errors;
    }

    public Translation getErrorMessage() {
        return errorMessage;
    }

    public Translation getSuccessMessage() {
        return successMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getProviderId() {
        return providerId;
    }

    /**
     * Builds a failed result whose only content is a fallback error message. inputId, providerId,
     * successMessage and the errors list are all null, so a caller reading getErrors must handle
     * null.
     */
    public static SignupResult createTemporarilyNotAvailableError() {
        return new SignupResult(
                false,
                null,
                null,
                null,
                Translation.createFallbackTranslation("Signup not available"),
                null
        );
    }
}
