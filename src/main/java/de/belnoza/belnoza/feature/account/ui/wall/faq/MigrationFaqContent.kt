package de.belnoza.belnoza.feature.account.ui.wall.faq

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import app.migration.faq.MigrationFaqScreen

/**
 * Shows the FAQ once the view model has a state; closing finishes the activity.
 */
@Composable
fun MigrationFaqContent(activity: MigrationFaqActivity) {
    val state = activity.viewModel.uiStates.observeAsState().value ?: return
    MigrationFaqScreen(state = state, onClose = activity::finish)
}
