/*
 * Reads and writes CustomerSupportRequest as JSON, mapping the requestFields property to the key
 * fields. fromJson gathers values per key and clears one mask bit for each of the four defaulted
 * properties it reads. It builds the object directly when all four appeared, and otherwise through
 * the cached reflective default-argument constructor. toJson emits all seven keys.
 */
package de.belnoza.services.customer_support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerSupportRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CustomerSupportRequest>() {

	/**
	 * This order sets the indices 0 to 6 that selectName returns and that fromJson matches.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "label",
        "user_group", "platform", "hidden", "fields")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

	/**
	 * One String adapter serves both title and label.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

	private val userGroupAdapter: JsonAdapter<UserGroupEnum> = moshi.adapter(UserGroupEnum::class.java,
        emptySet(), "userGroup")

	private val platformAdapter: JsonAdapter<PlatformEnum> = moshi.adapter(PlatformEnum::class.java,
        emptySet(), "platform")

	private val hiddenAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "hidden")

	private val requestFieldsAdapter: JsonAdapter<List<RequestField>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RequestField::class.java),
        emptySet(), "requestFields")

	/**
	 * Filled on the first read that is missing a defaulted key, and reused afterwards; Volatile
	 * makes the stored constructor visible across threads.
	 */
	@Volatile
	private var constructorCache: Constructor<CustomerSupportRequest>? = null

	override fun toString(): String = "GeneratedJsonAdapter(CustomerSupportRequest)"

	override fun fromJson(reader: JsonReader): CustomerSupportRequest {
		// Bits 3 to 6 stand for userGroup, platform, hidden and requestFields, the parameter
		// positions that carry defaults.
		var constructorMask = -1
		var id: Int? = null
		var title: String? = null
		var label: String? = null
		var userGroup: UserGroupEnum? = null
		var platform: PlatformEnum? = null
		// Dummy value: an absent hidden key leaves bit 5 set, so the constructor's default is used
		// instead.
		var hidden = false
		var requestFields: List<RequestField>? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				0 -> id = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
				1 -> title = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("title", "title", reader)
				// label is required just like title: a JSON null throws here, and an absent key
				// throws missingProperty after the loop.
				2 -> label = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("label", "label", reader)
				3 -> {
					userGroup = this.userGroupAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userGroup", "user_group", reader)
					constructorMask = constructorMask and 0x00000008.inv()
                }
				4 -> {
					platform = this.platformAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("platform", "platform", reader)
					constructorMask = constructorMask and 0x00000010.inv()
                }
				5 -> {
					hidden = this.hiddenAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hidden", "hidden", reader)
					constructorMask = constructorMask and 0x00000020.inv()
                }
				6 -> {
					requestFields =
							this.requestFieldsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestFields", "fields", reader)
					constructorMask = constructorMask and 0x00000040.inv()
                }
            }
		}
		reader.endObject()

		@Suppress("LocalVariableName")
		if (constructorMask == 0xffffff87.toInt()) {
			// All parameters with reflection default values are present.
			return CustomerSupportRequest(
					id = id ?: throw Util.missingProperty("id", "id", reader),
					title = title ?: throw Util.missingProperty("title", "title", reader),
					label = label ?: throw Util.missingProperty("label", "label", reader),
					userGroup = userGroup as UserGroupEnum,
					platform = platform as PlatformEnum,
					hidden = hidden,
					requestFields = requestFields as List<RequestField>
            )
		} else {
			// Reflection with default parameter values, last constructor parameter is for
			// Kotlin's default parameter impl.
			val localConstructor = this.constructorCache ?: CustomerSupportRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
					String::class.java, String::class.java,
					UserGroupEnum::class.java, PlatformEnum::class.java,
					Boolean::class.javaPrimitiveType,
					MutableList::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorCache = it }
			// Example: a body with id, title, label and hidden leaves bits 3, 4 and 6 set, so
			// userGroup becomes EVERYONE, platform ANDROID and requestFields an empty list, while
			// hidden takes the parsed value.
			return localConstructor.newInstance(
					id ?: throw Util.missingProperty("id", "id", reader),
					title ?: throw Util.missingProperty("title", "title", reader),
					label ?: throw Util.missingProperty("label", "label", reader),
					userGroup,
					platform,
					hidden,
					requestFields,
					constructorMask,
					null)
		}
	}

	override fun toJson(writer: JsonWriter, value: CustomerSupportRequest?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		this.intAdapter.toJson(writer, value.id)
		writer.name("title")
		this.stringAdapter.toJson(writer, value.title)
		writer.name("label")
		this.stringAdapter.toJson(writer, value.label)
		writer.name("user_group")
		this.userGroupAdapter.toJson(writer, value.userGroup)
		writer.name("platform")
		this.platformAdapter.toJson(writer, value.platform)
		writer.name("hidden")
		this.hiddenAdapter.toJson(writer, value.hidden)
		// Written under fields, the same key that fromJson reads.
		writer.name("fields")
		this.requestFieldsAdapter.toJson(writer, value.requestFields)
		writer.endObject()
	}
}
