/*
 * Declares the points operations on a StoreCard: registration with a map of credentials, logout,
 * and a points state fetched once or as a stream. It also holds the registration result type and
 * the credential keys. Each Credential has a lowercase wire name, and fromString turns such a name
 * back into a constant.
 */
package de.belnoza.services.points;

import android.support.annotation.NonNull;

import de.belnoza.db.StoreCard;
import de.belnoza.services.points.dto.result.ExtractionStatusCode;

import java.util.HashMap;

import rx.Observable;
import rx.Single;

import unnamed.Expose;
import unnamed.SerializedName;

public interface PointsAPIService {

    Single<RegistrationResult> registerPoints(StoreCard card, HashMap<Credential, String> request);

    Single<Boolean> logoutPoints(StoreCard card);

    Single<PointsState> getPointsStateSingle(StoreCard card);

    Observable<PointsState> getPointsStateFeed(StoreCard card);

    /**
     * Carries only the status read from the serialized "status" field; there is no setter, so
     * status stays null unless that annotated field is filled.
     */
    class RegistrationResult {
        @Expose
        @SerializedName("status")
        ExtractionStatusCode status;

        public ExtractionStatusCode getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return "RegistrationResult{" +
                    "status=" + status +
                    '}';
        }
    }

    enum Credential {

        @SerializedName("barcode_id")
        BARCODE_ID,

        @SerializedName("barcode_content")
        BARCODE_CONTENT,

        @SerializedName("password")
        PASSWORD,

        @SerializedName("pin")
        PIN,

        @SerializedName("last_name")
        LAST_NAME,

        @SerializedName("postal_code")
        POSTAL_CODE,

        @SerializedName("birthday")
        BIRTHDAY,

        @SerializedName("email")
        EMAIL,

        @SerializedName("customer_id")
        CUSTOMER_ID,

        @SerializedName(value = "phonenumber")
        PHONENUMBER,

        @SerializedName(value = "cpf")
        CPF,

        @SerializedName(value = "username")
        USERNAME,

        @SerializedName(value = "creditcard")
        CREDITCARD,

        @SerializedName(value = "region")
        REGION,

        /**
         * UNKNOWN has no serialized name and its toString returns null, so fromString never
         * matches it by name and returns it only as the fallback.
         */
        UNKNOWN;

        /**
         * Matches against toString rather than name(), so it expects the lowercase wire names:
         * "pin" gives PIN, while "PIN" or null gives UNKNOWN.
         */
        @NonNull
        public static Credential fromString(String value) {
            if (value != null) {
                for (Credential cred : Credential.values()) {
                    if (value.equals(cred.toString())) {
                        return cred;
                    }
                }
            }
            return UNKNOWN;
        }

        /**
         * Each string here repeats the constant's SerializedName value, so a key renamed in one
         * place must be renamed in the other too.
         */
        @Override
        public String toString() {
            switch (this) {
                case BARCODE_ID:
                    return "barcode_id";
                case BARCODE_CONTENT:
                    return "barcode_content";
                case PASSWORD:
                    return "password";
                case PIN:
                    return "pin";
                case LAST_NAME:
                    return "last_name";
                case POSTAL_CODE:
                    return "postal_code";
                case BIRTHDAY:
                    return "birthday";
                case EMAIL:
                    return "email";
                case CUSTOMER_ID:
                    return "customer_id";
                case PHONENUMBER:
                    return "phonenumber";
                case CPF:
                    return "cpf";
                case USERNAME:
                    return "username";
                case CREDITCARD:
                    return "creditcard";
                case REGION:
                    return "region";
            }
            return null;
        }
    }
}
