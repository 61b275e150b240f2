package de.belnoza.data

import android.util.JsonReader
import android.util.JsonWriter
import de.belnoza.data.dtos.AlreLinAccountState
import de.belnoza.data.dtos.AlreLinLoginParameterType
import de.belnoza.data.dtos.AlreLinStateType
import de.belnoza.data.dtos.AlreLinUserCouponStateType
import de.belnoza.data.dtos.Currency
import de.belnoza.data.dtos.DeviceOperatingSystem
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.data.dtos.LoyaltyKeyboardType
import de.belnoza.data.dtos.LoyaltyProviderInputType
import de.belnoza.data.dtos.PaymentCardApplicationStateCode
import de.belnoza.data.dtos.PaymentCardDigitizationRequestStateCode
import de.belnoza.data.dtos.PaymentCardStateCode
import de.belnoza.data.dtos.Region

// Functions that convert enum-like values to and from their JSON string form.
// Unrecognised strings are kept as the type's Unknown value.
class SerializationHelper {

    fun deserializeRegion(reader: JsonReader): Region? {
        // A null from deserializeString ends the call with null before any matching, so callers
        // see an absent region as null and never as Region.Unknown.
        val name = deserializeString(reader) ?: return null
        // Matching is exact and case-sensitive, so "de" or " DE" does not become Region.DE. Such
        // text lands in Region.Unknown with the string unchanged.
        return when (name) {
            "AIRLINE" -> Region.AIRLINE
            "AT" -> Region.AT
            "AU" -> Region.AU
            "BE" -> Region.BE
            "BG" -> Region.BG
            "BR" -> Region.BR
            "CA" -> Region.CA
            "CH" -> Region.CH
            "CN" -> Region.CN
            "CZ" -> Region.CZ
            "DE" -> Region.DE
            "DK" -> Region.DK
            "ES" -> Region.ES
            "FI" -> Region.FI
            "FR" -> Region.FR
            "GB" -> Region.GB
            "GR" -> Region.GR
            "HK" -> Region.HK
            "HR" -> Region.HR
            "HU" -> Region.HU
            "ID" -> Region.ID
            "IE" -> Region.IE
            "IL" -> Region.IL
            "IN" -> Region.IN
            "IT" -> Region.IT
            "JP" -> Region.JP
            "KR" -> Region.KR
            "LU" -> Region.LU
            "MX" -> Region.MX
            "NL" -> Region.NL
            "NO" -> Region.NO
            "NZ" -> Region.NZ
            "PL" -> Region.PL
            "PT" -> Region.PT
            "RO" -> Region.RO
            "RU" -> Region.RU
            "SE" -> Region.SE
            "SG" -> Region.SG
            "SI" -> Region.SI
            "SK" -> Region.SK
            "TH" -> Region.TH
            "TR" -> Region.TR
            "TW" -> Region.TW
            "UA" -> Region.UA
            "US" -> Region.US
            "ZA" -> Region.ZA
            else -> Region.Unknown(name)
        }
    }

    fun serializeAlreLinAccountState(writer: JsonWriter, enum: AlreLinAccountState) {
        // This writes whatever value the instance carries, so a
        // AlreLinAccountState.Unknown read earlier goes out through the same call as a
        // known member.
        serializeString(writer, enum.value)
    }

    /**
     * The result is null only when deserializeString gives null. Any other string gives a non-null
     * result, so an unexpected account state never fails the read.
     */
    fun deserializeAlreLinAccountState(reader: JsonReader): AlreLinAccountState? {
        val value = deserializeString(reader) ?: return null
        // The same string can belong to several types: "REQUESTED_BY_CLIENT" also appears among
        // the digitization request states. Each function only ever returns members of its own
        // type.
        return when (value) {
            "REQUESTED_BY_CLIENT" -> AlreLinAccountState.REQUESTED_BY_CLIENT
            "INVALID_CREDENTIALS" -> AlreLinAccountState.INVALID_CREDENTIALS
            "OK" -> AlreLinAccountState.OK
            "FAILED_WILL_RETRY" -> AlreLinAccountState.FAILED_WILL_RETRY
            "CARD_NOT_ACTIVATED" -> AlreLinAccountState.CARD_NOT_ACTIVATED
            "LOCKOUT" -> AlreLinAccountState.LOCKOUT
            "WORK_IN_PROGRESS" -> AlreLinAccountState.WORK_IN_PROGRESS
            else -> AlreLinAccountState.Unknown(value)
        }
    }

