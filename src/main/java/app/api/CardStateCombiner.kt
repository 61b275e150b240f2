/*
 * Builds a CardGroupedProperties record for one loyalty card. It draws on the card, its barcode
 * and input provider, the primary and secondary points figures, the validation error, the coupon
 * state, the balance state and the resource paths, all given at construction. The single apply
 * call adds two inputs: whether a custom picture is set and whether the customer input is custom.
 * It first pulls the balance, the transaction count and the member level out of a shown points
 * statement, and counts coupons when they are available. It then fills the record, translating
 * domain enums such as input type, barcode format and validation kind into the record's own enums.
 * Unknown values become null, in some places after an exception is logged.
 */
package app.api

import android.text.TextUtils
import app.alrelin.AlreLinState
import app.result.BadFormatError
import app.result.FormattedNumber
import app.util.monad.Option
import app.util5.toResourcePath
import b50.b_2
import barcode2.Barcode
import card.BadFormatErrorType
import card.CardGroupedProperties
import card.CardGroupedPropertiesBarcodeFormat
import card.CardLinkedCouponsAccountState
import card.InputBarcodeFormat
import card.InputType
import card.PointsAccountState
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import logging.Logger
import model.BarcodeFormat
import app.model.AlreLinAccountState
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import points.PointsState
import ui.fontscale.Utilities

/**
 * Each instance describes one card. The constructor values are only read, never reassigned, and
 * apply keeps all of its working values in locals.
 */
