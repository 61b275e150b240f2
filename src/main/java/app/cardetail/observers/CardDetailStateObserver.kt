/*
 * Drives two card detail screens from one observer: kind 0 treats the target as the coupons
 * activity and the value as an AlreLinUiState, and any other kind treats them as the points
 * activity and a CardDetailTorraTraState. For each state it builds a list of epoxy models, records
 * the first visible item and its pixel offset before submitting the list, and restores that
 * position afterwards if the list is idle. It then updates the toolbar title, and for coupons also
 * the filter view, divider and menu. Finally it sets the soft input mode so that only the login
 * form resizes the window.
 */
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
import app.cards.models.CardDetailCouponsLoginEpoxyModel
import app.cards.models.HowToUseCouponsEpoxyModel
import app.cards.models.NoCouponsHintEpoxyModel
import app.cards.models.NoFilterResultsEpoxyModel
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsActivity
import de.belnoza.ui.cards.detail.coupons.AlreLinUiState
import de.belnoza.ui.cards.detail.points.CardDetailPointsActivity
import de.belnoza.ui.cards.detail.points.CardDetailTorraTraState
import de.belnoza.ui.cards.detail.points.ShowPointsCallback
import logging.Logger
import app.hint.HintButton
import app.hint.HintState
import app.hint.HintStyle
import listmodels.HintEpoxyModel
import app.carddetail.LorlaRaModel
import app.epoxy.TextButtonEpoxyModel
import listmodels.ProgressEpoxyModel
import app.carddetail.PointsBalanceModel
import app.card.login.MemberLevelModel as PointsMemberLevelModel
import app.localization.pickLocalized

/**
 * The caller must pair kind 0 with a CardDetailCouponsActivity emitting AlreLinUiState values, and
 * any other kind with a CardDetailPointsActivity emitting CardDetailTorraTraState values,
 * otherwise the casts in onChanged throw ClassCastException.
 */
