/*
 * Connects the assistant settings activity to its Compose screen: it observes the view model's
 * states and hands them on, closing the activity on back and starting customer support on help.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantScreen
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CustomerSupportCategoryListActivity

/**
 * Draws the activity's current state; back closes the activity and help opens customer support.
 */
@Composable
fun SettingsSelveVioScreen(activity: SettingsSelveVioActivity) {
    // observeAsState starts at null, so AssistantScreen receives null until the view model emits
    // its first state.
    val state = activity.viewModel.uiStates.observeAsState()
    AssistantScreen(
        state = state.value,
        onBackPress = { activity.finish() },
        onHelpIconClick = {
            activity.startActivity(Intent(activity, CustomerSupportCategoryListActivity::class.java))
        },
    )
}
