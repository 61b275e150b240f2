/*
 * Renders the parts of a gift card product detail screen from a Loaded UI state and its nested
 * VariantSelection and FundingCardsList states: a tinted product header, amount rows, stored cards
 * with an add-card entry, redemption lines, a terms checkbox with an error hint, and terms text
 * with tappable links. The composables keep no UI state of their own except the bottom sheet state
 * in showBelnozaTermsSection. User actions go to callbacks carried on the state objects or passed
 * in by the caller, so a change appears only once the caller supplies new state. showTermsSection
 * picks one of the two link-text builders depending on whether the state has a redemption
 * callback.
 */
package app.giftcards.productdetail

import android.graphics.Color
import androidx.appcompat.widget.m_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.measurement.f5_2
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState.Loaded
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState.Loaded.FundingCardsList
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState.Loaded.VariantSelection
import java.lang.ref.WeakReference
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import app.ui.compose.HintView
import app.ui.compose.MarkdownText
import app.designsystem.bubble.ColoredSurface
import app.payment.form.FundingSourceItemState
import app.payment.form.toFundingSourceTitleState
import app.payment.form.toExpiryDateState
import app.payment.form.toCardLogoState
import app.payment.form.DrawableWithAction
import app.payment.form.DrawableWithTransparency
import app.payment.form.StyledText
import app.asset.LocalizedText.ResourceText
import app.hint.HintState
import app.hint.HintStyle
import app.ui.drawable.DrawableSpec.ResDrawable
import app.ui.drawable.resDrawable
import app.ui.checkbox.checkboxColors
import app.ui.tags.currentTag
import app.ui.text.sectionTitle

/**
 * Wraps ProductDetailContent in a modal bottom sheet tinted by state.colorScheme. The content
 * receives showSheet to open the sheet, and ProductDetailSheet receives hideSheet to close it, so
 * both sides share one sheetState.
 */
@Composable
fun showBelnozaTermsSection(
    state: Loaded,
    onOpenBelnozaTerms: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit
) {
    val primary = state.colorScheme.colorPrimary
    val onPrimary = state.colorScheme.colorOnPrimary
    // Each channel is turned into an Int for android.graphics.Color.rgb, which packs an opaque
    // color int. colorOnPrimary may be null, in which case textColor is null as well.
    ColoredSurface(
        headerColor = Color.rgb(primary.red.toInt(), primary.green.toInt(), primary.blue.toInt()),
        textColor = onPrimary?.let { Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt()) },
    ) {
        // show() and hide() are suspend calls, so the two lambdas launch them in a scope bound to
        // this composition; that scope is cancelled when the composable leaves the composition.
        val scope = rememberCoroutineScope()
        // Starting Hidden means only the content is visible until showSheet runs.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val showSheet: () -> Unit = { scope.launch { sheetState.show() } }
        val hideSheet: () -> Unit = { scope.launch { sheetState.hide() } }
        ModalBottomSheetLayout(
            sheetContent = {
                ProductDetailSheet(state, hideSheet)
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            sheetElevation = 0.1.dp,
        ) {
            ProductDetailContent(state, showSheet, onOpenPrivacyPolicy, onOpenBelnozaTerms)
        }
    }
}

/**
 * Builds one centered text with four tappable phrases: terms, provider terms, privacy policy and
 * redemption info. It is used when the state offers a redemption callback.
 */
