/*
 * Converts RequestField objects to and from JSON objects with the keys type, user_group, platform
 * and modifier, handing each value to an adapter taken from the Moshi instance passed in. While
 * reading, fromJson keeps a bit mask of which properties that have defaults actually appeared.
 * When all of them appeared, it calls the primary constructor directly; otherwise it calls a
 * constructor found by reflection, which fills in Kotlin default values for the missing ones.
 * toJson always writes all four keys in a fixed order.
 */
package de.belnoza.belnoza.library.services.customer_support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import customer.support.BarcodeFormat
import customer.support.PlatformEnum
import customer.support.UserGroupEnum
import java.lang.reflect.Constructor

/**
 * Exposes adapter for [RequestField] object.
 */
class RequestFieldJsonAdapter(moshi: Moshi) : JsonAdapter<RequestField>() {

  /**
   * selectName returns the position of a key in this list, so the order must match the branches in
   * fromJson: 0 type, 1 user_group, 2 platform, 3 modifier.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("type", "user_group", "platform", "modifier")

  private val typeAdapter: JsonAdapter<BarcodeFormat> =
    moshi.adapter(BarcodeFormat::class.java, emptySet(), "type")

  private val userGroupAdapter: JsonAdapter<UserGroupEnum> =
    moshi.adapter(UserGroupEnum::class.java, emptySet(), "userGroup")

  private val platformAdapter: JsonAdapter<PlatformEnum> =
    moshi.adapter(PlatformEnum::class.java, emptySet(), "platform")

  private val modifierAdapter: JsonAdapter<RequestFieldModifier> =
    moshi.adapter(RequestFieldModifier::class.java, emptySet(), "modifier")

  // Constructor that applies default values, looked up on first use.
  @Volatile
  private var constructorRef: Constructor<RequestField>? = null

  override fun fromJson(reader: JsonReader): RequestField {
    reader.beginObject()
    var type: BarcodeFormat? = null
    var userGroup: UserGroupEnum? = null
    var platform: PlatformEnum? = null
    var modifier: RequestFieldModifier? = null
    // A cleared bit marks a property read from JSON; set bits take the constructor's default value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // type clears no mask bit because it has no default value, so it must be present and
        // non-null or reading fails.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "type",
          "type",
          reader
        )
        1 -> {
          userGroup = userGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "userGroup",
            "user_group",
            reader
          )
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          platform = platformAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "platform",
            "platform",
            reader
          )
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // modifier may be null, and an explicit JSON null still clears bit 3, so the null is
          // used instead of the default value.
          modifier = modifierAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties with default values were present.
    if (mask0 == -15) {
      // -15 is -1 with bits 1, 2 and 3 cleared (-1 & ~2 & ~4 & ~8), so userGroup and platform were
      // both read as non-null and the casts below hold.
      return RequestField(
        type
          ?: throw Util.missingProperty("type", "type", reader),
        userGroup as UserGroupEnum,
        platform as PlatformEnum,
        modifier
      )
    }
    // Example: JSON with only type and platform leaves the mask at -5, because bit 1 is still set,
    // so userGroup is passed as null and the constructor uses its default instead. Two threads
    // calling at the same time may each look the constructor up, and either result works.
    val localConstructor: Constructor<RequestField> = this.constructorRef
      ?: RequestField::class.java.getDeclaredConstructor(
        BarcodeFormat::class.java,
        UserGroupEnum::class.java,
        PlatformEnum::class.java,
        RequestFieldModifier::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults, and the trailing
    // null fills the marker parameter.
    return localConstructor.newInstance(
      type
        ?: throw Util.missingProperty("type", "type", reader),
      userGroup,
      platform,
      modifier,
      mask0,
      null
    )
  }

  /**
   * A null value is rejected here, and nullable values need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: RequestField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("user_group")
    userGroupAdapter.toJson(writer, value_.userGroup)
    writer.name("platform")
    platformAdapter.toJson(writer, value_.platform)
    writer.name("modifier")
    modifierAdapter.toJson(writer, value_.modifier)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RequestField)"
}
