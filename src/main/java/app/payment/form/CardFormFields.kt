/*
 * Holds reusable composable slots (labels, placeholders and icons) for a card entry form. Each
 * value fits any parameter of type @Composable () -> Unit and resolves its text or image from app
 * resources when composed.
 */
package app.payment.form

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.R

object CardFormFields {
    val cardNumberLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.acquiring_method_card_number))
    }

    val cardExpiryLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.acquiring_method_card_expiry))
    }

    val cardExpiryPlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.acquiring_method_card_expiry_placeholder))
    }

    /**
     * A null content description makes accessibility services treat this image as decorative;
     * cvvIcon and errorIcon do the same.
     */
    val expirationDateIcon: @Composable () -> Unit = {
        Image(painterResource(R.drawable.ic_belnoza_funding_card_expiration_date), null)
    }

    val cvvLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.acquiring_method_card_cvv))
    }

    /**
     * A literal rather than a string resource, so it reads the same in every locale.
     */
    val maskedPlaceholder: @Composable () -> Unit = {
        Text("XXX")
    }

    val cvvIcon: @Composable () -> Unit = {
        Image(painterResource(R.drawable.ic_belnoza_funding_card_cvv), null)
    }

    val cardHolderNameLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.acquiring_method_card_holder_name))
    }

    val errorIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Error, null)
    }
}
