/*
 * Turns Brand values into JSON bytes for the sync layer and back, under snake_case keys and a
 * fixed content type. encode writes only non-null fields. decode reads missing or JSON-null keys
 * back as null and always sets the unknown-field maps to empty, so keys this codec does not know
 * are lost on a round trip. Colors travel as objects with blue, green and red numbers.
 */
package app.brand.handler

import app.model.Brand
import app.model.BrandVisual
import app.model.ExternalImageReference
import app.model.RgbColor
import app.sync6.Codec
import org.json.JSONObject

/**
 * Sync codec of the brands (the JSON documents the sync backend stores under snake_case keys).
 */
object BrandCodecs {

    @JvmField
    val BRANDS: Codec<Brand> = object : Codec<Brand> {
        override fun contentType(): String = "application/x.belnoza.Brand+json"

        // A brand whose visual is set but has only null fields still encodes "visual" as an empty
        // object; a Brand with no name and no visual encodes as "{}".
        override fun encode(value: Brand): ByteArray {
            val json = JSONObject()
            value.name?.let { json.put("name", it) }
            value.visual?.let { v ->
                json.put("visual", JSONObject().apply {
                    v.brandColor?.let { put("brand_color", colorToJson(it)) }
                    v.brandColorOnBlack?.let { put("brand_color_on_black", colorToJson(it)) }
                    v.brandColorOnWhite?.let { put("brand_color_on_white", colorToJson(it)) }
                    v.contrastColor?.let { put("contrast_color", colorToJson(it)) }
                    v.logoReference?.let { r -> put("logo_reference", JSONObject().apply { r.url?.let { put("url", it) } }) }
                })
            }
            // toByteArray uses UTF-8, which matches the UTF-8 String(content) in decode.
            return json.toString().toByteArray()
        }

        override fun decode(content: ByteArray): Brand {
            // Malformed JSON throws JSONException here; a "visual" value that is not an object
            // reads as a null visual.
            val json = JSONObject(String(content))
            return Brand(
                name = if (json.has("name") && !json.isNull("name")) json.getString("name") else null,
                visual = json.optJSONObject("visual")?.let { v ->
                    BrandVisual(
                        v.optJSONObject("brand_color")?.let { colorFromJson(it) },
                        v.optJSONObject("brand_color_on_black")?.let { colorFromJson(it) },
                        v.optJSONObject("brand_color_on_white")?.let { colorFromJson(it) },
                        v.optJSONObject("contrast_color")?.let { colorFromJson(it) },
                        v.optJSONObject("logo_reference")?.let {
                            // Only the url of a logo reference survives the round trip; its extra
                            // fields come back as an empty map.
                            ExternalImageReference(if (it.has("url") && !it.isNull("url")) it.getString("url") else null, emptyMap())
                        },
                        emptyMap()
                    )
                },
                unknownFields = emptyMap()
            )
        }
    }

    private fun colorToJson(color: RgbColor) =
        JSONObject().put("blue", color.blue).put("green", color.green).put("red", color.red)

    /**
     * getLong throws JSONException when any of the three channels is missing, so one incomplete
     * color fails the whole decode.
     */
    private fun colorFromJson(json: JSONObject) =
        RgbColor(json.getLong("blue"), json.getLong("green"), json.getLong("red"), emptyMap())
}
