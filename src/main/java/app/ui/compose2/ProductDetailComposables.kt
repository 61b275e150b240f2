/*
 * Builds the pieces of a product detail screen in Compose: branded wrappers that turn the state's
 * channel colors into platform color ints, a legal footer with tappable links, a funding source
 * list, a variant picker, a funding toggle and availability notes. ProductDetailScreen and
 * ProductDetailStatusScreen convert state colors and hand the state on to their content
 * composables. Taps never run inline code here; they go to listener objects or to small action
 * objects built from the state. Most accent colors come from ContrastAdjuster applied to the theme
 * primary against the theme background.
 */
package app.ui.compose2

import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.lang.ref.WeakReference
import kotlinx.collections.immutable.ImmutableList
import app.format.LabelTransform
import app.format.formatAmount
import app.funding2.DrawableWithAction
import app.funding2.DrawableWithTransparency
import app.funding2.FundingSourceItemState
import app.funding2.StyledText
import app.funding2.fundingSourceIcon
import app.funding2.fundingSourceSubtitle
import app.funding2.fundingSourceTitle
import app.imagery.ArgedString
import app.tint.DrawableSource
import app.tint.resDrawable
import app.ui.compose.InfoHint
import app.ui.compose.MarkdownTextContent
import app.ui.controls.checkboxColors
import hint.HintState
import hint.HintStyle
import app.ui.text.localizedUppercase
import app.ui.theme.BrandedScreen
import app.ui.theme.mutedContentAlpha
import app.ui.util.ContrastAdjuster
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract.UiState
import de.belnoza.ui.giftcards.productdetail.OpenPrivacyReference
import de.belnoza.ui.giftcards.productdetail.OpenTermsReference

@Composable
fun ProductDetailScreen(
    state: UiState,
    openTerms: OpenTermsReference,
    openPrivacy: OpenPrivacyReference,
) {
    val colors = state.colors
    val primary = colors.primary
    // RgbColor keeps its channels as blue, green, red
    val backgroundColor = Color.rgb(primary.red.toInt(), primary.green.toInt(), primary.blue.toInt())
    // Primary is always converted, while a null secondary is passed on as null rather than as a
    // color.
    val secondary = colors.secondary
    // Color.rgb packs the three channels into an opaque ARGB Int with alpha 255, so red 255, green
    // 0, blue 0 gives 0xFFFF0000; each channel should lie in 0..255 after toInt for the packed
    // value to match.
    BrandedScreen(
        backgroundColor,
        if (secondary != null) Color.rgb(secondary.red.toInt(), secondary.green.toInt(), secondary.blue.toInt()) else null,
        null,
        null,
    ) {
        // Arguments go privacy first, then terms, the reverse of this function's own parameter
        // order.
        ProductDetailContent(state, openPrivacy, openTerms)
    }
}

/**
 * Legal text with four links; used when the state carries additional terms.
 */
@Composable
fun ExtendedLegalText(
    state: UiState,
    linkColor: androidx.compose.ui.graphics.Color,
    openTerms: OpenTermsReference,
    openPrivacy: OpenPrivacyReference,
) {
    // The outer resource is a format string whose four placeholders are filled in order by the
    // inner strings; those same inner strings are looked up again below as link keys, so the
    // visible text and the keys stay equal.
    val wording = stringResource(
        2131886837,
        stringResource(2131886838),
        stringResource(2131886827),
        stringResource(2131886834),
        stringResource(2131886799),
    )
    // MarkdownTextContent only gets WeakReferences, so holding each lambda in remember keeps a
    // strong reference in the composition; an unremembered lambda could be collected and its link
    // would stop responding.
    val termsHandler: () -> Unit = remember(openTerms) { { openTerms() } }
    // Keyed on state, so every new UiState builds a new issuer action, while the terms and privacy
    // handlers change only when their reference objects change.
    val issuerHandler: () -> Unit = remember(state) { ExtendedIssuerLinkAction(state) }
    val privacyHandler: () -> Unit = remember(openPrivacy) { { openPrivacy() } }
    // This fourth handler is why this variant exists; LegalFooter only picks it when
    // additionalTerms is non-null.
    val additionalTermsHandler: () -> Unit = remember(state) { AdditionalTermsLinkAction(state) }
    // Each link is matched by its visible text
    MarkdownTextContent(
        wording,
        arrayOf<Pair<String, WeakReference<() -> Unit>>>(
            stringResource(2131886838) to WeakReference(termsHandler),
            stringResource(2131886827) to WeakReference(issuerHandler),
            stringResource(2131886834) to WeakReference(privacyHandler),
            stringResource(2131886799) to WeakReference(additionalTermsHandler),
        ),
        linkColor.toArgb(),
        Modifier.fillMaxWidth(),
        TextAlign.Center,
    )
}

/**
 * Legal text with three links; used when the state carries no additional terms.
 */
