/*
 * An immutable field-level signup error holding an id, a sub id and a translated message, mapped
 * to the JSON keys id, sub_id and message through Gson's @SerializedName.
 */
package de.belnoza.services.signup.model;

import de.belnoza.common.Translation;

import com.google.gson.annotations.SerializedName;

public class SignupError {

    @SerializedName(value = "id")
    private final String id;

    @SerializedName(value = "sub_id")
    private final String subId;

    @SerializedName(value = "message")
    private final Translation message;

    private SignupError(Translation message, String subId, String id) {
        this.message = message;
        this.subId = subId;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getSubId() {
        return subId;
    }

    public Translation getMessage() {
        return message;
    }

    /**
     * Equal only when both are exactly the same class and id, subId and message each match, with
     * two nulls counting as a match; a subclass instance never equals a SignupError.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SignupError that = (SignupError) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (subId != null ? !subId.equals(that.subId) : that.subId != null) return false;
        return message != null ? message.equals(that.message) : that.message == null;

    }

    /**
     * Agrees with equals: the result is 961*h(id) + 31*h(subId) + h(message), with a null field
     * counting as 0, so an all-null error hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (subId != null ? subId.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }
}
