/*
 * Turns the payment library's broadcast events into wallet updates, payment-screen launches and
 * analytics records. Each broadcast is parsed in onReceive: the Event type selects a branch, and
 * that branch reads its own extras keyed by EventParameter names. Dependencies are injected at the
 * start of every onReceive call, before any branch runs, and the wallet is refreshed first.
 * Payment branches turn the minor-unit amount string and the numeric currency code into Money
 * through getMoney and minorUnitExponent. They then start PayActivity with a WalletResult and the
 * app's ground state. Only the replenishment branch does its work in a coroutine, on this
 * receiver's own scope.
 */
package de.belnoza.pay.data.cysafen

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import appstate.AppGroundState
import com.cysafen.cbp.generic.broadcast.Event
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.generic.broadcast.EventParameter
import com.cysafen.cbp.wallet.common.model.CardStatus
import com.cysafen.cbp.wallet.common.model.MpaStatus
import de.belnoza.pay.data.payment.WalletResult
import de.belnoza.pay.ui.checkout.PayActivity
import injection.InjectorHolder
import app.util.DenominationFormatter
import java.math.BigDecimal
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import app.model.Money
import model.Currency2
import payevents.AuthenticationRequiredEvent
import payevents.CardStatusChangedEvent
import payevents.DeviceCompromisedEvent
import payevents.HardwareUnavailableEvent
import payevents.MpaStatusChangedEvent
import payevents.PaymentErrorEvent
import payevents.PaymentSuccessEvent
import payevents.ReplenishmentDoneEvent
import payevents.UnhandledEvent
import app.tracking.EventSink
import wallet.MpaStatusMapper
import wallet.WalletService

@Keep
class DjmReceiver : BroadcastReceiver(), CoroutineScope {

    companion object {

        private const val TAG = "DjmReceiver"

        // ISO 4217 numeric codes of currencies whose minor unit exponent is 0 or 3.
        private val ZERO_EXPONENT_CURRENCIES =
            setOf(108, 152, 174, 262, 324, 352, 392, 410, 548, 600, 646, 704, 800, 940, 950, 952, 953)
        /**
         * Checked only after ZERO_EXPONENT_CURRENCIES, so a code in neither set falls back to
         * exponent 2.
         */
        private val THREE_EXPONENT_CURRENCIES = setOf(48, 368, 400, 414, 434, 512, 788)

    }

    /**
     * Parent of every coroutine launched from this receiver instance. It is created lazily on the
     * first read of coroutineContext, which happens at the first launch.
     */
    private val job by lazy { Job() }

