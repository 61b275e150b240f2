/*
 * Holds fixed composable lambdas for the gift card detail screen: an empty text, two icons, three
 * row labels read from string resources, and a lazy list item showing SuccessMessage. As
 * properties of an object, each lambda is created once and the same instance is handed to every
 * caller.
 */
package giftcards.detail.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.detail.SuccessMessage

internal object GiftCardDetailLambdas {
    /**
     * Renders Text with an empty string, filling a text slot without showing characters.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Text(text = "")
    }

    /**
     * contentDescription is null, so accessibility services get no label for this icon.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_klarna_toolbar_back_navigation_20dp),
            contentDescription = null,
        )
    }

    /**
     * Also has no contentDescription, leaving this icon unlabeled for accessibility services.
     */
    val `lambda-3`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
    }

    /**
     * The RowScope receiver lets this be passed as row content, such as a button or menu item
     * body.
     */
    val `lambda-4`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.scanning_mode))
    }

    /**
     * Label text comes from a string resource, so it follows the device locale.
     */
    val `lambda-5`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.gift_card_how_to_use_menu_title,
            ),
        )
    }

    /**
     * Same RowScope form as the other labels, reading its text from a string resource.
     */
    val `lambda-6`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.delete_card))
    }

    /**
     * The LazyItemScope receiver makes this usable as one lazy list item; SuccessMessage runs with
     * its default arguments.
     */
    val `lambda-7`: @Composable LazyItemScope.() -> Unit = {
        SuccessMessage()
    }
}
