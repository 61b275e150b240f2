/*
 * Converts reward programs, program balances, achievements and their requirement and claim states
 * between JSON and model objects, one Serializer per resource built on JsonBodyConverter. Shared
 * private readers and writers handle the nested pieces: localized texts, links, references and the
 * fields that Achievement and UserAchievement have in common. Each reader gives readFields a
 * lambda that returns true for a name it consumed and false otherwise, and the map readFields
 * returns is stored as the model's unknownFields for the writer to emit again. Writers leave out
 * null model values entirely instead of writing JSON null.
 */
package app.achievement

import app.model.Achievement
import app.model.AchievementAction
import app.model.AchievementClaimState
import app.model.AchievementClaimStateType
import app.model.AchievementReference
import app.model.AchievementRequirement
import app.model.AchievementRequirementState
import app.model.AchievementRequirementStateType
import app.model.AchievementRequirementType
import app.model.ExternalImageReference
import app.model.LanguageLocalizedString
import app.model.Link
import app.model.RewardProgram
import app.model.RewardProgramBalance
import app.model.UserAchievement
import app.model.UserAchievementClaimState
import app.model.UserAchievementRequirementState
import app.sync.resources.JsonBodyConverter
import app.sync.resources.nextStringOrNull
import app.sync.resources.readDateTime
import app.sync.resources.readFields
import app.sync.resources.readObjectOrNull
import app.sync.resources.writeUnknownFields
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import sync.Serializer
import java.math.BigDecimal

/**
 * Serializers of the reward program and achievement resources for app.sync.store.SyncedDataStore.
 * Fields that are not modelled are kept in unknownFields and written back unchanged.
 */
object AchievementSerializers {

    /**
     * JSON keys of a LanguageLocalizedString, in the same order as its constructor parameters and
     * as the value list in writeLocalized; both lists hold 31 entries and are paired by position.
     */
    private val localizedKeys = listOf(
        "fallback", "language_ar", "language_bg", "language_ca", "language_cs", "language_de", "language_el",
        "language_en", "language_es", "language_fi", "language_fr", "language_hi", "language_hr", "language_hu",
        "language_id", "language_it", "language_ja", "language_ko", "language_nb", "language_nl", "language_pl",
        "language_pt_rbr", "language_pt_rpt", "language_ro", "language_ru", "language_sk", "language_sl",
        "language_tr", "language_uk", "language_zh_rcn", "language_zh_rtw",
    )

    /**
     * Collects known keys into a map first, so key order in the JSON does not matter; keys never
     * seen read as null from the map.
     */
    private fun JsonReader.readLocalized(): LanguageLocalizedString? = readObjectOrNull {
        val v = HashMap<String, String?>()
        val unknown = readFields { name ->
            if (name in localizedKeys) {
                v[name] = nextStringOrNull()
                true
            } else false
        }
        // Positional arguments: adding a language means changing localizedKeys, this call and
        // writeLocalized together.
        LanguageLocalizedString(
            v["fallback"], v["language_ar"], v["language_bg"], v["language_ca"], v["language_cs"], v["language_de"],
            v["language_el"], v["language_en"], v["language_es"], v["language_fi"], v["language_fr"], v["language_hi"],
            v["language_hr"], v["language_hu"], v["language_id"], v["language_it"], v["language_ja"], v["language_ko"],
            v["language_nb"], v["language_nl"], v["language_pl"], v["language_pt_rbr"], v["language_pt_rpt"],
            v["language_ro"], v["language_ru"], v["language_sk"], v["language_sl"], v["language_tr"], v["language_uk"],
            v["language_zh_rcn"], v["language_zh_rtw"], unknown
        )
    }

