/*
 * Collects the label, placeholder and button-text lambdas that RequestFormScreen passes to its
 * text fields and submit button; each resolves a string resource when composed.
 */
package customersupport.request.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.feature.account.R

internal object RequestScreenComposables {

    /**
     * emailLabel and emailPlaceholder render the same text_field_name string.
     */
    val emailLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.text_field_name))
    }

    val emailPlaceholder: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.text_field_name))
    }

    val messageLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.text_field_content_label))
    }

    val messagePlaceholder: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.text_field_content_placeholder))
    }

    /**
     * RowScope receiver matches the content slot of Button.
     */
    val submitButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.next))
    }
}
