package app.loyalty

import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

/**
 * Picks the card stored at [cardIdentity] from the card list, or None while it is not (yet) there.
 */
class CardByPath(private val cardIdentity: ResourcePath) : Function<List<LoyaltyCardPlus>, Option<LoyaltyCardPlus>> {
    override fun apply(list: List<LoyaltyCardPlus>): Option<LoyaltyCardPlus> =
        list.firstOrNull { it.loyaltyCard.path == cardIdentity }?.let { Option.Some(it) } ?: Option.None
}

/**
 * Lets only found cards through.
 */
object SyncedCardMapper : Predicate<Option<LoyaltyCardPlus>> {
    override fun test(option: Option<LoyaltyCardPlus>): Boolean = option.getOrNull() != null
}

/**
 * Unwraps a found card.
 */
object CardStateMapper : Function<Option<LoyaltyCardPlus>, LoyaltyCardPlus> {
    override fun apply(option: Option<LoyaltyCardPlus>): LoyaltyCardPlus = option.getOrNull()!!
}

/**
 * Passes the card list on as it is, in the order the store gave it.
 */
object UnfilteredCardsMapper : Function<List<LoyaltyCardPlus>, List<LoyaltyCardPlus>> {
    override fun apply(list: List<LoyaltyCardPlus>): List<LoyaltyCardPlus> = list
}

/**
 * Keeps the cards of [provider], in list order.
 */
class ProviderManager(private val provider: ResourceProvider) : Function<List<LoyaltyCardPlus>, List<LoyaltyCardPlus>> {
    override fun apply(list: List<LoyaltyCardPlus>): List<LoyaltyCardPlus> =
        list.filter { it.provider.resourcePath == provider.resourcePath }
}
