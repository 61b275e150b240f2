/*
 * Holds a required fallback Link together with one optional Link per language property, each
 * defaulting to null, plus an unknownFields map of UnknownValue entries that defaults to empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * As a data class, equals, hashCode and copy cover every constructor property, so two instances
 * with identical links but different unknownFields are not equal.
 */
data class LanguageLocalizedLink(
        val fallback: Link,
        val language_ar: Link? = null,
        val language_bg: Link? = null,
        val language_cs: Link? = null,
        val language_de: Link? = null,
        val language_el: Link? = null,
        val language_en: Link? = null,
        val language_es: Link? = null,
        val language_fr: Link? = null,
        val language_hi: Link? = null,
        val language_hr: Link? = null,
        val language_hu: Link? = null,
        val language_it: Link? = null,
        val language_ja: Link? = null,
        val language_ko: Link? = null,
        val language_nb: Link? = null,
        val language_nl: Link? = null,
        val language_pl: Link? = null,
        val language_pt_rbr: Link? = null,
        val language_pt_rpt: Link? = null,
        val language_ro: Link? = null,
        val language_ru: Link? = null,
        val language_sk: Link? = null,
        val language_sl: Link? = null,
        val language_tr: Link? = null,
        val language_zh_rcn: Link? = null,
        val language_zh_rtw: Link? = null,
        val unknownFields: Map<String, UnknownValue> = mapOf()
)
