/*
 * Converts hint records and per-user hint interaction counts between their model objects and UTF-8
 * JSON bytes. Each encode builds a JSONObject and adds a key only when the model value is
 * non-null. Each decode reads the object back through the private opt helpers, which turn an
 * absent or JSON-null key into null. Nested parts (targeting, snooze period, ranges, localized
 * strings) each have a to/from pair using the same keys, and a key renamed on one side only is
 * lost on the next read. Enumerated values are written as their string and mostly read back as the
 * types' unrecognized or unknown wrappers around that string.
 */
package app.schema

import app.model.AccountRecoveryMethod
import app.model.Hint
import app.model.HintAction
import app.model.HintAnalytics
import app.model.HintContent
import app.model.HintIllustration
import app.model.HintInteraction
import app.model.HintPlacement
import app.model.HintSnoozePeriod
import app.model.HintSource
import app.model.HintStyle
import app.model.HintTargeting
import app.model.HintTargetingABTestConfiguration
import app.model.HintTargetingFundingCards
import app.model.HintTargetingGiftCards
import app.model.HintTargetingLoyalty
import app.model.HintTargetingPasses
import app.model.HintTargetingPayment
import app.model.HintTargetingPermissions
import app.model.HintTargetingSelveVio
import app.model.HintTargetingUserProfile
import app.model.HintType
import app.model.LanguageLocalizedString
import app.model.LocationPermissionState
import app.model.NetworkState
import app.model.NfcState
import app.model.PushPermissionState
import app.model.Range
import app.model.SyncObjectReference
import app.model.SystemLockState
import app.model.TargetingPlatform
import app.model.TargetingPlatformName
import app.model.Timestamp
import app.sync6.Codec
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Sync codecs of the hint records kept per user (users/<userId>/hints/<hintId>/interactions).
 */
object SyncSchemas {

    @JvmField
    val hintInteraction: Codec<HintInteraction> = object : Codec<HintInteraction> {
        override fun contentType(): String = "application/x.belnoza.HintInteraction+json"

        // interactions_count is written on every encode, and each of the four last_* keys only
        // when it is set, with timestamps stored as their raw long value. Example: count 3 with
        // only lastDismissedTimestamp set gives
        // {"interactions_count":3,"last_dismissed_timestamp":<long>}.
        override fun encode(value: HintInteraction): ByteArray {
            val json = JSONObject()
            json.put("interactions_count", value.interactionsCount)
            // Unset values are left out rather than written as JSON null, so decode's has() checks
            // see them as absent.
            value.lastAcceptedSessionCount?.let { json.put("last_accepted_session_count", it) }
            value.lastAcceptedTimestamp?.let { json.put("last_accepted_timestamp", it.value) }
            value.lastDismissedSessionCount?.let { json.put("last_dismissed_session_count", it) }
            value.lastDismissedTimestamp?.let { json.put("last_dismissed_timestamp", it.value) }
            // Kotlin's toByteArray() and String(bytes) in decode both use UTF-8, so the text reads
            // back as it was written.
            return json.toString().toByteArray()
        }

        override fun decode(content: ByteArray): HintInteraction {
            val json = JSONObject(String(content))
            // A missing count reads as 0, and each optional key reads as null when it is absent.
            // unknownFields is left empty, so keys other than these five are not carried into the
            // model.
            return HintInteraction(
                interactionsCount = json.optLong("interactions_count", 0L),
                lastAcceptedSessionCount = if (json.has("last_accepted_session_count")) json.getLong("last_accepted_session_count") else null,
                lastAcceptedTimestamp = if (json.has("last_accepted_timestamp")) Timestamp(json.getLong("last_accepted_timestamp")) else null,
                lastDismissedSessionCount = if (json.has("last_dismissed_session_count")) json.getLong("last_dismissed_session_count") else null,
                lastDismissedTimestamp = if (json.has("last_dismissed_timestamp")) Timestamp(json.getLong("last_dismissed_timestamp")) else null,
                unknownFields = emptyMap()
            )
        }
    }

