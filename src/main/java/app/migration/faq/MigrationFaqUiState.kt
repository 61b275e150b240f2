/*
 * Holds the account id shown on the FAQ screen and its copy callback.
 */
package app.migration.faq

import app.base.UiState

data class MigrationFaqUiState(
    val accountId: String,
    val onAccountIdClick: () -> Unit,
) : UiState()
