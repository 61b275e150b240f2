/*
 * Builds the change-email screen as a Scaffold with a back-button top bar and a body that draws
 * the view model's current state. Both typed strings are held with rememberSaveable, so they
 * survive activity recreation.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
internal fun ActivityScaffoldContent(activity: ChangeLoginMethodEmailActivity) {
    val viewModel = activity.viewModel

    val uiState = viewModel.uiState.observeAsState()
    val emailInputState = rememberSaveable(init = EmailStateFactory)
    // The string made by ErrorStateFactory is passed on as the verification code input.
    val errorMsgState = rememberSaveable(init = ErrorStateFactory)

    Scaffold(
        topBar = { BackButtonContent(activity) },
        content = { paddings ->
            ChangeLoginContent(
                paddings = paddings,
                uiStateState = uiState,
                newEmailInputState = emailInputState,
                emailInputState = errorMsgState
            )
        }
    )
}
