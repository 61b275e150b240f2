package de.belnoza.common.extensions

import de.belnoza.data.dtos.LanguageLocalizedString
import java.util.Locale

/**
 * provides default translation or fallback
 */
fun LanguageLocalizedString.toDefaultLocale(): String {
    // Matches the device language code, with the country for pt and zh; an unlisted language and
    // a null translation for a listed one both end in fallback, e.g. "fr" with a null language_fr.
    val locale = Locale.getDefault()
    val key = if (locale.language == "pt" || locale.language == "zh") "${locale.language}_${locale.country.lowercase()}" else locale.language
    return when (key) {
        "ar" -> language_ar
        "bg" -> language_bg
        "cs" -> language_cs
        "de" -> language_de
        "el" -> language_el
        "en" -> language_en
        "es" -> language_es
        "fr" -> language_fr
        "hi" -> language_hi
        "hr" -> language_hr
        "hu" -> language_hu
        "it" -> language_it
        "ja" -> language_ja
        "ko" -> language_ko
        "nb" -> language_nb
        "nl" -> language_nl
        "pl" -> language_pl
        "ro" -> language_ro
        "ru" -> language_ru
        "sk" -> language_sk
        "sl" -> language_sl
        "tr" -> language_tr
        "pt_br" -> language_pt_rbr
        "pt_pt" -> language_pt_rpt
        "zh_cn" -> language_zh_rcn
        "zh_tw" -> language_zh_rtw
        else -> fallback
    } ?: fallback
}
