package app.alrelin

import android.content.Context
import app.graphics.RxHelper
import app.loyalty.LoyaltyCardPlus

class PreferencesAlreLinStore(
    context: Context
) : AlreLinStore {

    private val preferences = k9.k_2.a(
        context.getSharedPreferences(
            "card_linked_coupon",
            Context.MODE_PRIVATE
        )
    )

    /**
     * Keyed by the card's path key, so each card keeps its own timestamp; 0 is returned when none
     * has been saved.
     */
    override fun load(card: LoyaltyCardPlus): x40.f_2<Long> =
        RxHelper.toFlowable(preferences.b(card.loyaltyCard.path.key(), 0L).e.d())
            .u(u50.a_2.b)

    override fun save(card: LoyaltyCardPlus) {
        preferences.b(card.loyaltyCard.path.key(), 0L).set(System.currentTimeMillis())
    }
}
