/*
 * Converts the synced resources between JSON bytes and their model classes. Most resources are
 * read field by field with Moshi's streaming reader: readFields hands each known snake_case name
 * to a callback and stores every other value as a JsonValue tree. On write, the known names go out
 * first, and then writeUnknownFields replays the stored values in the order they were read. Offer
 * documents go through a separate Gson instance, which skips unknownFields on read and then has
 * EmptyUnknownFields set them to an empty map. Usage and state resources share builder functions
 * that take the model's constructor and accessors as lambdas, and pass archives are handed through
 * as raw bytes.
 */
package app.sync.resources

import app.model.BarcodeFormat
import app.model.ClickoutProductCollectionOffer
import app.model.ClickoutProductCollectionOfferState
import app.model.CountryCode
import app.model.DateTime
import app.model.DeeplinkOffer
import app.model.DeeplinkOfferState
import app.model.Device2
import app.model.DeviceOperatingSystem
import app.model.EnabledRegion
import app.model.FlyerOffer
import app.model.GiftCardUsageStatistics
import app.model.Location2
import app.model.LoyaltyCardUsage
import app.model.LoyaltyCardUsageStatistics
import app.model.PassUsage
import app.model.PassUsageStatistics
import app.model.Timestamp
import app.model.Usage
import app.model.FlyerOfferState
import app.model.IxteRen
import app.model.IxteRenState
import app.model.LeafletOffer
import app.model.LeafletOfferState
import app.model.Locale2
import app.model.MigrationState
import app.model.OfferPublisher
import app.model.OfferTrackingAction
import app.model.OnlineIxteRen
import app.model.OnlineIxteRenState
import app.model.PageTrackingAction
import app.model.Region2
import app.model.RenroNia
import app.model.RenroNiaState
import app.model.UserMigration
import app.model.UserTags
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import offers.json.JsonValue
import sync.Serializer
import java.io.IOException
import java.math.BigDecimal

/**
 * Sync serializers of the resources the app-side services read and write, one per content type.
 * Properties are written in snake_case; properties without a known name are kept in the DTO's
 * unknown fields and written back as they were read.
 */
object SyncResources {

    /**
     * A missing or null property leaves its variable null. Each branch of the callback consumes
     * exactly one value and returns true, while the else branch returns false without reading, so
     * readFields stores that value instead. On write, Moshi's value() with a null argument goes
     * through nullValue(), so whether a null known property appears depends on the writer's
     * serializeNulls setting.
     */
    @JvmField
    val DEVICE: Serializer<Device2> = JsonBodyConverter("Device",
        reader = { reader ->
            var androidId: String? = null
            var appVersion: String? = null
            var huaweiPushKitToken: String? = null
            var locale: Locale2? = null
            var operatingSystem: DeviceOperatingSystem? = null
            var operatingSystemVersion: String? = null
            var pushToken: String? = null
            val unknownFields = reader.readFields { name ->
                when (name) {
                    "android_id" -> androidId = reader.nextStringOrNull()
                    "app_version" -> appVersion = reader.nextStringOrNull()
                    "huawei_push_kit_token" -> huaweiPushKitToken = reader.nextStringOrNull()
                    "locale" -> locale = reader.readLocale()
                    "operating_system" -> operatingSystem = reader.nextStringOrNull()?.let { value ->
                        when (value) {
                            // The string is compared with the values of the two known instances.
                            // Any other string, for example "tizen", becomes
                            // UnknownOperatingSystem("tizen"), and the writer emits "tizen" again
                            // through its value.
                            DeviceOperatingSystem.Android.instance.value -> DeviceOperatingSystem.Android.instance
                            DeviceOperatingSystem.Ios.instance.value -> DeviceOperatingSystem.Ios.instance
                            else -> DeviceOperatingSystem.UnknownOperatingSystem(value)
                        }
                    }
                    "operating_system_version" -> operatingSystemVersion = reader.nextStringOrNull()
                    "push_token" -> pushToken = reader.nextStringOrNull()
                    else -> return@readFields false
                }
                true
            }
            Device2(androidId, appVersion, huaweiPushKitToken, locale, operatingSystem, operatingSystemVersion, pushToken, unknownFields)
        },
        writer = { writer, device ->
            writer.beginObject()
            writer.name("android_id").value(device.androidId)
            writer.name("app_version").value(device.appVersion)
            writer.name("huawei_push_kit_token").value(device.huaweiPushKitToken)
            device.locale?.let { locale ->
                writer.name("locale").beginObject()
                // The locale is written by hand in the same shape readLocale accepts, with its own
                // unknown fields after the three codes. A null locale leaves the "locale" name out
                // entirely rather than writing null.
                writer.name("language_code").value(locale.language_code)
                writer.name("region_code").value(locale.region_code)
                writer.name("script_code").value(locale.script_code)
                writer.writeUnknownFields(locale.unknownFields)
                writer.endObject()
            }
            writer.name("operating_system").value(device.operatingSystem?.value)
            writer.name("operating_system_version").value(device.operatingSystemVersion)
            writer.name("push_token").value(device.pushToken)
            writer.writeUnknownFields(device.unknownFields)
            writer.endObject()
        })

