package nz

import app.hint.HintState
import lw.SettingsRow
import ui.mvi.UiState

/**
 * The rows of the payment card settings; a null row is not shown. [j] is a hint above all sections.
 * Security: [b] PIN, [c] freeze, [d] auto top-up; configuration: [a] budget; benefits: [i] benefits,
 * [h] purchase protection, [k] exchange rates; learn more: [e] paying online, [f] questions, [g] terms.
 */
data class SettingsState(
    val a: SettingsRow?,
    val b: SettingsRow?,
    val c: SettingsRow,
    val d: SettingsRow?,
    val e: SettingsRow,
    val f: SettingsRow,
    val g: SettingsRow,
    val h: SettingsRow?,
    val i: SettingsRow,
    val j: HintState?,
    val k: SettingsRow
) : UiState()
