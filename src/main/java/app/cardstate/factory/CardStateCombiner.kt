/*
 * Flattens one loyalty card's snapshot into a single CardGroupedProperties record. The snapshot
 * covers the card itself, its resource paths, points state, coupon state, entered and scanned
 * barcode data, and any format error. The constructor holds every input immutably, and apply adds
 * the two per-call values: an optional flag and the favorite flag. apply derives points fields
 * only from ShowPoints and coupon counts only from Available. It then maps input type, barcode
 * formats, error kind and login states onto the properties enums and passes everything
 * positionally to the constructor. Unsupported enum variants are logged or reported and become
 * null rather than throwing.
 */
package app.cardstate.factory

import android.text.TextUtils
import app.alrelin.AlreLinState
import app.model.BarcodeFormat
import app.model.AlreLinAccountState
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.cardstate.properties.BadFormatType
import app.cardstate.properties.BarcodeType
import app.cardstate.properties.CardBarcodeFormat
import app.cardstate.properties.CardGroupedProperties
import app.cardstate.properties.CouponAccountStatus
import app.cardstate.properties.InputType
import app.cardstate.properties.LoginState
import app.errors.ErrorFactory
import app.formatting.LevelFormatter
import app.logging.Logger2
import app.functions.ThrowingBiFunction
import app.sync.resources.ResourceProvider
import common.monad.Option
import barcode3.Barcode
import barcodescan.BadFormatError
import barcodescan.FormattedNumber
import de.belnoza.syncclient.path.ResourcePath
import points.LoadingStatus
import points.LoginRequiredError
import points.PointsState

