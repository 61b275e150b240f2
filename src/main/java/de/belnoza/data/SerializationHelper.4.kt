package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.AlreLin
import de.belnoza.data.dtos.AlreLinAccount
import de.belnoza.data.dtos.AlreLinAccountState
import de.belnoza.data.dtos.AlreLinConfig
import de.belnoza.data.dtos.AlreLinCredentials
import de.belnoza.data.dtos.AlreLinLoginForm
import de.belnoza.data.dtos.AlreLinLoginParameter
import de.belnoza.data.dtos.AlreLinLoginParameterType
import de.belnoza.data.dtos.AlreLinMerchant
import de.belnoza.data.dtos.AlreLinPromotionScopes
import de.belnoza.data.dtos.AlreLinTag
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.ExternalImageReference
import de.belnoza.data.dtos.LanguageLocalizedString
import de.belnoza.data.dtos.Region
import de.belnoza.data.dtos.RegionLocalizedLink
import de.belnoza.data.dtos.SyncObjectReference
import java.io.IOException

/**
 * Reads and writes the card-linked coupon types with android.util.JsonReader and JsonWriter. Names
 * with no matching property are kept in unknownFields and written back out, so fields this class
 * does not model survive a read-then-write round trip.
 */
class SerializationHelper {

    @Throws(IOException::class)
    fun deserializeAlreLin(reader: JsonReader): AlreLin {
        // JsonReader.beginObject throws IllegalStateException on a wrong token. This check turns a
        // non-object, such as a JSON null or an array, into an IOException, which matches the
        // declared throws clause.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var activateable_from: DateTime? = null
        var activateable_to: DateTime? = null
        var description: String? = null
        var merchants: MutableList<AlreLinMerchant>? = null
        var product_image: ExternalImageReference? = null
        var sort_key: String? = null
        var subtitle: String? = null
        var tags: MutableList<AlreLinTag>? = null
        var terms: String? = null
        var title: String? = null
        var visible_from: DateTime? = null
        var visible_to: DateTime? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        // Fields may arrive in any order. If a name appears twice, the later value overwrites the
        // earlier one. For array fields a fresh list replaces the old one, so earlier entries are
        // dropped rather than merged.
        while (reader.peek() != JsonToken.END_OBJECT) {
            val fieldName = reader.nextName()
            when (fieldName) {
                "merchants" -> {
                    merchants = ArrayList<AlreLinMerchant>()
                    reader.beginArray()
                    // Each deserializer call must consume exactly one array element, or the loop
                    // never reaches END_ARRAY. An empty array yields an empty list. If the key is
                    // absent, merchants stays null.
                    while (reader.peek() != JsonToken.END_ARRAY) merchants.add(
                        required(
                            deserializeAlreLinMerchant(reader),
                            "merchants.entities can not be null"
                        )
                    )
                    reader.endArray()
                }

                "product_image" -> product_image = deserializeExternalImageReference(reader)
                "terms" -> terms = deserializeString(reader)
                "activateable_from" -> activateable_from = deserializeDateTime(reader)
                "description" -> description = deserializeString(reader)
                "title" -> title = deserializeString(reader)
                "subtitle" -> subtitle = deserializeString(reader)
                "sort_key" -> sort_key = deserializeString(reader)
                "activateable_to" -> activateable_to = deserializeDateTime(reader)
                "visible_to" -> visible_to = deserializeDateTime(reader)
                "visible_from" -> visible_from = deserializeDateTime(reader)
                "tags" -> {
                    tags = ArrayList<AlreLinTag>()
                    reader.beginArray()
                    while (reader.peek() != JsonToken.END_ARRAY) tags.add(
                        required(
                            deserializeAlreLinTag(reader),
                            "tags.entities can not be null"
                        )
                    )
                    reader.endArray()
                }

                else -> {
                    // Any name not matched above is stored with its value so the serializer can
                    // emit it again. The map is created only when the first unknown name is seen.
                    // A repeated unknown name keeps its last value.
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(fieldName to value)
                    } else {
                        unknownFields[fieldName] = value
                    }
                }
            }
        }
        // This consumes the closing brace, leaving the reader just after the object. Callers
        // reading array elements rely on that for their next peek.
        reader.endObject()
        // Of all the fields, only title goes through required. Every other field may be absent and
        // is passed on as null. unknownFields becomes an empty map rather than null when no
        // unknown names were seen.
        val result = AlreLin(
            activateable_from,
            activateable_to,
            description,
            merchants,
            product_image,
            sort_key,
            subtitle,
            tags,
            terms,
            required(title, "Property AlreLin.title is required"),
            visible_from,
            visible_to,
            unknownFields ?: mapOf<String, UnknownValue>()
        )
        return result
    }

    /**
     * The modelled fields are written first in a fixed order, and the kept unknown fields come
     * last. All three modelled fields are written without a null check, since the deserializer
     * runs each of them through required.
     */
    fun serializeAlreLinAccount(writer: JsonWriter, obj: AlreLinAccount) {
        writer.beginObject()

        // alrelin_config_reference
        val alrelin_config_reference = obj.alrelin_config_reference
        writer.name("alrelin_config_reference")
        serializeSyncObjectReference(writer, alrelin_config_reference)

        // credentials
        val credentials = obj.credentials
        writer.name("credentials")
        serializeAlreLinCredentials(writer, credentials)

        // state
        val state = obj.state
        writer.name("state")
        serializeAlreLinAccountState(writer, state)

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * All three modelled properties are required. A missing key is rejected only after the whole
     * object has been read, by the required calls below.
     */
    fun deserializeAlreLinAccount(reader: JsonReader): AlreLinAccount {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var alrelin_config_reference: SyncObjectReference? = null
        var credentials: AlreLinCredentials? = null
        var state: AlreLinAccountState? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "alrelin_config_reference" -> alrelin_config_reference =
                    deserializeSyncObjectReference(reader)

                "credentials" -> credentials = deserializeAlreLinCredentials(reader)
                "state" -> state = deserializeAlreLinAccountState(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(name to value)
                    } else {
                        unknownFields[name] = value
                    }
                }
            }
        }
        reader.endObject()
        return AlreLinAccount(
            required(
                alrelin_config_reference,
                "Property AlreLinAccount.alrelin_config_reference is required"
            ),
            required(
                credentials,
                "Property AlreLinAccount.credentials is required"
            ),
            required(state, "Property AlreLinAccount.state is required"),
            unknownFields ?: mapOf<String, UnknownValue>()
        )
    }

    fun serializeAlreLinConfig(writer: JsonWriter, obj: AlreLinConfig) {
        writer.beginObject()

        // auto_login_supported
        val auto_login_supported = obj.auto_login_supported
        writer.name("auto_login_supported")
        serializeBoolean(writer, auto_login_supported)

        // enabled_for_new_users
        val enabled_for_new_users = obj.enabled_for_new_users
        writer.name("enabled_for_new_users")
        serializeBoolean(writer, enabled_for_new_users)

        // login_form
        val login_form = obj.login_form
        // A null optional property is left out entirely rather than written as a JSON null. On
        // reading, a missing key and a skipped one both leave the property null, so the round trip
        // gives the same value.
        if (login_form != null) {
            writer.name("login_form")
            serializeAlreLinLoginForm(writer, login_form)
        }

        // password_reset_urls
        val password_reset_urls = obj.password_reset_urls
        if (password_reset_urls != null) {
            writer.name("password_reset_urls")
            serializeRegionLocalizedLink(writer, password_reset_urls)
        }

        // promotion_scope_configs
        val promotion_scope_configs = obj.promotion_scope_configs
        if (promotion_scope_configs != null) {
            writer.name("promotion_scope_configs")
            serializeAlreLinPromotionScopes(writer, promotion_scope_configs)
        }

        // required_params
        val required_params = obj.required_params
        // This array is always written, even when empty as [], because the deserializer rejects a
        // config whose required_params key is missing.
        writer.name("required_params")
        writer.beginArray()
        for (e in required_params) {
            serializeAlreLinLoginParameter(writer, e)
        }
        writer.endArray()

        // supported_regions
        val supported_regions = obj.supported_regions
        // Same rule as required_params. An empty list must still be written as [] so the key is
        // present on reading.
        writer.name("supported_regions")
        writer.beginArray()
        for (e in supported_regions) {
            serializeRegion(writer, e)
        }
        writer.endArray()

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    fun deserializeAlreLinConfig(reader: JsonReader): AlreLinConfig {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var auto_login_supported: Boolean? = null
        var enabled_for_new_users: Boolean? = null
        var login_form: AlreLinLoginForm? = null
        var password_reset_urls: RegionLocalizedLink? = null
        var promotion_scope_configs: AlreLinPromotionScopes? = null
        var required_params: MutableList<AlreLinLoginParameter>? = null
        var supported_regions: MutableList<Region>? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "auto_login_supported" -> auto_login_supported = deserializeBoolean(reader)
                "enabled_for_new_users" -> enabled_for_new_users = deserializeBoolean(reader)
                "login_form" -> login_form = deserializeAlreLinLoginForm(reader)
                "password_reset_urls" -> password_reset_urls = deserializeRegionLocalizedLink(reader)
                "promotion_scope_configs" -> promotion_scope_configs =
                    deserializeAlreLinPromotionScopes(reader)

                "required_params" -> {
                    // This list starts empty when the key is seen. An empty JSON array therefore
                    // passes the required check at construction, while an absent key does not.
                    required_params = ArrayList<AlreLinLoginParameter>()
                    reader.beginArray()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        required_params.add(
                            required(
                                deserializeAlreLinLoginParameter(reader),
                                "required_params.entities can not be null"
                            )
                        )
                    }
                    reader.endArray()
                }

                "supported_regions" -> {
                    supported_regions = ArrayList<Region>()
                    reader.beginArray()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        supported_regions.add(
                            required(
                                deserializeRegion(reader),
                                "supported_regions.entities can not be null"
                            )
                        )
                    }
                    reader.endArray()
                }

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(name to value)
                    } else {
                        unknownFields[name] = value
                    }
                }
            }
        }
        reader.endObject()
        // auto_login_supported, enabled_for_new_users, required_params and supported_regions must
        // be present. login_form, password_reset_urls and promotion_scope_configs may be missing
        // and stay null.
        return AlreLinConfig(
            required(
                auto_login_supported,
                "Property AlreLinConfig.auto_login_supported is required"
            ),
            required(
                enabled_for_new_users,
                "Property AlreLinConfig.enabled_for_new_users is required"
            ),
            login_form,
            password_reset_urls,
            promotion_scope_configs,
            required(
                required_params,
                "Property AlreLinConfig.required_params is required"
            ),
            required(
                supported_regions,
                "Property AlreLinConfig.supported_regions is required"
            ),
            unknownFields ?: mapOf<String, UnknownValue>()
        )
    }

    @Throws(IOException::class)
    fun serializeAlreLinCredentials(writer: JsonWriter, obj: AlreLinCredentials) {
        writer.beginObject()

        // birthday
        val birthday = obj.birthday
        // Every credential field is optional and written only when non-null. An object with all
        // fields null serializes as {} plus any unknown fields.
        if (birthday != null) {
            writer.name("birthday")
            serializeString(writer, birthday)
        }

        // cpf
        val cpf = obj.cpf
        if (cpf != null) {
            writer.name("cpf")
            serializeString(writer, cpf)
        }

        // creditcard
        val creditcard = obj.creditcard
        if (creditcard != null) {
            writer.name("creditcard")
            serializeString(writer, creditcard)
        }

        // email
        val email = obj.email
        if (email != null) {
            writer.name("email")
            serializeString(writer, email)
        }

        // first_name
        val first_name = obj.first_name
        if (first_name != null) {
            writer.name("first_name")
            serializeString(writer, first_name)
        }

        // input_id
        val input_id = obj.input_id
        if (input_id != null) {
            writer.name("input_id")
            serializeString(writer, input_id)
        }

        // last_name
        val last_name = obj.last_name
        if (last_name != null) {
            writer.name("last_name")
            serializeString(writer, last_name)
        }

        // password
        val password = obj.password
        if (password != null) {
            writer.name("password")
            serializeString(writer, password)
        }

        // phone_number
        val phone_number = obj.phone_number
        if (phone_number != null) {
            writer.name("phone_number")
            serializeString(writer, phone_number)
        }

        // pin
        val pin = obj.pin
        if (pin != null) {
            writer.name("pin")
            serializeString(writer, pin)
        }

        // postal_code
        val postal_code = obj.postal_code
        if (postal_code != null) {
            writer.name("postal_code")
            serializeString(writer, postal_code)
        }

        // region
        val region = obj.region
        if (region != null) {
            writer.name("region")
            serializeString(writer, region)
        }

        // username
        val username = obj.username
        if (username != null) {
            writer.name("username")
            serializeString(writer, username)
        }

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    @Throws(IOException::class)
    fun deserializeAlreLinCredentials(reader: JsonReader): AlreLinCredentials {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var birthday: String? = null
        var cpf: String? = null
        var creditcard: String? = null
        var email: String? = null
        var first_name: String? = null
        var input_id: String? = null
        var last_name: String? = null
        var password: String? = null
        var phone_number: String? = null
        var pin: String? = null
        var postal_code: String? = null
        var region: String? = null
        var username: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val fieldName = reader.nextName()
            when (fieldName) {
                "birthday" -> birthday = deserializeString(reader)
                "cpf" -> cpf = deserializeString(reader)
                "creditcard" -> creditcard = deserializeString(reader)
                "email" -> email = deserializeString(reader)
                "first_name" -> first_name = deserializeString(reader)
                "input_id" -> input_id = deserializeString(reader)
                "last_name" -> last_name = deserializeString(reader)
                "password" -> password = deserializeString(reader)
                "phone_number" -> phone_number = deserializeString(reader)
                "pin" -> pin = deserializeString(reader)
                "postal_code" -> postal_code = deserializeString(reader)
                "region" -> region = deserializeString(reader)
                "username" -> username = deserializeString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(fieldName to value)
                    } else {
                        unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // None of the credential fields goes through required, so an empty JSON object reads back
        // as a credentials object with every field null.
        val result = AlreLinCredentials(
            birthday,
            cpf,
            creditcard,
            email,
            first_name,
            input_id,
            last_name,
            password,
            phone_number,
            pin,
            postal_code,
            region,
            username,
            unknownFields ?: mapOf<String, UnknownValue>()
        )
        return result
    }

    @Throws(IOException::class)
    fun serializeAlreLinLoginForm(writer: JsonWriter, obj: AlreLinLoginForm) {
        writer.beginObject()

        // disclaimer_text_override
        val disclaimer_text_override = obj.disclaimer_text_override
        if (disclaimer_text_override != null) {
            writer.name("disclaimer_text_override")
            serializeLanguageLocalizedString(writer, disclaimer_text_override)
        }

        // introduction_text_override
        val introduction_text_override = obj.introduction_text_override
        if (introduction_text_override != null) {
            writer.name("introduction_text_override")
            serializeLanguageLocalizedString(writer, introduction_text_override)
        }

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    @Throws(IOException::class)
    fun deserializeAlreLinLoginForm(reader: JsonReader): AlreLinLoginForm {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var disclaimer_text_override: LanguageLocalizedString? = null
        var introduction_text_override: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val fieldName = reader.nextName()
            when (fieldName) {
                "disclaimer_text_override" -> disclaimer_text_override =
                    deserializeLanguageLocalizedString(reader)

                "introduction_text_override" -> introduction_text_override =
                    deserializeLanguageLocalizedString(reader)

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(fieldName to value)
                    } else {
                        unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // Both text overrides may be null here. Only unknownFields falls back to an empty map.
        val result = AlreLinLoginForm(
            disclaimer_text_override,
            introduction_text_override,
            unknownFields ?: mapOf<String, UnknownValue>()
        )
        return result
    }

    @Throws(IOException::class)
    fun serializeAlreLinLoginParameter(
        writer: JsonWriter,
        obj: AlreLinLoginParameter
    ) {
        writer.beginObject()

        // type
        val type = obj.type
        // type is always written because deserializeAlreLinLoginParameter runs it through
        // required. It is the only modelled property of this type.
        writer.name("type")
        serializeAlreLinLoginParameterType(writer, type)

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    @Throws(IOException::class)
    fun deserializeAlreLinLoginParameter(reader: JsonReader): AlreLinLoginParameter {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var type: AlreLinLoginParameterType? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val fieldName = reader.nextName()
            when (fieldName) {
                "type" -> type = deserializeAlreLinLoginParameterType(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(fieldName to value)
                    } else {
                        unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // A parameter object without a type key is rejected here, even when it carries unknown
        // fields.
        return AlreLinLoginParameter(
            required(type, "Property AlreLinLoginParameter.type is required"),
            unknownFields ?: mapOf<String, UnknownValue>()
        )
    }

    @Throws(IOException::class)
    fun serializeAlreLinMerchant(writer: JsonWriter, obj: AlreLinMerchant) {
        writer.beginObject()

        // image
        val image = obj.image
        // image is optional and left out when null. name below is always written.
        if (image != null) {
            writer.name("image")
            serializeExternalImageReference(writer, image)
        }

        // name
        val name = obj.name
        writer.name("name")
        serializeLanguageLocalizedString(writer, name)

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

}
