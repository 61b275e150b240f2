/*
 * Picks a link for the user's regions from a per-region link set. The get operator maps a region
 * code to its field, returning null both for a listed region without a link and, after logging,
 * for an unlisted code. valueForEnabledRegions takes the first non-null link in the set's
 * iteration order and uses the fallback when there is none, including for an empty set.
 */
package de.belnoza.common.extensions

import de.belnoza.data.dtos.Link
import de.belnoza.data.dtos.Region
import de.belnoza.data.dtos.RegionLocalizedLink
import logging.Logger

/**
 * dirty link region fetching for default
 */
fun RegionLocalizedLink.valueForEnabledRegions(enabledRegions: Set<Region>): Link = enabledRegions.mapNotNull { this[it] }.firstOrNull() ?: fallback

/**
 * Matching is on the exact string, so "DE" reaches the log below while "de" returns region_de,
 * which may itself be null.
 */
@Suppress("ComplexMethod", "ReturnCount")
operator fun RegionLocalizedLink.get(region: Region): Link? {
    when (region.value) {
        "at" -> return region_at
        "au" -> return region_au
        "be" -> return region_be
        "bg" -> return region_bg
        "br" -> return region_br
        "ca" -> return region_ca
        "ch" -> return region_ch
        "cn" -> return region_cn
        "cz" -> return region_cz
        "de" -> return region_de
        "dk" -> return region_dk
        "es" -> return region_es
        "fi" -> return region_fi
        "fr" -> return region_fr
        "gb" -> return region_gb
        "gr" -> return region_gr
        "hk" -> return region_hk
        "hr" -> return region_hr
        "hu" -> return region_hu
        "id" -> return region_id
        "ie" -> return region_ie
        "il" -> return region_il
        "in" -> return region_in
        "it" -> return region_it
        "jp" -> return region_jp
        "kr" -> return region_kr
        "lu" -> return region_lu
        "mx" -> return region_mx
        "nl" -> return region_nl
        "no" -> return region_no
        "nz" -> return region_nz
        "pl" -> return region_pl
        "pt" -> return region_pt
        "ro" -> return region_ro
        "ru" -> return region_ru
        "se" -> return region_se
        "sg" -> return region_sg
        "si" -> return region_si
        "sk" -> return region_sk
        "th" -> return region_th
        "tr" -> return region_tr
        "tw" -> return region_tw
        "ua" -> return region_ua
        "us" -> return region_us
        "za" -> return region_za
    }
    // Reached only for codes missing from the when; a listed code with a null link returns before
    // logging.
    Logger.e("Unhandled region $region")
    return null
}