    @JvmField
    val ENABLED_REGIONS: Serializer<EnabledRegion> = JsonBodyConverter("EnabledRegion",
        reader = { reader ->
            var value: Region2? = null
            val unknownFields = reader.readFields { name ->
                if (name != "value") return@readFields false
                // The region is looked up from its code string, and the writer turns it back into
                // that code through region.value?.code.
                value = reader.nextStringOrNull()?.let { Region2.RegionLookup.fromCode(it) }
                true
            }
            EnabledRegion(value, unknownFields)
        },
        writer = { writer, region ->
            writer.beginObject()
            writer.name("value").value(region.value?.code)
            writer.writeUnknownFields(region.unknownFields)
            writer.endObject()
        })

    /**
     * Both dates keep their exact text through readDateTime, so the writer emits the same strings
     * it read. A migration state string matching neither known value is kept in
     * OtherMigrationState.
     */
    @JvmField
    val USER_MIGRATION: Serializer<UserMigration> = JsonBodyConverter("UserMigration",
        reader = { reader ->
            var country: CountryCode? = null
            var migrationCompletedDate: DateTime? = null
            var migrationStartedDate: DateTime? = null
            var migrationState: MigrationState? = null
            val unknownFields = reader.readFields { name ->
                when (name) {
                    "country" -> country = reader.nextStringOrNull()?.let { CountryCode.CountryCodeFactory.fromCode(it) }
                    "migration_completed_date" -> migrationCompletedDate = reader.readDateTime()
                    "migration_started_date" -> migrationStartedDate = reader.readDateTime()
                    "migration_state" -> migrationState = reader.nextStringOrNull()?.let { value ->
                        when (value) {
                            // The state string is matched against the two known objects' values.
                            // For any other string, OtherMigrationState(value) keeps the text, so
                            // writing it back yields the same string.
                            MigrationState.InitialMigrationState.value -> MigrationState.InitialMigrationState
                            MigrationState.MigrationSuccess.value -> MigrationState.MigrationSuccess
                            else -> MigrationState.OtherMigrationState(value)
                        }
                    }
                    else -> return@readFields false
                }
                true
            }
            UserMigration(country, migrationCompletedDate, migrationStartedDate, migrationState, unknownFields)
        },
        writer = { writer, migration ->
            writer.beginObject()
            writer.name("country").value(migration.country?.code)
            writer.name("migration_completed_date").value(migration.migrationCompletedDate?.value)
            writer.name("migration_started_date").value(migration.migrationStartedDate?.value)
            writer.name("migration_state").value(migration.migrationState?.value)
            writer.writeUnknownFields(migration.unknownFields)
            writer.endObject()
        })

    /**
     * Usage records: where ("gps_location") and when ("time") a card, pass or gift card was used.
     */
    @JvmField
    val LOYALTY_CARD_USAGE: Serializer<LoyaltyCardUsage> = JsonBodyConverter("LoyaltyCardUsage",
        reader = { reader -> reader.readUsage { location, time, fields -> LoyaltyCardUsage(location, time, fields) } },
        writer = { writer, usage -> writer.writeUsage(usage.gps_location, usage.time, usage.unknownFields) })

