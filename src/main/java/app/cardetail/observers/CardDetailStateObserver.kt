package app.cardetail.observers

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.asset.LocalizedText
import androidx.appcompat.app.AppCompatActivity
import app.cards.models.AlreLinEpoxyModel
import app.cards.models.CardDetailCouponsLoginEpoxyModel as CouponLoginModel
import app.cards.models.HowToUseCouponsEpoxyModel
import app.cards.models.NoCouponsHintEpoxyModel
import app.cards.models.NoFilterResultsEpoxyModel
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsActivity
import de.belnoza.ui.cards.detail.coupons.AlreLinUiState
import de.belnoza.ui.cards.detail.points.CardDetailPointsActivity
import de.belnoza.ui.cards.detail.points.CardDetailTorraTraState
import de.belnoza.ui.cards.detail.points.LogoutClickListener
import logging.Logger
import app.hint.HintButton
import app.hint.HintState
import app.hint.HintStyle
import listmodels.HintEpoxyModel
import listmodels.LogoutModel
import listmodels.ProgressEpoxyModel
import app.carddetail.PointsBalanceModel
import pointmodels.PointsMemberLevelModel
import listmodels.TextButtonEpoxyModel
import pointsactions.BalanceClickListener
import app.util3.Utils

/**
 * Handles two screens: kind 0 casts target and value to the coupons activity and state; any other
 * kind uses the points ones. A mismatched target or value type throws ClassCastException.
 */
