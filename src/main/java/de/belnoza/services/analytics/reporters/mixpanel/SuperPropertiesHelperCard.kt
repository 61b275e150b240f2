/*
 * Builds the Mixpanel super-properties Bundle for a loyalty card, covering its input, its points
 * statement and its card-linked coupon state. The card-based get works out the label and picture
 * presence from a LoyaltyCardPlus and then calls the explicit-argument get. That method computes
 * flags, counts and a SHA-256 hash of the input id, and passes them all to
 * MixpanelInterface.generateSuperPropertiesCard. The lazily injected services are queried with
 * blocking RxJava calls, so either get can block the calling thread while picture, logo and region
 * data arrive.
 */
package de.belnoza.services.analytics.reporters.mixpanel

import android.os.Bundle
import android.text.TextUtils
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.extensions.toDefaultLocale
import de.belnoza.common.util.HashingHelper
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.AlreLinAccountState
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.services.analytics.reporters.mixpanel.converter.toMixpanelBarcodeFormat
import de.belnoza.services.analytics.reporters.mixpanel.converter.toMixpanelInputType
import de.belnoza.services.analytics.reporters.mixpanel.converter.toMixpanelPointsAccountState
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.cardlinkedcoupons.LoginMode
import de.belnoza.services.cardpic.CardPicService
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.pictures.LoyaltyProviderLogoService
import de.belnoza.services.points.PointsState
import de.belnoza.services.regions.RegionService
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.security.NoSuchAlgorithmException
import logging.Logger
import dagger.Lazy