    /**
     * Has the same JSON shape as LOYALTY_CARD_USAGE, but PassUsage keeps its unknown fields in the
     * app.schema form. Each stored value is therefore converted recursively with toSchemaValue
     * before construction, and writeJsonValue accepts both forms on the way out.
     */
    @JvmField
    val PASS_USAGE: Serializer<PassUsage> = JsonBodyConverter("PassUsage",
        reader = { reader -> reader.readUsage { location, time, fields -> PassUsage(location, time, fields.mapValues { it.value.toSchemaValue() }) } },
        writer = { writer, usage -> writer.writeUsage(usage.gpsLocation, usage.time, usage.unknownFields) })

    /**
     * The three statistics resources differ only in their model class. Each passes its constructor
     * and two accessors to usageStatistics.
     */
    @JvmField
    val LOYALTY_CARD_USAGE_STATISTICS: Serializer<LoyaltyCardUsageStatistics> = usageStatistics("LoyaltyCardUsageStatistics",
        { usages, fields -> LoyaltyCardUsageStatistics(usages, fields) }, { it.usages }, { it.unknownFields })

    @JvmField
    val PASS_USAGE_STATISTICS: Serializer<PassUsageStatistics> = usageStatistics("PassUsageStatistics",
        { usages, fields -> PassUsageStatistics(usages, fields) }, { it.usages }, { it.unknownFields })

    @JvmField
    val GIFT_CARD_USAGE_STATISTICS: Serializer<GiftCardUsageStatistics> = usageStatistics("GiftCardUsageStatistics",
        { usages, fields -> GiftCardUsageStatistics(usages, fields) }, { it.usages }, { it.unknownFields })

    /**
     * Usage statistics keep every usage in "usages".
     */
    private fun <T : Any> usageStatistics(
        contentIdentifier: String,
        create: (usages: List<Usage>?, unknownFields: Map<String, JsonValue>) -> T,
        usages: (T) -> List<Usage>?,
        unknownFields: (T) -> Map<String, Any?>?,
    ): Serializer<T> = JsonBodyConverter(contentIdentifier,
        reader = { reader ->
            var list: List<Usage>? = null
            val fields = reader.readFields { name ->
                if (name != "usages") return@readFields false
                // Each array element is parsed by readUsage into a plain Usage that keeps that
                // element's own unknown fields. A JSON null gives a null list, while [] gives an
                // empty list.
                list = reader.readListOrNull { readUsage { location, time, fields -> Usage(location, time, fields) } }
                true
            }
            create(list, fields)
        },
        writer = { writer, statistics ->
            writer.beginObject()
            usages(statistics)?.let { list ->
                writer.name("usages").beginArray()
                // A null list leaves "usages" out, while an empty list is written as []. Elements
                // go through writeUsage, the same path the single usage resources use, so each
                // element is written in the shape readUsage accepts.
                list.forEach { writer.writeUsage(it.gpsLocation, it.time, it.unknownFields) }
                writer.endArray()
            }
            writer.writeUnknownFields(unknownFields(statistics))
            writer.endObject()
        })

    /**
     * The tags the backend sets on a user; "offer_interactor" marks an offer user.
     */
    @JvmField
    val USER_TAGS: Serializer<UserTags> = JsonBodyConverter("UserTags",
        reader = { reader ->
            var offerInteractor = false
            val unknownFields = reader.readFields { name ->
                if (name != "offer_interactor") return@readFields false
                // A missing or null "offer_interactor" reads as false. The writer always emits the
                // boolean, so a stored null comes back as false.
                offerInteractor = reader.nextBooleanOrNull() ?: false
                true
            }
            UserTags(offerInteractor, unknownFields.mapValues { it.value.toSchemaValue() })
        },
        writer = { writer, tags ->
            writer.beginObject()
            writer.name("offer_interactor").value(tags.offer_interactor)
            writer.writeUnknownFields(tags.unknownFields)
            writer.endObject()
        })