class CardStateCombiner(
	private val position: LoyaltyCard,
	private val cardPath: ResourcePath?,
	private val resourcePath: ResourcePath?,
	private val currentState: Boolean?,
	private val customPic: String?,
	private val loyaltyCardBalance: PointsState,
	private val formattedNumber: FormattedNumber,
	private val clickCount: FormattedNumber?,
	private val cardId: BadFormatError.Kind?,
	private val contentAsArray: Barcode,
	private val combinedCouponState: AlreLinState,
	private val initialBarcodeValue: ResourceProvider
) : ThrowingBiFunction<Option<Boolean>, Boolean, CardGroupedProperties> {
	override fun apply(
		hasCustomPic: Option<Boolean>,
		isFavorite: Boolean
	): CardGroupedProperties {
		// Shadows the constructor's customPic string. It is true only when the string is non-null
		// and non-empty, because TextUtils.isEmpty treats null as empty.
		val customPic = !TextUtils.isEmpty(customPic)
		// True for Loading and LoginRequired as well as ShowPoints; only Unavailable hides the
		// points section.
		val visible = loyaltyCardBalance !is PointsState.Unavailable

		// These three stay null unless the state is ShowPoints with usable statement data.
		var loyaltyCardBalanceAmount: Float? = null
		var loyaltyCardBalanceTransactions: Int? = null
		var loyaltyCardBalanceFrequentUserState: String? = null
		when (loyaltyCardBalance) {
			is PointsState.ShowPoints -> {
				val balances = loyaltyCardBalance.syncedStatement.balances

				// A null balances list skips amount and transactions entirely, but member levels
				// below are still read.
				if (balances != null) {

					// An empty list counts as a mismatch between configuration and result. It is
					// logged and reported, then treated as no balance, so amount and transactions
					// stay null. Otherwise only the first balance is used.
					val syncedLoyaltyCard = if (balances.isEmpty()) {
						Logger2.log("error while composing card state, points balance is part of config but not result")
						Logger2.log("result: ${loyaltyCardBalance.syncedStatement}")
						Logger2.reportWithMessage(RuntimeException("Points balance part of config but not result"), "result: ${loyaltyCardBalance.syncedStatement}")
						null
					} else {
						balances[0]

					}

					// The balance is narrowed to Float here and later widened to Double for
					// reminderLocalValue, so it carries float precision. For example, 0.1 becomes
					// about 0.10000000149.
					loyaltyCardBalanceAmount = syncedLoyaltyCard?.currentBalance?.toFloat()

					// The count needs spec.enabled to be exactly true; a null spec or false gives
					// null. A null transactions list also gives null.
					loyaltyCardBalanceTransactions = if (syncedLoyaltyCard?.spec?.enabled == true) {
						syncedLoyaltyCard.transactions?.size
					} else {
						null
					}
				}

				// Only the first member level is formatted. A null or empty level list yields
				// null.
				loyaltyCardBalanceFrequentUserState = loyaltyCardBalance.syncedStatement.memberLevels?.let {
					if (it.isNotEmpty()) {
						LevelFormatter.format(it[0].level)
					} else {
						null
					}
				}
			}

			// the other states carry no points data
			PointsState.Unavailable, is PointsState.Loading, is PointsState.LoginRequired -> {}
		}

		val withCoupons = combinedCouponState is AlreLinState.Available
		// Counts every coupon in an Available state, whatever its own state. For example, three
		// coupons of which two have a non-null state give 3 here and 2 below.
		var amountForActiveCoupons: Int? = if (withCoupons) {
			(combinedCouponState as AlreLinState.Available).couponList.size
		} else {
			null
		}

		// Counts only coupons whose state is non-null, and stays null when coupons are not
		// Available.
		var withActiveCoupons: Int? = if (withCoupons) {

			var count = 0
			for ( coupon in (combinedCouponState as AlreLinState.Available).couponList) {
				if (coupon.state != null) {
					count++
				}
			}
			count
		} else {
			null
		}


		// Both path and label are null when no card path is given.
		val path = cardPath?.resourceId
		val label = cardPath?.asString()
		// An empty label is normalized to null, so a blank label and a missing one look the same
		// downstream.
		val autoRedeem = position.label?.let {
			if (it.isNotEmpty()) {
				it
			} else {
				null
			}
		}
		val manual = hasCustomPic.value
		// Custom providers get no error details. Every other provider resolves them from the
		// card's input provider reference.
		val requestStatusDetails = if (initialBarcodeValue is ResourceProvider.CustomProvider) {
			null
		} else {
			ErrorFactory.fromReference(position.inputProviderReference).value
		}
		// True only when the card was entered manually.
		val amountNextExpiringCoupons = position.inputType == LoyaltyCardInputType.Manual

		// This when is an expression, so every LoyaltyCardInputType variant needs a branch here.
		// An unknown variant is reported, not thrown, and leaves the input type null.
		val type = when (position.inputType) {
			LoyaltyCardInputType.Manual -> InputType.MANUAL
			LoyaltyCardInputType.BarcodeScanner2 -> InputType.BARCODE_SCANNER
			LoyaltyCardInputType.OcrScanner -> InputType.OCR_SCANNER
			LoyaltyCardInputType.Pass -> InputType.PASS
			LoyaltyCardInputType.Share -> InputType.SHARE
			LoyaltyCardInputType.SignUp -> InputType.SIGNUP
			LoyaltyCardInputType.UrlScheme -> InputType.URL_SCHEME
			LoyaltyCardInputType.AddToBelnoza -> InputType.BRIDERA
			is LoyaltyCardInputType.UnknownLoyaltyCardInputType -> {
				Logger2.report(IllegalStateException("The LoyaltyCardInputType ${position.inputType} is not supported in the InputType"))
				null
			}
		}

		// Maps the card's stored format. Null and unknown formats both become null silently,
		// unlike the scanned format below, which reports unknown values.
		val barcode = when (position.barcodeFormat) {
			BarcodeFormat.AztecFormat -> CardBarcodeFormat.AZTEC
			BarcodeFormat.Code128Format -> CardBarcodeFormat.CODE_128
			BarcodeFormat.Code39Format -> CardBarcodeFormat.CODE_39

			BarcodeFormat.Code93Format -> CardBarcodeFormat.CODE_93
			BarcodeFormat.DataMatrixFormat -> CardBarcodeFormat.DATA_MATRIX
			BarcodeFormat.Pdf417Format -> CardBarcodeFormat.PDF_417
			BarcodeFormat.Ean13Format -> CardBarcodeFormat.EAN_13
			BarcodeFormat.Ean8Format -> CardBarcodeFormat.EAN_8
			BarcodeFormat.ItfFormat -> CardBarcodeFormat.ITF
			BarcodeFormat.QrCodeFormat -> CardBarcodeFormat.QR_CODE
			BarcodeFormat.UpcAFormat -> CardBarcodeFormat.UPC_A
			BarcodeFormat.UpcEFormat -> CardBarcodeFormat.UPC_E
			BarcodeFormat.Gs1128Format -> CardBarcodeFormat.GS1_128
			BarcodeFormat.CodabarFormat -> CardBarcodeFormat.CODABAR
			BarcodeFormat.RssDatabarFormat -> CardBarcodeFormat.RSS_DATABAR
			BarcodeFormat.RssDatabarLimitedFormat -> CardBarcodeFormat.RSS_DATABAR_LIMITED
			BarcodeFormat.RssDatabarExpandedFormat -> CardBarcodeFormat.RSS_DATABAR_EXPANDED
			null -> null
			is BarcodeFormat.UnknownBarcodeFormat -> null
		}


		val id = position.inputId
		// For example, an inputId of "12345" gives existence true and length 5, while "AB12" gives
		// false and 4.
		val existence = TextUtils.isDigitsOnly(position.inputId)
		val length = position.inputId.length
		val timeStamp = resourcePath?.asString()
		// type2 is null when there is no error kind, and exactIdMatch is true exactly when an
		// error kind is present.
		val type2 = cardId?.let {
			when (it) {
				BadFormatError.Kind.BAD_FORMAT -> BadFormatType.BAD_FORMAT
				BadFormatError.Kind.MULTIPLE_MATCHES -> BadFormatType.MULTIPLE_MATCHES
				BadFormatError.Kind.CVC_MISSING -> BadFormatType.CVC_MISSING
				BadFormatError.Kind.TOO_SHORT -> BadFormatType.TOO_SHORT
				BadFormatError.Kind.TOO_LONG -> BadFormatType.TOO_LONG
				BadFormatError.Kind.TYPO -> BadFormatType.TYPO
			}
		}
		val exactIdMatch = cardId != null
		// Maps the scanned barcode's format. There is no null branch, and an unknown format is
		// reported before yielding null.
		val type3 = when (contentAsArray.format) {
			BarcodeFormat.AztecFormat -> BarcodeType.AZTEC
			BarcodeFormat.Code128Format -> BarcodeType.CODE_128
			BarcodeFormat.Code39Format -> BarcodeType.CODE_39
			BarcodeFormat.Code93Format -> BarcodeType.CODE_93
			BarcodeFormat.DataMatrixFormat -> BarcodeType.DATA_MATRIX
			BarcodeFormat.Pdf417Format -> BarcodeType.PDF_417
			BarcodeFormat.Ean13Format -> BarcodeType.EAN_13
			BarcodeFormat.Ean8Format -> BarcodeType.EAN_8
			BarcodeFormat.ItfFormat -> BarcodeType.ITF
			BarcodeFormat.QrCodeFormat -> BarcodeType.QR_CODE
			BarcodeFormat.UpcAFormat -> BarcodeType.UPC_A
			BarcodeFormat.UpcEFormat -> BarcodeType.UPC_E
			BarcodeFormat.Gs1128Format -> BarcodeType.GS1_128
			BarcodeFormat.CodabarFormat -> BarcodeType.CODABAR
			BarcodeFormat.RssDatabarFormat -> BarcodeType.RSS_DATABAR
			BarcodeFormat.RssDatabarLimitedFormat -> BarcodeType.RSS_DATABAR_LIMITED
			BarcodeFormat.RssDatabarExpandedFormat -> BarcodeType.RSS_DATABAR_EXPANDED
			is BarcodeFormat.UnknownBarcodeFormat -> {
				Logger2.report(IllegalStateException("The BarcodeFormat ${contentAsArray.format} is not supported in the CardGroupedPropertiesBarcodeFormat"))
				null
			}
		}
		val barcodeAsString = contentAsArray.content
		val rawNumber = formattedNumber.raw
		val numberFormatted = formattedNumber.formatted
		// clickCount is optional, so both of its values are null when it is absent.
		val amountExpiredCoupons = clickCount?.raw
		val amountCompletedTasks = clickCount?.formatted
		// Unavailable gives null and ShowPoints gives OK. Loading maps its retry status, and
		// LoginRequired maps three known login errors. Any other login error gives null.
		val status = when (loyaltyCardBalance) {
			is PointsState.Unavailable -> null

			is PointsState.ShowPoints -> LoginState.OK

			is PointsState.Loading -> {
				when (loyaltyCardBalance.status) {
					LoadingStatus.FAILED_WILL_RETRY -> LoginState.FAILED_WILL_RETRY
					LoadingStatus.REQUESTED_BY_CLIENT -> LoginState.REQUESTED_BY_CLIENT
				}
			}

			is PointsState.LoginRequired -> {
				when (loyaltyCardBalance.loginError) {
					LoginRequiredError.INVALID_CREDENTIALS -> LoginState.INVALID_CREDENTIALS
					LoginRequiredError.CARD_NOT_ACTIVATED -> LoginState.CARD_NOT_ACTIVATED
					LoginRequiredError.LOCKOUT -> LoginState.LOCKOUT
					else -> {null}
				}
			}
		}

		val reminderLocalValue = loyaltyCardBalanceAmount?.toDouble()

		// True for every coupon state except NotAvailable, mirroring visible for points.
		val balance = combinedCouponState !is AlreLinState.NotAvailable
		// Loading maps three account states and RequestLogin maps three login errors. Other
		// account states, other errors and any other AlreLinState give null.
		val quantity = when (combinedCouponState) {
			AlreLinState.NotAvailable -> null
			is AlreLinState.Available -> CouponAccountStatus.OK

			is AlreLinState.Loading -> {
				when (combinedCouponState.syncedAccount.data.state) {
					AlreLinAccountState.WorkInProgressCouponAccountState -> CouponAccountStatus.WORK_IN_PROGRESS
					AlreLinAccountState.RequestedByClientCouponAccountState -> CouponAccountStatus.REQUESTED_BY_CLIENT
					AlreLinAccountState.FailedWillRetryCouponAccountState -> CouponAccountStatus.FAILED_WILL_RETRY
					else -> null
				}
			}

			is AlreLinState.RequestLogin -> {
				when (combinedCouponState.error) {
					LoginRequiredError.INVALID_CREDENTIALS -> CouponAccountStatus.INVALID_CREDENTIALS
					LoginRequiredError.CARD_NOT_ACTIVATED -> CouponAccountStatus.CARD_NOT_ACTIVATED
					LoginRequiredError.LOCKOUT -> CouponAccountStatus.LOCKOUT
					else -> {null}
				}
			}

			else -> {null}
		}

		// Arguments are positional and many share a type (Boolean, String, nullable Int). Their
		// order must match CardGroupedProperties exactly, or fields swap without a compile error.
		return CardGroupedProperties(
			label,
			path,
			autoRedeem,
			currentState,
			manual,
			customPic,
			isFavorite,
			requestStatusDetails,
			amountNextExpiringCoupons,
			type,
			barcode,
			position.isFlagged,
			id,
			existence,
			length,
			timeStamp,
			type2,
			exactIdMatch,
			type3,
			barcodeAsString,
			rawNumber,
			numberFormatted,
			amountExpiredCoupons,
			amountCompletedTasks,
			visible,
			status,
			reminderLocalValue,
			loyaltyCardBalanceTransactions,
			loyaltyCardBalanceFrequentUserState,
			balance,
			quantity,
			amountForActiveCoupons,
			withActiveCoupons
		)
	}
}
