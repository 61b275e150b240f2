/*
 * Reads and writes CustomerSupportRequestCategory as a JSON object with snake_case keys, using one
 * adapter per property taken from the Moshi instance. fromJson collects each known key into a
 * local and tracks in a bit mask which defaulted properties it has seen. If all of them were seen,
 * it calls the constructor directly; otherwise it calls the Kotlin default-argument constructor,
 * found by reflection and cached. toJson writes all eight keys in a fixed order.
 */
package de.belnoza.services.customer_support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerSupportRequestCategoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<CustomerSupportRequestCategory>() {

	/**
	 * selectName returns the position of the matched key in this list, so this order fixes the
	 * numbers used by the when branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "icon",
        "description", "user_group", "platform", "hidden", "requests")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

	private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

	private val iconAdapter: JsonAdapter<CategoryIcon> = moshi.adapter(CategoryIcon::class.java,
        emptySet(), "icon")

	private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

	private val userGroupAdapter: JsonAdapter<UserGroupEnum> = moshi.adapter(UserGroupEnum::class.java,
        emptySet(), "userGroup")

	private val platformAdapter: JsonAdapter<PlatformEnum> = moshi.adapter(PlatformEnum::class.java,
        emptySet(), "platform")

	private val hiddenAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "hidden")

	private val requestsAdapter: JsonAdapter<List<CustomerSupportRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CustomerSupportRequest::class.java),
        emptySet(), "requests")

	/**
	 * Holds the reflective constructor, looked up on the first read that lacks a defaulted key.
	 * Volatile makes the stored value visible to other threads, and a race only repeats the
	 * lookup.
	 */
	@Volatile
	private var constructorCache: Constructor<CustomerSupportRequestCategory>? = null

	override fun toString(): String = "GeneratedJsonAdapter(CustomerSupportRequestCategory)"

	override fun fromJson(reader: JsonReader): CustomerSupportRequestCategory {
		// Starts with every bit set. Reading user_group, platform or hidden clears bit 4, 5 or 6,
		// which are the positions of those parameters in the constructor.
		var constructorMask = -1
		var id: Int? = null
		var title: String? = null
		var icon: CategoryIcon? = null
		var description: String? = null
		var userGroup: UserGroupEnum? = null
		var platform: PlatformEnum? = null
		// Placeholder only: when hidden is absent, its bit stays set and the constructor applies
		// its own default instead of this value.
		var hidden = false
		var requests: List<CustomerSupportRequest>? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				-1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
				// A key that is present with a JSON null fails here through unexpectedNull,
				// whereas a missing key is reported only after the object ends, through
				// missingProperty.
				0 -> id = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
				1 -> title = this.titleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("title", "title", reader)
				2 -> icon = this.iconAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("icon", "icon", reader)
				// description is nullable, so a JSON null is kept rather than rejected.
				3 -> description = this.descriptionAdapter.fromJson(reader)
				4 -> {
                    userGroup = this.userGroupAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userGroup", "user_group", reader)
                    constructorMask = constructorMask and 0x00000010.inv()
                }
				5 -> {
                    platform = this.platformAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("platform", "platform", reader)
                    constructorMask = constructorMask and 0x00000020.inv()
                }
				6 -> {
                    hidden = this.hiddenAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hidden", "hidden", reader)
                    constructorMask = constructorMask and 0x00000040.inv()
                }
				7 -> requests = this.requestsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("requests", "requests", reader)
            }
		}
		reader.endObject()

		@Suppress("LocalVariableName")
		if (constructorMask == 0xffffff8f.toInt()) {
			return CustomerSupportRequestCategory(
					id = id ?: throw Util.missingProperty("id", "id", reader),
					title = title ?: throw Util.missingProperty("title", "title", reader),
					icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
					description = description,
					userGroup = userGroup as UserGroupEnum,
					platform = platform as PlatformEnum,
					hidden = hidden,
					requests = requests ?: throw Util.missingProperty("requests", "requests",
                            reader)
            )
		} else {
			// The parameter list is the eight properties followed by the int mask and the marker
			// type, matching the constructor Kotlin provides for default arguments.
			val localConstructor = this.constructorCache ?: CustomerSupportRequestCategory::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
					String::class.java, CategoryIcon::class.java,
					String::class.java, UserGroupEnum::class.java,
					PlatformEnum::class.java, Boolean::class.javaPrimitiveType,
					MutableList::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorCache = it }
			// Example: JSON with only id, title, icon and requests leaves the mask at -1, so bits
			// 4 to 6 stay set and userGroup, platform and hidden get EVERYONE, ANDROID and false
			// from the defaults. The trailing null fills the marker slot.
			return localConstructor.newInstance(
					id ?: throw Util.missingProperty("id", "id", reader),
					title ?: throw Util.missingProperty("title", "title", reader),
					icon ?: throw Util.missingProperty("icon", "icon", reader),
					description,
					userGroup,
					platform,
					hidden,
					requests ?: throw Util.missingProperty("requests", "requests", reader),
					constructorMask,
					null)
		}
	}

	override fun toJson(writer: JsonWriter, value: CustomerSupportRequestCategory?) {
		if (value == null) {
			// A null value is refused; callers that need null output wrap the adapter with
			// nullSafe.
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		this.intAdapter.toJson(writer, value.id)
		writer.name("title")
		this.titleAdapter.toJson(writer, value.title)
		writer.name("icon")
		this.iconAdapter.toJson(writer, value.icon)
		writer.name("description")
		this.descriptionAdapter.toJson(writer, value.description)
		writer.name("user_group")
		this.userGroupAdapter.toJson(writer, value.userGroup)
		writer.name("platform")
		this.platformAdapter.toJson(writer, value.platform)
		writer.name("hidden")
		this.hiddenAdapter.toJson(writer, value.hidden)
		writer.name("requests")
		this.requestsAdapter.toJson(writer, value.requests)
		writer.endObject()
	}
}