internal class CardStateCombiner<T1, T2, R>(
        private val loyaltyCard: LoyaltyCard,
        private val barcode: Barcode,
        private val cardInput: ResourceProvider,
        // Points
        private val pointsInfo: FormattedNumber,
        // Secondary points
        private val secondaryPointsInfo: FormattedNumber?,
        private val validationError: BadFormatError.Kind?,
        private val cardStatus: AlreLinState,
        private val balanceState: PointsState,
        private val resourcePath: ResourcePath?,
        private val imagePath: ResourcePath?,
        private val isActive: Boolean?,
        private val picUrl: String?) : b_2<Option<Boolean>, Boolean, CardGroupedProperties>
{
    /**
     * hasCustomPic supplies pictureSet through getOrNull, and t2 is copied straight into
     * customerInputIsCustom. Balance, transaction count and member level start as null and are set
     * only for a ShowPoints state.
     */
    override fun apply(hasCustomPic: Option<Boolean>, t2: Boolean): CardGroupedProperties
    {
        // TextUtils.isEmpty is true for both null and an empty string, so pictureSetIsFromCard is
        // false in either case.
        val hasPicUrl = !TextUtils.isEmpty(picUrl)
        // Every state other than NotAvailable, including LoginRequired and Loading, counts as
        // indicated and feeds loginIndicated.
        val hasBalanceState = balanceState !is PointsState.NotAvailable
        var balance: Float? = null
        var transactionCount: Int? = null
        var memberLevel: String? = null
        // Only ShowPoints yields balance figures; the LoginRequired, NotAvailable and Loading
        // branches leave the three values null.
        when (balanceState)
        {
            is PointsState.ShowPoints ->
            {
                val result = balanceState.statement
                val balancesFromResult = result.balances

                // A null balances list is skipped without logging. An empty list is treated as a
                // mismatch between configuration and statement, and is logged.
                if (balancesFromResult != null)
                {
                    if (balancesFromResult.isNotEmpty())
                    {
                        // Only the first balance is reported. It goes through Float here and back
                        // to Double for balanceAvailable, so values beyond Float precision are
                        // rounded; for example, 16777217 becomes 16777216.
                        balance = balancesFromResult[0].currentBalance.toFloat()
                        val transactionsFromResult = balancesFromResult[0].transactions
                        // The transaction count is set only when the first balance's spec is
                        // enabled and it carries a transaction list. Otherwise it stays null,
                        // which differs from the zero an empty list would give.
                        if (balancesFromResult[0].spec.enabled && transactionsFromResult != null)
                        {
                            transactionCount = transactionsFromResult.size
                        }
                    } else
                    {
                        // The statement is logged twice, once as plain text and once attached to a
                        // recorded exception. Balance and transaction count stay null, and
                        // building the record continues.
                        Logger.log("error while composing card state, points balance is part of config but not result")
                        Logger.log("result: $result")
                        Logger.logExceptionWithContext(RuntimeException("Points balance part of config but not result"), "result: $result")
                    }
                }

                // Member levels are read independently of balances, so a statement with no
                // balances can still yield a level.
                val memberLevelsFromResult = result.memberLevels

                if (memberLevelsFromResult != null)
                {
                    if (memberLevelsFromResult.isNotEmpty())
                    {
                        // Only the first member level is used, localized through pickLocalized. A
                        // null or empty list leaves memberLevel null.
                        memberLevel = Utilities.pickLocalized(memberLevelsFromResult[0].level)
                    }
                }
            }
            is PointsState.LoginRequired ->
            {
            }
            // NotAvailable is matched by equality rather than by type, unlike the other three
            // branches.
            PointsState.NotAvailable ->
            {
            }
            is PointsState.Loading ->
            {
            }
        }

        // Coupon counts stay null unless the coupon state is Available, so a missing count differs
        // from a count of zero.
        var numberOfCoupons: Int? = null
        var claimedCoupons: Int? = null
        val alreLinState = this.cardStatus
        if (alreLinState is AlreLinState.Available)
        {
            numberOfCoupons = alreLinState.alreLinList.size
            // An entry counts as claimed when its state is non-null. For example, five entries of
            // which two have a non-null state give 5 available and 2 claimed.
            claimedCoupons = alreLinState.alreLinList.count { it.state != null }
        }

        // Card identity and card id both come from resourcePath, so a null path makes both null. A
        // null or empty label is reported as null, so the record never carries an empty label.
        return CardGroupedProperties(
                cardIdentity = resourcePath?.collection,
                cardId = resourcePath?.resourceId,
                cardLabel = loyaltyCard.label.let { if (it.isNullOrEmpty()) null else it },
                cardIsActive = this.isActive,
                pictureSet = hasCustomPic.getOrNull(),
                pictureSetIsFromCard = hasPicUrl,

                customerInputIsCustom = t2,

                // card input
                cardInputIdentifier = if (this.cardInput is ResourceProvider.CustomProvider)
                {
                    // Custom input providers report no identifier.
                    null
                } else
                {
                    // Non-custom providers take the identifier from the card's input provider
                    // reference, converted to a resource path; only its resource id is kept.
                    loyaltyCard.inputProviderReference.toResourcePath().resourceId
                },
                inputIsManual = loyaltyCard.inputType == LoyaltyCardInputType.ManualInput,
                inputType =
                when (loyaltyCard.inputType)
                {
                    // Each recognized input type maps to exactly one InputType value.
                    LoyaltyCardInputType.ShareInput -> InputType.SHARE
                    LoyaltyCardInputType.BarcodeScannerInput -> InputType.BARCODE_SCANNER
                    LoyaltyCardInputType.OcrScannerInput -> InputType.OCR_SCANNER
                    LoyaltyCardInputType.ManualInput -> InputType.MANUAL
                    LoyaltyCardInputType.UrlSchemeInput -> InputType.URL_SCHEME
                    LoyaltyCardInputType.PassInput -> InputType.PASS
                    LoyaltyCardInputType.SignUpInput -> InputType.SIGNUP
                    LoyaltyCardInputType.AddToBelnozaInput -> InputType.BRIDERA
                    is LoyaltyCardInputType.UnrecognizedInput ->
                    {
                        // An unrecognized input type does not stop the record from being built.
                        // The exception is only logged, and inputType becomes null.
                        Logger.logException(IllegalStateException("The LoyaltyCardInputType ${loyaltyCard.inputType} is not supported in the InputType"))
                        null
                    }
                },
                inputBarcodeFormat =
                when (loyaltyCard.inputBarcodeFormat)
                {
                    // A card with no input barcode format, like one with an unknown format, yields
                    // null without any logging. This differs from the barcodeFormat mapping below,
                    // which logs unknown formats.
                    null ->
                        null
                    // Each known format maps to the same-named InputBarcodeFormat value; for
                    // example, BarcodeFormatEan13 gives EAN_13.
                    BarcodeFormat.BarcodeFormatAztec ->
                        InputBarcodeFormat.AZTEC
                    BarcodeFormat.BarcodeFormatCode128 ->
                        InputBarcodeFormat.CODE_128
                    BarcodeFormat.BarcodeFormatCode39 ->
                        InputBarcodeFormat.CODE_39
                    BarcodeFormat.BarcodeFormatCode93 ->
                        InputBarcodeFormat.CODE_93
                    BarcodeFormat.BarcodeFormatDataMatrix ->
                        InputBarcodeFormat.DATA_MATRIX
                    BarcodeFormat.BarcodeFormatPdf417 ->
                        InputBarcodeFormat.PDF_417
                    BarcodeFormat.BarcodeFormatEan13 ->
                        InputBarcodeFormat.EAN_13
                    BarcodeFormat.BarcodeFormatEan8 ->
                        InputBarcodeFormat.EAN_8
                    BarcodeFormat.BarcodeFormatItf ->
                        InputBarcodeFormat.ITF
                    BarcodeFormat.BarcodeFormatQrCode ->
                        InputBarcodeFormat.QR_CODE
                    BarcodeFormat.BarcodeFormatUpcA ->
                        InputBarcodeFormat.UPC_A
                    BarcodeFormat.BarcodeFormatUpcE ->
                        InputBarcodeFormat.UPC_E
                    BarcodeFormat.BarcodeFormatGs1128 ->
                        InputBarcodeFormat.GS1_128
                    BarcodeFormat.BarcodeFormatCodabar ->
                        InputBarcodeFormat.CODABAR
                    BarcodeFormat.BarcodeFormatRssDatabar ->
                        InputBarcodeFormat.RSS_DATABAR
                    BarcodeFormat.BarcodeFormatRssDatabarLimited ->
                        InputBarcodeFormat.RSS_DATABAR_LIMITED
                    BarcodeFormat.BarcodeFormatRssDatabarExpanded ->
                        InputBarcodeFormat.RSS_DATABAR_EXPANDED
                    is BarcodeFormat.UnknownBarcodeFormat ->
                        null
                },
                inputShowLeadingZero = loyaltyCard.showLeadingZero,
                inputId = loyaltyCard.inputId,
                inputIdIsDigitsOnly = TextUtils.isDigitsOnly(loyaltyCard.inputId),
                inputIdLength = loyaltyCard.inputId.length,
                imageProviderReference = imagePath?.collection,

                // card validations
                searchBadFormatError =
                when (this.validationError)
                {
                    // A null validation kind means there is no bad-format error and maps to null.
                    // Each present kind maps to the same-named BadFormatErrorType.
                    null ->
                        null
                    BadFormatError.Kind.BAD_FORMAT ->
                        BadFormatErrorType.BAD_FORMAT
                    BadFormatError.Kind.MULTIPLE_MATCHES ->
                        BadFormatErrorType.MULTIPLE_MATCHES
                    BadFormatError.Kind.CVC_MISSING ->
                        BadFormatErrorType.CVC_MISSING
                    BadFormatError.Kind.TOO_SHORT ->
                        BadFormatErrorType.TOO_SHORT
                    BadFormatError.Kind.TOO_LONG ->
                        BadFormatErrorType.TOO_LONG
                    // searchBadFormatSuccess, set just below, is true exactly when a validation
                    // kind is present. For example, TOO_SHORT gives the error TOO_SHORT and
                    // success true, while null gives null and false.
                    BadFormatError.Kind.TYPO ->
                        BadFormatErrorType.TYPO
                },
                searchBadFormatSuccess = this.validationError != null,

                barcodeFormat =
                when (barcode.format)
                {
                    // barcode.format has no null branch because the when must cover every value;
                    // known formats map by name to CardGroupedPropertiesBarcodeFormat.
                    BarcodeFormat.BarcodeFormatAztec ->
                        CardGroupedPropertiesBarcodeFormat.AZTEC
                    BarcodeFormat.BarcodeFormatCode128 ->
                        CardGroupedPropertiesBarcodeFormat.CODE_128
                    BarcodeFormat.BarcodeFormatCode39 ->
                        CardGroupedPropertiesBarcodeFormat.CODE_39
                    BarcodeFormat.BarcodeFormatCode93 ->
                        CardGroupedPropertiesBarcodeFormat.CODE_93
                    BarcodeFormat.BarcodeFormatDataMatrix ->
                        CardGroupedPropertiesBarcodeFormat.DATA_MATRIX
                    BarcodeFormat.BarcodeFormatPdf417 ->
                        CardGroupedPropertiesBarcodeFormat.PDF_417
                    BarcodeFormat.BarcodeFormatEan13 ->
                        CardGroupedPropertiesBarcodeFormat.EAN_13
                    BarcodeFormat.BarcodeFormatEan8 ->
                        CardGroupedPropertiesBarcodeFormat.EAN_8
                    BarcodeFormat.BarcodeFormatItf ->
                        CardGroupedPropertiesBarcodeFormat.ITF
                    BarcodeFormat.BarcodeFormatQrCode ->
                        CardGroupedPropertiesBarcodeFormat.QR_CODE
                    BarcodeFormat.BarcodeFormatUpcA ->
                        CardGroupedPropertiesBarcodeFormat.UPC_A
                    BarcodeFormat.BarcodeFormatUpcE ->
                        CardGroupedPropertiesBarcodeFormat.UPC_E
                    BarcodeFormat.BarcodeFormatGs1128 ->
                        CardGroupedPropertiesBarcodeFormat.GS1_128
                    BarcodeFormat.BarcodeFormatCodabar ->
                        CardGroupedPropertiesBarcodeFormat.CODABAR
                    BarcodeFormat.BarcodeFormatRssDatabar ->
                        CardGroupedPropertiesBarcodeFormat.RSS_DATABAR
                    BarcodeFormat.BarcodeFormatRssDatabarLimited ->
                        CardGroupedPropertiesBarcodeFormat.RSS_DATABAR_LIMITED
                    BarcodeFormat.BarcodeFormatRssDatabarExpanded ->
                        CardGroupedPropertiesBarcodeFormat.RSS_DATABAR_EXPANDED
                    is BarcodeFormat.UnknownBarcodeFormat ->
                    {
                        // An unknown barcode format is logged as an exception and reported as a
                        // null barcodeFormat, and the rest of the record is still built.
                        Logger.logException(IllegalStateException("The BarcodeFormat ${barcode.format} is not supported in the CardGroupedPropertiesBarcodeFormat"))
                        null
                    }
                },
                barcodeContent = barcode.content,
                pointsRaw = this.pointsInfo.raw,
                pointsFormatted = this.pointsInfo.formatted,
                pointsSecondaryRaw = this.secondaryPointsInfo?.raw,
                pointsSecondaryFormatted = this.secondaryPointsInfo?.formatted,

                loginIndicated = hasBalanceState,
                pointsAccountState =
                when (balanceState)
                {
                    is PointsState.NotAvailable ->
                        null
                    // mapped by the ordinal of the login action
                    is PointsState.LoginRequired ->
                        when (balanceState.loginAction.ordinal)
                        {
                            // Ordinals 1, 2 and 3 each give a specific state, while 0 or any
                            // ordinal above 3 gives null. Reordering the login action's constants
                            // therefore changes the reported state.
                            1 -> PointsAccountState.CARD_NOT_ACTIVATED
                            2 -> PointsAccountState.INVALID_CREDENTIALS
                            3 -> PointsAccountState.LOCKOUT
                            else -> null
                        }
                    is PointsState.Loading ->
                        when (balanceState.reason.ordinal)
                        {
                            // Loading maps by the reason's ordinal, with 0 and 1 each giving a
                            // state. Any other ordinal throws NoWhenBranchMatchedException out of
                            // apply, so no record is returned. ShowPoints always reports OK and
                            // NotAvailable reports null.
                            0 -> PointsAccountState.REQUESTED_BY_CLIENT
                            1 -> PointsAccountState.FAILED_WILL_RETRY
                            else -> throw NoWhenBranchMatchedException()
                        }
                    is PointsState.ShowPoints ->
                        PointsAccountState.OK
                },
                balanceAvailable = balance?.toDouble(),
                balanceNumberOfTransactions = transactionCount,
                balanceLevel = memberLevel,
                couponsIndicated = alreLinState !is AlreLinState.NotAvailable,
                couponsAccountState =
                when (alreLinState)
                {
                    // mapped by the ordinal of the login action
                    is AlreLinState.LoginRequired ->
                        when (alreLinState.loginAction.ordinal)
                        {
                            // This uses the same ordinal rule as for points: ordinals 1 to 3 give
                            // a state, and anything else gives null.
                            1 -> CardLinkedCouponsAccountState.CARD_NOT_ACTIVATED
                            2 -> CardLinkedCouponsAccountState.INVALID_CREDENTIALS
                            3 -> CardLinkedCouponsAccountState.LOCKOUT
                            else -> null
                        }
                    is AlreLinState.Loading ->
                        when (alreLinState.account.status.state)
                        {
                            // Coupons that are loading map by the account's status state rather
                            // than by an ordinal.
                            AlreLinAccountState.RequestedByClient -> CardLinkedCouponsAccountState.REQUESTED_BY_CLIENT
                            AlreLinAccountState.WorkInProgress -> CardLinkedCouponsAccountState.WORK_IN_PROGRESS
                            // Any other status gives null. Available always reports OK, and
                            // NotAvailable or any other coupon state falls to the else branch and
                            // reports null.
                            AlreLinAccountState.FailedWillRetry -> CardLinkedCouponsAccountState.FAILED_WILL_RETRY
                            else -> null
                        }
                    is AlreLinState.Available ->
                        CardLinkedCouponsAccountState.OK
                    else ->
                        null
                },
                couponsAvailable = numberOfCoupons,
                couponsClaimed = claimedCoupons)
    }
}
