/*
 * Fills a lazy scope with the gift card details through scope.a, in a fixed order.
 * GiftCardDetailScreen, a spacer and BarcodeView come first, and a separator and a
 * DetailsItemContent block always come last. In between, details, action, footer or header, and
 * banner blocks are added or skipped according to isOrderCompleted, notificationEnabled, claimInfo
 * and banner of the ui state.
 */
package app.giftcard.ui

import app.model.ClaimInfo
import app.model.Timestamp
import color.ColorScheme
import de.belnoza.ui.giftcards.overview.details.DetailsButtonAction
import lazyitems.DetailsItemContent

class GiftCardLazyListContent(
    @JvmField val item: GiftCardTransactionDetailsUiState,
    onClick: DetailsButtonAction,
    @JvmField val state: ColorScheme?,
) : sl.n_2<dl.C_2>(1), rl.l_2<K.D_2, dl.C_2> {
    @JvmField
    val onClick: rl.a_2<dl.C_2> = onClick

    override fun f(scope: K.D_2): dl.C_2 {
        val state = this.item
        scope.a(null, null, i0.a_2(541570852, true, ItemCardContent(0, state)))
        scope.a(null, null, ComposableSingletons.spacerBeforeBarcode)
        scope.a(null, null, i0.a_2(-502591396, true, ItemTextContent(0, state)))
        // The details block appears only while the order is not completed.
        if (!state.isOrderCompleted) {
            scope.a(null, null, ComposableSingletons.spacerBeforeDetails)
            scope.a(null, null, i0.a_2(1958803318, true, ItemDetailsContent(state)))
        }
        val isOrderCompleted = state.isOrderCompleted
        val claimInfo: ClaimInfo? = state.claimInfo
        val notificationEnabled: Boolean = state.notificationEnabled
        val scheme = this.state
        if (!notificationEnabled) {
            // claimed is true only when isClaimed is exactly true; a null claimInfo or a null
            // isClaimed counts as unclaimed. With notificationEnabled true, no action block is
            // added.
            val claimed = if (claimInfo != null) claimInfo.isClaimed == true else false
            // The action button is only offered for completed orders that are not claimed yet
            if (!claimed && isOrderCompleted) {
                scope.a(null, null, ComposableSingletons.spacerBeforeAction)
                scope.a(
                    null,
                    null,
                    i0.a_2(313635309, true, ItemActionContent(this.onClick as DetailsButtonAction, scheme)),
                )
            }
        }
        // Footer and header exclude each other. With claimInfo present and a completed order, a
        // non-null timestamp adds the footer and a null one adds the header; otherwise neither is
        // added.
        if (claimInfo != null && isOrderCompleted) {
            val timestamp: Timestamp? = claimInfo.timestamp
            if (timestamp != null) {
                scope.a(null, null, ComposableSingletons.spacerBeforeFooter)
                scope.a(null, null, i0.a_2(-449508087, true, ItemFooterContent(scheme, state)))
            }
            if (timestamp == null) {
                scope.a(null, null, ComposableSingletons.spacerBeforeHeader)
                scope.a(null, null, i0.a_2(751226112, true, ItemHeaderContent(scheme, state)))
            }
        }
        if (state.banner != null) {
            scope.a(null, null, ComposableSingletons.spacerBeforeBanner)
            scope.a(null, null, i0.a_2(1916253789, true, ItemBannerContent(state)))
        }
        scope.a(null, null, i0.a_2(-863051107, true, ItemSeparatorContent(state)))
        scope.a(null, null, ComposableSingletons.spacerBeforeFundingSource)
        scope.a(null, null, i0.a_2(-1583970529, true, DetailsItemContent(1, state, scheme)))
        return dl.C_2.a
    }
}
