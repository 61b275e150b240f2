package dto.json

import app.model.ColorScheme
import app.model.Link
import app.model.LoyaltyGalteVexCampaign
import app.model.LoyaltyGalteVexCampaignPlacement
import app.model.LoyaltyGalteVexCampaignTargeting
import app.model.Region2
import app.model.RgbColor
import app.model.SyncObjectReference
import app.sync6.Codec
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Sync codec of the loyalty card sign-up campaigns (GalteVex). Only the fields the app reads are
 * written back; targeting keeps its languages and regions.
 */
object GalteVexCampaignCodecs {

    @JvmField
    val LOYALTY_GALTEVEX_CAMPAIGNS: Codec<LoyaltyGalteVexCampaign> = object : Codec<LoyaltyGalteVexCampaign> {
        override fun contentType(): String = "application/x.belnoza.LoyaltyGalteVexCampaign+json"

        override fun encode(value: LoyaltyGalteVexCampaign): ByteArray {
            val json = JSONObject()
            value.color_scheme?.let { scheme ->
                val colors = JSONObject()
                scheme.colorPrimary?.let { colors.put("color_primary", encodeColor(it)) }
                scheme.colorOnPrimary?.let { colors.put("color_on_primary", encodeColor(it)) }
                json.put("color_scheme", colors)
            }
            value.description?.let { json.put("description", it) }
            value.form_url?.uri?.let { json.put("form_url", JSONObject().put("uri", it)) }
            value.logo?.let { json.put("logo", JSONObject().put("identifier", it.identifier)) }
            value.loyalty_card_provider_reference?.let {
                json.put("loyalty_card_provider_reference", JSONObject().put("identifier", it.identifier))
            }
            value.placements?.let { placements ->
                json.put("placements", JSONArray(placements.map { placement ->
                    JSONObject().apply {
                        placement.place?.let { put("place", it) }
                        placement.weight?.let { put("weight", it) }
                    }
                }))
            }
            value.targeting?.let { targeting ->
                val target = JSONObject()
                targeting.languages?.let { target.put("languages", JSONArray(it)) }
                targeting.regions?.let { regions -> target.put("regions", JSONArray(regions.map { it.code })) }
                json.put("targeting", target)
            }
            return json.toString().toByteArray()
        }

        override fun decode(content: ByteArray): LoyaltyGalteVexCampaign {
            val json = JSONObject(String(content))
            return LoyaltyGalteVexCampaign(
                color_scheme = json.optJSONObject("color_scheme")?.let {
                    ColorScheme(
                        it.optJSONObject("color_on_primary")?.let(::decodeColor),
                        it.optJSONObject("color_primary")?.let(::decodeColor),
                        null
                    )
                },
                description = if (json.has("description")) json.getString("description") else null,
                form_url = json.optJSONObject("form_url")?.let { Link(if (it.has("uri")) it.getString("uri") else null, null) },
                logo = json.optJSONObject("logo")?.let { SyncObjectReference(it.getString("identifier")) },
                loyalty_card_provider_reference = json.optJSONObject("loyalty_card_provider_reference")
                    ?.let { SyncObjectReference(it.getString("identifier")) },
                placements = json.optJSONArray("placements")?.let { array ->
                    List(array.length()) { index ->
                        val placement = array.getJSONObject(index)
                        LoyaltyGalteVexCampaignPlacement(
                            if (placement.has("place")) placement.getString("place") else null,
                            if (placement.has("weight")) BigDecimal(placement.get("weight").toString()) else null,
                            null
                        )
                    }
                },
                targeting = json.optJSONObject("targeting")?.let { target ->
                    LoyaltyGalteVexCampaignTargeting(
                        languages = target.optJSONArray("languages")?.let { array -> List(array.length()) { array.getString(it) } },
                        regions = target.optJSONArray("regions")
                            ?.let { array -> List(array.length()) { Region2.RegionLookup.fromCode(array.getString(it)) } },
                    )
                },
                unknownFields = null,
            )
        }

        private fun encodeColor(color: RgbColor): JSONObject =
            JSONObject().put("red", color.red).put("green", color.green).put("blue", color.blue)

        private fun decodeColor(json: JSONObject): RgbColor =
            RgbColor(json.getLong("blue"), json.getLong("green"), json.getLong("red"), null)
    }
}