    /**
     * Hints of the global hints collection, as the sync backend stores them (snake_case keys).
     * Enumerated values are kept by their string; the model types compare by that string.
     */
    @JvmField
    val hint: Codec<Hint> = object : Codec<Hint> {
        override fun contentType(): String = "application/x.belnoza.Hint+json"

        // A nested object is written only for a non-null model part, and inside it each key is
        // again written only when set. A part whose fields are all null is therefore written as an
        // empty object and still decodes to a non-null part. Example: an action with no url_scheme
        // gives "action":{} and reads back as HintAction(url_scheme = null).
        override fun encode(value: Hint): ByteArray {
            val json = JSONObject()
            value.action?.let { a -> json.put("action", JSONObject().apply { a.url_scheme?.let { put("url_scheme", it) } }) }
            value.analytics?.let { a ->
                json.put("analytics", JSONObject().apply {
                    a.identity?.let { put("identity", it) }
                    a.name?.let { put("name", it) }
                    // The source is written as its string, and decode maps back only the three
                    // sources it lists.
                    a.source?.let { put("source", it.value) }
                })
            }
            value.content?.let { c ->
                json.put("content", JSONObject().apply {
                    c.acceptButtonTitle?.let { put("accept_button_title", localizedToJson(it)) }
                    c.dismissButtonTitle?.let { put("dismiss_button_title", localizedToJson(it)) }
                    // Only the animation's identifier is written. An illustration without an
                    // animation becomes an empty object.
                    c.illustration?.let { i ->
                        put("illustration", JSONObject().apply { i.animation?.let { put("animation", JSONObject().put("identifier", it.identifier)) } })
                    }
                    c.message?.let { put("message", localizedToJson(it)) }
                    c.title?.let { put("title", localizedToJson(it)) }
                })
            }
            // Decode reads place with getString, so a placement object without place makes decode
            // throw JSONException.
            value.placement?.let { json.put("placement", JSONObject().put("place", it.place)) }
            value.priority?.let { json.put("priority", it) }
            value.snoozePeriod?.let { json.put("snooze_period", snoozeToJson(it)) }
            value.style?.let { json.put("style", it.value) }
            value.targeting?.let { json.put("targeting", targetingToJson(it)) }
            // type is written from _value, and decode wraps any string in UnrecognizedHintType.
            value.type?.let { json.put("type", it._value) }
            return json.toString().toByteArray()
        }

        // optJSONObject gives null both for an absent key and for a key holding something other
        // than an object, so such a part decodes as null.
        override fun decode(content: ByteArray): Hint {
            val json = JSONObject(String(content))
            // A source string other than the three listed sources decodes to null and is gone on
            // the next encode. A style string is matched against HintStyle.values and otherwise
            // kept as UnrecognizedHintStyle, so "x" reads as UnrecognizedHintStyle("x") and is
            // written back as "x".
            return Hint(
                action = json.optJSONObject("action")?.let { HintAction(url_scheme = optString(it, "url_scheme")) },
                analytics = json.optJSONObject("analytics")?.let { a ->
                    HintAnalytics(
                        identity = optString(a, "identity"),
                        name = optString(a, "name"),
                        source = optString(a, "source")?.let { source ->
                            listOf(HintSource.ClientLocal, HintSource.SyncGlobal, HintSource.SyncUserIndividual).firstOrNull { it.value == source }
                        }
                    )
                },
                content = json.optJSONObject("content")?.let { c ->
                    HintContent(
                        acceptButtonTitle = c.optJSONObject("accept_button_title")?.let { localizedFromJson(it) },
                        dismissButtonTitle = c.optJSONObject("dismiss_button_title")?.let { localizedFromJson(it) },
                        illustration = c.optJSONObject("illustration")?.let { i ->
                            HintIllustration(animation = i.optJSONObject("animation")?.let { SyncObjectReference(it.getString("identifier")) })
                        },
                        message = c.optJSONObject("message")?.let { localizedFromJson(it) },
                        title = c.optJSONObject("title")?.let { localizedFromJson(it) }
                    )
                },
                placement = json.optJSONObject("placement")?.let { HintPlacement(it.getString("place")) },
                priority = if (json.has("priority")) json.getLong("priority") else null,
                snoozePeriod = json.optJSONObject("snooze_period")?.let { snoozeFromJson(it) },
                style = optString(json, "style")?.let { style -> HintStyle.values.firstOrNull { it.value == style } ?: HintStyle.UnrecognizedHintStyle(style) },
                targeting = json.optJSONObject("targeting")?.let { targetingFromJson(it) },
                type = optString(json, "type")?.let { HintType.UnrecognizedHintType(it) },
                unknownFields = emptyMap()
            )
        }
    }