    private fun JsonWriter.writeLocalized(name: String, value: LanguageLocalizedString?) {
        // A null text writes nothing, not even the key, so the reader later sees the field as
        // absent.
        if (value == null) return
        name(name).beginObject()
        // Paired with localizedKeys by index: position 7 is "language_en" in one list and
        // languageEn in the other, so both orders must match.
        val values = listOf(
            value.fallback, value.languageAr, value.languageBg, value.languageCa, value.languageCs, value.languageDe,
            value.languageEl, value.languageEn, value.languageEs, value.languageFi, value.languageFr, value.languageHi,
            value.languageHr, value.languageHu, value.languageId, value.languageIt, value.languageJa, value.languageKo,
            value.languageNb, value.languageNl, value.languagePl, value.languagePtRbr, value.languagePtRpt,
            value.languageRo, value.languageRu, value.languageSk, value.languageSl, value.languageTr, value.languageUk,
            value.languageZhRcn, value.languageZhRtw
        )
        // Languages without text are left out rather than written as null.
        localizedKeys.zip(values).forEach { (key, text) -> if (text != null) name(key).value(text) }
        // Unmodelled keys go after the known ones, inside the same object.
        writeUnknownFields(value.unknownFields)
        endObject()
    }

    private fun JsonReader.readLink(): Link? = readObjectOrNull {
        var uri: String? = null
        // Keeps uri plus any other keys of the link object.
        val unknown = readFields { name -> if (name == "uri") { uri = nextStringOrNull(); true } else false }
        Link(uri, unknown)
    }

    private fun JsonWriter.writeLink(name: String, link: Link?) {
        if (link == null) return
        // Written only for a non-null link; a null uri is omitted, but the object with its unknown
        // keys remains.
        name(name).beginObject()
        link.uri?.let { name("uri").value(it) }
        writeUnknownFields(link.unknownFields)
        endObject()
    }

    private fun JsonReader.readReference(): AchievementReference? = readObjectOrNull {
        var identifier: String? = null
        // The unknown map from readFields is dropped here, so extra keys of a reference are not
        // kept.
        readFields { name -> if (name == "identifier") { identifier = nextStringOrNull(); true } else false }
        // A reference object without identifier reads as null, the same as a missing one.
        identifier?.let { AchievementReference(it) }
    }

    private fun JsonWriter.writeReference(name: String, reference: AchievementReference?) {
        if (reference == null) return
        // Writes only the identifier, matching what readReference keeps.
        name(name).beginObject().name("identifier").value(reference.identifier).endObject()
    }

    /**
     * Matches the raw string against each known type's value; any other string is kept inside
     * OtherStateType, and writers emit the state's value.
     */
    private fun requirementStateOf(value: String): AchievementRequirementStateType = when (value) {
        AchievementRequirementStateType.Fulfilled.value -> AchievementRequirementStateType.Fulfilled
        AchievementRequirementStateType.NotFulfilled.value -> AchievementRequirementStateType.NotFulfilled
        else -> AchievementRequirementStateType.OtherStateType(value)
    }

    /**
     * Same scheme for claim states: four known values, anything else wrapped as
     * UnrecognizedClaimStateType.
     */
    private fun claimStateOf(value: String): AchievementClaimStateType = when (value) {
        AchievementClaimStateType.ClaimRequestedType.claimRequested.value -> AchievementClaimStateType.ClaimRequestedType.claimRequested
        AchievementClaimStateType.ClaimedType.claimed.value -> AchievementClaimStateType.ClaimedType.claimed
        AchievementClaimStateType.FatalClaimRequestDeniedType.fatalClaimRequestDenied.value ->
            AchievementClaimStateType.FatalClaimRequestDeniedType.fatalClaimRequestDenied
        AchievementClaimStateType.FatalGenericType.fatalGeneric.value -> AchievementClaimStateType.FatalGenericType.fatalGeneric
        else -> AchievementClaimStateType.UnrecognizedClaimStateType(value)
    }

    /**
     * Same scheme for requirement types, with Other as the catch-all.
     */
    private fun requirementTypeOf(value: String): AchievementRequirementType = when (value) {
        AchievementRequirementType.Never.value -> AchievementRequirementType.Never
        AchievementRequirementType.RequiresLoyaltyCard.value -> AchievementRequirementType.RequiresLoyaltyCard
        AchievementRequirementType.RequiresRecoveryMethod.value -> AchievementRequirementType.RequiresRecoveryMethod
        AchievementRequirementType.HandledByBackend.value -> AchievementRequirementType.HandledByBackend
        else -> AchievementRequirementType.Other(value)
    }