    fun serializeAlreLinLoginParameterType(writer: JsonWriter, enum: AlreLinLoginParameterType) {
        // Each serialize function writes only enum.value. For a round trip to give back the same
        // member, the matching deserialize function needs a case for that exact string.
        serializeString(writer, enum.value)
    }

    fun deserializeAlreLinLoginParameterType(reader: JsonReader): AlreLinLoginParameterType? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "REGION" -> AlreLinLoginParameterType.REGION
            "CREDITCARD" -> AlreLinLoginParameterType.CREDITCARD
            "CPF" -> AlreLinLoginParameterType.CPF
            "PIN" -> AlreLinLoginParameterType.PIN
            "PHONE_NUMBER" -> AlreLinLoginParameterType.PHONE_NUMBER
            "EMAIL" -> AlreLinLoginParameterType.EMAIL
            "POSTAL_CODE" -> AlreLinLoginParameterType.POSTAL_CODE
            "FIRST_NAME" -> AlreLinLoginParameterType.FIRST_NAME
            "USERNAME" -> AlreLinLoginParameterType.USERNAME
            "LAST_NAME" -> AlreLinLoginParameterType.LAST_NAME
            "INPUT_ID" -> AlreLinLoginParameterType.INPUT_ID
            "BIRTHDAY" -> AlreLinLoginParameterType.BIRTHDAY
            "PASSWORD" -> AlreLinLoginParameterType.PASSWORD
            else -> AlreLinLoginParameterType.Unknown(value)
        }
    }

    fun serializeAlreLinStateType(writer: JsonWriter, enum: AlreLinStateType) {
        serializeString(writer, enum.value)
    }

    fun deserializeAlreLinStateType(reader: JsonReader): AlreLinStateType? {
        val value = deserializeString(reader) ?: return null
        // These three strings are the same as in deserializeAlreLinUserCouponStateType,
        // but the results are separate types and cannot be used in place of each other.
        return when (value) {
            "ACTIVE" -> AlreLinStateType.ACTIVE
            "ACTIVATION_REQUESTED" -> AlreLinStateType.ACTIVATION_REQUESTED
            "ACTIVATION_ERROR" -> AlreLinStateType.ACTIVATION_ERROR
            else -> AlreLinStateType.Unknown(value)
        }
    }

    fun serializeAlreLinUserCouponStateType(writer: JsonWriter, enum: AlreLinUserCouponStateType) {
        serializeString(writer, enum.value)
    }

    fun deserializeAlreLinUserCouponStateType(reader: JsonReader): AlreLinUserCouponStateType? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "ACTIVE" -> AlreLinUserCouponStateType.ACTIVE
            "ACTIVATION_REQUESTED" -> AlreLinUserCouponStateType.ACTIVATION_REQUESTED
            "ACTIVATION_ERROR" -> AlreLinUserCouponStateType.ACTIVATION_ERROR
            else -> AlreLinUserCouponStateType.Unknown(value)
        }
    }

    fun serializeDeviceOperatingSystem(writer: JsonWriter, enum: DeviceOperatingSystem) {
        serializeString(writer, enum.value)
    }

    fun deserializeDeviceOperatingSystem(reader: JsonReader): DeviceOperatingSystem? {
        val value = deserializeString(reader) ?: return null
        // Only the upper-case forms match, so "iOS" becomes DeviceOperatingSystem.Unknown("iOS").
        return when (value) {
            "IOS" -> DeviceOperatingSystem.IOS
            "ANDROID" -> DeviceOperatingSystem.ANDROID
            else -> DeviceOperatingSystem.Unknown(value)
        }
    }

    fun serializeLoyaltyCardInputType(writer: JsonWriter, enum: LoyaltyCardInputType) {
        serializeString(writer, enum.value)
    }

    fun deserializeLoyaltyCardInputType(reader: JsonReader): LoyaltyCardInputType? {
        val value = deserializeString(reader) ?: return null
        // This type accepts eight strings, while deserializeLoyaltyProviderInputType accepts only
        // three of them. "SHARE" read as a provider input type becomes
        // LoyaltyProviderInputType.Unknown("SHARE").
        return when (value) {
            "MANUAL" -> LoyaltyCardInputType.MANUAL
            "OCR_SCANNER" -> LoyaltyCardInputType.OCR_SCANNER
            "URL_SCHEME" -> LoyaltyCardInputType.URL_SCHEME
            "SIGN_UP" -> LoyaltyCardInputType.SIGN_UP
            "BARCODE_SCANNER" -> LoyaltyCardInputType.BARCODE_SCANNER
            "PASS" -> LoyaltyCardInputType.PASS
            "SHARE" -> LoyaltyCardInputType.SHARE
            "ADD_TO_BELNOZA" -> LoyaltyCardInputType.ADD_TO_BELNOZA
            else -> LoyaltyCardInputType.Unknown(value)
        }
    }

    fun serializeLoyaltyKeyboardType(writer: JsonWriter, enum: LoyaltyKeyboardType) {
        serializeString(writer, enum.value)
    }

    fun deserializeLoyaltyKeyboardType(reader: JsonReader): LoyaltyKeyboardType? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "ALL" -> LoyaltyKeyboardType.ALL
            "NUMERIC" -> LoyaltyKeyboardType.NUMERIC
            else -> LoyaltyKeyboardType.Unknown(value)
        }
    }

    fun serializeLoyaltyProviderInputType(writer: JsonWriter, enum: LoyaltyProviderInputType) {
        serializeString(writer, enum.value)
    }

    fun deserializeLoyaltyProviderInputType(reader: JsonReader): LoyaltyProviderInputType? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "MANUAL" -> LoyaltyProviderInputType.MANUAL
            "OCR_SCANNER" -> LoyaltyProviderInputType.OCR_SCANNER
            "BARCODE_SCANNER" -> LoyaltyProviderInputType.BARCODE_SCANNER
            else -> LoyaltyProviderInputType.Unknown(value)
        }
    }

    fun serializeCurrency(writer: JsonWriter, enum: Currency) {
        serializeString(writer, enum.value)
    }

    fun deserializeCurrency(reader: JsonReader): Currency? {
        val value = deserializeString(reader) ?: return null
        // Only three codes are known. Any other code, e.g. "CHF", becomes Currency.Unknown("CHF")
        // instead of failing the read.
        return when (value) {
            "EUR" -> Currency.EUR
            "GBP" -> Currency.GBP
            "USD" -> Currency.USD
            else -> Currency.Unknown(value)
        }
    }

    fun serializePaymentCardApplicationStateCode(writer: JsonWriter, enum: PaymentCardApplicationStateCode) {
        serializeString(writer, enum.value)
    }

    fun deserializePaymentCardApplicationStateCode(reader: JsonReader): PaymentCardApplicationStateCode? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "SUBMITTED" -> PaymentCardApplicationStateCode.SUBMITTED
            "REJECTED" -> PaymentCardApplicationStateCode.REJECTED
            "PROCESSING" -> PaymentCardApplicationStateCode.PROCESSING
            else -> PaymentCardApplicationStateCode.Unknown(value)
        }
    }

    fun serializePaymentCardDigitizationRequestStateCode(writer: JsonWriter, enum: PaymentCardDigitizationRequestStateCode) {
        serializeString(writer, enum.value)
    }

    fun deserializePaymentCardDigitizationRequestStateCode(reader: JsonReader): PaymentCardDigitizationRequestStateCode? {
        val value = deserializeString(reader) ?: return null
        // "FATAL_GENERIC" is also read by deserializePaymentCardStateCode, where it gives a
        // PaymentCardStateCode. The type is fixed by which function is called, never by the
        // string.
        return when (value) {
            "DIGITIZED_CARD_AVAILABLE" -> PaymentCardDigitizationRequestStateCode.DIGITIZED_CARD_AVAILABLE
            "REQUESTED_BY_CLIENT" -> PaymentCardDigitizationRequestStateCode.REQUESTED_BY_CLIENT
            "FATAL_GENERIC" -> PaymentCardDigitizationRequestStateCode.FATAL_GENERIC
            "DIGITIZATION_REQUEST_COMPLETED" -> PaymentCardDigitizationRequestStateCode.DIGITIZATION_REQUEST_COMPLETED
            else -> PaymentCardDigitizationRequestStateCode.Unknown(value)
        }
    }

    fun serializePaymentCardStateCode(writer: JsonWriter, enum: PaymentCardStateCode) {
        serializeString(writer, enum.value)
    }

    fun deserializePaymentCardStateCode(reader: JsonReader): PaymentCardStateCode? {
        val value = deserializeString(reader) ?: return null
        // Strings that differ from these four only in case or spacing are kept as
        // PaymentCardStateCode.Unknown with the original text.
        return when (value) {
            "FATAL_GENERIC" -> PaymentCardStateCode.FATAL_GENERIC
            "FATAL_ACTIVATION_FAILED" -> PaymentCardStateCode.FATAL_ACTIVATION_FAILED
            "FATAL_INACTIVE" -> PaymentCardStateCode.FATAL_INACTIVE
            "ACTIVE" -> PaymentCardStateCode.ACTIVE
            else -> PaymentCardStateCode.Unknown(value)
        }
    }
}