@Composable
fun StandardLegalText(
    state: UiState,
    linkColor: androidx.compose.ui.graphics.Color,
    openTerms: OpenTermsReference,
    openPrivacy: OpenPrivacyReference,
) {
    // Same scheme as the extended text but with three placeholders and three link keys, the
    // additional-terms link left out.
    val wording = stringResource(
        2131886836,
        stringResource(2131886838),
        stringResource(2131886827),
        stringResource(2131886834),
    )
    // Same remember keys as in ExtendedLegalText, for the same reason: keep the weakly referenced
    // handlers alive across recompositions.
    val termsHandler: () -> Unit = remember(openTerms) { { openTerms() } }
    val issuerHandler: () -> Unit = remember(state) { StandardIssuerLinkAction(state) }
    val privacyHandler: () -> Unit = remember(openPrivacy) { { openPrivacy() } }
    MarkdownTextContent(
        wording,
        arrayOf<Pair<String, WeakReference<() -> Unit>>>(
            stringResource(2131886838) to WeakReference(termsHandler),
            stringResource(2131886827) to WeakReference(issuerHandler),
            stringResource(2131886834) to WeakReference(privacyHandler),
        ),
        linkColor.toArgb(),
        Modifier.fillMaxWidth(),
        TextAlign.Center,
    )
}

@Composable
fun FundingSourceSection(list: UiState.FundingSourceList, listener: FundingSourceListener) {
    Column(Modifier.fillMaxWidth()) {
        // One row per funding source, in list order; title, subtitle and icon are all derived from
        // the source itself.
        for (source in list.fundingSources) {
            val title = fundingSourceTitle(source)
            val subtitle = fundingSourceSubtitle(source)
            val icon = fundingSourceIcon(source)
            // The trailing action is only built for editable lists, so read-only lists show rows
            // without it.
            val trailingAction = if (list.isEditable) {
                DrawableWithAction(resDrawable(2131231469), FundingSourceTrailingAction(list, source, listener))
            } else {
                null
            }
            // Only source rows get onItemAction; the add row below has no onAction.
            FundingSourceItem(
                FundingSourceItemState(
                    title = title,
                    subtitle = subtitle,
                    icon = icon,
                    trailingAction = trailingAction,
                    onClick = FundingSourceClickAction(list, source, listener),
                    onAction = list.onItemAction,
                ),
                Modifier.fillMaxWidth(),
            )
        }
        // Converted with toArgb because DrawableSource.Res takes a packed Int tint, not a Compose
        // Color.
        val addIconTint = ContrastAdjuster.adjustContrast(
            MaterialTheme.colors.primary,
            MaterialTheme.colors.background,
        ).toArgb()
        // Appended after the loop with no condition, so it appears even when fundingSources is
        // empty, giving a list of just this one row.
        FundingSourceItem(
            FundingSourceItemState(
                title = StyledText(ArgedString.Resource(2131886712)),
                icon = DrawableWithTransparency(DrawableSource.Res(2131231408, addIconTint)),
                trailingIcon = resDrawable(2131231206),
                onClick = AddFundingSourceAction(list, listener),
            ),
            Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun CenteredActionButton(onClick: () -> Unit) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Fixed at 180dp wide and centered by the Row, so the width does not follow the label
            // length.
            Button(
                onClick = onClick,
                modifier = Modifier.width(180.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ContrastAdjuster.adjustContrast(
                        MaterialTheme.colors.primary,
                        MaterialTheme.colors.background,
                    ),
                    contentColor = MaterialTheme.colors.onPrimary,
                ),
            ) {
                ActionButtonLabel()
            }
        }
        // Padding of 16dp on every side of an empty Spacer makes it 32dp tall below the button.
        Spacer(Modifier.padding(16.dp))
    }
}

@Composable
fun FundingInfoHint() {
    // Takes no parameters, so the style, text and icon are always the same.
    InfoHint(
        HintState(HintStyle.INFO, ArgedString.Resource(2131886754), 2131231311),
        Modifier.fillMaxWidth(),
    )
}

@Composable
fun ProductDetailStatusScreen(state: UiState) {
    // Same conversion as ProductDetailScreen, but read from statusColors, and the content shown is
    // the status content.
    val primary = state.statusColors.primary
    val backgroundColor = Color.rgb(primary.red.toInt(), primary.green.toInt(), primary.blue.toInt())
    val secondary = state.statusColors.secondary
    BrandedScreen(
        backgroundColor,
        if (secondary != null) Color.rgb(secondary.red.toInt(), secondary.green.toInt(), secondary.blue.toInt()) else null,
        null,
        null,
    ) {
        ProductDetailStatusContent(state)
    }
}

