/*
 * Holds one text as a required fallback string plus one optional field per language code, and
 * every language field stays null unless given. unknownFields maps extra keys to UnknownValue
 * entries and is an empty map when not passed.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * As a data class, its equals, hashCode and copy use every constructor property, unknownFields
 * included. So two instances with the same texts but different extra entries are not equal.
 */
data class LanguageLocalizedString(
    val fallback: String,
    val language_ar: String? = null,
    val language_bg: String? = null,
    val language_cs: String? = null,
    val language_de: String? = null,
    val language_el: String? = null,
    val language_en: String? = null,
    val language_es: String? = null,
    val language_fr: String? = null,
    val language_hi: String? = null,
    val language_hr: String? = null,
    val language_hu: String? = null,
    val language_it: String? = null,
    val language_ja: String? = null,
    val language_ko: String? = null,
    val language_nb: String? = null,
    val language_nl: String? = null,
    val language_pl: String? = null,
    val language_pt_rbr: String? = null,
    val language_pt_rpt: String? = null,
    val language_ro: String? = null,
    val language_ru: String? = null,
    val language_sk: String? = null,
    val language_sl: String? = null,
    val language_tr: String? = null,
    val language_zh_rcn: String? = null,
    val language_zh_rtw: String? = null,

    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
