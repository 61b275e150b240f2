/*
 * Hosts the verify-number view in a horizontally centered column. The view takes the full width
 * and only the height of its content, and it receives the current OtpState.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Displays the OTP screen
 *
 * [OtpState] indicates the state
 *
 */
@Composable
fun VerifyNumberContent(state: OtpState, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AndroidView(
            factory = VerifyNumberViewFactory,
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            update = remember(state) { VerifyNumberStateUpdater(state) }
        )
    }
}