    /**
     * Launched coroutines are children of job and run on the Default thread pool rather than the
     * main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    /**
     * Set by InjectorHolder in onReceive. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var walletService: WalletService

    @Inject
    lateinit var analytics: EventSink

    /**
     * Called once per broadcast. Missing required extras fail fast through the !! reads. A
     * non-numeric amount or currency makes BigDecimal or toInt throw. Any of these exceptions
     * leaves onReceive uncaught.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the TYPE extra throws NullPointerException here, before injection or
        // refresh.
        val eventType = intent.getParcelableExtra<Event>(EventParameter.TYPE.name)!!

        Logger.verbose("$TAG: onReceive action eventType: $eventType")
        // Must come before the first use of walletService or analytics, because both are lateinit.
        InjectorHolder.get().inject(this)
        // Runs for every event type before the branch-specific handling, including unhandled
        // events.
        walletService.refresh()

        when (eventType) {
            Event.MPA_STATE_CHANGE -> {
                val mpaStatus =
                    intent.getParcelableExtra<MpaStatus>(EventParameter.CAUSE.name)!!
                // The library's MpaStatus is converted by MpaStatusMapper into the wallet's own
                // state type before it is stored. The raw enum name is what gets tracked.
                walletService.updateMpaState(MpaStatusMapper.map(mpaStatus))
                Logger.debug("$TAG: new mpa status: $mpaStatus")
                analytics.track(MpaStatusChangedEvent(mpaStatus.name))
            }
            Event.CARD_STATE_CHANGED -> {
                val cardStatus =
                    intent.getParcelableExtra<CardStatus>(EventParameter.CAUSE.name)!!
                // A second refresh, on top of the one every event already triggers. The cardStatus
                // value itself is only logged and tracked, not passed to the wallet.
                walletService.refresh()
                Logger.debug("$TAG: Card status changed to: $cardStatus")
                analytics.track(CardStatusChangedEvent(cardStatus.name))
            }
            Event.REPLENISHMENT_DONE -> {
                Logger.verbose("$TAG: Replenishment done")
                // Not asserted with !!, so dcId can be null if the extra is absent. It is passed
                // to getDigitalCard as is.
                val dcId = intent.getStringExtra(EventParameter.DC_ID.name)
                // onReceive returns without waiting for the card lookup. If getDigitalCard yields
                // null, the event is tracked with a null token count.
                launch {
                    val credentialData = walletService.getDigitalCard(dcId)
                    analytics.track(ReplenishmentDoneEvent(credentialData?.tokenCount))
                }
            }
            Event.AUTHENTICATION_REQUIRED -> {
                val cause =
                    intent.getParcelableExtra<EventCause>(EventParameter.CAUSE.name)!!
                Logger.info("$TAG Event.AUTHENTICATION_REQUIRED " + cause.name)
                // Stays null unless the cause is PAYMENT_CONTACTLESS, so the analytics event below
                // can carry a null amount.
                var amount: Money? = null
                // Only contactless payments are expected to carry AMOUNT and CURRENCY_CODE. For
                // any other cause, both extras are ignored and the displayed amount is null.
                val amountMajor: String? = if (cause == EventCause.PAYMENT_CONTACTLESS) {
                    val strAmount = intent.getStringExtra(EventParameter.AMOUNT.name)!!
                    val currency = intent.getStringExtra(EventParameter.CURRENCY_CODE.name)!!
                    // Example: AMOUNT "1234" with CURRENCY_CODE "978" gives exponent 2, so 12.34
                    // in EurCurrency, which DenominationFormatter then turns into display text.
                    amount = getMoney(strAmount, currency)
                    DenominationFormatter.format(amount)
                } else {
                    null
                }
                // The pay screen is started before tracking. An exception thrown while starting it
                // skips the analytics event.
                startPayActivity(context, WalletResult.AuthRequired(cause, amountMajor))
                analytics.track(AuthenticationRequiredEvent(amount))
            }
            Event.PAY_OK -> {
                Logger.info("$TAG Event.PAY_OK")
                // Both extras are mandatory for a successful payment. A missing one throws
                // NullPointerException, and an unknown currency code makes getMoney throw
                // IllegalStateException.
                val strAmount = intent.getStringExtra(EventParameter.AMOUNT.name)!!
                val currency = intent.getStringExtra(EventParameter.CURRENCY_CODE.name)!!
                val amount = getMoney(strAmount, currency)
                val amountMajor = DenominationFormatter.format(amount)
                startPayActivity(context, WalletResult.PaymentResult.Success(amountMajor))
                analytics.track(PaymentSuccessEvent(amount))
            }
            Event.PAY_KO -> {
                val cause =
                    intent.getParcelableExtra<EventCause>(EventParameter.CAUSE.name)!!
                Logger.info("$TAG: Event.PAY_KO, cause: " + cause.name)
                startPayActivity(context, WalletResult.PaymentResult.Error(cause))
                analytics.track(PaymentErrorEvent(cause))
            }
            Event.MOBILE_COMPROMISED -> {
                // In this branch CAUSE is read as a String, unlike the Parcelable EventCause read
                // in the payment branches.
                val cause = intent.getStringExtra(EventParameter.CAUSE.name)!!
                // Created only to attach a stack trace to the log entry. It is never thrown, and
                // the app keeps running.
                val error = Error("Device compromised ($cause)")
                Logger.error("$TAG: device compromised", throwable = error)
                analytics.track(DeviceCompromisedEvent(cause))
            }
            // Only logs and tracks. No screen is started and the wallet state is not changed
            // beyond the refresh above.
            Event.HARDWARE_UNAVAILABLE -> {
                Logger.warn("$TAG: Hardware unavailable. Permission missing?")
                analytics.track(HardwareUnavailableEvent())
            }
            else -> {
                // Covers every Event value not matched above. The error is logged, not thrown, so
                // an unknown event never crashes the receiver.
                analytics.track(UnhandledEvent(eventType.name))
                val error = Error("Event $eventType not handled!")
                Logger.error("$TAG: unexpected event", throwable = error)
            }
        }

    }

    /**
     * Starts PayActivity from the receiver's context, passing the result and the ground state as
     * extras. PayActivity reads them under the same two string keys.
     */
    private fun startPayActivity(context: Context, result: WalletResult) {
        val appState = getAppState(context)
        val intent = Intent(context, PayActivity::class.java).apply {
            putExtra("STATE_EXTRA", result)
            // Stores the enum ordinal, or null below Android M. Reordering AppGroundState changes
            // what a stored ordinal means to PayActivity.
            putExtra("APP_GROUND_STATE_EXTRA", appState?.ordinal)
            // NEW_TASK is required to start an activity from a non-activity context such as a
            // receiver. CLEAR_TOP finishes any activities above an existing PayActivity in its
            // task, so that instance is reused instead of stacked.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        context.startActivity(intent)
    }

    private fun getAppState(context: Context): AppGroundState? {
        // The task inspection in getActualAppState is only used from Android M upward. Older
        // releases report no ground state at all.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActualAppState(context)
        } else {
            null
        }
    }

