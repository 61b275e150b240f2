package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.AlreLinMerchant
import de.belnoza.data.dtos.AlreLinPromotionScopeConfig
import de.belnoza.data.dtos.AlreLinPromotionScopeConfigOptions
import de.belnoza.data.dtos.AlreLinPromotionScopes
import de.belnoza.data.dtos.AlreLinTag
import de.belnoza.data.dtos.AlreLinUserCoupon
import de.belnoza.data.dtos.AlreLinUserCouponContent
import de.belnoza.data.dtos.AlreLinUserCouponContentMerchant
import de.belnoza.data.dtos.AlreLinUserCouponContentTag
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.ExternalImageReference
import de.belnoza.data.dtos.LanguageLocalizedString
import java.io.IOException
import java.math.BigDecimal

object SerializationHelper {

    ////////// AlreLinMerchant /////////////////////////////

    public fun deserializeAlreLinMerchant(reader: JsonReader): AlreLinMerchant {
        // The token is checked before beginObject so that a non-object fails with an IOException
        // before anything is consumed from the reader.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var image: ExternalImageReference? = null
        var name: LanguageLocalizedString? = null
        // The map stays null until the first unrecognized name, so objects with only known fields
        // allocate nothing. The return substitutes an empty map.
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        // Each branch below must consume exactly one value, including nested objects and arrays,
        // because the next pass calls nextName. A name may repeat, and a later occurrence
        // overwrites the earlier value for both known and unknown fields.
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "image" -> image = deserializeExternalImageReference(reader)
                "name" -> name = deserializeLanguageLocalizedString(reader)
                else -> {
                    // Unrecognized fields are kept rather than skipped so the serializer can write
                    // them back.
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        // Consuming the closing brace leaves the reader just after this object, which callers that
        // parse it as part of a larger document depend on.
        reader.endObject()
        // Only name must have appeared, and a missing image stays null. An empty object is
        // therefore rejected by required.
        return AlreLinMerchant(image, required(name, "Property AlreLinMerchant.name is required"), unknownFields ?: emptyMap())
    }


    ////////// AlreLinPromotionScopeConfig /////////////////////////////

    public fun serializeAlreLinPromotionScopeConfig(writer: JsonWriter, obj: AlreLinPromotionScopeConfig): Unit {
        writer.beginObject()
        // Both scopes are non-optional and always written, because the deserializer requires both
        // logged_in and logged_out.
        val loggedIn = obj.logged_in
        writer.name("logged_in")
        serializeAlreLinPromotionScopeConfigOptions(writer, loggedIn)
        val loggedOut = obj.logged_out
        writer.name("logged_out")
        serializeAlreLinPromotionScopeConfigOptions(writer, loggedOut)
        // Unknown fields go last, after the known names, so fields the deserializer collected into
        // unknownFields are written back out.
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    public fun deserializeAlreLinPromotionScopeConfig(reader: JsonReader): AlreLinPromotionScopeConfig {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var loggedIn: AlreLinPromotionScopeConfigOptions? = null
        var loggedOut: AlreLinPromotionScopeConfigOptions? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "logged_in" -> loggedIn = deserializeAlreLinPromotionScopeConfigOptions(reader)
                "logged_out" -> loggedOut = deserializeAlreLinPromotionScopeConfigOptions(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // Both logged_in and logged_out must be present. Keys with these names are matched first,
        // so they never land in unknownFields.
        return AlreLinPromotionScopeConfig(required(loggedIn, "Property AlreLinPromotionScopeConfig.logged_in is required"), required(loggedOut, "Property AlreLinPromotionScopeConfig.logged_out is required"), unknownFields ?: emptyMap())
    }


    ////////// AlreLinPromotionScopeConfigOptions /////////////////////////////

    public fun serializeAlreLinPromotionScopeConfigOptions(writer: JsonWriter, obj: AlreLinPromotionScopeConfigOptions): Unit {
        // All three properties are always written, because the deserializer rejects an object that
        // is missing any of them.
        writer.beginObject()
        val enabled = obj.enabled
        writer.name("enabled")
        serializeBoolean(writer, enabled)
        val image = obj.image
        writer.name("image")
        serializeExternalImageReference(writer, image)
        val sortWeight = obj.sort_weight
        writer.name("sort_weight")
        serializeBigDecimal(writer, sortWeight)
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    public fun deserializeAlreLinPromotionScopeConfigOptions(reader: JsonReader): AlreLinPromotionScopeConfigOptions {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var enabled: Boolean? = null
        var image: ExternalImageReference? = null
        var sortWeight: BigDecimal? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "enabled" -> enabled = deserializeBoolean(reader)
                "image" -> image = deserializeExternalImageReference(reader)
                "sort_weight" -> sortWeight = deserializeBigDecimal(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // enabled, image and sort_weight are all required. An object lacking any one of them is
        // rejected even if the others parse.
        return AlreLinPromotionScopeConfigOptions(required(enabled, "Property AlreLinPromotionScopeConfigOptions.enabled is required"), required(image, "Property AlreLinPromotionScopeConfigOptions.image is required"), required(sortWeight, "Property AlreLinPromotionScopeConfigOptions.sort_weight is required"), unknownFields ?: emptyMap())
    }


    ////////// AlreLinPromotionScopes /////////////////////////////

    public fun serializeAlreLinPromotionScopes(writer: JsonWriter, obj: AlreLinPromotionScopes): Unit {
        writer.beginObject()
        val offerlist = obj.offerlist
        // A null offerlist is left out rather than written as JSON null, so the output may be an
        // empty object. Reading that back gives a null offerlist again.
        if (offerlist !== null) {
            writer.name("offerlist")
            serializeAlreLinPromotionScopeConfig(writer, offerlist)
        }
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    public fun deserializeAlreLinPromotionScopes(reader: JsonReader): AlreLinPromotionScopes {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var offerlist: AlreLinPromotionScopeConfig? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "offerlist" -> offerlist = deserializeAlreLinPromotionScopeConfig(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // offerlist is optional and stays null when the name is absent.
        return AlreLinPromotionScopes(offerlist, unknownFields ?: emptyMap())
    }


    ////////// AlreLinTag /////////////////////////////

    public fun serializeAlreLinTag(writer: JsonWriter, obj: AlreLinTag): Unit {
        writer.beginObject()
        val image = obj.image
        // image is omitted when null. name is always written because the deserializer requires it.
        if (image !== null) {
            writer.name("image")
            serializeExternalImageReference(writer, image)
        }
        val name = obj.name
        writer.name("name")
        serializeLanguageLocalizedString(writer, name)
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    public fun deserializeAlreLinTag(reader: JsonReader): AlreLinTag {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var image: ExternalImageReference? = null
        var name: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "image" -> image = deserializeExternalImageReference(reader)
                "name" -> name = deserializeLanguageLocalizedString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // Only name is required here, and image may be null.
        return AlreLinTag(image, required(name, "Property AlreLinTag.name is required"), unknownFields ?: emptyMap())
    }


    ////////// AlreLinUserCoupon /////////////////////////////

    public fun serializeAlreLinUserCoupon(writer: JsonWriter, obj: AlreLinUserCoupon): Unit {
        // All four properties are always written, because the deserializer requires each of them.
        writer.beginObject()
        val content = obj.content
        writer.name("content")
        serializeAlreLinUserCouponContent(writer, content)
        val extractedDate = obj.extracted_date
        writer.name("extracted_date")
        serializeDateTime(writer, extractedDate)
        val sortKey = obj.sort_key
        writer.name("sort_key")
        serializeString(writer, sortKey)
        val trackingId = obj.tracking_id
        writer.name("tracking_id")
        serializeString(writer, trackingId)
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    public fun deserializeAlreLinUserCoupon(reader: JsonReader): AlreLinUserCoupon {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var content: AlreLinUserCouponContent? = null
        var extractedDate: DateTime? = null
        var sortKey: String? = null
        var trackingId: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "content" -> content = deserializeAlreLinUserCouponContent(reader)
                "extracted_date" -> extractedDate = deserializeDateTime(reader)
                "sort_key" -> sortKey = deserializeString(reader)
                "tracking_id" -> trackingId = deserializeString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // content, extracted_date, sort_key and tracking_id must each appear. If any one is
        // missing, the whole coupon is rejected.
        return AlreLinUserCoupon(required(content, "Property AlreLinUserCoupon.content is required"), required(extractedDate, "Property AlreLinUserCoupon.extracted_date is required"), required(sortKey, "Property AlreLinUserCoupon.sort_key is required"), required(trackingId, "Property AlreLinUserCoupon.tracking_id is required"), unknownFields ?: emptyMap())
    }


    ////////// AlreLinUserCouponContent /////////////////////////////

    public fun serializeAlreLinUserCouponContent(writer: JsonWriter, obj: AlreLinUserCouponContent): Unit {
        // Every property except title is optional and is omitted when null, never written as JSON
        // null. Field order has no meaning to the deserializer, which matches by name.
        writer.beginObject()
        val activateableFrom = obj.activateable_from
        if (activateableFrom !== null) {
            writer.name("activateable_from")
            serializeDateTime(writer, activateableFrom)
        }
        val activateableTo = obj.activateable_to
        if (activateableTo !== null) {
            writer.name("activateable_to")
            serializeDateTime(writer, activateableTo)
        }
        val description = obj.description
        if (description !== null) {
            writer.name("description")
            serializeString(writer, description)
        }
        val merchants = obj.merchants
        // A non-null empty list is written as [], which reads back as an empty list. An absent key
        // reads back as null, so both cases survive a round trip.
        if (merchants !== null) {
            writer.name("merchants")
            writer.beginArray()
            merchants.forEach {
                serializeAlreLinUserCouponContentMerchant(writer, it)
            }
            writer.endArray()
        }
        val productImage = obj.product_image
        if (productImage !== null) {
            writer.name("product_image")
            serializeExternalImageReference(writer, productImage)
        }
        val subtitle = obj.subtitle
        if (subtitle !== null) {
            writer.name("subtitle")
            serializeString(writer, subtitle)
        }
        val tags = obj.tags
        if (tags !== null) {
            writer.name("tags")
            writer.beginArray()
            tags.forEach {
                serializeAlreLinUserCouponContentTag(writer, it)
            }
            writer.endArray()
        }
        val terms = obj.terms
        if (terms !== null) {
            writer.name("terms")
            serializeString(writer, terms)
        }
        val title = obj.title
        writer.name("title")
        serializeString(writer, title)
        val visibleFrom = obj.visible_from
        if (visibleFrom !== null) {
            writer.name("visible_from")
            serializeDateTime(writer, visibleFrom)
        }
        val visibleTo = obj.visible_to
        if (visibleTo !== null) {
            writer.name("visible_to")
            serializeDateTime(writer, visibleTo)
        }
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    public fun deserializeAlreLinUserCouponContent(reader: JsonReader): AlreLinUserCouponContent {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var activateableFrom: DateTime? = null
        var activateableTo: DateTime? = null
        var description: String? = null
        var merchants: MutableList<AlreLinUserCouponContentMerchant>? = null
        var productImage: ExternalImageReference? = null
        var subtitle: String? = null
        var tags: MutableList<AlreLinUserCouponContentTag>? = null
        var terms: String? = null
        var title: String? = null
        var visibleFrom: DateTime? = null
        var visibleTo: DateTime? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "activateable_from" -> activateableFrom = deserializeDateTime(reader)
                "activateable_to" -> activateableTo = deserializeDateTime(reader)
                "description" -> description = deserializeString(reader)
                "merchants" -> {
                    reader.beginArray()
                    // The list is created only when the key appears, so an empty array gives an
                    // empty list and a missing key leaves merchants null. A repeated key replaces
                    // the earlier list.
                    merchants = mutableListOf()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        merchants.add(required(deserializeAlreLinUserCouponContentMerchant(reader), "merchants.entities can not be null"))
                    }
                    reader.endArray()
                }
                "product_image" -> productImage = deserializeExternalImageReference(reader)
                "subtitle" -> subtitle = deserializeString(reader)
                "tags" -> {
                    reader.beginArray()
                    // As with merchants, a new list is created for each occurrence, so a repeated
                    // tags key keeps only the last array.
                    tags = mutableListOf()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        tags.add(required(deserializeAlreLinUserCouponContentTag(reader), "tags.entities can not be null"))
                    }
                    reader.endArray()
                }
                "terms" -> terms = deserializeString(reader)
                "title" -> title = deserializeString(reader)
                "visible_from" -> visibleFrom = deserializeDateTime(reader)
                "visible_to" -> visibleTo = deserializeDateTime(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // title is the only required property, and every other constructor argument may be null.
        return AlreLinUserCouponContent(activateableFrom, activateableTo, description, merchants, productImage, subtitle, tags, terms, required(title, "Property AlreLinUserCouponContent.title is required"), visibleFrom, visibleTo, unknownFields ?: emptyMap())
    }


    ////////// AlreLinUserCouponContentMerchant /////////////////////////////

    public fun serializeAlreLinUserCouponContentMerchant(writer: JsonWriter, obj: AlreLinUserCouponContentMerchant): Unit {
        // image is optional and skipped when null. name is always written.
        writer.beginObject()
        val image = obj.image
        if (image !== null) {
            writer.name("image")
            serializeExternalImageReference(writer, image)
        }
        val name = obj.name
        writer.name("name")
        serializeLanguageLocalizedString(writer, name)
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

}
