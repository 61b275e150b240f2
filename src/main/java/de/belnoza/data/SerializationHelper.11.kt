package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.LanguageLocalizedString
import de.belnoza.data.dtos.PointsBalanceSpec
import de.belnoza.data.dtos.PointsBalanceTransaction
import de.belnoza.data.dtos.PointsCallToActionStrings
import de.belnoza.data.dtos.PointsConfig
import de.belnoza.data.dtos.PointsCredentials
import de.belnoza.data.dtos.LorlaRaForm
import de.belnoza.data.dtos.LorlaRaParameter
import de.belnoza.data.dtos.LorlaRaParameterType
import de.belnoza.data.dtos.PointsMemberLevel
import de.belnoza.data.dtos.PointsMemberLevelSpec
import de.belnoza.data.dtos.Region
import de.belnoza.data.dtos.RegionLocalizedLink
import java.io.IOException
import java.math.BigDecimal

/**
 * Maps the points DTOs to and from JSON with android.util.JsonReader and JsonWriter. Every object
 * stores keys it has no property for in unknownFields, and the matching serializer writes them
 * back. This way, reading and rewriting an object keeps those keys.
 */
class SerializationHelper {

    /**
     * Reads one transaction object. date, delta and description must be present; turnover may be
     * absent and then stays null. If a known key repeats, the last value wins.
     */
    @Throws(IOException::class)
    fun deserializePointsBalanceTransaction(reader: JsonReader): PointsBalanceTransaction {
        // Checked with peek, so a value that is not an object is rejected before anything is
        // consumed.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var date: DateTime? = null
        // Kept as BigDecimal rather than a floating-point type, so a decimal delta is not rounded
        // by a binary conversion.
        var delta: BigDecimal? = null
        var description: String? = null
        var turnover: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        // The loop reads one key per pass until the closing brace, and each key's value must be
        // fully consumed in the same pass. Otherwise the next nextName call would land on a value
        // instead of a name.
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "date" -> {
                        date = deserializeDateTime(reader)
                        // The continue skips the unknown-field capture below. Without it, the key
                        // that follows would be read as if it were an unknown value.
                        continue
                    }
                    "delta" -> {
                        delta = deserializeBigDecimal(reader)
                        continue
                    }
                    "description" -> {
                        description = deserializeString(reader)
                        continue
                    }
                    "turnover" -> {
                        turnover = deserializeString(reader)
                        continue
                    }
                    else -> {
                    }
                }
            }

            // Any key not matched above lands here, so deserializeUnknownValue has to consume the
            // whole value, including nested objects and arrays; if it did not, the loop would lose
            // its place in the stream.
            val unknownValue = deserializeUnknownValue(reader)
            // The map is created only when the first unknown key appears; objects without extra
            // keys get emptyMap() below. A repeated unknown key keeps its last value.
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        // Required properties are checked only after the closing brace has been consumed, and each
        // message names the property that was absent.
        return PointsBalanceTransaction(
            required(date, "Property PointsBalanceTransaction.date is required"),
            required(delta, "Property PointsBalanceTransaction.delta is required"),
            required(description, "Property PointsBalanceTransaction.description is required"),
            turnover,
            unknownFields ?: emptyMap()
        )
    }

    /**
     * Optional properties are written only when non-null, so a missing value is left out rather
     * than written as JSON null. Unknown fields come last, after the known keys.
     */
    @Throws(IOException::class)
    fun serializePointsCallToActionStrings(writer: JsonWriter, obj: PointsCallToActionStrings) {
        writer.beginObject()

        val button_text_override = obj.button_text_override
        if (button_text_override != null) {
            writer.name("button_text_override")
            serializeLanguageLocalizedString(writer, button_text_override)
        }

        val hint_text_override = obj.hint_text_override
        if (hint_text_override != null) {
            writer.name("hint_text_override")
            serializeLanguageLocalizedString(writer, hint_text_override)
        }

        val hint_title_override = obj.hint_title_override
        if (hint_title_override != null) {
            writer.name("hint_title_override")
            serializeLanguageLocalizedString(writer, hint_title_override)
        }

        // Writes back the keys captured during deserialization, in the map's iteration order,
        // after all known keys.
        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * All three overrides are optional, so an empty object {} yields an instance with every
     * override null and an empty unknownFields.
     */
    @Throws(IOException::class)
    fun deserializePointsCallToActionStrings(reader: JsonReader): PointsCallToActionStrings {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var button_text_override: LanguageLocalizedString? = null
        var hint_text_override: LanguageLocalizedString? = null
        var hint_title_override: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "button_text_override" -> {
                        button_text_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    "hint_text_override" -> {
                        hint_text_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    "hint_title_override" -> {
                        hint_title_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    else -> {
                    }
                }
            }

            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        return PointsCallToActionStrings(
            button_text_override,
            hint_text_override,
            hint_title_override,
            unknownFields ?: emptyMap()
        )
    }

    /**
     * Known keys are written in alphabetical order. required_params, should_show_login and
     * supported_regions are always written, because deserializePointsConfig rejects a config
     * without them.
     */
    @Throws(IOException::class)
    fun serializePointsConfig(writer: JsonWriter, obj: PointsConfig) {
        writer.beginObject()

        val balance_specs = obj.balance_specs
        if (balance_specs != null) {
            writer.name("balance_specs")
            // An empty list still writes [], which reads back as an empty list rather than null.
            writer.beginArray()
            for (element in balance_specs) {
                serializePointsBalanceSpec(writer, element)
            }
            writer.endArray()
        }

        val card_activation_urls = obj.card_activation_urls
        if (card_activation_urls != null) {
            writer.name("card_activation_urls")
            serializeRegionLocalizedLink(writer, card_activation_urls)
        }

        val login_form = obj.login_form
        if (login_form != null) {
            writer.name("login_form")
            serializeLorlaRaForm(writer, login_form)
        }

        val member_levels = obj.member_levels
        if (member_levels != null) {
            writer.name("member_levels")
            writer.beginArray()
            for (element in member_levels) {
                serializePointsMemberLevelSpec(writer, element)
            }
            writer.endArray()
        }

        val password_reset_urls = obj.password_reset_urls
        if (password_reset_urls != null) {
            writer.name("password_reset_urls")
            serializeRegionLocalizedLink(writer, password_reset_urls)
        }

        val points_call_to_action_strings = obj.points_call_to_action_strings
        if (points_call_to_action_strings != null) {
            writer.name("points_call_to_action_strings")
            serializePointsCallToActionStrings(writer, points_call_to_action_strings)
        }

        // Written even when the list is empty, since an empty array satisfies the required check
        // on reading and a missing key does not.
        writer.name("required_params")
        writer.beginArray()
        for (element in obj.required_params) {
            serializeLorlaRaParameter(writer, element)
        }
        writer.endArray()

        val short_name_override = obj.short_name_override
        if (short_name_override != null) {
            writer.name("short_name_override")
            serializeLanguageLocalizedString(writer, short_name_override)
        }

        writer.name("should_show_login")
        serializeBoolean(writer, obj.should_show_login)

        writer.name("supported_regions")
        writer.beginArray()
        for (element in obj.supported_regions) {
            serializeRegion(writer, element)
        }
        writer.endArray()

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Reads a PointsConfig. Array keys become MutableLists: a missing key leaves the list null,
     * while [] gives an empty list.
     */
    @Throws(IOException::class)
    fun deserializePointsConfig(reader: JsonReader): PointsConfig {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var balance_specs: MutableList<PointsBalanceSpec>? = null
        var card_activation_urls: RegionLocalizedLink? = null
        var login_form: LorlaRaForm? = null
        var member_levels: MutableList<PointsMemberLevelSpec>? = null
        var password_reset_urls: RegionLocalizedLink? = null
        var points_call_to_action_strings: PointsCallToActionStrings? = null
        var required_params: MutableList<LorlaRaParameter>? = null
        var short_name_override: LanguageLocalizedString? = null
        // Boolean? rather than Boolean, so an absent key can be told apart from false for the
        // required check below.
        var should_show_login: Boolean? = null
        var supported_regions: MutableList<Region>? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "balance_specs" -> {
                        // beginArray throws if the next token is not an array start, so this key
                        // must hold an array; an explicit JSON null is not accepted here.
                        reader.beginArray()
                        // A fresh list is created each time the key appears, so if balance_specs
                        // repeats, only the last array is kept.
                        balance_specs = mutableListOf()
                        while (reader.peek() != JsonToken.END_ARRAY) {
                            // Each element goes through required with a message naming the array
                            // it belongs to.
                            balance_specs.add(required(deserializePointsBalanceSpec(reader),
                                "balance_specs.entities can not be null"))
                        }
                        reader.endArray()
                        continue
                    }
                    "card_activation_urls" -> {
                        card_activation_urls = deserializeRegionLocalizedLink(reader)
                        continue
                    }
                    "login_form" -> {
                        login_form = deserializeLorlaRaForm(reader)
                        continue
                    }
                    "member_levels" -> {
                        reader.beginArray()
                        member_levels = mutableListOf()
                        while (reader.peek() != JsonToken.END_ARRAY) {
                            member_levels.add(required(deserializePointsMemberLevelSpec(reader),
                                "member_levels.entities can not be null"))
                        }
                        reader.endArray()
                        continue
                    }
                    "password_reset_urls" -> {
                        password_reset_urls = deserializeRegionLocalizedLink(reader)
                        continue
                    }
                    "points_call_to_action_strings" -> {
                        points_call_to_action_strings = deserializePointsCallToActionStrings(reader)
                        continue
                    }
                    "required_params" -> {
                        reader.beginArray()
                        required_params = mutableListOf()
                        while (reader.peek() != JsonToken.END_ARRAY) {
                            required_params.add(required(deserializeLorlaRaParameter(reader),
                                "required_params.entities can not be null"))
                        }
                        reader.endArray()
                        continue
                    }
                    "short_name_override" -> {
                        short_name_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    "should_show_login" -> {
                        should_show_login = deserializeBoolean(reader)
                        continue
                    }
                    "supported_regions" -> {
                        reader.beginArray()
                        supported_regions = mutableListOf()
                        while (reader.peek() != JsonToken.END_ARRAY) {
                            supported_regions.add(required(deserializeRegion(reader),
                                "supported_regions.entities can not be null"))
                        }
                        reader.endArray()
                        continue
                    }
                    else -> {
                    }
                }
            }

            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        // Only required_params, should_show_login and supported_regions are mandatory; the other
        // seven properties may be null.
        return PointsConfig(
            balance_specs,
            card_activation_urls,
            login_form,
            member_levels,
            password_reset_urls,
            points_call_to_action_strings,
            required(required_params, "Property PointsConfig.required_params is required"),
            short_name_override,
            required(should_show_login, "Property PointsConfig.should_show_login is required"),
            required(supported_regions, "Property PointsConfig.supported_regions is required"),
            unknownFields ?: emptyMap()
        )
    }

    /**
     * All fifteen string properties are optional and written only when non-null. A credentials
     * object with nothing set therefore serializes to {} plus any unknown fields.
     */
    @Throws(IOException::class)
    fun serializePointsCredentials(writer: JsonWriter, obj: PointsCredentials) {
        writer.beginObject()

        val barcode_content = obj.barcode_content
        if (barcode_content != null) {
            writer.name("barcode_content")
            serializeString(writer, barcode_content)
        }

        val barcode_id = obj.barcode_id
        if (barcode_id != null) {
            writer.name("barcode_id")
            serializeString(writer, barcode_id)
        }

        val birthday = obj.birthday
        if (birthday != null) {
            writer.name("birthday")
            serializeString(writer, birthday)
        }

        val cpf = obj.cpf
        if (cpf != null) {
            writer.name("cpf")
            serializeString(writer, cpf)
        }

        val creditcard = obj.creditcard
        if (creditcard != null) {
            writer.name("creditcard")
            serializeString(writer, creditcard)
        }

        val customer_id = obj.customer_id
        if (customer_id != null) {
            writer.name("customer_id")
            serializeString(writer, customer_id)
        }

        val email = obj.email
        if (email != null) {
            writer.name("email")
            serializeString(writer, email)
        }

        val first_name = obj.first_name
        if (first_name != null) {
            writer.name("first_name")
            serializeString(writer, first_name)
        }

        val last_name = obj.last_name
        if (last_name != null) {
            writer.name("last_name")
            serializeString(writer, last_name)
        }

        val password = obj.password
        if (password != null) {
            writer.name("password")
            serializeString(writer, password)
        }

        val phone_number = obj.phone_number
        if (phone_number != null) {
            writer.name("phone_number")
            serializeString(writer, phone_number)
        }

        val pin = obj.pin
        if (pin != null) {
            writer.name("pin")
            serializeString(writer, pin)
        }

        val postal_code = obj.postal_code
        if (postal_code != null) {
            writer.name("postal_code")
            serializeString(writer, postal_code)
        }

        val region = obj.region
        if (region != null) {
            writer.name("region")
            serializeString(writer, region)
        }

        val username = obj.username
        if (username != null) {
            writer.name("username")
            serializeString(writer, username)
        }

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Every property is optional, so a missing key leaves it null and no required check is made. A
     * value that deserializeString cannot read stops the whole object.
     */
    @Throws(IOException::class)
    fun deserializePointsCredentials(reader: JsonReader): PointsCredentials {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var barcode_content: String? = null
        var barcode_id: String? = null
        var birthday: String? = null
        var cpf: String? = null
        var creditcard: String? = null
        var customer_id: String? = null
        var email: String? = null
        var first_name: String? = null
        var last_name: String? = null
        var password: String? = null
        var phone_number: String? = null
        var pin: String? = null
        var postal_code: String? = null
        var region: String? = null
        var username: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "barcode_content" -> {
                        barcode_content = deserializeString(reader)
                        continue
                    }
                    "barcode_id" -> {
                        barcode_id = deserializeString(reader)
                        continue
                    }
                    "birthday" -> {
                        birthday = deserializeString(reader)
                        continue
                    }
                    "cpf" -> {
                        cpf = deserializeString(reader)
                        continue
                    }
                    "creditcard" -> {
                        creditcard = deserializeString(reader)
                        continue
                    }
                    "customer_id" -> {
                        customer_id = deserializeString(reader)
                        continue
                    }
                    "email" -> {
                        email = deserializeString(reader)
                        continue
                    }
                    "first_name" -> {
                        first_name = deserializeString(reader)
                        continue
                    }
                    "last_name" -> {
                        last_name = deserializeString(reader)
                        continue
                    }
                    "password" -> {
                        password = deserializeString(reader)
                        continue
                    }
                    "phone_number" -> {
                        phone_number = deserializeString(reader)
                        continue
                    }
                    "pin" -> {
                        pin = deserializeString(reader)
                        continue
                    }
                    "postal_code" -> {
                        postal_code = deserializeString(reader)
                        continue
                    }
                    "region" -> {
                        region = deserializeString(reader)
                        continue
                    }
                    "username" -> {
                        username = deserializeString(reader)
                        continue
                    }
                    else -> {
                    }
                }
            }

            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        return PointsCredentials(
            barcode_content,
            barcode_id,
            birthday,
            cpf,
            creditcard,
            customer_id,
            email,
            first_name,
            last_name,
            password,
            phone_number,
            pin,
            postal_code,
            region,
            username,
            unknownFields ?: emptyMap()
        )
    }

    /**
     * Both text overrides are optional and omitted when null; unknown fields follow them.
     */
    @Throws(IOException::class)
    fun serializeLorlaRaForm(writer: JsonWriter, obj: LorlaRaForm) {
        writer.beginObject()

        val disclaimer_text_override = obj.disclaimer_text_override
        if (disclaimer_text_override != null) {
            writer.name("disclaimer_text_override")
            serializeLanguageLocalizedString(writer, disclaimer_text_override)
        }

        val introduction_text_override = obj.introduction_text_override
        if (introduction_text_override != null) {
            writer.name("introduction_text_override")
            serializeLanguageLocalizedString(writer, introduction_text_override)
        }

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * An empty object {} yields a form with both overrides null.
     */
    @Throws(IOException::class)
    fun deserializeLorlaRaForm(reader: JsonReader): LorlaRaForm {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var disclaimer_text_override: LanguageLocalizedString? = null
        var introduction_text_override: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "disclaimer_text_override" -> {
                        disclaimer_text_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    "introduction_text_override" -> {
                        introduction_text_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    else -> {
                    }
                }
            }

            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        return LorlaRaForm(
            disclaimer_text_override,
            introduction_text_override,
            unknownFields ?: emptyMap()
        )
    }

    /**
     * type is always written because it is the one property that deserializeLorlaRaParameter
     * requires.
     */
    @Throws(IOException::class)
    fun serializeLorlaRaParameter(writer: JsonWriter, obj: LorlaRaParameter) {
        writer.beginObject()

        writer.name("type")
        serializeLorlaRaParameterType(writer, obj.type)

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    @Throws(IOException::class)
    fun deserializeLorlaRaParameter(reader: JsonReader): LorlaRaParameter {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var type: LorlaRaParameterType? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                // With only one known key, a plain comparison takes the place of the when block
                // used in the other readers.
                if (name == "type") {
                    type = deserializeLorlaRaParameterType(reader)
                    continue
                }
            }

            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        // An object that carries only unknown keys fails here, after the whole object has been
        // read.
        return LorlaRaParameter(
            required(type, "Property LorlaRaParameter.type is required"),
            unknownFields ?: emptyMap()
        )
    }

    /**
     * level and name are both written unconditionally as LanguageLocalizedString values, with
     * unknown fields after them.
     */
    @Throws(IOException::class)
    fun serializePointsMemberLevel(writer: JsonWriter, obj: PointsMemberLevel) {
        writer.beginObject()

        writer.name("level")
        serializeLanguageLocalizedString(writer, obj.level)

        writer.name("name")
        serializeLanguageLocalizedString(writer, obj.name)

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

}
