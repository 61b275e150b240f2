/*
 * Builds the funding source part of the gift card product detail screen from the funding section
 * state. It resolves the field errors against the app resources and turns the current funding
 * source into a row model. It then stacks a title, that row, an animated card entry form and an
 * optional warning hint in one column. Card form edits go back into state.fundingCardState through
 * FundingCardDetailsHandler and are read again through collectAsState, so the form shows the
 * stored value. Tapping the row opens the bottom sheet first and then calls
 * state.onSecondaryAction.
 */
package app.giftcards.productdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState.Content.FundingSection.ActionState
import app.ui.drawable.DrawableSource.ResDrawable
import app.ui.drawable.resDrawable
import app.asset.LocalizedText
import ja.sectionTitle
import app.payment.form.CardForm
import app.payment.form.DrawableWithAction
import app.payment.form.DrawableWithTransparency
import app.payment.form.FundingCardFormErrors
import app.payment.form.FundingSourceItemState
import app.payment.form.StyledText
import app.payment.form.toCardHolderTextState
import app.payment.form.toCardLogoState
import app.payment.form.toExpiryDateState
import l4.sectionTitleTag
import app.ui.compose.BorderedSurface
import app.ui.compose.HintView
import app.ui.helpers.resolve
import app.hint.HintState
import app.hint.HintStyle

/**
 * Nothing here is remembered: each recomposition rebuilds the errors, the hint and the row model
 * from the current fields map.
 */
@Composable
fun FundingSourceSection(
    state: ProductDetailUiState.Content.FundingSection,
    onOpenFundingSourceBottomSheet: () -> Unit,
) {
    // Resources come from the local context so each field message can be resolved to display text
    // here, not in the state.
    val resources = LocalContext.current.resources
    val fields = state.fields

    // Each error stays null when its key has no entry in fields; only the four card keys are read
    // here.
    val formErrors = FundingCardFormErrors(
        cardNumberError = fields[ProductDetailUiState.FieldKey.FUNDING_CARD_NUMBER]
            ?.resolve(resources),
        expiryDateError = fields[ProductDetailUiState.FieldKey.FUNDING_CARD_EXPIRY_DATE]
            ?.resolve(resources),
        cvvError = fields[ProductDetailUiState.FieldKey.FUNDING_CARD_CVV]
            ?.resolve(resources),
        cardHolderError = fields[ProductDetailUiState.FieldKey.FUNDING_CARD_HOLDER]
            ?.resolve(resources),
    )

    // The hint title is the HINT field value as it stands and is not resolved against resources
    // like the errors are; no HINT entry means no hint view.
    val hint = fields[ProductDetailUiState.FieldKey.HINT]?.let {
        HintState(
            style = HintStyle.WARNING,
            title = it,
            iconRes = R.drawable.ic_klarna_error_20dp,
        )
    }

    // A selected card gives a row with its logo, expiry date and holder. An empty source gives an
    // add-card row only when canAddCard is true, and null otherwise. In both rows the chevron's
    // own action is null and the tap is handled by onClick.
    val selectedFundingItem = when (val fundingSource = state.fundingSource) {
        is ActionState.ActionStateCard -> FundingSourceItemState(
            title = fundingSource.card.toCardLogoState(),
            description = fundingSource.card.toExpiryDateState(),
            leadingItem = fundingSource.card.toCardHolderTextState(),
            secondaryAction = DrawableWithAction(
                drawable = resDrawable(R.drawable.ic_klarna_chevron_right_12dp),
                action = null,
            ),
            onClick = {
                onOpenFundingSourceBottomSheet()
                state.onSecondaryAction()
            },
        )

        is ActionState.ActionStateEmpty -> {
            // Example: an empty source with canAddCard true shows both the add-card row and the
            // card form below it, while canAddCard false shows only the form.
            if (fundingSource.canAddCard) {
                // The plus icon tint is the ARGB int of m_2.c applied to two MaterialTheme colour
                // values, so it is taken from the current theme on each pass.
                FundingSourceItemState(
                    title = StyledText(LocalizedText.ResourceText(R.string.gift_card_add_card)),
                    leadingItem = DrawableWithTransparency(
                        drawable = ResDrawable(
                            iconRes = R.drawable.ic_klarna_plus_20dp,
                            iconTint = androidx.appcompat.widget.m_2.c(
                                MaterialTheme.colors.f(),
                                MaterialTheme.colors.h(),
                            ).toArgb(),
                        )
                    ),
                    secondaryAction = DrawableWithAction(
                        drawable = resDrawable(R.drawable.ic_klarna_chevron_right_12dp),
                        action = null,
                    ),
                    onClick = {
                        onOpenFundingSourceBottomSheet()
                        state.onSecondaryAction()
                    },
                )
            } else {
                // Null hides the bordered row entirely, while the card form still appears because
                // its visibility checks only for the empty source.
                null
            }
        }
    }

    // Children appear top to bottom in this order: title, selected row, card form, hint.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title carries sectionTitleTag as its test tag and gets 16dp of padding above and
        // below.
        Text(
            text = sectionTitle(stringResource(R.string.gift_card_product_detail_section_pay_using)),
            modifier = Modifier
                .fillMaxWidth()
                .testTag(sectionTitleTag())
                .padding(vertical = 16.dp),
            style = MaterialTheme.typography.m,
        )

        if (selectedFundingItem != null) {
            BorderedSurface(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Crossfade fades between row models whenever selectedFundingItem differs from its
                // previous value, for example when the add-card row changes to a selected card
                // row.
                Crossfade(targetState = selectedFundingItem) { fundingSourceItemState ->
                    FundingSourceItem(
                        fundingSourceItemState = fundingSourceItemState,
                    )
                }
            }
        }

        // The card form is only offered while no funding card is selected
        AnimatedVisibility(
            visible = state.fundingSource is ActionState.ActionStateEmpty,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            Column(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Prefill is turned off, and each pass creates a new FundingCardDetailsHandler
                // that writes every edit into fundingCardState. collectAsState then recomposes the
                // form with that value.
                CardForm(
                    cardFormData = state.fundingCardState.collectAsState().value,
                    errors = formErrors,
                    onValueChange = FundingCardDetailsHandler(state),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    disablePrefill = true,
                    preventExpandedInputsScrolling = false,
                    corners = 8,
                )
            }
        }

        // The hint comes after the form, and only when a HINT field exists.
        if (hint != null) {
            HintView(
                hint = hint,
                modifier = Modifier
                    .fillMaxWidth(),
            )

            // The spacer's only size comes from its padding: 4dp above and below, so 8dp of space
            // under the hint.
            Spacer(
                modifier = Modifier.padding(vertical = 4.dp),
            )
        }
    }
}
