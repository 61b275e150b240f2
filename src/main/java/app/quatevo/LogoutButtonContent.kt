/*
 * Wraps the logout text content in the app theme.
 */
package app.quatevo

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

@Composable
fun LogoutButtonContent(logoutButton: () -> Unit) {
    AppTheme {
        LogoutTextContent(logoutButton)
    }
}