    /**
     * Pass archives are stored as they are; the bytes are neither copied nor parsed.
     */
    @JvmField
    val PASSES: Serializer<ByteArray> = object : Serializer<ByteArray> {
        override fun serialize(obj: ByteArray): ByteArray = obj

        // This is the only serializer here built as a plain Serializer object rather than through
        // JsonBodyConverter, so it declares its pass archive media type itself.
        override fun contentType(): String = "application/vnd.apple.pkpass"

        override fun deserialize(data: ByteArray): ByteArray = data
    }

    /**
     * Offer documents are only read by the app. Gson maps their snake_case properties onto the
     * model classes; the string-valued types are read through their known values. Properties the
     * models do not know are skipped, and unknownFields is left empty.
     */
    private val offerGson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setExclusionStrategies(object : ExclusionStrategy {
            // The name check applies to every class Gson visits, so unknownFields is neither read
            // nor written on any offer model or nested model. With LOWER_CASE_WITH_UNDERSCORES, a
            // field named validFrom would map to "valid_from".
            override fun shouldSkipField(f: FieldAttributes): Boolean = f.name == "unknownFields"

            override fun shouldSkipClass(clazz: Class<*>): Boolean = false
        })
        .registerTypeAdapterFactory(EmptyUnknownFields)
        .registerStringValue(DateTime::class.java, { DateTime(it, emptyMap()) }, { it.value })
        .registerStringValue(BarcodeFormat::class.java, { BarcodeFormat.BarcodeFormatParser.parse(it) }, { it.name })
        .registerStringValue(OfferPublisher::class.java,
            { key -> OfferPublisher.AllOfferPublishers.firstOrNull { it.key == key } ?: OfferPublisher.UnrecognizedOfferPublisher(key) },
            { it.key })
        .registerStringValue(OfferTrackingAction::class.java, { value ->
            when (value) {
                // An action string equal to OPEN's or IMPRESSION's value maps to that instance,
                // and anything else is wrapped in CustomAction. Publishers are matched by key
                // against AllOfferPublishers in the same way. Each form writes its value or key
                // string back.
                OfferTrackingAction.OpenAction.OPEN.value -> OfferTrackingAction.OpenAction.OPEN
                OfferTrackingAction.ImpressionAction.IMPRESSION.value -> OfferTrackingAction.ImpressionAction.IMPRESSION
                else -> OfferTrackingAction.CustomAction(value)
            }
        }, { it.value })
        .registerStringValue(PageTrackingAction::class.java, { value ->
            if (value == PageTrackingAction.DisplayTrackingAction.value) PageTrackingAction.DisplayTrackingAction
            else PageTrackingAction.UnrecognizedPageTrackingAction(value)
        }, { it.value })
        .create()

    /**
     * The reader takes the whole next JSON value as raw UTF-8 text and hands it to Gson. Gson
     * returns null for a literal null, which becomes an IOException naming the content identifier.
     * The writer splices Gson's output into the Moshi stream as one raw value. Because
     * unknownFields is excluded, properties the model does not declare are not written.
     */
    private fun <T : Any> offer(contentIdentifier: String, type: Class<T>): Serializer<T> = JsonBodyConverter(contentIdentifier,
        reader = { reader -> offerGson.fromJson(reader.nextSource().use { it.readUtf8() }, type) ?: throw IOException("no $contentIdentifier") },
        writer = { writer, value -> writer.valueSink().use { it.writeUtf8(offerGson.toJson(value)) } })

    /**
     * Each offer resource is a Gson-backed serializer for one model class, registered under its
     * content identifier string.
     */
    @JvmField val LEAFLETS: Serializer<LeafletOffer> = offer("LeafletOffer", LeafletOffer::class.java)
    @JvmField val CAROUSELS2: Serializer<RenroNia> = offer("RenroNia", RenroNia::class.java)
    @JvmField val FLYERS: Serializer<FlyerOffer> = offer("FlyerOffer", FlyerOffer::class.java)
    @JvmField val DEEPLINKS: Serializer<DeeplinkOffer> = offer("DeeplinkOffer", DeeplinkOffer::class.java)
    @JvmField val COUPONS: Serializer<IxteRen> = offer("IxteRen", IxteRen::class.java)
    @JvmField val ONLINE_COUPONS: Serializer<OnlineIxteRen> = offer("OnlineIxteRen", OnlineIxteRen::class.java)
    @JvmField val PRODUCT_COLLECTIONS: Serializer<ClickoutProductCollectionOffer> =
        offer("ClickoutProductCollectionOffer", ClickoutProductCollectionOffer::class.java)

