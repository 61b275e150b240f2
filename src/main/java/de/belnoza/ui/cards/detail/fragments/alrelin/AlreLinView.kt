/*
 * Shows card-linked coupons as a RecyclerView list that is rebuilt from a UI state object.
 * setState picks a render method by the state's subtype, and each render method builds a fresh
 * list of Epoxy models and hands the whole list to the adapter. The hint, empty-view and button
 * models call back through the lateinit lambdas when tapped, and coupon rows get the event
 * listener. So a host must assign event before the first ShowCoupon state arrives, and must assign
 * the click lambdas before any row can be tapped.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.SimpleItemAnimator

import com.airbnb.epoxy.EpoxyModel

import de.belnoza.services.cardlinkedcoupons.LoadingMode
import de.belnoza.services.cardlinkedcoupons.LoginMode
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.StoreStyleProvider
import de.belnoza.ui.cards.detail.fragments.alrelin.models.AlreLinButtonModel
import de.belnoza.ui.cards.detail.fragments.alrelin.models.AlreLinEmptyViewModel
import de.belnoza.ui.cards.detail.fragments.alrelin.models.AlreLinModel
import de.belnoza.ui.main.cardlist.models.ActionHintEpoxyModel
import de.belnoza.widgets.epoxy.EpoxyHintView
import de.belnoza.widgets.hint.ArgedString
import de.belnoza.widgets.hint.HintState

import kotlinx.android.synthetic.main.card_linked_coupon.view.*

import unnamed.cgk

class AlreLinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    // listener
    lateinit var event: AlreLinEventListener
    /**
     * Each lambda is read only when its row is tapped, so tapping before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dismissClick: () -> Unit
    lateinit var aboutViewClick: () -> Unit
    lateinit var loginClick: () -> Unit
    lateinit var logoutClick: () -> Unit

    private val adapter = AlreLinEpoxyAdapter()

    init {
        inflate(context, R.layout.card_linked_coupon, this)
        (output_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        output_list.adapter = adapter
    }

    /**
     * Because the when is an expression over the sealed state plus null, a new state subtype will
     * not compile until it gets a branch here.
     */
    fun setState(state: AlreLinUiState?) = when (state) {
        is AlreLinUiState.NotAvailable -> renderAlreLinStateNotAvailable()
        is AlreLinUiState.ShowLogin -> renderAlreLinStateShowLogin(state)
        is AlreLinUiState.ShowCoupon -> renderAlreLinStateShowCoupon(state)
        is AlreLinUiState.ShowLoading -> renderAlreLinStateShowLoading(state)
        is AlreLinUiState.ShowEmptyCoupon -> renderAlreLinStateShowEmptyView(state)
        null -> cgk.b("AlreLinView: View state is null")
    }

    private fun renderAlreLinStateNotAvailable() {
        // An empty model list clears every row, so nothing is shown for this state.
        adapter.setModels(emptyList())
    }

    private fun renderAlreLinStateShowLogin(state: AlreLinUiState.ShowLogin) {
        adapter.setModels(listOf(createLoginHint(state)))
    }

    /**
     * Rows are built in a fixed order: about hint, filter hint, one row per coupon, then logout.
     * For example, showAboutHint true, showFilterHint false, three coupons and showLogout true
     * give five rows: about, the three coupons, then logout.
     */
    private fun renderAlreLinStateShowCoupon(state: AlreLinUiState.ShowCoupon) {
        val models = mutableListOf<EpoxyModel<out Any>>()
        if (state.showAboutHint) {
            models.add(createAboutCouponsHint(state.styleProvider))
        }
        if (state.showFilterHint) {
            models.add(createFilterCouponsHint(state.styleProvider))
        }

        models.addAll(state.couponList.map {
            // event is read here while the list is built, so it must already be assigned.
            AlreLinModel(context, it, event, state.styleProvider)
        })
        if (state.showLogout) {
            models.add(createLogoutButton(state.styleProvider))
        }
        adapter.setModels(models)
    }

    private fun renderAlreLinStateShowLoading(state: AlreLinUiState.ShowLoading) {
        adapter.setModels(listOf(createLoadingHint(state)))
    }

    private fun renderAlreLinStateShowEmptyView(state: AlreLinUiState.ShowEmptyCoupon) {
        val models = mutableListOf<EpoxyModel<out Any>>()
        // The empty hint always comes first, with an optional logout button below it.
        models.add(createEmptyHint(state.styleProvider))
        if (state.showLogout) {
            models.add(createLogoutButton(state.styleProvider))
        }
        adapter.setModels(models)
    }

    private fun createLoginHint(state: AlreLinUiState.ShowLogin): ActionHintEpoxyModel {
        cgk.c("AlreLinView: showing the log in hint")
        // Title and body are both chosen from the same login mode. For example, ErrorLockout gives
        // the lockout title and lockout description.
        val title = when (state.mode) {
            LoginMode.Normal -> R.string.login_required
            LoginMode.ErrorLockout -> R.string.card_linked_coupon_lockout_title
            LoginMode.ErrorInvalidCredentials -> R.string.card_linked_coupon_wrong_credentials_title
            LoginMode.ErrorCardNotActivated -> R.string.card_linked_coupon_card_not_activated_title
        }
        val body = when (state.mode) {
            LoginMode.Normal -> R.string.card_linked_coupon_login_message
            LoginMode.ErrorLockout -> R.string.card_linked_coupon_lockout_description
            LoginMode.ErrorInvalidCredentials -> R.string.card_linked_coupon_wrong_credentials_description
            LoginMode.ErrorCardNotActivated -> R.string.card_linked_coupon_card_not_activated_description
        }
        return when (state.mode) {
            // The card-not-activated hint has no action, so it shows no login button.
            LoginMode.ErrorCardNotActivated -> ActionHintEpoxyModel(
                    title = title,
                    body = body
            )
            // These three modes all add a login button that calls loginClick.
            LoginMode.ErrorLockout,
            LoginMode.Normal,
            LoginMode.ErrorInvalidCredentials -> ActionHintEpoxyModel(
                    title = title,
                    body = body,
                    action = R.string.stocloud_login_button_text to { loginClick.invoke() }
            )
        }
    }

    /**
     * Neither loading hint has an action, so the user cannot act on either one.
     */
    private fun createLoadingHint(state: AlreLinUiState.ShowLoading) = when (state.mode) {
        LoadingMode.Normal -> ActionHintEpoxyModel(
                title = R.string.card_linked_coupon_requested_title,
                body = R.string.card_linked_coupon_requested_description
        )
        LoadingMode.FailedWillRetry -> ActionHintEpoxyModel(
                title = R.string.card_linked_coupon_failed_will_retry_title,
                body = R.string.card_linked_coupon_failed_will_retry_description
        )
    }

    /**
     * The about hint has two buttons in the store's primary color. The positive one calls
     * aboutViewClick and the negative one calls dismissClick.
     */
    private fun createAboutCouponsHint(styleProvider: StoreStyleProvider) = EpoxyHintView("about_hint", HintState(
            cardId = R.color.white,
            descriptionColorId = de.belnoza.common.R.color.belnoza_text,
            description = ArgedString(R.string.about_coupons_hint_text),
            positiveAction = Triple(
                    R.string.about_coupons_hint_positive,
                    { aboutViewClick() },
                    styleProvider.colorPrimary
            ),
            negativeAction = Triple(
                    R.string.about_coupons_hint_negative,
                    { dismissClick() },
                    styleProvider.colorPrimary
            )
    ))

    /**
     * The filter hint has no buttons, only an icon tinted with the store's primary color.
     */
    private fun createFilterCouponsHint(styleProvider: StoreStyleProvider) = EpoxyHintView("filter_hint", HintState(
            cardId = R.color.white,
            descriptionColorId = de.belnoza.common.R.color.belnoza_text,
            description = ArgedString(R.string.filter_hint_title),
            descriptionIcon = R.drawable.ic_filter_hint to styleProvider.colorPrimary
    ))

    /**
     * The text is resolved from resources now, and the single action pairs aboutViewClick with the
     * store's primary color.
     */
    private fun createEmptyHint(styleProvider: StoreStyleProvider) = AlreLinEmptyViewModel(
            id = "empty_hint",
            description = context.getString(R.string.card_linked_coupon_empty_description),
            action = { aboutViewClick() } to styleProvider.colorPrimary
    )

    /**
     * The button pairs the store's accent text color for white backgrounds with white, and its
     * click calls logoutClick.
     */
    private fun createLogoutButton(styleProvider: StoreStyleProvider) = AlreLinButtonModel(
            id = "logout_button",
            title = context.getString(R.string.stocloud_logout_button_text),
            color = styleProvider.accentedTextColorForWhiteBg to Color.WHITE,
            onClick = { logoutClick.invoke() }
    )

    companion object {
        private const val LOG_TAG = "AlreLinView"
    }
}