@Composable
fun AvailabilityInfo(primaryEntries: ImmutableList<*>, secondaryEntries: ImmutableList<*>) {
    // Read once here so getString and the label transforms can resolve resources outside
    // stringResource.
    val context = LocalContext.current
    Column {
        // Vertical padding of 4dp on an empty Spacer gives an 8dp gap above the block.
        Spacer(Modifier.padding(vertical = 4.dp))
        Column(Modifier.padding(vertical = 16.dp)) {
            // Each list gets its row only when it has entries; with both empty, just the spacer
            // and the padded empty Column remain.
            if (!primaryEntries.isEmpty()) {
                Row(Modifier.fillMaxWidth()) {
                    Icon(
                        painterResource(2131231363),
                        null,
                        Modifier.padding(end = 16.dp).alpha(mutedContentAlpha()),
                    )
                    // joinToString uses its default ", " separator, so two entries labelled A and
                    // B fill the format string with "A, B".
                    val text = context.getString(
                        2131886801,
                        primaryEntries.joinToString(transform = LabelTransform(1, context)),
                    )
                    Text(
                        text = text,
                        modifier = Modifier.alpha(mutedContentAlpha()),
                        style = MaterialTheme.typography.body2,
                    )
                }
                // This 16dp gap follows the primary row only, so it is absent when that list is
                // empty.
                Spacer(Modifier.padding(vertical = 8.dp))
            }
            if (!secondaryEntries.isEmpty()) {
                // Uses the same format resource as the primary row, but with a different label
                // transform and a different icon.
                val text = context.getString(
                    2131886801,
                    secondaryEntries.joinToString(transform = SecondaryEntryLabel(context)),
                )
                Row(Modifier.fillMaxWidth()) {
                    Icon(
                        painterResource(2131231443),
                        null,
                        Modifier.padding(end = 16.dp).alpha(mutedContentAlpha()),
                    )
                    Text(
                        text = text,
                        modifier = Modifier.alpha(mutedContentAlpha()),
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }
    }
}

@Composable
fun VariantSelector(selection: UiState.VariantSelection) {
    Column(Modifier.fillMaxWidth()) {
        // The header text is run through localizedUppercase before display, and the overline style
        // and medium alpha are applied to the uppercased text.
        Text(
            text = localizedUppercase(stringResource(2131886759)),
            modifier = Modifier
                .fillMaxWidth()
                .alpha(ContentAlpha.medium)
                .padding(vertical = 16.dp),
            style = MaterialTheme.typography.overline,
        )
        // A variant counts as selected by id comparison, so an instance that differs from
        // selectedVariant but shares its id is still marked.
        for (variant in selection.variants) {
            // Amount and price both go through formatAmount; the price is then placed into a
            // format string resource.
            VariantOption(
                variant.id == selection.selectedVariant.id,
                SelectVariantAction(selection, variant),
                formatAmount(variant.amount),
                stringResource(2131886760, formatAmount(variant.price)),
            )
        }
    }
}

@Composable
fun FundingToggle(checked: Boolean, showHint: Boolean, listener: FundingToggleListener) {
    Column {
        Spacer(Modifier.padding(vertical = 8.dp))
        // Keyed on checked and listener, so a new action is made whenever either changes; without
        // the keys the row would keep passing a stale checked value.
        val onRowClick = remember(checked, listener) { FundingToggleAction(listener, checked) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onRowClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox uses its own remembered setter, built from the same listener and
            // checked value as the row action.
            val onCheckedChange = remember(listener, checked) { ToggleStateSetter(listener, checked) }
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = checkboxColors(
                    ContrastAdjuster.adjustContrast(
                        MaterialTheme.colors.primary,
                        MaterialTheme.colors.background,
                    ),
                ),
            )
            Text(
                text = stringResource(2131886750),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .alpha(ContentAlpha.medium),
                style = MaterialTheme.typography.body2,
            )
        }
        Spacer(Modifier.padding(vertical = 4.dp))
        // When shown, the hint sits between two 8dp spacers, after the 8dp spacer that always
        // follows the row.
        if (showHint) {
            val hint = HintState(HintStyle.INFO, ArgedString.Resource(2131886756), 2131231311)
            Spacer(Modifier.padding(vertical = 4.dp))
            InfoHint(hint, Modifier.fillMaxWidth())
            Spacer(Modifier.padding(vertical = 4.dp))
        }
    }
}

@Composable
fun LegalFooter(
    state: UiState,
    openTerms: OpenTermsReference,
    openPrivacy: OpenPrivacyReference,
) {
    // A non-null additionalTerms selects the four-link text, otherwise the three-link text; both
    // get the same contrast-adjusted link color.
    if (state.additionalTerms != null) {
        ExtendedLegalText(
            state,
            ContrastAdjuster.adjustContrast(MaterialTheme.colors.primary, MaterialTheme.colors.background),
            openTerms,
            openPrivacy,
        )
    } else {
        StandardLegalText(
            state,
            ContrastAdjuster.adjustContrast(MaterialTheme.colors.primary, MaterialTheme.colors.background),
            openTerms,
            openPrivacy,
        )
    }
}