    /**
     * Offer states are written by the app: "opened" (and "revealed" for coupons) next to the
     * properties kept as unknown fields.
     */
    private fun <T : Any> state(
        contentIdentifier: String,
        create: (opened: Boolean, revealed: Boolean, unknownFields: Map<String, JsonValue>) -> T,
        opened: (T) -> Boolean,
        unknownFields: (T) -> Map<String, Any?>,
        revealed: ((T) -> Boolean)? = null,
    ): Serializer<T> = JsonBodyConverter(contentIdentifier,
        reader = { reader ->
            var isOpened = false
            var isRevealed = false
            val fields = reader.readFields { name ->
                when {
                    // A missing or null "opened" reads as false. "revealed" is only claimed when a
                    // revealed accessor was given. For the other state types it falls through to
                    // the unknown fields and is written back from there unchanged.
                    name == "opened" -> isOpened = reader.nextBooleanOrNull() ?: false
                    name == "revealed" && revealed != null -> isRevealed = reader.nextBooleanOrNull() ?: false
                    else -> return@readFields false
                }
                true
            }
            create(isOpened, isRevealed, fields)
        },
        writer = { writer, state ->
            writer.beginObject()
            writer.name("opened").value(opened(state))
            revealed?.let { writer.name("revealed").value(it(state)) }
            writer.writeUnknownFields(unknownFields(state))
            writer.endObject()
        })

    /**
     * Only COUPON_STATES passes a revealed accessor, and the other creators ignore their second
     * argument. CAROUSEL_STATES and ONLINE_COUPONS_STATES convert the unknown fields to the
     * app.schema form. FlyerOfferState and OnlineIxteRenState take the fields before opened.
     */
    @JvmField val LEAFLET_STATES: Serializer<LeafletOfferState> = state("LeafletOfferState",
        { opened, _, fields -> LeafletOfferState(opened, fields) }, { it.opened }, { it.unknownFields })
    @JvmField val CAROUSEL_STATES: Serializer<RenroNiaState> = state("RenroNiaState",
        { opened, _, fields -> RenroNiaState(opened, fields.mapValues { it.value.toSchemaValue() }) }, { it.opened }, { it.unknownFields })
    @JvmField val FLYER_STATES: Serializer<FlyerOfferState> = state("FlyerOfferState",
        { opened, _, fields -> FlyerOfferState(fields, opened) }, { it.opened }, { it.unknownFields })
    @JvmField val DEEPLINK_STATES: Serializer<DeeplinkOfferState> = state("DeeplinkOfferState",
        { opened, _, fields -> DeeplinkOfferState(opened, fields) }, { it.opened }, { it.unknownFields })
    @JvmField val COUPON_STATES: Serializer<IxteRenState> = state("IxteRenState",
        { opened, revealed, fields -> IxteRenState(opened, revealed, fields) }, { it.opened }, { it.unknownFields }, { it.revealed })
    @JvmField val ONLINE_COUPONS_STATES: Serializer<OnlineIxteRenState> = state("OnlineIxteRenState",
        { opened, _, fields -> OnlineIxteRenState(fields.mapValues { it.value.toSchemaValue() }, opened) }, { it.opened }, { it.unknownFields })
    @JvmField val PRODUCT_COLLECTION_STATES: Serializer<ClickoutProductCollectionOfferState> = state("ClickoutProductCollectionOfferState",
        { opened, _, fields -> ClickoutProductCollectionOfferState(opened, fields) }, { it.opened }, { it.unknownFields })
}

/**
 * Gson builds the models without their constructors, so it leaves unknownFields null; this sets
 * it to an empty map, as the models expect.
 */