class SuperPropertiesHelperCard(

        private val providerLogoService: Lazy<LoyaltyProviderLogoService>,
        private val cardPicService: Lazy<CardPicService>,
        private val regionService: Lazy<RegionService>

) {

    fun get(
            card: LoyaltyCardPlus,
            pointsState: PointsState,
            alreLinState: AlreLinState
    ): Bundle {
        // An empty custom label is reported as null rather than an empty string, and inputId() is
        // asserted non-null, so a card without an input id throws here.
        return get(
                card.inputBarcodeFormat(),
                card.inputId()!!,
                if (TextUtils.isEmpty(card.customLabel())) null else card.customLabel(),
                hasCardPic(card),
                card.note,
                card.provider,
                card.inputType(),
                pointsState,
                alreLinState
        )
    }

    fun get(
            inputBarcodeFormat: BarcodeFormat?,
            inputId: String,
            customLabel: String?,
            hasCardPic: Boolean?,
            note: String?,
            provider: WrappedProvider,
            inputType: LoyaltyCardInputType?,
            pointsState: PointsState,
            alreLinState: AlreLinState
    ): Bundle {
        val hasCustomPic = getHasCustomPic(provider)
        val hasNote = !TextUtils.isEmpty(note)
        // Holds true when none of a predefined provider's regions is currently enabled, and null
        // for any other provider.
        val hasPreferredRegion = isStoreFromNonEnabledRegion(provider)

        // A null barcode format marks the input as unsupported; for an id such as "12345",
        // digitsOnly is true and inputLength is 5.
        val inputUnsupported = inputBarcodeFormat == null
        val digitsOnly = TextUtils.isDigitsOnly(inputId)
        val inputLength = inputId.length

        val mixPanelInputType = inputType.toMixpanelInputType()

        // A missing SHA-256 algorithm is logged and leaves the hash null instead of failing the
        // whole Bundle.
        var hashedInputId: String? = null
        try {
            hashedInputId = HashingHelper.sha256(inputId)
        } catch (e: NoSuchAlgorithmException) {
            Logger.logException(e)
        }

        // Every points state other than NotAvailable counts as configured; balance, transaction
        // count and member level are filled only for ShowPoints.
        val pointsConfigured = pointsState !is PointsState.NotAvailable
        val pointsAccountState = pointsState.toMixpanelPointsAccountState()
        var pointsBalanceCurrent: Float? = null
        var pointsTransactionCount: Int? = null
        var pointsMemberLevel: String? = null
        if (pointsState is PointsState.ShowPoints) {
            val pointsStatement = pointsState.syncedStatement

            val balance = pointsStatement.balances
            // A null balances list leaves these values null without logging, while an empty one is
            // logged as a mismatch between config and result.
            if (balance != null) {
                if (balance.isEmpty()) {
                    Logger.logError("error while composing card state, points balance is part of config but not result")
                    Logger.logError("result: $pointsStatement")
                    Logger.logException(
                            RuntimeException("Points balance part of config but not result"),
                            "result: $pointsStatement"
                    )
                } else {
                    // Only the first balance is reported; its transaction count is read only when
                    // its spec has transactions, and it stays null if the transactions list itself
                    // is null.
                    pointsBalanceCurrent = balance[0].current_balance.toFloat()
                    if (balance[0].spec.has_transactions) {
                        pointsTransactionCount = balance[0].transactions?.size
                    }
                }
            }

            val levels = pointsStatement.member_levels
            // The first member level is reported, converted with toDefaultLocale.
            if (levels != null && levels.isNotEmpty()) {
                pointsMemberLevel = levels[0].level.toDefaultLocale()
            }
        }

        var barcodeFormat = inputBarcodeFormat.toMixpanelBarcodeFormat()

        var autoLogin = false
        var couponsAccountState: MixpanelInterface.CardLinkedCouponsAccountState? = null
        var couponCount: Int? = null
        var couponUrlsLoadedCount: Int? = null

        // States other than the three below leave autoLogin false and every coupon field null.
        when (alreLinState) {
            is AlreLinState.Available -> {
                autoLogin = alreLinState.syncedConfig.data.auto_login_supported
                couponsAccountState = MixpanelInterface.CardLinkedCouponsAccountState.OK
                couponCount = alreLinState.alreLinList.size
                // With three coupons of which two have a state, couponCount is 3 and
                // couponUrlsLoadedCount is 2.
                couponUrlsLoadedCount = alreLinState.alreLinList.count { it.state != null }
            }
            is AlreLinState.Loading -> {
                autoLogin = alreLinState.syncedConfig.data.auto_login_supported
                // Only the three in-progress account states map to a Mixpanel value; any other
                // account state reports null.
                couponsAccountState = when (alreLinState.syncedAccount.data.state) {
                    is AlreLinAccountState.REQUESTED_BY_CLIENT -> MixpanelInterface.CardLinkedCouponsAccountState.REQUESTED_BY_CLIENT
                    AlreLinAccountState.WORK_IN_PROGRESS -> MixpanelInterface.CardLinkedCouponsAccountState.WORK_IN_PROGRESS
                    AlreLinAccountState.FAILED_WILL_RETRY -> MixpanelInterface.CardLinkedCouponsAccountState.FAILED_WILL_RETRY
                    else -> null
                }
                // couponCount is not set on this branch, so both counts stay null while loading.
                couponUrlsLoadedCount = couponCount
            }
            is AlreLinState.RequestLogin -> {
                autoLogin = alreLinState.syncedConfig.data.auto_login_supported
                // Only the three login error modes map to an account state; other modes report
                // null.
                couponsAccountState = when (alreLinState.mode) {
                    LoginMode.ErrorInvalidCredentials -> MixpanelInterface.CardLinkedCouponsAccountState.INVALID_CREDENTIALS
                    LoginMode.ErrorLockout -> MixpanelInterface.CardLinkedCouponsAccountState.LOCKOUT
                    LoginMode.ErrorCardNotActivated -> MixpanelInterface.CardLinkedCouponsAccountState.CARD_NOT_ACTIVATED
                    else -> null
                }
                // As in Loading, both counts stay null here.
                couponUrlsLoadedCount = couponCount
            }
            else -> {}
        }

        return MixpanelInterface.generateSuperPropertiesCard(
                barcodeFormat,
                customLabel,
                hasCardPic,
                hasCustomPic,
                hasNote,
                hasPreferredRegion,
                inputUnsupported,
                digitsOnly,
                inputLength,
                mixPanelInputType,
                pointsConfigured,
                pointsAccountState,
                pointsBalanceCurrent,
                pointsTransactionCount,
                pointsMemberLevel,
                autoLogin,
                couponsAccountState,
                couponCount,
                couponUrlsLoadedCount,
                hashedInputId
        )
    }

    /**
     * Reports whether a front or back picture exists; an error or an empty stream counts as absent
     * for that side, and blockingGet waits for both lookups.
     */
    private fun hasCardPic(card: LoyaltyCardPlus): Boolean {
        val hasFrontPic = cardPicService.get().getFrontPic(card)
                .map { it.isPresent() }
                .onErrorReturnItem(false)
                .first(false)

        val hasBackPic = cardPicService.get().getBackPic(card)
                .map { it.isPresent() }
                .onErrorReturnItem(false)
                .first(false)

        return Single
                .zip(
                        hasFrontPic,
                        hasBackPic,
                        BiFunction<Boolean, Boolean, Boolean> { frontPicPresent, backPicPresent -> frontPicPresent || backPicPresent }
                )
                .blockingGet()
    }

    /**
     * Only custom providers are checked, by waiting for the first hasLogo emission; any other
     * provider yields null.
     */
    private fun getHasCustomPic(provider: WrappedProvider): Boolean? {
        return if (provider.isCustom()) {
            return providerLogoService.get().hasLogo(provider).blockingFirst()
        } else {
            Logger.logMessage("has custom pic = false")
            null
        }
    }

    /**
     * Returns null for providers that are not predefined; otherwise true when the provider's
     * regions and the first emitted set of enabled regions share nothing.
     */
    private fun isStoreFromNonEnabledRegion(
            provider: WrappedProvider
    ): Boolean? {
        if (provider !is WrappedProvider.PredefinedProvider) {
            return null
        }

        val providerRegions = (provider as WrappedProvider.PredefinedProvider).data.regions
        val enabledRegions = regionService.get().regionStateFeed.blockingFirst().enabledRegions

        // For provider regions {A, B} and enabled regions {C}, the intersection is empty and the
        // result is true; with {B} enabled it is false.
        val intersection = HashSet(providerRegions)
        intersection.retainAll(enabledRegions)

        return intersection.isEmpty()
    }

}
