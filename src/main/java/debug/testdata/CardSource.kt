/*
 * Declares one call that supplies a list of LoyaltyCardPlus entries.
 */
package debug.testdata

import priderel.LoyaltyCardPlus

interface CardSource {

    fun getCards(): List<LoyaltyCardPlus>

}