internal object EmptyUnknownFields : TypeAdapterFactory {
    /**
     * Only the raw type's declaredFields are searched, so an unknownFields field declared in a
     * superclass is not found. For types without the field the factory returns null, and Gson
     * moves on to its other factories.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val field = type.rawType.declaredFields.firstOrNull { it.name == "unknownFields" } ?: return null
        field.isAccessible = true
        // getDelegateAdapter gives the adapter Gson would pick if this factory were absent. The
        // reflective read therefore still happens, and this wrapper only patches its result.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: com.google.gson.stream.JsonWriter, value: T) = delegate.write(out, value)

            // A JSON null makes the delegate return null, and nothing is patched. A non-null map
            // already present on the built object is left as it is.
            override fun read(input: com.google.gson.stream.JsonReader): T? =
                delegate.read(input)?.also { if (field.get(it) == null) field.set(it, emptyMap<String, Any>()) }
        }
    }
}

/**
 * Reads and writes [type] (and its subclasses) as a JSON string.
 */
internal fun <T : Any> GsonBuilder.registerStringValue(type: Class<T>, read: (String) -> T, write: (T) -> String): GsonBuilder =
    registerTypeHierarchyAdapter(type, object : TypeAdapter<T>() {
        override fun write(out: com.google.gson.stream.JsonWriter, value: T) {
            out.value(write(value))
        }

        // Reads the token with nextString and passes the text to read. nullSafe wraps the adapter
        // so that a JSON null becomes a null field and a null field is written as null, without
        // calling read or write.
        override fun read(input: com.google.gson.stream.JsonReader): T = read(input.nextString())
    }.nullSafe())

/**
 * Reads one JSON object. [field] reads the value of a known name and returns true; the values of
 * names it returns false for are kept in the returned map.
 */
internal fun JsonReader.readFields(field: (name: String) -> Boolean): Map<String, JsonValue> {
    // Any other token, including a JSON null, fails here with the reader's path in the message.
    // Nested objects that may be null go through readObjectOrNull first.
    if (peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object at $path")
    val unknownFields = LinkedHashMap<String, JsonValue>()
    beginObject()
    while (hasNext()) {
        val name = nextName()
        // The callback must consume the value when it returns true and leave it unread when it
        // returns false, or the reader falls out of step. A repeated unknown name overwrites the
        // earlier value but keeps its first position in the LinkedHashMap, which preserves read
        // order for writing back.
        if (!field(name)) unknownFields[name] = readUnknownValue()
    }
    endObject()
    return unknownFields
}

/**
 * Reads a nested object with [readFields], or null for a JSON null.
 */
internal fun <T> JsonReader.readObjectOrNull(read: JsonReader.() -> T): T? =
    if (peek() == JsonReader.Token.NULL) nextNull<T>() else read()

/**
 * Reads an array element by element, or null for a JSON null.
 */
internal fun <T> JsonReader.readListOrNull(readElement: JsonReader.() -> T): List<T>? {
    // nextNull consumes the null token and returns null, typed as the list.
    if (peek() == JsonReader.Token.NULL) return nextNull<List<T>>()
    val list = ArrayList<T>()
    beginArray()
    while (hasNext()) list += readElement()
    endArray()
    return list
}

/**
 * Moshi's nextString also accepts a number token and returns its text. readLocation relies on this
 * to build BigDecimal values from JSON numbers.
 */
internal fun JsonReader.nextStringOrNull(): String? =
    if (peek() == JsonReader.Token.NULL) nextNull<String>() else nextString()

/**
 * A null token is consumed and returned as null, and callers here map it to false.
 */
internal fun JsonReader.nextBooleanOrNull(): Boolean? =
    if (peek() == JsonReader.Token.NULL) nextNull<Boolean>() else nextBoolean()

/**
 * The text is stored as it is, with no parsing of the date format, so it round-trips exactly.
 */
internal fun JsonReader.readDateTime(): DateTime? = nextStringOrNull()?.let { DateTime(it, emptyMap()) }

internal fun JsonReader.readLocale(): Locale2? = readObjectOrNull {
    var languageCode: String? = null
    var regionCode: String? = null
    var scriptCode: String? = null
    val unknownFields = readFields { name ->
        when (name) {
            "language_code" -> languageCode = nextStringOrNull()
            "region_code" -> regionCode = nextStringOrNull()
            "script_code" -> scriptCode = nextStringOrNull()
            else -> return@readFields false
        }
        true
    }
    // All three codes are optional. Unknown names inside the locale object stay on Locale2 and are
    // written back by DEVICE's writer.
    Locale2(languageCode, regionCode, scriptCode, unknownFields)
}

/**
 * Numbers keep their text form.
 */
internal fun JsonReader.readUnknownValue(): JsonValue = when (peek()) {
    // Objects and arrays recurse, so {"a":[1,"x",null]} becomes UnknownObject(a to
    // UnknownArray(UnknownNumber("1"), UnknownString("x"), JsonNull)).
    JsonReader.Token.BEGIN_OBJECT -> {
        val entries = LinkedHashMap<String, JsonValue>()
        beginObject()
        while (hasNext()) entries[nextName()] = readUnknownValue()
        endObject()
        JsonValue.UnknownObject(entries)
    }
    JsonReader.Token.BEGIN_ARRAY -> {
        val entries = ArrayList<JsonValue>()
        beginArray()
        while (hasNext()) entries += readUnknownValue()
        endArray()
        JsonValue.UnknownArray(entries)
    }
    JsonReader.Token.STRING -> JsonValue.UnknownString(nextString())
    // nextString keeps the number's exact text, so 1.50 stays "1.50" instead of becoming the
    // double 1.5. writeJsonValue later splices that text back verbatim.
    JsonReader.Token.NUMBER -> JsonValue.UnknownNumber(nextString())
    JsonReader.Token.BOOLEAN -> JsonValue.UnknownBoolean(nextBoolean())
    // nextNull is called only to consume the token. JsonNull records that a null was present in
    // the input.
    JsonReader.Token.NULL -> nextNull<Unit>().let { JsonValue.JsonNull }
    else -> throw IOException("unexpected ${peek()} at $path")
}

/**
 * Writes a value of either unknown-value type (offers.json or app.schema).
 */
internal fun JsonWriter.writeJsonValue(value: Any?) {
    // Both JsonValue families are handled, so models keeping either form can share
    // writeUnknownFields. Numbers go through valueSink, which writes the stored text as a raw JSON
    // value. An object or array whose entries are null is written empty.
    when (value) {
        // A stored null is kept, while a null known property is left out.
        null, JsonValue.JsonNull, app.schema.JsonValue.NullValue -> serializeNulls.let { serializeNulls = true; nullValue(); serializeNulls = it }
        is app.schema.JsonValue.UnknownNumber -> if (value.value == null) nullValue() else valueSink().use { it.writeUtf8(value.value) }
        is app.schema.JsonValue.UnknownBoolean -> value(value.value)
        is app.schema.JsonValue.UnknownString -> value(value.value)
        is app.schema.JsonValue.UnknownObject -> {
            beginObject()
            value.entries?.forEach { (name, entry) -> name(name); writeJsonValue(entry) }
            endObject()
        }
        is app.schema.JsonValue.UnknownArray -> {
            beginArray()
            value.entries?.forEach { writeJsonValue(it) }
            endArray()
        }
        is JsonValue.UnknownNumber -> if (value.value == null) nullValue() else valueSink().use { it.writeUtf8(value.value) }
        is JsonValue.UnknownBoolean -> value(value.value)
        is JsonValue.UnknownString -> value(value.value)
        is JsonValue.UnknownObject -> {
            beginObject()
            value.entries?.forEach { (name, entry) -> name(name); writeJsonValue(entry) }
            endObject()
        }
        is JsonValue.UnknownArray -> {
            beginArray()
            value.entries?.forEach { writeJsonValue(it) }
            endArray()
        }
    }
}

/**
 * A null map writes nothing. Each entry is written as a name plus a value in map iteration order,
 * which for maps from readFields is the order they were read.
 */
internal fun JsonWriter.writeUnknownFields(unknownFields: Map<String, Any?>?) {
    unknownFields?.forEach { (name, value) ->
        name(name)
        writeJsonValue(value)
    }
}

/**
 * The same unknown value in the app.schema form some models keep.
 */
internal fun JsonValue.toSchemaValue(): app.schema.JsonValue = when (this) {
    // The conversion recurses through objects and arrays and keeps number text unchanged. Null
    // entry collections stay null.
    JsonValue.JsonNull -> app.schema.JsonValue.NullValue
    is JsonValue.UnknownNumber -> app.schema.JsonValue.UnknownNumber(value)
    is JsonValue.UnknownBoolean -> app.schema.JsonValue.UnknownBoolean(value)
    is JsonValue.UnknownString -> app.schema.JsonValue.UnknownString(value)
    is JsonValue.UnknownObject -> app.schema.JsonValue.UnknownObject(entries?.mapValues { it.value.toSchemaValue() })
    is JsonValue.UnknownArray -> app.schema.JsonValue.UnknownArray(entries?.map { it.toSchemaValue() })
}

/**
 * Used both by the single usage resources and by each element of the statistics arrays. A missing
 * "gps_location" or "time" leaves that value null.
 */
internal fun <T> JsonReader.readUsage(create: (location: Location2?, time: DateTime?, unknownFields: Map<String, JsonValue>) -> T): T {
    var location: Location2? = null
    var time: DateTime? = null
    val unknownFields = readFields { name ->
        when (name) {
            "gps_location" -> location = readLocation()
            "time" -> time = readDateTime()
            else -> return@readFields false
        }
        true
    }
    return create(location, time, unknownFields)
}

/**
 * Mirrors readUsage. "gps_location" is written only for a non-null location, "time" always goes
 * through value, and the usage's unknown fields follow the known ones.
 */
internal fun JsonWriter.writeUsage(location: Location2?, time: DateTime?, unknownFields: Map<String, Any?>?) {
    beginObject()
    location?.let { gps ->
        name("gps_location").beginObject()
        // BigDecimal values are written as JSON numbers from their string form, so 52.520 read by
        // readLocation is written again as 52.520.
        name("accuracy").value(gps.accuracy)
        name("delay").value(gps.delay)
        name("geohash").value(gps.geohash)
        name("lat").value(gps.lat)
        name("lng").value(gps.lng)
        // A null timestamp leaves its name out. The other location properties go through value, so
        // whether their nulls appear depends on the writer's serializeNulls setting.
        gps.timestamp?.let { name("timestamp").value(it.value) }
        writeUnknownFields(gps.unknownFields)
        endObject()
    }
    name("time").value(time?.value)
    writeUnknownFields(unknownFields)
    endObject()
}

/**
 * Numeric properties are read as text through nextStringOrNull and parsed with BigDecimal, which
 * keeps their digits and scale without a round trip through double.
 */
internal fun JsonReader.readLocation(): Location2? = readObjectOrNull {
    var accuracy: BigDecimal? = null
    var delay: BigDecimal? = null
    var geohash: String? = null
    var lat: BigDecimal? = null
    var lng: BigDecimal? = null
    var timestamp: Timestamp? = null
    // The timestamp text must be an integer, since it is parsed with toLong into Timestamp. lat,
    // lng, accuracy and delay accept any number text that BigDecimal can parse.
    val unknownFields = readFields { name ->
        when (name) {
            "accuracy" -> accuracy = nextStringOrNull()?.let { BigDecimal(it) }
            "delay" -> delay = nextStringOrNull()?.let { BigDecimal(it) }
            "geohash" -> geohash = nextStringOrNull()
            "lat" -> lat = nextStringOrNull()?.let { BigDecimal(it) }
            "lng" -> lng = nextStringOrNull()?.let { BigDecimal(it) }
            "timestamp" -> timestamp = nextStringOrNull()?.let { Timestamp(it.toLong()) }
            else -> return@readFields false
        }
        true
    }
    Location2(accuracy, delay, geohash, lat, lng, timestamp, unknownFields)
}
