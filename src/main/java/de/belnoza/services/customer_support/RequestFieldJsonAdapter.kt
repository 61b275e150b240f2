/*
 * Converts RequestField to and from a JSON object with the keys type, user_group, platform and
 * modifier, handing each value to an adapter for its type taken from Moshi. fromJson accepts keys
 * in any order, skips unknown ones and records in a bit mask which of user_group, platform and
 * modifier appeared. When all three appeared it calls the RequestField constructor directly;
 * otherwise it looks up a constructor that also takes the mask and a marker argument, and caches
 * that constructor for reuse.
 */
package de.belnoza.services.customer_support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import supportfields.FieldType
import supportfields.PlatformEnum
import supportfields.UserGroupEnum
import java.lang.reflect.Constructor

class RequestFieldJsonAdapter(moshi: Moshi) : JsonAdapter<RequestField>() {
    /**
     * selectName returns the index of the matched key in this list, so this order fixes the branch
     * numbers in fromJson; -1 means an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "user_group", "platform", "modifier")

    private val typeAdapter: JsonAdapter<FieldType> = moshi.adapter(FieldType::class.java, emptySet(), "type")

    private val userGroupAdapter: JsonAdapter<UserGroupEnum> = moshi.adapter(UserGroupEnum::class.java,
            emptySet(), "userGroup")

    private val platformAdapter: JsonAdapter<PlatformEnum> = moshi.adapter(PlatformEnum::class.java,
            emptySet(), "platform")

    private val modifierAdapter: JsonAdapter<RequestFieldModifier?> = moshi.adapter(RequestFieldModifier::class.java,
            emptySet(), "modifier")

    override fun toString(): String = "GeneratedJsonAdapter(RequestField)"

    @Volatile
    private var constructorRef: Constructor<RequestField>? = null


    override fun fromJson(reader: JsonReader): RequestField {
        var _type: FieldType? = null
        var userGroup: UserGroupEnum? = null
        var platform: PlatformEnum? = null
        var modifier: RequestFieldModifier? = null
        // Starts with all bits set; user_group, platform and modifier clear bits 1, 2 and 3, while
        // type never touches the mask because it is required.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for type fails here at once, while an absent type fails only after
                // the whole object has been read.
                0 -> _type = typeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                1 -> {
                    userGroup = userGroupAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("userGroup", "user_group", reader)
                    _mask = _mask and 0xfffffffd.toInt()
                }
                2 -> {
                    platform = platformAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("platform", "platform", reader)
                    _mask = _mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // modifier is nullable, so an explicit JSON null is kept and still counts as
                    // present in the mask.
                    modifier = modifierAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared, so this branch runs only when all three
        // keys appeared, and the casts below cannot meet null because nulls were rejected above.
        return if (_mask == 0xfffffff1.toInt()) {
            RequestField(
                    _type ?: throw Util.missingProperty("type", "type", reader),
                    userGroup as UserGroupEnum,
                    platform as PlatformEnum,
                    modifier
            )
        } else {
            val localConstructor: Constructor<RequestField> =
                    constructorRef ?:
                            RequestField::class.java.getDeclaredConstructor(FieldType::class.java,
                                    UserGroupEnum::class.java, PlatformEnum::class.java,
                                    RequestFieldModifier::class.java, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                                    .also { constructorRef = it }
            // The mask tells that constructor which arguments were not read, e.g. only platform
            // missing leaves bit 2 set.
            localConstructor.newInstance(
                    _type ?: throw Util.missingProperty("type", "type", reader),
                    userGroup,
                    platform,
                    modifier,
                    _mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RequestField?) {
        if (value == null) {
            throw NullPointerException("value was null")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("user_group")
        userGroupAdapter.toJson(writer, value.userGroup)
        writer.name("platform")
        platformAdapter.toJson(writer, value.platform)
        writer.name("modifier")
        // The modifier key is written even when the value is null, leaving null handling to
        // modifierAdapter.
        modifierAdapter.toJson(writer, value.modifier)
        writer.endObject()
    }
}
