/*
 * Lazily hands q_2.a_2.a thirty-one names: fallback first, then thirty language_ keys in
 * alphabetical order, with region forms written as pt_rbr, pt_rpt, zh_rcn and zh_rtw.
 */
package app.schema

import ei.q_2

/**
 * LocalizedFallbackKeys holds this exact list in the same order, so a language added here is not
 * added there.
 */
val FallbackLanguageKeys by lazy {
    q_2.a_2.a(
        "fallback",
        "language_ar",
        "language_bg",
        "language_ca",
        "language_cs",
        "language_de",
        "language_el",
        "language_en",
        "language_es",
        "language_fi",
        "language_fr",
        "language_hi",
        "language_hr",
        "language_hu",
        "language_id",
        "language_it",
        "language_ja",
        "language_ko",
        "language_nb",
        "language_nl",
        "language_pl",
        "language_pt_rbr",
        "language_pt_rpt",
        "language_ro",
        "language_ru",
        "language_sk",
        "language_sl",
        "language_tr",
        "language_uk",
        "language_zh_rcn",
        "language_zh_rtw",
    )
}