class CardDetailStateObserver(val target: AppCompatActivity, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as CardDetailCouponsActivity
                val state = value as AlreLinUiState
                Logger.log("CardDetailCouponsActivity: in ui state $state")

                // save last scroll position as item index and offset as the recycler view is about to be updated
                val foregroundSheet = activity.binding.recyclerView
                val manager = foregroundSheet.layoutManager as LinearLayoutManager
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no item
                // is laid out. In that case the offset falls back to 0 and the restore step after
                // the update is skipped.
                val position = manager.findFirstVisibleItemPosition()
                val offset = when {
                    position < 0 -> 0
                    else -> {
                        val view = manager.findViewByPosition(position)!!
                        // The offset is the item's top edge without its decoration and top margin.
                        // For example, a decorated top of -40 with an 8 px decoration and a 4 px
                        // top margin gives -40 - 8 - 4 = -52, which is passed to
                        // scrollToPositionWithOffset later.
                        val top = manager.getDecoratedTop(view) - manager.getTopDecorationHeight(view)
                        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                        top - (params?.topMargin ?: 0)
                    }
                }

                // map current state to epoxy adapter list and submit it
                val controller = activity.adapter
                // The state is stored on the controller first and the models are built from
                // controller.state, so the controller and the submitted list reflect the same
                // value.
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
                            CardDetailCouponsLoginEpoxyModel(uiState.providerName, uiState.syncedConfig, uiState.styleProvider, uiState.onProviderSelected, uiState.onLinkClicked))
                    is AlreLinUiState.ShowLoading -> listOf(ProgressEpoxyModel(uiState.color, uiState.messageId))
                    is AlreLinUiState.ShowCoupon -> {
                        // A non-null onRetry is what adds the no-filter-results row at the end,
                        // and a logged-out user gets no how-to-use header.
                        val noFilterResults = uiState.onRetry?.let { NoFilterResultsEpoxyModel(it, uiState.styleProvider) }
                        val howToUse = if (!uiState.isLoggedIn) null else HowToUseCouponsEpoxyModel(uiState.onRedeemClick)
                        // The order is header, then one AlreLinEpoxyModel per coupon, then the
                        // retry row, with nulls dropped. For example, a logged-in state with 3
                        // coupons and no onRetry yields 4 models.
                        listOfNotNull(
                                howToUse,
                                *uiState.coupons.map { AlreLinEpoxyModel(it, uiState.lastUpdated, uiState.couponListener) }.toTypedArray(),
                                noFilterResults)
                    }
                    AlreLinUiState.ShowEmptyCoupon -> listOf(NoCouponsHintEpoxyModel())
                    // A null state clears the list. NotAvailable also clears it before the
                    // activity finishes below.
                    AlreLinUiState.NotAvailable, null -> emptyList()
                    is AlreLinUiState.ShowError -> listOf(HintEpoxyModel("login_error_hint", HintState(
                            hintStyle = HintStyle.warningStyle,
                            body = LocalizedText.ResourceText(R.string.coupons_error_text),
                            drawableId = R.drawable.ic_klarna_error_20dp)))
                }
                controller.replaceModels(newModels)

                // restore the saved scroll position while the list is idle
                if (position >= 0 && foregroundSheet.scrollState == RecyclerView.SCROLL_STATE_IDLE) manager.scrollToPositionWithOffset(position, offset)

                // Only ShowCoupon shows the filter view, divider and menu, and puts the coupon
                // count in the title, e.g. three coupons give "<coupons text> (3)". Every other
                // state except NotAvailable resets the title, hides these views and clears the
                // filter state with null.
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
                        // The activity finishes after its shared-element transition, but the soft
                        // input and menu updates below still run on it.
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

                // The mode is set on every state, so leaving the login form returns the window to
                // ADJUST_NOTHING.
                when (state) {
                    is AlreLinUiState.ShowLogin -> {
                        // allow the login form to resize the window
                        activity.window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
                    }
                    else -> {
                        activity.window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
                    }
                }

                // Asks for the options menu to be recreated now that menuVisible has been updated
                // for this state.
                activity.invalidateOptionsMenu()
            }
            else -> {
                val activity = target as CardDetailPointsActivity
                val state = value as CardDetailTorraTraState
                // The when is an expression: every branch yields the model list consumed by let
                // below, so finishing the activity happens before the list is submitted. For
                // ShowPoints the list is member levels, then balances, then the logout button
                // last. Those rows have index-based ids, e.g. member_level0 and balance0.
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
                                        hintStyle = HintStyle.warningStyle,
                                        body = hint.message,
                                        drawableId = R.drawable.ic_klarna_error_20dp,
                                        positiveAction = hint.positiveButtonClicked?.let { HintButton(LocalizedText.ResourceText(it.first), it.second) }),
                                        startMargin = 16, endMargin = 16)
                            },
                            LorlaRaModel(state.providerName, state.syncedConfig, activity, state.onLogin, state.onCancel))
                    // show progress
                    is CardDetailTorraTraState.ShowLoading -> {
                        // The progress color comes from the activity here, whereas the coupons
                        // branch takes it from the state.
                        listOf(ProgressEpoxyModel(activity.accentColor(), state.progress))
                    }
                    // list member levels, balances and the logout button
                    is CardDetailTorraTraState.ShowPoints -> {
                        // member levels
                        val memberLevels = state.points?.mapIndexed { index, level ->
                            PointsMemberLevelModel("member_level$index", level, activity.accentColor())
                        } ?: emptyList()
                        // balances; the transactions screen is not part of the build yet, so a
                        // balance row offers no transactions action
                        val balances = state.transactions?.mapIndexed { index, balance ->
                            PointsBalanceModel("balance$index", balance, activity.accentColor(), null)
                        } ?: emptyList()
                        // logout button
                        val logoutButton = listOf(TextButtonEpoxyModel("logout_button", R.string.stocloud_logout_button_text,
                                activity.accentColor(), ShowPointsCallback(state)))
                        // build the final list
                        memberLevels + balances + logoutButton
                    }
                    // no member levels and no balances: nothing to show
                    CardDetailTorraTraState.ShowEmptyPoints -> {
                        // An empty points result finishes the screen, and an empty list is still
                        // submitted.
                        activity.supportFinishAfterTransition()
                        emptyList()
                    }
                    // nothing loaded yet
                    is CardDetailTorraTraState.Initial -> emptyList()
                }.let { models ->
                    // save last scroll position as item index and offset as the recycler view is about to be updated
                    val recyclerView = activity.binding.recyclerView
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // This is the same capture as in the coupons branch, but it runs after the
                    // state's when, so it measures the list as it was before setModelsSafely.
                    val position = layoutManager.findFirstVisibleItemPosition()
                    val offset = when {
                        position < 0 -> 0
                        else -> {
                            val view = layoutManager.findViewByPosition(position)!!
                            val top = layoutManager.getDecoratedTop(view) - layoutManager.getTopDecorationHeight(view)
                            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                            top - (params?.topMargin ?: 0)
                        }
                    }
                    // submit the new models to the adapter
                    activity.adapter.setModelsSafely(models)
                    // restore the saved scroll position while the list is idle
                    if (position >= 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) layoutManager.scrollToPositionWithOffset(position, offset)
                }

                // Title: the first balance unit name that localizes to non-null, else points_title.
                var title: String? = null
                // update activity title whenever the points update arrives
                if (state is CardDetailTorraTraState.ShowPoints) {
                    // the first balance that has a title
                    title = state.transactions?.firstNotNullOfOrNull { balance -> balance.spec?.name?.let { pickLocalized(it) } }
                }
                // isNullOrBlank also catches a name that localizes to blank text. Every state
                // other than ShowPoints always ends up with points_title.
                if (title.isNullOrBlank()) {
                    title = activity.getString(R.string.points_title)
                }
                // Without an action bar the title stays unchanged.
                activity.supportActionBar?.title = title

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
