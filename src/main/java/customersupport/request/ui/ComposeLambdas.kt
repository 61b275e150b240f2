/*
 * Holds two reusable composable lambdas: one shows the request preview header as a lazy list item,
 * the other shows the request button's label text.
 */
package customersupport.request.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ComposeLambdas {
    val itemComposable: @Composable LazyItemScope.() -> Unit = {
        RequestPreview()
    }

    val buttonComposable: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.customersupport_request_button))
    }
}
