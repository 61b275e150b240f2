/*
 * Holds fixed composable lambdas as single shared instances, so call sites can pass the same
 * lambda object on every recomposition instead of creating a new one each time. They cover an
 * empty text, a few icons, string-resource labels for row slots and an error item for lazy lists.
 */
package app.ui.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.compose2.ErrorState
import de.belnoza.belnoza.R

/**
 * Silences detekt's composable naming and parameter-order rules, which would otherwise flag these
 * lambda-valued properties.
 */
@Suppress("detekt:ComposableParamOrder", "detekt:ComposableLambdaParameterNaming", "detekt:ComposableContentLambdaArgumentNaming", "detekt:ComposableLambdaMethodArgumentNaming", "detekt:ComposableLambdaFunctionNaming")
object ComposableSingletions {
    val emptyText: @Composable () -> Unit = { Text("") }
    /**
     * Both icons pass a null content description, so accessibility services treat them as
     * decorative and announce nothing.
     */
    val homeIcon: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        Icon(
            painter = painterResource(R.drawable.ic_home_2_icon),
            contentDescription = null,
        )
    }
    val moreIcon: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = null,
        )
    }
    /**
     * The RowScope receiver means these labels can only be passed where a row content slot is
     * expected.
     */
    val barCodeAssistantLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.text_card_detail_bar_code_assistant)) }
    val viewTypeLabel: @Composable RowScope.() -> Unit = @androidx.compose.runtime.Composable {
        Text(
            stringResource(R.string.text_card_detail_view_type)
        )
    }
    val linkToCouponLabel: @Composable RowScope.() -> Unit = @androidx.compose.runtime.Composable {
        Text(stringResource(R.string.text_card_detail_link_to_coupon)) }
    /**
     * The LazyItemScope receiver lets this lambda serve directly as item content in a lazy list.
     */
    val errorStateItem: @Composable LazyItemScope.() -> Unit = {
        ErrorState()
    }
}
