/*
 * Maps the default locale to a language key and reads the matching field of the localized string.
 * Only Portuguese and Chinese are split by country; every other language is matched on its code
 * alone.
 */
package app.localization

import app.model.LanguageLocalizedString
import java.util.Locale

/**
 * The text for the device language, else the fallback; empty when neither is set.
 */
fun pickLocalized(text: LanguageLocalizedString): String {
    val fallback = text.fallback
    // Read on every call, so a changed default locale applies to the next result.
    val locale = Locale.getDefault()
    val language = locale.getLanguage()
    // Only pt and zh get the country, so pt-BR becomes pt_br and zh-TW becomes zh_tw. A zh locale
    // without a country gives zh_, which matches no branch.
    val key = if (language == "pt" || language == "zh") "${language}_${locale.getCountry().lowercase()}" else language
    val res = when (key) {
        "ca" -> text.languageCa ?: fallback
        "de" -> text.languageDe ?: fallback
        "el" -> text.languageEl ?: fallback
        "en" -> text.languageEn ?: fallback
        "hu" -> text.languageHu ?: fallback
        "es" -> text.languageEs ?: fallback
        "fr" -> text.languageFr ?: fallback
        "hr" -> text.languageHr ?: fallback
        "it" -> text.languageIt ?: fallback
        "nb" -> text.languageNb ?: fallback
        "nl" -> text.languageNl ?: fallback
        "pl" -> text.languagePl ?: fallback
        "pt_br" -> text.languagePtRbr ?: fallback
        "pt_pt" -> text.languagePtRpt ?: fallback
        "ro" -> text.languageRo ?: fallback
        "sk" -> text.languageSk ?: fallback
        "sl" -> text.languageSl ?: fallback
        "zh_cn" -> text.languageZhRcn ?: fallback
        "zh_tw" -> text.languageZhRtw ?: fallback
        "ar" -> text.languageAr ?: fallback
        "cs" -> text.languageCs ?: fallback
        "ja" -> text.languageJa ?: fallback
        "ko" -> text.languageKo ?: fallback
        "ru" -> text.languageRu ?: fallback
        "tr" -> text.languageTr ?: fallback
        "bg" -> text.languageBg ?: fallback
        "hi" -> text.languageHi ?: fallback
        else -> null
    }
    // Unlisted keys give null above and so fall to the fallback; orEmpty covers a missing
    // fallback.
    return (res ?: fallback).orEmpty()
}