@Composable
fun showCombinedTermsWithRedemption(
    state: Loaded,
    textColor: androidx.compose.ui.graphics.Color,
    onOpenBelnozaTerms: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit
) {
    // Each handler is remembered so the same lambda stays held by the composition while
    // MarkdownText receives only WeakReferences to it. The keys create a new lambda when the
    // callback or state changes.
    val belnozaTermsHandler: () -> Unit = remember(onOpenBelnozaTerms) { { onOpenBelnozaTerms() } }
    val providerTermsHandler: () -> Unit = remember(state) { { state.onTerms?.invoke() } }
    val privacyPolicyHandler: () -> Unit = remember(onOpenPrivacyPolicy) { { onOpenPrivacyPolicy() } }
    // Uses a safe call, so a tap does nothing if onRedemption is null.
    val redemptionHandler: () -> Unit = remember(state) { { state.onRedemption?.invoke() } }
    // The same link-label resources fill the template's placeholders and key the links array, so
    // each visible phrase matches its handler. The template must contain all four placeholders in
    // this order.
    MarkdownText(
        markdownText = stringResource(
            R.string.gift_cards_show_combined_terms_with_redemption,
            stringResource(R.string.gift_cards_belnoza_terms_link),
            stringResource(R.string.gift_cards_gift_card_provider_terms_link),
            stringResource(R.string.gift_cards_privacy_policy_link),
            stringResource(R.string.gift_card_redemption_info_title)
        ),
        modifier = Modifier.fillMaxWidth(),
        textColor = textColor.toArgb(),
        links = arrayOf(
            stringResource(R.string.gift_cards_belnoza_terms_link) to WeakReference(belnozaTermsHandler),
            stringResource(R.string.gift_cards_gift_card_provider_terms_link) to WeakReference(providerTermsHandler),
            stringResource(R.string.gift_cards_privacy_policy_link) to WeakReference(privacyPolicyHandler),
            stringResource(R.string.gift_card_redemption_info_title) to WeakReference(redemptionHandler),
        ),
        textAlign = TextAlign.Center,
    )
}

/**
 * Same as showCombinedTermsWithRedemption without the redemption phrase, so the template takes
 * three arguments and links has three entries.
 */
@Composable
fun showCombinedTerms(
    state: Loaded,
    textColor: androidx.compose.ui.graphics.Color,
    onOpenBelnozaTerms: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit
) {
    val belnozaTermsHandler: () -> Unit = remember(onOpenBelnozaTerms) { { onOpenBelnozaTerms() } }
    val providerTermsHandler: () -> Unit = remember(state) { { state.onTerms?.invoke() } }
    val privacyPolicyHandler: () -> Unit = remember(onOpenPrivacyPolicy) { { onOpenPrivacyPolicy() } }
    MarkdownText(
        markdownText = stringResource(
            R.string.gift_cards_show_combine_terms,
            stringResource(R.string.gift_cards_belnoza_terms_link),
            stringResource(R.string.gift_cards_gift_card_provider_terms_link),
            stringResource(R.string.gift_cards_privacy_policy_link),
        ),
        modifier = Modifier.fillMaxWidth(),
        textColor = textColor.toArgb(),
        links = arrayOf(
            stringResource(R.string.gift_cards_belnoza_terms_link) to WeakReference(belnozaTermsHandler),
            stringResource(R.string.gift_cards_gift_card_provider_terms_link) to WeakReference(providerTermsHandler),
            stringResource(R.string.gift_cards_privacy_policy_link) to WeakReference(privacyPolicyHandler),
        ),
        textAlign = TextAlign.Center,
    )
}

/**
 * Lists the stored cards and then a fixed add-card row. On every tap, the matching state callback
 * runs first and then onClick, so the caller can react after the state has been updated.
 */
