/*
 * Composable that passes its click callback and modifier straight to showActionButton.
 */
package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ModifierContent(
    onClick: () -> Unit,
    modifier: Modifier
) {
    showActionButton(
        onClick,
        modifier
    )
}