    /**
     * JSONObject.optString returns an empty string for a missing key, whereas these helpers return
     * null for an absent key or an explicit JSON null. Present values go through the strict
     * getters.
     */
    private fun optString(json: JSONObject, key: String): String? = if (json.has(key) && !json.isNull(key)) json.getString(key) else null

    /**
     * getLong and getBoolean still throw JSONException when a present value cannot be coerced, for
     * example a non-numeric string.
     */
    private fun optLong(json: JSONObject, key: String): Long? = if (json.has(key) && !json.isNull(key)) json.getLong(key) else null

    private fun optBoolean(json: JSONObject, key: String): Boolean? = if (json.has(key) && !json.isNull(key)) json.getBoolean(key) else null

    /**
     * Reads every element as a string in array order, and an empty array gives an empty list.
     */
    private fun stringList(array: JSONArray): List<String> = (0 until array.length()).map { array.getString(it) }

    /**
     * seconds and sessions are each written only when set, so a period with both null is an empty
     * object that reads back with both null.
     */
    private fun snoozeToJson(s: HintSnoozePeriod) = JSONObject().apply {
        s.seconds?.let { put("seconds", it) }
        s.sessions?.let { put("sessions", it) }
    }

    private fun snoozeFromJson(json: JSONObject) = HintSnoozePeriod(seconds = optLong(json, "seconds"), sessions = optLong(json, "sessions"))

    /**
     * max and min are written only when set, so an open range simply lacks that key.
     */
    private fun rangeToJson(r: Range) = JSONObject().apply {
        r.max?.let { put("max", it) }
        r.min?.let { put("min", it) }
    }

    /**
     * Each bound is read as a string and parsed with BigDecimal(String). getString turns a numeric
     * JSON value into its string form first, and a non-numeric string makes the constructor throw
     * NumberFormatException.
     */
    private fun rangeFromJson(json: JSONObject) = Range(
        max = optString(json, "max")?.let { BigDecimal(it) },
        min = optString(json, "min")?.let { BigDecimal(it) }
    )