    /** The fields Achievement and UserAchievement share. */
    private class AchievementFields {
        var action: AchievementAction? = null
        var claimableCredits: Long? = null
        var description: LanguageLocalizedString? = null
        var descriptionFulfilled: LanguageLocalizedString? = null
        var requirement: AchievementRequirement? = null
        var title: LanguageLocalizedString? = null
        var titleFulfilled: LanguageLocalizedString? = null
        /**
         * Read from a JSON string into BigDecimal and written back with toPlainString, so "1E+1"
         * comes back as "10".
         */
        var weight: BigDecimal? = null
    }

    /**
     * Returns the unknown map of the achievement object itself.
     */
    private fun JsonReader.readAchievementFields(fields: AchievementFields) = readFields { name ->
        when (name) {
            "action" -> fields.action = readObjectOrNull {
                // The nested action object has its own readFields call, so keys other than text
                // and url land in the action's unknown map, not the achievement's.
                var text: LanguageLocalizedString? = null
                var url: Link? = null
                val unknown = readFields { field ->
                    when (field) {
                        "text" -> text = readLocalized()
                        "url" -> url = readLink()
                        else -> return@readFields false
                    }
                    // Reached only by matched fields; the else branch returns false before it.
                    true
                }
                AchievementAction(text, url, unknown)
            }
            "claimable_credits" -> fields.claimableCredits = if (peek() == JsonReader.Token.NULL) nextNull<Long>() else nextLong()
            "description" -> fields.description = readLocalized()
            "description_fulfilled" -> fields.descriptionFulfilled = readLocalized()
            "requirement" -> fields.requirement = readObjectOrNull {
                var type: AchievementRequirementType? = null
                // total_fulfillment_count, like claimable_credits, peeks for a JSON null first, so
                // null reads as null instead of going to nextLong.
                var count: Long? = null
                val unknown = readFields { field ->
                    when (field) {
                        "requirement_type" -> type = nextStringOrNull()?.let(::requirementTypeOf)
                        "total_fulfillment_count" -> count = if (peek() == JsonReader.Token.NULL) nextNull<Long>() else nextLong()
                        else -> return@readFields false
                    }
                    true
                }
                AchievementRequirement(type, count, unknown)
            }
            "title" -> fields.title = readLocalized()
            "title_fulfilled" -> fields.titleFulfilled = readLocalized()
            "weight" -> fields.weight = nextStringOrNull()?.let { BigDecimal(it) }
            else -> return@readFields false
        }
        true
    }

    /**
     * Writes keys in a set order: action, claimable_credits, description, description_fulfilled,
     * requirement, title, title_fulfilled, weight; the caller opens and closes the object and adds
     * the unknown fields.
     */
    private fun JsonWriter.writeAchievementFields(
        action: AchievementAction?, claimableCredits: Long?, description: LanguageLocalizedString?,
        descriptionFulfilled: LanguageLocalizedString?, requirement: AchievementRequirement?,
        title: LanguageLocalizedString?, titleFulfilled: LanguageLocalizedString?, weight: BigDecimal?,
    ) {
        // The helpers skip text and url when they are null, but the action object itself is
        // written whenever action is set.
        action?.let {
            name("action").beginObject()
            writeLocalized("text", it.text)
            writeLink("url", it.url)
            writeUnknownFields(it.unknownFields)
            endObject()
        }
        // Written as a JSON number, matching the nextLong read.
        claimableCredits?.let { name("claimable_credits").value(it) }
        writeLocalized("description", description)
        writeLocalized("description_fulfilled", descriptionFulfilled)
        // The requirement object is written whenever it is present, even if both known fields are
        // null.
        requirement?.let {
            name("requirement").beginObject()
            // Writes type.value, the same property the read side matched on.
            it.requirementType?.let { type -> name("requirement_type").value(type.value) }
            it.totalFulfillmentCount?.let { count -> name("total_fulfillment_count").value(count) }
            writeUnknownFields(it.unknownFields)
            endObject()
        }
        writeLocalized("title", title)
        writeLocalized("title_fulfilled", titleFulfilled)
        weight?.let { name("weight").value(it.toPlainString()) }
    }

