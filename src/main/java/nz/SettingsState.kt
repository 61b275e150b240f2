package nz

import app.hint.HintState
import lw.SettingsRow
import ui.mvi.UiState

/**
 * The rows of the payment card settings; a null row is not shown. [hint] is a hint above all sections.
 * Security: [pin], [freeze], [autoTopUp]; configuration: [budget]; benefits: [benefits],
 * [purchaseProtection], [exchangeRates]; learn more: [payingOnline], [questions], [terms].
 */
data class SettingsState(
    val budget: SettingsRow?,
    val pin: SettingsRow?,
    val freeze: SettingsRow,
    val autoTopUp: SettingsRow?,
    val payingOnline: SettingsRow,
    val questions: SettingsRow,
    val terms: SettingsRow,
    val purchaseProtection: SettingsRow?,
    val benefits: SettingsRow,
    val hint: HintState?,
    val exchangeRates: SettingsRow
) : UiState()
