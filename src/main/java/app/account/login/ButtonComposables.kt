/*
 * Holds reusable composable content lambdas that each render one Text from a string resource. The
 * RowScope lambdas fit receiver slots such as a button's content, while the plain ones take no
 * receiver.
 */
package app.account.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object ButtonComposables {

    val textButtonLambda: @Composable RowScope.() -> Unit = {
        val localString = stringResource(R.string.login_action_sign_in)
        Text(localString)
    }

    val plainTextLambda: @Composable () -> Unit = {
        val localString = stringResource(2131886133)
        Text(localString)
    }

    /**
     * Adds 32 dp of horizontal padding around the text; paddedButtonLambdaAlt renders the same
     * resource with the same padding.
     */
    val paddedButtonLambda: @Composable RowScope.() -> Unit = {
        val localString = stringResource(R.string.login_forgot_password)
        Text(localString, modifier = Modifier.padding(start = 32.dp, end = 32.dp))
    }

    val plainTextLambdaAlt: @Composable () -> Unit = {
        val localString = stringResource(2131886140)
        Text(localString)
    }

    val paddedButtonLambdaAlt: @Composable RowScope.() -> Unit = {
        val localString = stringResource(R.string.login_forgot_password)
        Text(localString, modifier = Modifier.padding(start = 32.dp, end = 32.dp))
    }
}