    /**
     * Each targeting part appears only when it is set. Two model names differ from their keys:
     * selveVio is written under card_assistant and prideRelCount under loyalty_cards_count, and
     * targetingFromJson reads the same keys back.
     */
    private fun targetingToJson(t: HintTargeting) = JSONObject().apply {
        t.abTestConfiguration?.let { ab ->
            put("ab_test_configuration", JSONObject().apply {
                // experiment_groups is written as a JSON array built from the list, and decode
                // reads its elements back as longs.
                ab.experiment_groups?.let { put("experiment_groups", JSONArray(it)) }
                ab.experiment_identifier?.let { put("experiment_identifier", it) }
            })
        }
        // Recovery methods, network, NFC, permission, platform name and system lock state are
        // written as their strings. Decode wraps each string in the type's unknown or unrecognized
        // variant and does not match it against known values.
        t.accountRecoveryMethods?.let { methods -> put("account_recovery_methods", JSONArray(methods.map { it.value })) }
        t.selveVio?.let { c ->
            put("card_assistant", JSONObject().apply {
                c.is_available?.let { put("is_available", it) }
                c.is_enabled?.let { put("is_enabled", it) }
            })
        }
        // funding_cards holds only the count range, so an unset range leaves an empty object.
        t.fundingCards?.let { f -> put("funding_cards", JSONObject().apply { f.fundingCardsCount?.let { put("funding_cards_count", rangeToJson(it)) } }) }
        t.giftCards?.let { g ->
            put("gift_cards", JSONObject().apply {
                g.gift_cards_count?.let { put("gift_cards_count", rangeToJson(it)) }
                g.is_available?.let { put("is_available", it) }
            })
        }
        t.loyalty?.let { l ->
            put("loyalty", JSONObject().apply {
                l.loyaltyCardUsagesCount?.let { put("loyalty_card_usages_count", rangeToJson(it)) }
                l.prideRelCount?.let { put("loyalty_cards_count", rangeToJson(it)) }
            })
        }
        t.maxInteractionsCount?.let { put("max_interactions_count", it) }
        t.minNumberOfSessionsSinceFirstAppStart?.let { put("min_number_of_sessions_since_first_app_start", it) }
        // networkState is written from _value, while nfcState, permissions and system lock state
        // use value.
        t.networkState?.let { put("network_state", it._value) }
        t.nfcState?.let { put("nfc_state", it.value) }
        t.passes?.let { p ->
            put("passes", JSONObject().apply {
                p.isAvailable?.let { put("is_available", it) }
                p.passesCount?.let { put("passes_count", rangeToJson(it)) }
            })
        }
        // payment and user_profile carry no fields: an empty object is written only to mark that
        // the condition exists.
        t.payment?.let { put("payment", JSONObject()) }
        t.permissions?.let { p ->
            put("permissions", JSONObject().apply {
                p.location?.let { put("location", it.value) }
                p.push?.let { put("push", it.value) }
            })
        }
        // Each platform becomes one object in the array, in list order, with only its non-null
        // version bounds and name.
        t.platforms?.let { platforms ->
            put("platforms", JSONArray(platforms.map { platform ->
                JSONObject().apply {
                    platform.max_app_version?.let { put("max_app_version", it) }
                    platform.max_os_version?.let { put("max_os_version", it) }
                    platform.min_app_version?.let { put("min_app_version", it) }
                    platform.min_os_version?.let { put("min_os_version", it) }
                    platform.name?.let { put("name", it.name) }
                }
            }))
        }
        t.systemLockState?.let { put("system_lock_state", it.value) }
        t.userProfile?.let { put("user_profile", JSONObject()) }
    }

