/*
 * Holds the composable slot contents for the phone form's fields and button as object properties,
 * so each field receives the same lambda instance on every recomposition. The code field shows one
 * string as both label and placeholder, and the number field does the same with its own string.
 */
package app.phone

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.R

object PhoneFieldContent {

    val codeLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.code))
    }

    val codeSupportingText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.code))
    }

    val phoneNumberLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.phone_number))
    }

    val phoneNumberSupportingText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.phone_number))
    }

    /**
     * The RowScope receiver matches the content slot type that Button expects.
     */
    val nextButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.next))
    }
}