    /**
     * Combines two sources of information. The system's list of this app's tasks decides KILLED,
     * and the process lifecycle decides between background and foreground.
     */
    private fun getActualAppState(context: Context): AppGroundState {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks
        val processLifecycleOwner = ProcessLifecycleOwner.get()
        val currentState = processLifecycleOwner.lifecycle.currentState
        return when {
            // Checked first, so an app with no task whose base activity belongs to this package
            // counts as KILLED whatever the lifecycle state is.
            appTasks.find { it.taskInfo?.baseActivity?.packageName == context.packageName } == null -> AppGroundState.KILLED
            // CREATED means the process has no started activity. Every other state, including
            // STARTED and RESUMED, falls through to FOREGROUND.
            currentState == Lifecycle.State.CREATED -> AppGroundState.BACKGROUND
            else -> AppGroundState.FOREGROUND
        }
    }

    // The amount arrives in minor units, the currency as its numeric code.
    private fun minorUnitExponent(currency: String): Int = when (currency.toInt()) {
        in ZERO_EXPONENT_CURRENCIES -> 0
        in THREE_EXPONENT_CURRENCIES -> 3
        else -> 2
    }

    /**
     * The amount is divided by 10 to the power of the currency's exponent. Dividing by a power of
     * ten always gives an exact quotient, so divide needs no rounding mode. Examples: "500" with
     * "392" gives 500 JpyCurrency, and "1500" with "414" gives 1.500 KwdCurrency. The currency
     * string is parsed as an integer twice, once for the exponent and once for the currency
     * lookup.
     */
    private fun getMoney(amount: String, currency: String): Money =
        Money(
            BigDecimal(amount).divide(BigDecimal.TEN.pow(minorUnitExponent(currency))),
            when (val currencyNumber = currency.toInt()) {
                // Each numeric code maps to exactly one Currency2 instance. A code in the exponent
                // sets, such as 392 or 414, must also appear here, or getMoney throws.
                8 -> Currency2.AllCurrency.instance
                12 -> Currency2.DzdCurrency.instance
                32 -> Currency2.ArsCurrency.instance
                36 -> Currency2.AudCurrency.instance
                44 -> Currency2.BsdCurrency.instance
                48 -> Currency2.BhdCurrency.instance
                50 -> Currency2.BdtCurrency.instance
                51 -> Currency2.AmdCurrency.instance
                52 -> Currency2.BbdCurrency.instance
                60 -> Currency2.BmdCurrency.instance
                64 -> Currency2.BtnCurrency.instance
                68 -> Currency2.BobCurrency.instance
                72 -> Currency2.BwpCurrency.instance
                84 -> Currency2.BzdCurrency.instance
                90 -> Currency2.SbdCurrency.instance
                96 -> Currency2.BndCurrency.instance
                104 -> Currency2.MmkCurrency.instance
                108 -> Currency2.BifCurrency.instance
                116 -> Currency2.KhrCurrency.instance
                124 -> Currency2.CadCurrency.instance
                132 -> Currency2.CveCurrency.instance
                136 -> Currency2.KydCurrency.instance
                144 -> Currency2.LkrCurrency.instance
                152 -> Currency2.ClpCurrency.instance
                156 -> Currency2.CnyCurrency.instance
                170 -> Currency2.CopCurrency.instance
                174 -> Currency2.KmfCurrency.instance
                188 -> Currency2.CrcCurrency.instance
                191 -> Currency2.HrkCurrency.instance
                192 -> Currency2.CupCurrency.instance
                203 -> Currency2.CzkCurrency.instance
                208 -> Currency2.DkkCurrency.instance
                214 -> Currency2.DopCurrency.instance
                222 -> Currency2.SvcCurrency.instance
                230 -> Currency2.EtbCurrency.instance
                232 -> Currency2.ErnCurrency.instance
                238 -> Currency2.FkpCurrency.instance
                242 -> Currency2.FjdCurrency.instance
                262 -> Currency2.DjfCurrency.instance
                270 -> Currency2.GmdCurrency.instance
                292 -> Currency2.GipCurrency.instance
                320 -> Currency2.GtqCurrency.instance
                324 -> Currency2.GnfCurrency.instance
                328 -> Currency2.GydCurrency.instance
                332 -> Currency2.HtgCurrency.instance
                340 -> Currency2.HnlCurrency.instance
                344 -> Currency2.HkdCurrency.instance
                348 -> Currency2.HufCurrency.instance
                352 -> Currency2.IskCurrency.instance
                356 -> Currency2.InrCurrency.instance
                360 -> Currency2.IdrCurrency.instance
                364 -> Currency2.IrrCurrency.instance
                368 -> Currency2.IqdCurrency.instance
                376 -> Currency2.IlsCurrency.instance
                388 -> Currency2.JmdCurrency.instance
                392 -> Currency2.JpyCurrency.instance
                398 -> Currency2.KztCurrency.instance
                400 -> Currency2.JodCurrency.instance
                404 -> Currency2.KesCurrency.instance
                408 -> Currency2.KpwCurrency.instance
                410 -> Currency2.KrwCurrency.instance
                414 -> Currency2.KwdCurrency.instance
                417 -> Currency2.KgsCurrency.instance
                418 -> Currency2.LakCurrency.instance
                422 -> Currency2.LbpCurrency.instance
                426 -> Currency2.LslCurrency.instance
                430 -> Currency2.LrdCurrency.instance
                434 -> Currency2.LydCurrency.instance
                446 -> Currency2.MopCurrency.instance
                454 -> Currency2.MwkCurrency.instance
                458 -> Currency2.MyrCurrency.instance
                462 -> Currency2.MvrCurrency.instance
                480 -> Currency2.MurCurrency.instance
                484 -> Currency2.MxnCurrency.instance
                496 -> Currency2.MntCurrency.instance
                498 -> Currency2.MdlCurrency.instance
                504 -> Currency2.MadCurrency.instance
                512 -> Currency2.OmrCurrency.instance
                516 -> Currency2.NadCurrency.instance
                524 -> Currency2.NprCurrency.instance
                532 -> Currency2.AngCurrency.instance
                533 -> Currency2.AwgCurrency.instance
                548 -> Currency2.VuvCurrency.instance
                554 -> Currency2.NzdCurrency.instance
                558 -> Currency2.NioCurrency.instance
                566 -> Currency2.NgnCurrency.instance
                578 -> Currency2.NokCurrency.instance
                586 -> Currency2.PkrCurrency.instance
                590 -> Currency2.PabCurrency.instance
                598 -> Currency2.PgkCurrency.instance
                600 -> Currency2.PygCurrency.instance
                604 -> Currency2.PenCurrency.instance
                608 -> Currency2.PhpCurrency.instance
                634 -> Currency2.QarCurrency.instance
                643 -> Currency2.RubCurrency.instance
                646 -> Currency2.RwfCurrency.instance
                654 -> Currency2.ShpCurrency.instance
                682 -> Currency2.SarCurrency.instance
                690 -> Currency2.ScrCurrency.instance
                694 -> Currency2.SllCurrency.instance
                702 -> Currency2.SgdCurrency.instance
                704 -> Currency2.VndCurrency.instance
                706 -> Currency2.SosCurrency.instance
                710 -> Currency2.ZarCurrency.instance
                728 -> Currency2.SspCurrency.instance
                748 -> Currency2.SzlCurrency.instance
                752 -> Currency2.SekCurrency.instance
                756 -> Currency2.ChfCurrency.instance
                760 -> Currency2.SypCurrency.instance
                764 -> Currency2.ThbCurrency.instance
                776 -> Currency2.TopCurrency.instance
                780 -> Currency2.TtdCurrency.instance
                784 -> Currency2.AedCurrency.instance
                788 -> Currency2.TndCurrency.instance
                800 -> Currency2.UgxCurrency.instance
                807 -> Currency2.MkdCurrency.instance
                818 -> Currency2.EgpCurrency.instance
                826 -> Currency2.GbpCurrency.instance
                834 -> Currency2.TzsCurrency.instance
                840 -> Currency2.UsdCurrency.instance
                860 -> Currency2.UzsCurrency.instance
                882 -> Currency2.WstCurrency.instance
                886 -> Currency2.YerCurrency.instance
                901 -> Currency2.TwdCurrency.instance
                929 -> Currency2.MruCurrency.instance
                930 -> Currency2.StnCurrency.instance
                931 -> Currency2.CucCurrency.instance
                932 -> Currency2.ZwlCurrency.instance
                933 -> Currency2.BynCurrency.instance
                934 -> Currency2.TmtCurrency.instance
                936 -> Currency2.GhsCurrency.instance
                937 -> Currency2.VefCurrency.instance
                938 -> Currency2.SdgCurrency.instance
                940 -> Currency2.UyiCurrency.instance
                941 -> Currency2.RsdCurrency.instance
                943 -> Currency2.MznCurrency.instance
                944 -> Currency2.AznCurrency.instance
                946 -> Currency2.RonCurrency.instance
                947 -> Currency2.CheCurrency.instance
                948 -> Currency2.ChwCurrency.instance
                949 -> Currency2.TryCurrency.instance
                950 -> Currency2.XafCurrency.instance
                951 -> Currency2.XcdCurrency.instance
                952 -> Currency2.XofCurrency.instance
                953 -> Currency2.XpfCurrency.instance
                955 -> Currency2.XbaCurrency.instance
                956 -> Currency2.XbbCurrency.instance
                957 -> Currency2.XbcCurrency.instance
                958 -> Currency2.XbdCurrency.instance
                959 -> Currency2.XauCurrency.instance
                960 -> Currency2.XdrCurrency.instance
                961 -> Currency2.XagCurrency.instance
                962 -> Currency2.XptCurrency.instance
                963 -> Currency2.XtsCurrency.instance
                964 -> Currency2.XpdCurrency.instance
                965 -> Currency2.XuaCurrency.instance
                967 -> Currency2.ZmwCurrency.instance
                968 -> Currency2.SrdCurrency.instance
                969 -> Currency2.MgaCurrency.instance
                970 -> Currency2.CouCurrency.instance
                971 -> Currency2.AfnCurrency.instance
                972 -> Currency2.TjsCurrency.instance
                973 -> Currency2.AoaCurrency.instance
                975 -> Currency2.BgnCurrency.instance
                976 -> Currency2.CdfCurrency.instance
                977 -> Currency2.BamCurrency.instance
                978 -> Currency2.EurCurrency.instance
                979 -> Currency2.MxvCurrency.instance
                980 -> Currency2.UahCurrency.instance
                981 -> Currency2.GelCurrency.instance
                984 -> Currency2.BovCurrency.instance
                985 -> Currency2.PlnCurrency.instance
                986 -> Currency2.BrlCurrency.instance
                990 -> Currency2.ClfCurrency.instance
                994 -> Currency2.XsuCurrency.instance
                997 -> Currency2.UsnCurrency.instance
                // Any code not listed, such as 0 or 1000, reaches the else branch. The resulting
                // IllegalStateException propagates out of onReceive.
                999 -> Currency2.XxxCurrency.instance
                else -> throw IllegalStateException("Unknown currency number $currencyNumber")
            },
            emptyMap()
        )
}