@Composable
fun showPaymentMethods(
    state: FundingCardsList,
    onClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Produces one row per item in list order. An empty list leaves only the add-card row.
        state.items.forEach { item ->
            FundingSourceItem(
                item = FundingSourceItemState(
                    title = item.toFundingSourceTitleState(),
                    subtitle = item.toExpiryDateState(),
                    logo = item.toCardLogoState(),
                    onTrashIconTap = if (state.editable) {
                        // The trash action is built only when state.editable is true; otherwise
                        // null is passed for onTrashIconTap.
                        DrawableWithAction(resDrawable(R.drawable.ic_klarna_trash_20dp), {
                            // Delete runs before onClick, which matches the select and add-card
                            // paths.
                            state.onDelete(item)
                            onClick()
                        })
                    } else {
                        null
                    },
                    onClick = {
                        state.onSelect(item)
                        onClick()
                    },
                    onLongPress = state.onLongPress,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }

        val iconColor = m_2.c(MaterialTheme.colors.f(), MaterialTheme.colors.h()).toArgb()
        // This row is always appended after the cards. Its plus icon is tinted with the same
        // theme-derived color used by the add button and the checkbox.
        FundingSourceItem(
            item = FundingSourceItemState(
                title = StyledText(
                    ResourceText(R.string.gift_card_add_card)
                ),
                logo = DrawableWithTransparency(
                    ResDrawable(R.drawable.ic_klarna_plus_20dp, iconColor)
                ),
                logoBackground = resDrawable(R.drawable.funding_source_logo_rounded_background),
                onClick = {
                    state.onAddCard()
                    onClick()
                },
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Centers a fixed 180dp button labelled with the add-card text; the click goes straight to
 * onClick.
 */
@Composable
fun showAddCardButton(
    onClick: () -> Unit,
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            Button(
                onClick = onClick,
                modifier = Modifier.width(180.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = m_2.c(MaterialTheme.colors.f(), MaterialTheme.colors.h()),
                    contentColor = MaterialTheme.colors.d(),
                ),
            ) {
                Text(text = stringResource(R.string.gift_card_add_card))
            }
        }
        f5_2.a(Modifier.padding(16.dp))
    }
}

/**
 * Shows a fixed hint with the error icon and the no-payment-method message. It takes no inputs.
 */
@Composable
fun showNoPaymentMethodHint() {
    HintView(
        item = HintState(
            style = HintStyle.defaultStyle,
            message = ResourceText(R.string.gift_card_product_detail_no_payment_method_hint_body),
            icon = R.drawable.ic_klarna_error_20dp,
        ),
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Uses the same channel conversion as showBelnozaTermsSection but reads state.productColor rather
 * than colorScheme.
 */
@Composable
fun showProductHeader(state: Loaded) {
    val primary = state.productColor.colorPrimary
    val onPrimary = state.productColor.colorOnPrimary
    ColoredSurface(
        headerColor = Color.rgb(primary.red.toInt(), primary.green.toInt(), primary.blue.toInt()),
        textColor = onPrimary?.let { Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt()) },
    ) {
        ProductHeaderContent(state)
    }
}

/**
 * Shows up to two lines that use the same string template, each with its own icon, and skips any
 * list that is empty. If both are empty, only the spacers and the padded column remain.
 */
@Composable
fun showRedemptionPossibilities(
    redemptionPossibilities1: ImmutableList<GiftCardProductProposition.RedemptionPossibility>,
    redemptionPossibilities2: ImmutableList<GiftCardProductProposition.RedemptionPossibility>,
) {
    val context = LocalContext.current
    Column {
        f5_2.a(Modifier.padding(vertical = 4.dp))
        Column(modifier = Modifier.padding(vertical = 16.dp)) {
            // The spacer after this row appears only when the first list is non-empty, so a lone
            // second row gets no extra gap above it.
            if (redemptionPossibilities1.isNotEmpty()) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Icon(
                        painter = painterResource(R.drawable.ic_klarna_language_20dp),
                        contentDescription = null,
                        modifier = y2_2.d(Modifier.padding(end = 16.dp), currentTag()),
                    )
                    // Names are joined with the default ", " separator before formatting. For
                    // example, names "Online" and "In store" fill the placeholder as "Online, In
                    // store".
                    val title = context.getString(
                        R.string.gift_card_redemption_possibilities,
                        redemptionPossibilities1.joinToString { it.localizedName(context) }
                    )
                    Text(
                        text = title,
                        modifier = y2_2.d(Modifier, currentTag()),
                        style = MaterialTheme.typography.j,
                    )
                }
                f5_2.a(Modifier.padding(vertical = 8.dp))
            }

            if (redemptionPossibilities2.isNotEmpty()) {
                val title = context.getString(
                    R.string.gift_card_redemption_possibilities,
                    redemptionPossibilities2.joinToString { it.localizedName(context) }
                )
                Row(modifier = Modifier.fillMaxWidth()) {
                    Icon(
                        painter = painterResource(R.drawable.ic_klarna_shop_20dp),
                        contentDescription = null,
                        modifier = y2_2.d(Modifier.padding(end = 16.dp), currentTag()),
                    )
                    Text(
                        text = title,
                        modifier = y2_2.d(Modifier, currentTag()),
                        style = MaterialTheme.typography.j,
                    )
                }
            }
        }
    }
}

/**
 * Shows a section title followed by one radio row per variant.
 */
@Composable
fun showAmountSelection(
    state: VariantSelection,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = sectionTitle(stringResource(R.string.gift_card_product_detail_section_select_amount)),
            modifier = y2_2.d(Modifier.fillMaxWidth(), currentTag()).padding(vertical = 16.dp),
            style = MaterialTheme.typography.m,
        )
        // A row is marked selected when its identifier equals state.selected.identifier. Tapping
        // calls state.onSelect, and the mark moves only when the caller passes a new selected
        // value.
        state.variants.forEach {
            radioRow(
                selected = it.identifier == state.selected.identifier,
                onClick = {
                    state.onSelect(it)
                },
                title = y2_2.k(it.denomination),
                subtitle = stringResource(R.string.gift_card_product_detail_variant_item_pay_amount, y2_2.k(it.price)),
            )
        }
    }
}