    /**
     * Parts whose key is absent stay null. Platforms decode with unknownFields null, and
     * getJSONObject throws if an element of the platforms array is not an object.
     */
    private fun targetingFromJson(json: JSONObject) = HintTargeting(
        abTestConfiguration = json.optJSONObject("ab_test_configuration")?.let { ab ->
            HintTargetingABTestConfiguration(
                experiment_groups = ab.optJSONArray("experiment_groups")?.let { a -> (0 until a.length()).map { a.getLong(it) } },
                experiment_identifier = optString(ab, "experiment_identifier")
            )
        },
        accountRecoveryMethods = json.optJSONArray("account_recovery_methods")?.let { a ->
            stringList(a).map { AccountRecoveryMethod.UnknownRecoveryMethod(it) }
        },
        selveVio = json.optJSONObject("card_assistant")?.let { HintTargetingSelveVio(is_available = optBoolean(it, "is_available"), is_enabled = optBoolean(it, "is_enabled")) },
        fundingCards = json.optJSONObject("funding_cards")?.let { f ->
            HintTargetingFundingCards(fundingCardsCount = f.optJSONObject("funding_cards_count")?.let { rangeFromJson(it) })
        },
        giftCards = json.optJSONObject("gift_cards")?.let { g ->
            HintTargetingGiftCards(gift_cards_count = g.optJSONObject("gift_cards_count")?.let { rangeFromJson(it) }, is_available = optBoolean(g, "is_available"))
        },
        loyalty = json.optJSONObject("loyalty")?.let { l ->
            HintTargetingLoyalty(
                loyaltyCardUsagesCount = l.optJSONObject("loyalty_card_usages_count")?.let { rangeFromJson(it) },
                prideRelCount = l.optJSONObject("loyalty_cards_count")?.let { rangeFromJson(it) }
            )
        },
        maxInteractionsCount = optLong(json, "max_interactions_count"),
        minNumberOfSessionsSinceFirstAppStart = optLong(json, "min_number_of_sessions_since_first_app_start"),
        networkState = optString(json, "network_state")?.let { NetworkState.UnrecognizedNetworkState(it) },
        nfcState = optString(json, "nfc_state")?.let { NfcState.UnrecognizedNfcState(it) },
        passes = json.optJSONObject("passes")?.let { p ->
            HintTargetingPasses(passesCount = p.optJSONObject("passes_count")?.let { rangeFromJson(it) }, isAvailable = optBoolean(p, "is_available"))
        },
        // Only whether a payment or user profile condition is present matters on this device: either
        // makes the hint never match.
        payment = json.optJSONObject("payment")?.let { HintTargetingPayment() },
        permissions = json.optJSONObject("permissions")?.let { p ->
            HintTargetingPermissions(
                location = optString(p, "location")?.let { LocationPermissionState.UnknownLocationPermissionState(it) },
                push = optString(p, "push")?.let { PushPermissionState.UnknownPushPermissionState(it) }
            )
        },
        platforms = json.optJSONArray("platforms")?.let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.map { platform ->
                TargetingPlatform(
                    max_app_version = optString(platform, "max_app_version"),
                    max_os_version = optString(platform, "max_os_version"),
                    min_app_version = optString(platform, "min_app_version"),
                    min_os_version = optString(platform, "min_os_version"),
                    name = optString(platform, "name")?.let { TargetingPlatformName.Unknown(it) },
                    unknownFields = null
                )
            }
        },
        systemLockState = optString(json, "system_lock_state")?.let { SystemLockState.UnrecognizedSystemLockState(it) },
        userProfile = json.optJSONObject("user_profile")?.let { HintTargetingUserProfile() }
    )

    /**
     * The keys of a localized string, in the order of localizedValues and of the
     * LanguageLocalizedString constructor, 31 entries each. The three must match one-to-one.
     * Example: index 5 is language_de, which pairs with languageDe and with v[5].
     */
    private val LANGUAGE_KEYS = listOf(
        "fallback", "language_ar", "language_bg", "language_ca", "language_cs", "language_de", "language_el",
        "language_en", "language_es", "language_fi", "language_fr", "language_hi", "language_hr", "language_hu",
        "language_id", "language_it", "language_ja", "language_ko", "language_nb", "language_nl", "language_pl",
        "language_pt_rbr", "language_pt_rpt", "language_ro", "language_ru", "language_sk", "language_sl",
        "language_tr", "language_uk", "language_zh_rcn", "language_zh_rtw"
    )

    /**
     * Must list the model fields in exactly the order of LANGUAGE_KEYS. zip in localizedToJson
     * stops at the shorter list, so a missing entry drops the keys after it rather than failing.
     */
    private fun localizedValues(s: LanguageLocalizedString): List<String?> = listOf(
        s.fallback, s.languageAr, s.languageBg, s.languageCa, s.languageCs, s.languageDe, s.languageEl,
        s.languageEn, s.languageEs, s.languageFi, s.languageFr, s.languageHi, s.languageHr, s.languageHu,
        s.languageId, s.languageIt, s.languageJa, s.languageKo, s.languageNb, s.languageNl, s.languagePl,
        s.languagePtRbr, s.languagePtRpt, s.languageRo, s.languageRu, s.languageSk, s.languageSl,
        s.languageTr, s.languageUk, s.languageZhRcn, s.languageZhRtw
    )

    /**
     * Null translations are skipped, so a string with only fallback and languageEn set gives an
     * object with just those two keys.
     */
    private fun localizedToJson(s: LanguageLocalizedString) = JSONObject().apply {
        LANGUAGE_KEYS.zip(localizedValues(s)).forEach { (key, text) -> text?.let { put(key, it) } }
    }

    private fun localizedFromJson(json: JSONObject): LanguageLocalizedString {
        // Looks up every key once, and a missing or null key gives null in that slot, so v always
        // has as many entries as LANGUAGE_KEYS.
        val v = LANGUAGE_KEYS.map { optString(json, it) }
        // Positional: v[i] must be the constructor's i-th parameter, in the same order as
        // LANGUAGE_KEYS.
        return LanguageLocalizedString(
            v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15],
            v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27], v[28], v[29], v[30],
            emptyMap()
        )
    }
}
