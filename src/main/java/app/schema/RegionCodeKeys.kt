/*
 * Builds a new Moshi JsonReader.Options on each call over forty-six names, fallback followed by
 * forty-five region_ names; selectName returns a name's list position, or -1 when no name matches.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object RegionCodeKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    /**
     * The fallback name holds index 0 and the region_ entries take 1 to 45, so region_at is 1,
     * region_de is 10 and region_za is 45; inserting a region shifts every later index.
     */
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "fallback",
        "region_at",
        "region_au",
        "region_be",
        "region_bg",
        "region_br",
        "region_ca",
        "region_ch",
        "region_cn",
        "region_cz",
        "region_de",
        "region_dk",
        "region_es",
        "region_fi",
        "region_fr",
        "region_gb",
        "region_gr",
        "region_hk",
        "region_hr",
        "region_hu",
        "region_id",
        "region_ie",
        "region_il",
        "region_in",
        "region_it",
        "region_jp",
        "region_kr",
        "region_lu",
        "region_mx",
        "region_nl",
        "region_no",
        "region_nz",
        "region_pl",
        "region_pt",
        "region_ro",
        "region_ru",
        "region_se",
        "region_sg",
        "region_si",
        "region_sk",
        "region_th",
        "region_tr",
        "region_tw",
        "region_ua",
        "region_us",
        "region_za"
    )
}
