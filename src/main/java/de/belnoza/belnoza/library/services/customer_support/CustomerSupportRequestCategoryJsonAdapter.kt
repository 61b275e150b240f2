/*
 * Converts CustomerSupportRequestCategory to and from JSON with Moshi. fromJson reads the keys in
 * one pass, maps each key to an index through options, passes each value to a per-property adapter
 * taken once from the Moshi instance, and records in mask0 which of user_group, platform and
 * hidden appeared. When any of those three is absent, it reflectively calls Kotlin's synthetic
 * defaults constructor so that the declared defaults apply. toJson writes all eight keys in a
 * fixed order.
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
import customer.support.CategoryIcon
import customer.support.PlatformEnum
import customer.support.UserGroupEnum
import java.lang.reflect.Constructor

internal class CustomerSupportRequestCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerSupportRequestCategory>() {
    public override fun toString(): String =
        buildString {
            append("GeneratedJsonAdapter(")
            append("CustomerSupportRequestCategory")
            append(')')
        }

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this exact order. Adding or moving a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "icon",
            "description", "user_group", "platform", "hidden", "requests")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val iconAdapter: JsonAdapter<CategoryIcon> = moshi.adapter(CategoryIcon::class.java, emptySet(),
            "icon")

    /**
     * This adapter is typed nullable, so a JSON null for description is stored as null. Every
     * other property rejects null through unexpectedNull.
     */
    private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "description")

    /**
     * The last argument is the Kotlin property name userGroup, not the JSON key user_group.
     */
    private val userGroupAdapter: JsonAdapter<UserGroupEnum> =
            moshi.adapter(UserGroupEnum::class.java, emptySet(), "userGroup")

    private val platformAdapter: JsonAdapter<PlatformEnum> = moshi.adapter(PlatformEnum::class.java,
            emptySet(), "platform")

    private val hiddenAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "hidden")

    /**
     * Builds the List<CustomerSupportRequest> type, so Moshi supplies a list adapter that reads
     * each element with the CustomerSupportRequest adapter.
     */
    private val requestsAdapter: JsonAdapter<List<CustomerSupportRequest>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CustomerSupportRequest::class.java), emptySet(), "requests")

    @Volatile
    private var constructorRef: Constructor<CustomerSupportRequestCategory>? = null

    public override fun fromJson(reader: JsonReader): CustomerSupportRequestCategory {
        var id: Int? = null
        var title: String? = null
        var icon: CategoryIcon? = null
        var description: String? = null
        var userGroup: UserGroupEnum? = null
        var platform: PlatformEnum? = null
        // Starts as false, not null. If hidden is absent, its mask bit stays set, so the defaults
        // constructor ignores this value and uses the declared default.
        var hidden: Boolean? = false
        var requests: List<CustomerSupportRequest>? = null
        // Every bit starts set. Bits 4, 5 and 6 are the zero-based constructor positions of
        // userGroup, platform and hidden. A bit still set at construction makes that parameter
        // take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once. A missing id key is only detected after the
                // loop, through missingProperty.
                0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                1 -> title = titleAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                        "title", reader)
                2 -> icon = iconAdapter.fromJson(reader) ?: throw unexpectedNull("icon", "icon",
                        reader)
                3 -> description = descriptionAdapter.fromJson(reader)
                4 -> {
                    userGroup = userGroupAdapter.fromJson(reader) ?: throw unexpectedNull("userGroup",
                            "user_group", reader)

                    // Clears bit 4 (0x10), so starting from -1 this gives 0xffffffef.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    platform = platformAdapter.fromJson(reader) ?: throw unexpectedNull("platform",
                            "platform", reader)

                    // Clears bit 5 (0x20) for platform.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    hidden = hiddenAdapter.fromJson(reader) ?: throw unexpectedNull("hidden",
                            "hidden", reader)

                    // Clears bit 6 (0x40) for hidden.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> requests = requestsAdapter.fromJson(reader) ?: throw unexpectedNull("requests",
                        "requests", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff8f is -1 with bits 4 to 6 cleared, which is reached only when all three
        // defaulted keys were read. Example: with user_group and platform present but hidden
        // absent, mask0 is 0xffffffcf, so the reflective branch runs.
        return if (mask0 == 0xffffff8f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CustomerSupportRequestCategory(
                id = id ?: throw missingProperty("id", "id", reader),
                title = title ?: throw missingProperty("title", "title", reader),
                icon = icon ?: throw missingProperty("icon", "icon", reader),
                description = description,
                userGroup = userGroup as UserGroupEnum,
                platform = platform as PlatformEnum,
                hidden = hidden!!,
                requests = requests ?: throw missingProperty("requests", "requests", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CustomerSupportRequestCategory> =
                constructorRef ?: CustomerSupportRequestCategory::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, CategoryIcon::class.java,
                            String::class.java, UserGroupEnum::class.java, PlatformEnum::class.java,
                            Boolean::class.javaPrimitiveType, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments follow the parameter list given to getDeclaredConstructor: the eight
            // properties, then mask0, then null for the marker. id, title, icon and requests are
            // still checked here, so a missing required key throws before any object is built.
            localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                title ?: throw missingProperty("title", "title", reader),
                icon ?: throw missingProperty("icon", "icon", reader),
                description,
                userGroup,
                platform,
                hidden,
                requests ?: throw missingProperty("requests", "requests", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, defaults included, under the same keys that fromJson reads, so the
     * output can be parsed back by this adapter.
     */
    public override fun toJson(writer: JsonWriter, value_: CustomerSupportRequestCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("icon")
        iconAdapter.toJson(writer, value_.icon)
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.name("user_group")
        userGroupAdapter.toJson(writer, value_.userGroup)
        writer.name("platform")
        platformAdapter.toJson(writer, value_.platform)
        writer.name("hidden")
        hiddenAdapter.toJson(writer, value_.hidden)
        writer.name("requests")
        requestsAdapter.toJson(writer, value_.requests)
        writer.endObject()
    }
}
