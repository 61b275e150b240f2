/*
 * Contract for any source that supplies a list of loyalty cards.
 */
package testdata

import app.loyalty.LoyaltyCardPlus

interface CardProvider {
    fun getCards(): List<LoyaltyCardPlus>
}
