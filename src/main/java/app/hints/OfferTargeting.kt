package app.hints

import app.util4.isInVersionRange
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit
import app.permission.PermissionState
import app.model.LocationPermissionState
import app.model.Range
import app.model.TargetingPlatform

/**
 * Both bounds are inclusive, and a null max leaves the range open upward. For example, min 0 and
 * max 0 match only zero, while min 2 with no max matches 2 and above.
 */
internal fun Range.inRange(decimal: BigDecimal): Boolean {
    val upperBound = max
    val lowerBound = min

    return if (upperBound == null) {
        lowerBound == null || decimal >= lowerBound
    } else {
        (lowerBound == null || decimal >= lowerBound) && decimal <= upperBound
    }
}

/**
 * True only while the current time is strictly before the interaction timestamp plus the snooze
 * period. The timestamp is read as epoch milliseconds. A missing timestamp or snooze length counts
 * as expired.
 */
internal fun HintPlus.isStillValid(): Boolean {
    val interactionTimestamp = listOfNotNull(
        this.interaction.data.lastDismissedTimestamp?.value,
        this.interaction.data.lastAcceptedTimestamp?.value
    ).maxOrNull()
    val durationSeconds = this.hint.style.seconds

    return if (interactionTimestamp != null && durationSeconds != null) {
        // A 4-day snooze is 345600 seconds, so 345,600,000 ms are added.
        val expiresAt = interactionTimestamp + TimeUnit.SECONDS.toMillis(durationSeconds)
        Date(expiresAt).after(Date(System.currentTimeMillis()))
    } else {
        false
    }
}

/**
 * Elvis binds tighter than &&, so each key reads as (check ?: true), and an absent key passes. A
 * hint with no condition matches everyone. Any fundingCards, payment or userProfile condition
 * makes the hint never match. An empty platforms list matches any version. An empty
 * recovery-method list matches only users with no methods. The interaction session number must
 * stay strictly below maxInteractionsCount.
 */
@Suppress("ComplexCondition", "ReturnCount", "LongMethod")
fun HintPlus.matchesTargeting(targetingInfo: TargetingInfo) = hint.condition?.giftCards?.is_available?.let {
    // gift cards are available key is present and matching value
    it == targetingInfo.isGiftCardAvailable
} ?: true && hint.condition?.giftCards?.gift_cards_count?.let {
    // gift cards count key is present and matching value
    it.inRange(targetingInfo.numberOfGiftCards.toBigDecimal())
} ?: true && hint.condition?.loyalty?.prideRelCount?.let {
    // loyalty cards count key is present and matching value
    it.inRange(targetingInfo.numberOfPrideRel.toBigDecimal())
} ?: true && hint.condition?.loyalty?.loyaltyCardUsagesCount?.let {
    // loyalty card usages count key is present and matching value
    it.inRange(targetingInfo.loyaltyCardUsagesCount.toBigDecimal())
} ?: true && hint.condition?.systemLockState?.let {
    // system lock state key is present and matching value
    it == targetingInfo.systemLockState
} ?: true && hint.condition?.nfcState?.let {
    // nfc state key is present and matching value
    it == targetingInfo.nfcState
} ?: true && hint.condition?.platforms?.let { platforms ->
    // platforms key is present and either empty or in range of current app version
    platforms == emptyList<TargetingPlatform>() || platforms.any { platform ->
        isInVersionRange(platform, targetingInfo.currentAppVersion, targetingInfo.currentOsVersion)
    }
} ?: true && hint.condition?.minNumberOfSessionsSinceFirstAppStart?.let {
    // min number of sessions since first app start key is present and session count not smaller than min number of sessions since first app start
    it <= targetingInfo.currentSessionNumber
} ?: true && hint.condition?.maxInteractionsCount?.let {
    // max interactions count key is present and interaction session number smaller max interactions count
    interaction.data.interactionsCount < it
} ?: true && hint.condition?.accountRecoveryMethods?.let { hintMethods ->
    // account recovery method key is present and matching value
    hintMethods.isEmpty() && targetingInfo.accountRecoveryMethods.isEmpty() || hintMethods.any { method ->
        targetingInfo.accountRecoveryMethods.contains(method)
    }
} ?: true && hint.condition?.permissions?.push?.let {
    // notification state is present and matching value
    it == targetingInfo.notificationChannelState
} ?: true && hint.condition?.passes?.passesCount?.let {
    // passes count key is present and matching value
    it.inRange(targetingInfo.numberOfPasses.toBigDecimal())
} ?: true && hint.condition?.selveVio?.is_enabled?.let {
    // card assistant enabled key is present and matching value
    it == targetingInfo.isSelveVioEnabled
} ?: true && hint.condition?.permissions?.location?.let {
    // location permission state matching value
    it == when (targetingInfo.locationPermissionState) {
        // This `when` is an expression, so a new PermissionState value will not compile until it
        // is mapped here.
        PermissionState.BackgroundGranted -> LocationPermissionState.AuthorizedAlwaysLocationPermissionState
        PermissionState.Denied -> LocationPermissionState.DeniedLocationPermissionState
        PermissionState.ForegroundOnly -> LocationPermissionState.AuthorizedWhenInUseLocationPermissionState
    }
} ?: true && hint.condition?.fundingCards == null && hint.condition?.payment == null && hint.condition?.userProfile == null