    @JvmField
    val ACHIEVEMENTS: Serializer<Achievement> = JsonBodyConverter("Achievement",
        reader = { reader ->
            val f = AchievementFields()
            val unknown = reader.readAchievementFields(f)
            Achievement(f.action, f.claimableCredits, f.description, f.descriptionFulfilled, f.requirement, f.title,
                f.titleFulfilled, f.weight, unknown)
        },
        writer = { writer, v ->
            writer.beginObject()
            writer.writeAchievementFields(v.action, v.claimableCredits, v.description, v.descriptionFulfilled,
                v.requirement, v.title, v.titleFulfilled, v.weight)
            writer.writeUnknownFields(v.unknownFields)
            writer.endObject()
        }
    )

    /**
     * Same JSON shape as ACHIEVEMENTS; only the model type and the name passed to
     * JsonBodyConverter differ.
     */
    @JvmField
    val USER_ACHIEVEMENTS: Serializer<UserAchievement> = JsonBodyConverter("UserAchievement",
        reader = { reader ->
            val f = AchievementFields()
            val unknown = reader.readAchievementFields(f)
            UserAchievement(f.action, f.claimableCredits, f.description, f.descriptionFulfilled, f.requirement, f.title,
                f.titleFulfilled, f.weight, unknown)
        },
        writer = { writer, v ->
            writer.beginObject()
            writer.writeAchievementFields(v.action, v.claimableCredits, v.description, v.descriptionFulfilled,
                v.requirement, v.title, v.titleFulfilled, v.weight)
            writer.writeUnknownFields(v.unknownFields)
            writer.endObject()
        }
    )

    /**
     * Builds a serializer for objects holding only achievement_reference and a state string; the
     * lambdas are crossinline because they run inside the converter's reader and writer lambdas,
     * not directly in this call.
     */
    private inline fun <T : Any> stateSerializer(
        name: String,
        crossinline create: (AchievementReference?, String?, Map<String, offers.json.JsonValue>) -> T,
        crossinline reference: (T) -> AchievementReference?,
        crossinline state: (T) -> String?,
        crossinline unknown: (T) -> Map<String, Any?>?,
    ): Serializer<T> = JsonBodyConverter(name,
        reader = { reader ->
            var ref: AchievementReference? = null
            var value: String? = null
            val fields = reader.readFields { field ->
                when (field) {
                    "achievement_reference" -> ref = reader.readReference()
                    "state" -> value = reader.nextStringOrNull()
                    else -> return@readFields false
                }
                true
            }
            create(ref, value, fields)
        },
        writer = { writer, v ->
            writer.beginObject()
            writer.writeReference("achievement_reference", reference(v))
            state(v)?.let { writer.name("state").value(it) }
            writer.writeUnknownFields(unknown(v))
            writer.endObject()
        }
    )

    /**
     * A null state string stays null; otherwise requirementStateOf maps it.
     */
    @JvmField
    val ACHIEVEMENT_REQUIREMENT_STATES: Serializer<AchievementRequirementState> = stateSerializer("AchievementRequirementState",
        { ref, state, unknown -> AchievementRequirementState(ref, state?.let(::requirementStateOf), unknown) },
        { it.achievementReference }, { it.state?.value }, { it.unknownFields })

    /**
     * Identical to the serializer above except for the model type.
     */
    @JvmField
    val USER_ACHIEVEMENT_REQUIREMENT_STATES: Serializer<UserAchievementRequirementState> = stateSerializer("UserAchievementRequirementState",
        { ref, state, unknown -> UserAchievementRequirementState(ref, state?.let(::requirementStateOf), unknown) },
        { it.achievementReference }, { it.state?.value }, { it.unknownFields })

