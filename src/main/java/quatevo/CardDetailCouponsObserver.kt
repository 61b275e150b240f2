/*
 * Renders each coupon-screen state into the activity's list and the views around it. On each
 * change it saves the list's scroll anchor, refills the controller's models for the new state,
 * requests a build and restores the anchor. It then sets the title, back layer, drag indicator,
 * dialog, sheet, soft-input mode and menu. For NotAvailable it finishes the activity instead of
 * setting those views.
 */
package quatevo

import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quatevo.DalleNixEpoxyModel
import app.quatevo.CouponsLoginModel
import couponmodels.CouponsLogoutModel
import app.quatevo.EmptyModel
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsActivity
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsController
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsState
import app.epoxy.HintEpoxyModel
import app.epoxy.ProgressBarEpoxyModel
import hint.HintButton
import hint.HintState
import hint.HintStyle
import app.logging.Logger2
import app.imagery.ArgedString

internal class CardDetailCouponsObserver(private val activity: CardDetailCouponsActivity) : Observer<CardDetailCouponsState> {

    override fun onChanged(state: CardDetailCouponsState) {
        Logger2.debug("CardDetailCouponsActivity: in ui state $state")
        val rv = activity.binding.foregroundSheet
        val layoutManager = rv.layoutManager as LinearLayoutManager

        // A negative position leaves nothing to anchor to, so both the offset capture and the
        // later restore are skipped.
        val firstItemPos = layoutManager.a2()

        // save scroll position and offset
        val scrollOffset = if (firstItemPos >= 0) {
            // The !! throws if E returns null for the position a2 reported.
            val view = layoutManager.E(firstItemPos)!!
            // The offset is the difference of two layout-manager values for that view, less its
            // top margin, or less 0 when the params carry no margins. For example, values 40 and
            // 100 with a top margin of 8 give 40 - 100 - 8 = -68.
            val offset = layoutManager.W(view) - layoutManager.p0(view)
            offset - ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        } else {
            0
        }

        (activity.adapter.value as CardDetailCouponsController).apply {
            this.state = state
            models.clear()

            // The when is used as a value, so it must cover every state plus null, and a new state
            // type needs its own branch here. ShowLogin yields one or two models, depending on
            // errorHint.
            val addModels = when (val humState = this.state) {
                is CardDetailCouponsState.ShowLogin -> listOfNotNull(
                    humState.errorHint?.let { hint ->
                        HintEpoxyModel(
                            modelId = hint.id,
                            state = HintState(
                                hintStyle = HintStyle.DEFAULT,
                                body = hint.text,
                                icon = 2131231311,
                                positiveAction = hint.action?.let { (textRes, onClick) ->
                                    HintButton(
                                        body = ArgedString.Resource(textRes),
                                        onClick = onClick
                                    )
                                }
                            )
                        )
                    },
                    CouponsLoginModel(
                        providerName = humState.providerName,
                        syncedConfig = humState.syncedConfig,
                        styleProvider = humState.styleProvider,
                        viewModel = humState.onLogin,
                        onDirectInputError = humState.onDirectInputError
                    )
                )
                is CardDetailCouponsState.ShowLoading -> listOf(
                    ProgressBarEpoxyModel(
                        color = humState.color,
                        logoUrl = humState.logo
                    )
                )
                is CardDetailCouponsState.ShowCoupon -> {
                    val logoutModel = humState.onLogout?.let { CouponsLogoutModel(it, humState.styleProvider) }
                    // Coupons become one model each, in order, followed by the logout model.
                    // listOfNotNull drops a null logout model, so three coupons give four models,
                    // or three when onLogout is null.
                    listOfNotNull(
                        *humState.coupons
                            .map {
                                DalleNixEpoxyModel(
                                    dalleNix = it,
                                    timestamp = humState.timestamp,
                                    listener = humState.callbacks
                                )
                            }
                            .toTypedArray(),
                        logoutModel
                    )
                }
                is CardDetailCouponsState.ShowEmptyCoupon -> listOf(
                    EmptyModel()
                )
                is CardDetailCouponsState.ShowError -> listOf(
                    HintEpoxyModel(
                        modelId = "login_error_hint",
                        state = HintState(
                            hintStyle = HintStyle.DEFAULT,
                            body = ArgedString.Resource(de.belnoza.belnoza.R.string.coupons_error_text),
                            icon = 2131231311,
                            positiveAction = null
                        )
                    )
                )
                // NotAvailable and a null state both render an empty list.
                CardDetailCouponsState.NotAvailable, null -> emptyList()
            }

            models.addAll(addModels)
            requestModelBuild()

            // The saved anchor is reapplied only while the list is idle, so a scroll in progress
            // is left alone.
            if (firstItemPos >= 0 && rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                layoutManager.E2(firstItemPos, scrollOffset)
            }
        }

        when (state) {
            is CardDetailCouponsState.ShowCoupon -> state.let {
                // The title is the resource string followed by the coupon count in brackets, so
                // three coupons give "<title> (3)".
                activity.supportActionBar?.w(
                    "${activity.getString(2131886595)} (${state.coupons.size})"
                )
                activity.binding.backLayer.isVisible = true
                activity.binding.dragIndicator.isVisible = true
                activity.couponCodeDialog = state.couponCodeDialog
                activity.binding.couponSheet.setState(state.sheetState)
            }
            CardDetailCouponsState.NotAvailable -> activity.supportFinishAfterTransition()
            else -> {
                activity.supportActionBar?.v(2131886595)
                activity.binding.backLayer.isVisible = false
                activity.binding.dragIndicator.isVisible = false
                // Clearing the dialog and sheet state keeps values from an earlier ShowCoupon from
                // carrying over.
                activity.couponCodeDialog = null
                activity.binding.couponSheet.setState(null)
            }
        }
        // Only ShowLogin gets SOFT_INPUT_ADJUST_RESIZE. The mode is set on every change, so
        // leaving login always switches back to SOFT_INPUT_ADJUST_NOTHING.
        if (state is CardDetailCouponsState.ShowLogin) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        activity.invalidateOptionsMenu()
    }
}