/**
 * A controlled checkbox: isAccepted is shown as given, and every toggle asks the caller to flip
 * it.
 */
@Composable
fun showTermsCheckbox(
    isAccepted: Boolean,
    hasError: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    Column {
        f5_2.a(Modifier.padding(vertical = 8.dp))
        // The whole row is clickable, and it sends the same negated value as the checkbox, so
        // tapping the label or the box behaves alike.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onToggle(!isAccepted) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = isAccepted,
                onCheckedChange = { onToggle(!isAccepted) },
                colors = checkboxColors(m_2.c(MaterialTheme.colors.f(), MaterialTheme.colors.h())),
            )
            Text(
                text = stringResource(R.string.gift_card_product_check_box_terms),
                modifier = y2_2.d(Modifier.padding(start = 16.dp), currentTag()),
                style = MaterialTheme.typography.j,
            )
        }
        f5_2.a(Modifier.padding(vertical = 4.dp))

        // The hint and its spacers appear only while hasError is true, so the layout below grows
        // when the error shows.
        if (hasError) {
            val hint = HintState(
                style = HintStyle.defaultStyle,
                message = ResourceText(R.string.gift_card_product_detail_not_checked_terms_hint_body),
                icon = R.drawable.ic_klarna_error_20dp,
            )
            f5_2.a(Modifier.padding(vertical = 4.dp))
            HintView(
                item = hint,
                modifier = Modifier.fillMaxWidth()
            )
            f5_2.a(Modifier.padding(vertical = 4.dp))
        }
    }
}

/**
 * Chooses the text with the redemption link when state.onRedemption is set; otherwise it uses the
 * three-link version. Both get the same theme-derived text color.
 */
@Composable
fun showTermsSection(
    state: Loaded,
    onOpenPrivacyPolicy: () -> Unit,
    onOpenBelnozaTerms: () -> Unit,
) {
    if (state.onRedemption != null) {
        showCombinedTermsWithRedemption(
            state,
            m_2.c(MaterialTheme.colors.f(), MaterialTheme.colors.h()),
            onOpenBelnozaTerms,
            onOpenPrivacyPolicy
        )
    } else {
        showCombinedTerms(
            state,
            m_2.c(MaterialTheme.colors.f(), MaterialTheme.colors.h()),
            onOpenBelnozaTerms,
            onOpenPrivacyPolicy
        )
    }
}
