/*
 * Renders the funding card section of the product detail screen from a ViewState. It shows a
 * title, an optional card with the selected funding source or a placeholder, an animated card
 * entry form while no source is selected, and an optional hint. Texts keyed in state.texts supply
 * both the form's field errors and the hint. Clicks on the source item call onClose before
 * state.onFundingSourceClick, and form edits go back through state.onFormDataChange.
 */
package app.ui.compose2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.funding2.CardForm
import app.funding2.DrawableWithAction
import app.funding2.DrawableWithTransparency
import app.funding2.FundingCardFormErrors
import app.funding2.FundingSourceItemState
import app.funding2.FundingSourceText
import app.funding2.toCardIcon
import app.funding2.toDrawableWithTransparency
import app.funding2.toExpiryText
import app.imagery.ResolvableText
import app.tint.DrawableSource
import app.tint.resDrawable
import app.ui.compose.ContentCard
import app.ui.compose.HintContent
import app.ui.state.collectState
import app.ui.util.adjustForegroundToTheme
import app.ui.util.resolve
import app.util.sectionTitle
import de.belnoza.R
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract.TextKey
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract.UiState.ViewState
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract.UiState.ViewState.FundingSourceState
import hint.HintState
import hint.HintStyle

@Composable
internal fun FundingCardSection(
    state: ViewState,
    onClose: () -> Unit,
) {
    // Resources of the current Context, used below to resolve the keyed texts into strings.
    val resources = LocalContext.current.resources
    val stringCollection = state.texts
    // Each error lookup yields null when its key is missing from the text map, so
    // FundingCardFormErrors receives null for any field without a text.
    val fundingCardNumber = stringCollection[TextKey.FUNDING_CARD_NUMBER]?.resolve(resources)
    val fundingCardExpiryDate = stringCollection[TextKey.FUNDING_CARD_EXPIRY_DATE]?.resolve(resources)
    val fundingCardCVV = stringCollection[TextKey.FUNDING_CARD_CVV]?.resolve(resources)
    val fundingCardHolderName = stringCollection[TextKey.FUNDING_CARD_HOLDER]?.resolve(resources)
    val cardFormErrors =
        FundingCardFormErrors(
            cardNumber = fundingCardNumber,
            expiryDate = fundingCardExpiryDate,
            cvv = fundingCardCVV,
            holder = fundingCardHolderName,
        )
    // A hint exists only when TextKey.HINT is present; when that key is absent, neither the hint
    // nor its trailing spacer is drawn.
    val hint =
        stringCollection[TextKey.HINT]?.let {
            HintState(style = HintStyle.DEFAULT, text = it, icon = R.drawable.ic_info)
        }

    val fundingSourceState = state.fundingSourceState
    // Null here means no funding source card is drawn: Selected always yields an item, and Empty
    // yields one only when showPlaceholder is true.
    val fundingSourceItem =
        when (fundingSourceState) {
            is FundingSourceState.Selected -> {
                // The edit icon has no click handler of its own, so the item's onClick is the only
                // click wired here; it calls onClose before onFundingSourceClick, so the section
                // closes first.
                FundingSourceItemState(
                    title = fundingSourceState.fundingSource.toDrawableWithTransparency(),
                    subtitle = fundingSourceState.fundingSource.toExpiryText(),
                    drawableWithTransparency = fundingSourceState.fundingSource.toCardIcon(),
                    drawableWithAction =
                        DrawableWithAction(
                            drawable = resDrawable(R.drawable.ic_edit),
                            onClick = null,
                        ),
                    onClick = {
                        onClose()
                        state.onFundingSourceClick()
                    },
                )
            }
            is FundingSourceState.Empty -> {
                // Placeholder item shown while no funding card is selected
                if (fundingSourceState.showPlaceholder) {
                    // Placeholder for the Empty case. Its icon tint comes from
                    // adjustForegroundToTheme over two theme colors and is converted to an ARGB
                    // Int for DrawableSource.ResDrawable. It keeps the same edit icon and click
                    // order as the Selected item.
                    FundingSourceItemState(
                        title = FundingSourceText(ResolvableText.ArgedString(id = R.string.withoutfundingcard_heading)),
                        drawableWithTransparency =
                            DrawableWithTransparency(
                                drawable =
                                    DrawableSource.ResDrawable(
                                        R.drawable.ic_notask,
                                        adjustForegroundToTheme(
                                            MaterialTheme.colors.f(),
                                            MaterialTheme.colors.h(),
                                        ).toArgb(),
                                    ),
                            ),
                        drawableWithAction =
                            DrawableWithAction(
                                drawable = resDrawable(R.drawable.ic_edit),
                                onClick = null,
                            ),
                        onClick = {
                            onClose()
                            state.onFundingSourceClick()
                        },
                    )
                } else null
            }
        }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Section heading, drawn at medium alpha with 16 dp of vertical padding.
        Text(
            text = sectionTitle(stringResource(2131886758)),
            modifier = Modifier
            .fillMaxWidth()
            .alpha(ContentAlpha.medium)
            .padding(vertical = 16.dp),
            style = MaterialTheme.typography.m,
        )
        fundingSourceItem?.let {
            ContentCard(Modifier.fillMaxWidth()) {
                FundingSourceItem(
                    fundingSourceItemState = it,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        // The form depends only on the state type, not on showPlaceholder: Empty with
        // showPlaceholder true shows both the placeholder card and the form, Empty with false
        // shows the form alone, and Selected hides the form with a shrink and fade.
        AnimatedVisibility(
            visible = fundingSourceState is FundingSourceState.Empty,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            Column(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The current form data is read through collectState, so a new value recomposes
                // the form; every edit is passed to state.onFormDataChange, and the error texts
                // gathered above go in as cardFormErrors.
                CardForm(
                    state.formData.collectState().value,
                    cardFormErrors,
                    { state.onFormDataChange(it) },
                    Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                    true,
                    false,
                    8,
                )
            }
        }
        hint?.let {
            HintContent(
                it,
                modifier = Modifier.fillMaxWidth(),
            )
            // Spacing after the hint, added only together with it.
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
        }
    }
}
