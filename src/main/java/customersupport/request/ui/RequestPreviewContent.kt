/*
 * Returns a composable lambda that calls RequestPreview with no arguments.
 */
package customersupport.request.ui

import androidx.compose.runtime.Composable

internal fun requestPreviewContent(): @Composable () -> Unit = {
    RequestPreview()
}
