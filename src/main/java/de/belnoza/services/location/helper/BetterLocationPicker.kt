/*
 * Chooses between two locations that may be absent. A present location always beats an absent one.
 * When both exist, the rule weighs how accurate each one is against how old it is. The Optional
 * and nullable entry points apply the same rule.
 */
package de.belnoza.services.location.helper

import de.belnoza.common.monads.Optional
import de.belnoza.services.location.BelnozaLocation

object BetterLocationPicker {

    @JvmStatic
    fun pickBetterLocationOptional(
        locA: Optional<BelnozaLocation>, locB: Optional<BelnozaLocation>
    ): Optional<BelnozaLocation> {

        if (!locA.isPresent() && !locB.isPresent()) {
            return Optional.None;
        } else if (!locA.isPresent()) {
            return locB;
        } else if (!locB.isPresent()) {
            return locA;
        } else {
            val locationA = locA.value!!;
            val locationB = locB.value!!;
            // The time difference is divided by 1000 and truncated. A positive value means A is
            // newer.
            val present = ((locationA.time - locationB.time) / 1000).toInt();
            val accuracy = Math.round(locationB.accuracy - locationA.accuracy);

            // Ten time units are worth one accuracy unit, and a score of exactly 0 keeps A.
            // Example: A is 60000 newer, so present is 60. A's accuracy is 30 and B's is 20, so
            // accuracy is -10. The score is -10 + 6 = -4, so B wins.
            if (accuracy + present / 10 < 0) {
                return locB;
            }
            return locA;
        }
    }

    @JvmStatic
    fun pickBetterLocation(locA: BelnozaLocation?, locB: BelnozaLocation?): BelnozaLocation? {
        if (locA == null && locB == null) {
            return null;
        } else if (locA == null) {
            return locB;
        } else if (locB == null) {
            return locA;
        } else {
            // This is the same scoring as the Optional variant, applied to the nullable arguments.
            val present = ((locA.time - locB.time) / 1000).toInt();
            val accuracy = Math.round(locB.accuracy - locA.accuracy);

            if (accuracy + present / 10 < 0) {
                return locB;
            }
            return locA;
        }
    }
}