class CardDetailStateObserver(val target: AppCompatActivity, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // Order matters: capture the scroll anchor, rebuild the list, restore the anchor, then
            // update the chrome.
            0 -> {
                val activity = target as CardDetailCouponsActivity
                val state = value as AlreLinUiState
                Logger.log("CardDetailCouponsActivity: in ui state $state")

                // save last scroll position as item index and offset as the recycler view is about to be updated
                val foregroundSheet = activity.binding.recyclerView
                val manager = foregroundSheet.layoutManager as LinearLayoutManager
                val position = manager.findFirstVisibleItemPosition()
                val offset = when {
                    // A negative position skips the view lookup and, below, the scroll restore.
                    position < 0 -> 0
                    else -> {
                        // Throws if no view is returned for a non-negative position.
                        val view = manager.findViewByPosition(position)!!
                        val top = manager.getDecoratedTop(view) - manager.getTopDecorationHeight(view)
                        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                        top - (params?.topMargin ?: 0)
                    }
                }

                // map current state to epoxy adapter list and submit it
                val controller = activity.adapter
                // Set before the `when` below, which reads the state back from the controller. The
                // read is nullable, so null is handled there.
                controller.state = state
                // The controller's model list is replaced: it is emptied first and then refilled
                // with the new models.
                val newModels = when (val uiState = controller.state) {
                    is AlreLinUiState.ShowLogin -> listOfNotNull(
                            uiState.errorHint?.let { hint ->
                                HintEpoxyModel(hint.id, HintState(
                                        hintStyle = HintStyle.warningStyle,
                                        body = hint.message,
                                        drawableId = R.drawable.ic_klarna_error_20dp,
                                        positiveAction = hint.positiveButtonClicked?.let { HintButton(LocalizedText.ResourceText(it.first), it.second) }))
                            },
                            CouponLoginModel(uiState.providerName, uiState.syncedConfig, uiState.styleProvider, uiState.onProviderSelected, uiState.onLinkClicked))
                    is AlreLinUiState.ShowLoading -> listOf(ProgressEpoxyModel(uiState.color, uiState.messageId))
                    is AlreLinUiState.ShowCoupon -> {
                        val noFilterResults = uiState.onRetry?.let { NoFilterResultsEpoxyModel(it, uiState.styleProvider) }
                        val howToUse = if (!uiState.isLoggedIn) null else HowToUseCouponsEpoxyModel(uiState.onRedeemClick)
                        listOfNotNull(
                                howToUse,
                                *uiState.coupons.map { AlreLinEpoxyModel(it, uiState.lastUpdated, uiState.couponListener) }.toTypedArray(),
                                noFilterResults)
                    }
                    AlreLinUiState.ShowEmptyCoupon -> listOf(NoCouponsHintEpoxyModel())
                    // NotAvailable and null both leave the list empty. NotAvailable also finishes
                    // the activity below.
                    AlreLinUiState.NotAvailable, null -> emptyList()
                    is AlreLinUiState.ShowError -> listOf(HintEpoxyModel("login_error_hint", HintState(
                            hintStyle = HintStyle.warningStyle,
                            body = LocalizedText.ResourceText(0),
                            drawableId = R.drawable.ic_klarna_error_20dp)))
                }
                controller.replaceModels(newModels)

                // restore the saved scroll position while the list is idle
                if (position >= 0 && foregroundSheet.scrollState == RecyclerView.SCROLL_STATE_IDLE) manager.scrollToPositionWithOffset(position, offset)

                // Only ShowCoupon shows the back layer, drag indicator and filter. The title gets
                // the coupon count, e.g. 3 coupons gives "<coupons> (3)".
                when (state) {
                    is AlreLinUiState.ShowCoupon -> {
                        activity.supportActionBar?.let {
                            it.title = "${activity.getString(R.string.coupons)} (${state.coupons.size})"
                        }
                        activity.binding.filterView.visibility = View.VISIBLE
                        activity.binding.divider.visibility = View.VISIBLE
                        activity.menuVisible = state.isExpanded
                        activity.binding.filterView.setState(state.filterState)
                    }
                    AlreLinUiState.NotAvailable -> {
                        activity.supportFinishAfterTransition()
                    }
                    else -> {
                        activity.supportActionBar?.setTitle(R.string.coupons)
                        activity.binding.filterView.visibility = View.GONE
                        activity.binding.divider.visibility = View.GONE
                        activity.menuVisible = null
                        activity.binding.filterView.setState(null)
                    }
                }

                // Every state sets a mode, so leaving login always switches resizing off again.
                when (state) {
                    is AlreLinUiState.ShowLogin -> {
                        // allow the login form to resize the window
                        activity.window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
                    }
                    else -> {
                        activity.window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
                    }
                }

                // Runs on every state change so the options menu is rebuilt for the new state.
                activity.invalidateOptionsMenu()
            }
            else -> {
                val activity = target as CardDetailPointsActivity
                val state = value as CardDetailTorraTraState
                // Used as an expression: each branch yields the model list submitted below.
                // Finishing states still submit an empty list.
                when (state) {
                    // finish the activity if there is no points available
                    CardDetailTorraTraState.NotAvailable -> {
                        activity.supportFinishAfterTransition()
                        emptyList()
                    }
                    // show the login form with an optional error hint
                    is CardDetailTorraTraState.ShowLogin -> listOfNotNull(
                            state.errorHint?.let { hint ->
                                HintEpoxyModel(hint.id, HintState(
                                        style = HintStyle.ERROR,
                                        text = hint.text,
                                        icon = R.drawable.ic_klarna_error_20dp,
                                        button = hint.button?.let { HintButton(LocalizedText.ResourceText(it.first), it.second) }),
                                        marginStart = 16, marginEnd = 16)
                            },
                            TextButtonEpoxyModel(state.providerName, state.syncedConfig, state.styleProvider, state.onLogin, state.onCancel))
                    // show progress
                    is CardDetailTorraTraState.ShowLoading -> {
                        listOf(ProgressEpoxyModel(activity.accentColor, state.messageId))
                    }
                    // list member levels, balances and the logout button
                    is CardDetailTorraTraState.ShowPoints -> {
                        // member levels
                        val memberLevels = state.memberLevels?.mapIndexed { index, level ->
                            PointsMemberLevelModel("member_level$index", level, activity.accentColor)
                        } ?: emptyList()
                        // balances
                        val balances = state.balances?.mapIndexed { index, balance ->
                            PointsBalanceModel("balance$index", balance, activity.accentColor, BalanceClickListener(activity, balance))
                        } ?: emptyList()
                        // logout button
                        val logoutButton = listOf(LogoutModel("logout_button", R.string.stocloud_logout_button_text,
                                activity.accentColor, LogoutClickListener(state)))
                        // build the final list
                        memberLevels + balances + logoutButton
                    }
                    CardDetailTorraTraState.Finished -> {
                        activity.supportFinishAfterTransition()
                        emptyList()
                    }
                    // show the login error hint
                    is CardDetailTorraTraState.ShowError -> {
                        listOf(HintEpoxyModel("login_error_hint", HintState(
                                style = HintStyle.ERROR,
                                text = LocalizedText.ResourceText(0),
                                icon = R.drawable.ic_klarna_error_20dp),
                                marginStart = 16, marginEnd = 16))
                    }
                }.let { models ->
                    // save last scroll position as item index and offset as the recycler view is about to be updated
                    val recyclerView = activity.binding.pointsRecyclerView
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Captured after the models are built but before they are submitted, so the
                    // anchor reflects the old list.
                    val position = layoutManager.b2()
                    val offset = when {
                        position < 0 -> 0
                        else -> {
                            val view = layoutManager.F(position)!!
                            val top = layoutManager.X(view) - layoutManager.q0(view)
                            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                            top - (params?.topMargin ?: 0)
                        }
                    }
                    // submit the new models to the adapter
                    activity.adapter.S(models)
                    // restore the saved scroll position while the list is idle
                    if (position >= 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) layoutManager.F2(position, offset)
                }

                // Title fallback: localized pointsName, else the first balance unit name that
                // localizes to non-null, else points_title. Only `?:` triggers the balance
                // fallback, so a blank pointsName goes straight to points_title.
                var title: String? = null
                // update activity title whenever the points update arrives
                if (state is CardDetailTorraTraState.ShowPoints) {
                    title = state.card.provider.pointsName?.let { Utils.localize(it) } ?:
                            // fall back to the first balance that has a title
                            state.balances?.firstNotNullOfOrNull { Utils.localize(it.unit.name) }
                }
                if (title.isNullOrBlank()) {
                    title = activity.getString(R.string.points_title)
                }
                activity.supportActionBar?.w(title)

                // Same rule as the coupons screen: only the login form resizes the window.
                when (state) {
                    is CardDetailTorraTraState.ShowLogin -> {
                        // allow the login form to resize the window
                        activity.window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
                    }
                    else -> {
                        activity.window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
                    }
                }
            }
        }
    }

}
