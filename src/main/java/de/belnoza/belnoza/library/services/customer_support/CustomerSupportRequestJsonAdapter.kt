/*
 * Converts CustomerSupportRequest to and from JSON with Moshi, using the same one-pass read as the
 * category adapter. Keys map to indices through options, values go to per-property adapters, and
 * mask0 tracks which of user_group, platform, hidden and fields were read. Here fields also has a
 * default, so four keys are optional. The nested RequestField list is read by Moshi's adapter for
 * that element type.
 */
package de.belnoza.belnoza.library.services.customer_support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import customer.support.PlatformEnum
import customer.support.UserGroupEnum
import java.lang.reflect.Constructor

internal class CustomerSupportRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerSupportRequest>() {
    public override fun toString(): String =
        buildString {
            append("GeneratedJsonAdapter(")
            append("CustomerSupportRequest")
            append(')')
        }

    /**
     * Indices from selectName follow this order, and the fields key at position 6 fills
     * requestFields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "label",
            "user_group", "platform", "hidden", "fields")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter is shared by title and label, since both are non-null strings. The title
     * name passed here does not restrict it to that property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val userGroupAdapter: JsonAdapter<UserGroupEnum> =
            moshi.adapter(UserGroupEnum::class.java, emptySet(), "userGroup")

    private val platformAdapter: JsonAdapter<PlatformEnum> = moshi.adapter(PlatformEnum::class.java,
            emptySet(), "platform")

    private val hiddenAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "hidden")

    /**
     * Parameterized as List<RequestField>, with the Kotlin name requestFields passed rather than
     * the JSON key fields.
     */
    private val requestFieldsAdapter: JsonAdapter<List<RequestField>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RequestField::class.java),
            emptySet(), "requestFields")

    /**
     * Holds the defaults constructor after its first lookup, so later reads skip the reflection
     * search.
     */
    @Volatile
    private var constructorRef: Constructor<CustomerSupportRequest>? = null

    public override fun fromJson(reader: JsonReader): CustomerSupportRequest {
        var id: Int? = null
        var title: String? = null
        var label: String? = null
        var userGroup: UserGroupEnum? = null
        var platform: PlatformEnum? = null
        var hidden: Boolean? = false
        var requestFields: List<RequestField>? = null
        // Bits 3 to 6 belong to userGroup, platform, hidden and requestFields, matching their
        // zero-based positions in the constructor. Each bit left set makes that parameter fall
        // back to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                        "title", reader)
                // label shares stringAdapter with title, and a JSON null is reported under the
                // label name.
                2 -> label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("label",
                        "label", reader)
                3 -> {
                    userGroup = userGroupAdapter.fromJson(reader) ?: throw unexpectedNull("userGroup",
                            "user_group", reader)

                    // Clears bit 3 (0x08). The later branches clear 0x10, 0x20 and 0x40.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    platform = platformAdapter.fromJson(reader) ?: throw unexpectedNull("platform",
                            "platform", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    hidden = hiddenAdapter.fromJson(reader) ?: throw unexpectedNull("hidden",
                            "hidden", reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // A fields key holding null throws. An absent fields key leaves bit 6 set and
                    // yields an empty list.
                    requestFields = requestFieldsAdapter.fromJson(reader) ?: throw unexpectedNull("requestFields",
                            "fields", reader)

                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff87 is -1 with bits 3 to 6 cleared. Example: if only id, title, label and fields
        // are present, mask0 is -1 & ~0x40 = 0xffffffbf. Construction then goes through
        // reflection, and userGroup, platform and hidden take their defaults.
        return if (mask0 == 0xffffff87.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CustomerSupportRequest(
                id = id ?: throw missingProperty("id", "id", reader),
                title = title ?: throw missingProperty("title", "title", reader),
                label = label ?: throw missingProperty("label", "label", reader),
                userGroup = userGroup as UserGroupEnum,
                platform = platform as PlatformEnum,
                hidden = hidden!!,
                requestFields = requestFields as List<RequestField>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CustomerSupportRequest> =
                constructorRef ?: CustomerSupportRequest::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                            UserGroupEnum::class.java, PlatformEnum::class.java,
                            Boolean::class.javaPrimitiveType, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // requestFields may be null here when fields was absent. With bit 6 still set, the
            // defaults constructor replaces it with emptyList, as it does for the other defaulted
            // values.
            localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                title ?: throw missingProperty("title", "title", reader),
                label ?: throw missingProperty("label", "label", reader),
                userGroup,
                platform,
                hidden,
                requestFields,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on null instead of writing it. The list is written under fields, matching the key
     * that fromJson reads.
     */
    public override fun toJson(writer: JsonWriter, value_: CustomerSupportRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("user_group")
        userGroupAdapter.toJson(writer, value_.userGroup)
        writer.name("platform")
        platformAdapter.toJson(writer, value_.platform)
        writer.name("hidden")
        hiddenAdapter.toJson(writer, value_.hidden)
        writer.name("fields")
        requestFieldsAdapter.toJson(writer, value_.requestFields)
        writer.endObject()
    }
}
