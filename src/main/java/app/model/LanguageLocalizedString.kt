package app.model

import offers.json.JsonValue

/**
 * Localized string defined per language
 */
data class LanguageLocalizedString(
    val fallback: String?,
    val languageAr: String?,
    val languageBg: String?,
    val languageCa: String?,
    val languageCs: String?,
    val languageDe: String?,
    val languageEl: String?,
    val languageEn: String?,
    val languageEs: String?,
    val languageFi: String?,
    val languageFr: String?,
    val languageHi: String?,
    val languageHr: String?,
    val languageHu: String?,
    val languageId: String?,
    val languageIt: String?,
    val languageJa: String?,
    val languageKo: String?,
    val languageNb: String?,
    val languageNl: String?,
    val languagePl: String?,
    val languagePtRbr: String?,
    val languagePtRpt: String?,
    val languageRo: String?,
    val languageRu: String?,
    val languageSk: String?,
    val languageSl: String?,
    val languageTr: String?,
    val languageUk: String?,
    val languageZhRcn: String?,
    val languageZhRtw: String?,
    val unknownFields: Map<String, JsonValue>?
) {
    // Field names are written in snake_case.
    override fun toString(): String =
        "LanguageLocalizedString(fallback=$fallback, language_ar=$languageAr, language_bg=$languageBg, " +
            "language_ca=$languageCa, language_cs=$languageCs, language_de=$languageDe, " +
            "language_el=$languageEl, language_en=$languageEn, language_es=$languageEs, " +
            "language_fi=$languageFi, language_fr=$languageFr, language_hi=$languageHi, " +
            "language_hr=$languageHr, language_hu=$languageHu, language_id=$languageId, " +
            "language_it=$languageIt, language_ja=$languageJa, language_ko=$languageKo, " +
            "language_nb=$languageNb, language_nl=$languageNl, language_pl=$languagePl, " +
            "language_pt_rbr=$languagePtRbr, language_pt_rpt=$languagePtRpt, language_ro=$languageRo, " +
            "language_ru=$languageRu, language_sk=$languageSk, language_sl=$languageSl, " +
            "language_tr=$languageTr, language_uk=$languageUk, language_zh_rcn=$languageZhRcn, " +
            "language_zh_rtw=$languageZhRtw, unknownFields=$unknownFields)"
}