    /**
     * Unlike the requirement states, a missing reference becomes a constructed
     * AchievementReference rather than null, so the writer then always emits achievement_reference
     * for claim states.
     */
    @JvmField
    val ACHIEVEMENT_CLAIM_STATES: Serializer<AchievementClaimState> = stateSerializer("AchievementClaimState",
        { ref, state, unknown -> AchievementClaimState(ref ?: AchievementReference(""), state?.let(::claimStateOf), unknown) },
        { it.achievement_reference }, { it.state?.value }, { it.unknownFields })

    /**
     * Identical to the serializer above except for the model type.
     */
    @JvmField
    val USER_ACHIEVEMENT_CLAIM_STATES: Serializer<UserAchievementClaimState> = stateSerializer("UserAchievementClaimState",
        { ref, state, unknown -> UserAchievementClaimState(ref ?: AchievementReference(""), state?.let(::claimStateOf), unknown) },
        { it.achievementReference }, { it.state?.value }, { it.unknownFields })

    /**
     * Dates go through readDateTime and are written back from their value property; the image
     * object keeps url plus its own unknown keys.
     */
    @JvmField
    val REWARD_PROGRAMS: Serializer<RewardProgram> = JsonBodyConverter("RewardProgram",
        reader = { reader ->
            var description: LanguageLocalizedString? = null
            var image: ExternalImageReference? = null
            var termsLink: Link? = null
            var title: LanguageLocalizedString? = null
            var validFrom: app.model.DateTime? = null
            var validTo: app.model.DateTime? = null
            val unknown = reader.readFields { name ->
                when (name) {
                    "description" -> description = reader.readLocalized()
                    "image" -> image = reader.readObjectOrNull {
                        var url: String? = null
                        val fields = readFields { field -> if (field == "url") { url = nextStringOrNull(); true } else false }
                        ExternalImageReference(url, fields)
                    }
                    "terms_link" -> termsLink = reader.readLink()
                    "title" -> title = reader.readLocalized()
                    "valid_from" -> validFrom = reader.readDateTime()
                    "valid_to" -> validTo = reader.readDateTime()
                    else -> return@readFields false
                }
                true
            }
            RewardProgram(description, image, termsLink, title, validFrom, validTo, unknown)
        },
        writer = { writer, v ->
            writer.beginObject()
            writer.writeLocalized("description", v.description)
            v.image?.let {
                // Mirrors the image reader: url if set, then the image's unknown keys.
                writer.name("image").beginObject()
                it.url?.let { url -> writer.name("url").value(url) }
                writer.writeUnknownFields(it.unknownFields)
                writer.endObject()
            }
            writer.writeLink("terms_link", v.termsLink)
            writer.writeLocalized("title", v.title)
            v.validFrom?.let { writer.name("valid_from").value(it.value) }
            v.validTo?.let { writer.name("valid_to").value(it.value) }
            writer.writeUnknownFields(v.unknownFields)
            writer.endObject()
        }
    )

    /**
     * claimed_credits defaults to 0 when the key is absent and is always written, so a balance
     * read without it is saved back with 0.
     */
    @JvmField
    val REWARD_PROGRAM_BALANCES: Serializer<RewardProgramBalance> = JsonBodyConverter("RewardProgramBalance",
        reader = { reader ->
            var claimedCredits = 0L
            var reference: AchievementReference? = null
            val unknown = reader.readFields { name ->
                when (name) {
                    "claimed_credits" -> claimedCredits = reader.nextLong()
                    "reward_program_reference" -> reference = reader.readReference()
                    else -> return@readFields false
                }
                true
            }
            RewardProgramBalance(claimedCredits, reference, unknown)
        },
        writer = { writer, v ->
            writer.beginObject()
            writer.name("claimed_credits").value(v.claimedCredits)
            writer.writeReference("reward_program_reference", v.rewardProgramReference)
            writer.writeUnknownFields(v.unknownFields)
            writer.endObject()
        }
    )
}
