/*
 * Holds a link that can vary by region: one required fallback Link, an optional Link for each
 * region code, and a map of entries that match none of these fields. The class only stores values,
 * and nothing here chooses between a region link and the fallback.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Only fallback must be passed, so any region argument left out stays null. As a data class, its
 * equals, hashCode, toString and copy cover every constructor property, unknownFields included.
 * Two instances that differ only in unknown entries are therefore unequal, and copy can replace
 * one region link while keeping the rest.
 */
data class RegionLocalizedLink(
        val fallback: Link,

        val region_at: Link? = null,

        val region_au: Link? = null,

        val region_be: Link? = null,

        val region_bg: Link? = null,

        val region_br: Link? = null,

        val region_ca: Link? = null,

        val region_ch: Link? = null,

        val region_cn: Link? = null,

        val region_cz: Link? = null,

        val region_de: Link? = null,

        val region_dk: Link? = null,

        val region_es: Link? = null,

        val region_fi: Link? = null,

        val region_fr: Link? = null,

        val region_gb: Link? = null,

        val region_gr: Link? = null,

        val region_hk: Link? = null,

        val region_hr: Link? = null,

        val region_hu: Link? = null,

        val region_id: Link? = null,

        val region_ie: Link? = null,

        val region_il: Link? = null,

        val region_in: Link? = null,

        val region_it: Link? = null,

        val region_jp: Link? = null,

        val region_kr: Link? = null,

        val region_lu: Link? = null,

        val region_mx: Link? = null,

        val region_nl: Link? = null,

        val region_no: Link? = null,

        val region_nz: Link? = null,

        val region_pl: Link? = null,

        val region_pt: Link? = null,

        val region_ro: Link? = null,

        val region_ru: Link? = null,

        val region_se: Link? = null,

        val region_sg: Link? = null,

        val region_si: Link? = null,

        val region_sk: Link? = null,

        val region_th: Link? = null,

        val region_tr: Link? = null,

        val region_tw: Link? = null,

        val region_ua: Link? = null,

        val region_us: Link? = null,

        val region_za: Link? = null,

        /**
         * Contains any fields that were not handled by regular fields in this class.
         */
        val unknownFields: Map<String, UnknownValue> = emptyMap()
)
