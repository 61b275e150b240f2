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
import cc0.w_2
import com.cysafen.cbp.generic.broadcast.Event
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.generic.broadcast.EventParameter
import com.cysafen.cbp.wallet.common.model.CardStatus
import com.cysafen.cbp.wallet.common.model.MpaStatus
import de.belnoza.pay.data.payment.WalletResult
import de.belnoza.pay.ui.checkout.PayActivity
import di.InjectorHolder
import formatting.MoneyFormatter
import java.math.BigDecimal
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.g_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.s0_2
import logging.Logger
import money.Currency
import money.Money
import payevents.AuthenticationRequiredEvent
import payevents.CardStatusChangedEvent
import payevents.DeviceCompromisedEvent
import payevents.HardwareUnavailableEvent
import payevents.MpaStatusChangedEvent
import payevents.PaymentErrorEvent
import payevents.PaymentSuccessEvent
import payevents.ReplenishmentDoneEvent
import payevents.UnhandledEvent
import tracking.AnalyticsTracker
import wallet.MpaStatusMapper
import wallet.WalletService

/**
 * The class is kept by name because the system instantiates the receiver from the manifest.
 */
@Keep
class DjmReceiver : BroadcastReceiver(), CoroutineScope {

    companion object {

        private const val TAG = "DjmReceiver"

    }

    /**
     * Created on first access of coroutineContext, so each receiver instance has its own value.
     */
    private val job by lazy { g_2.a() }

    override val coroutineContext: CoroutineContext
        get() = job + s0_2.a

    @Inject
    lateinit var walletService: WalletService

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onReceive(context: Context, intent: Intent) {
        // Every broadcast must carry a TYPE extra. Without it the !! throws inside onReceive.
        val eventType = intent.getParcelableExtra<Event>(EventParameter.TYPE.name)!!

        Logger.verbose("$TAG: onReceive action eventType: $eventType")
        // Injection has to come before any use of walletService or analytics. Otherwise the
        // lateinit fields throw on first access.
        InjectorHolder.getComponent().inject(this)
        // The wallet is refreshed for every event, before the event-specific handling below.
        walletService.refresh()

        when (eventType) {
            Event.MPA_STATE_CHANGE -> {
                val mpaStatus =
                    intent.getParcelableExtra<MpaStatus>(EventParameter.CAUSE.name)!!
                walletService.updateMpaState(MpaStatusMapper.map(mpaStatus))
                Logger.debug("$TAG: new mpa status: $mpaStatus")
                analytics.track(MpaStatusChangedEvent(mpaStatus.name))
            }
            Event.CARD_STATE_CHANGED -> {
                val cardStatus =
                    intent.getParcelableExtra<CardStatus>(EventParameter.CAUSE.name)!!
                // A second refresh after the one at the top, done for card state changes only.
                walletService.refresh()
                Logger.debug("$TAG: Card status changed to: $cardStatus")
                analytics.track(CardStatusChangedEvent(cardStatus.name))
            }
            Event.REPLENISHMENT_DONE -> {
                Logger.verbose("$TAG: Replenishment done")
                // The DC_ID extra may be null. If no card is found, the event is tracked with a
                // null token count.
                val dcId = intent.getStringExtra(EventParameter.DC_ID.name)
                // The coroutine outlives onReceive, which returns at once. Tracking can therefore
                // happen after the broadcast has finished.
                launch {
                    val credentialData = walletService.getDigitalCard(dcId)
                    analytics.track(ReplenishmentDoneEvent(credentialData?.tokenCount))
                }
            }
            Event.AUTHENTICATION_REQUIRED -> {
                val cause =
                    intent.getParcelableExtra<EventCause>(EventParameter.CAUSE.name)!!
                Logger.info("$TAG Event.AUTHENTICATION_REQUIRED " + cause.name)
                var amount: Money? = null
                // An amount is only sent with contactless payments. For those, AMOUNT and
                // CURRENCY_CODE must be present or the !! throws. Other causes show no amount and
                // track a null one.
                val amountMajor: String? = if (cause == EventCause.PAYMENT_CONTACTLESS) {
                    val strAmount = intent.getStringExtra(EventParameter.AMOUNT.name)!!
                    val currency = intent.getStringExtra(EventParameter.CURRENCY_CODE.name)!!
                    amount = getMoney(strAmount, currency)
                    MoneyFormatter.format(amount)
                } else {
                    null
                }
                // The pay screen is opened before tracking, so a failure in tracking cannot keep
                // it from showing.
                startPayActivity(context, WalletResult.AuthRequired(cause, amountMajor))
                analytics.track(AuthenticationRequiredEvent(amount))
            }
            Event.PAY_OK -> {
                Logger.info("$TAG Event.PAY_OK")
                val strAmount = intent.getStringExtra(EventParameter.AMOUNT.name)!!
                val currency = intent.getStringExtra(EventParameter.CURRENCY_CODE.name)!!
                val amount = getMoney(strAmount, currency)
                val amountMajor = MoneyFormatter.format(amount)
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
                // For this event the cause arrives as a String, not as a parcelable EventCause as
                // in the other events.
                val cause = intent.getStringExtra(EventParameter.CAUSE.name)!!
                // The Error is never thrown. It only gives the logger a throwable with a stack
                // trace.
                val error = Error("Device compromised ($cause)")
                Logger.error("$TAG: device compromised", throwable = error)
                analytics.track(DeviceCompromisedEvent(cause))
            }
            Event.HARDWARE_UNAVAILABLE -> {
                Logger.warn("$TAG: Hardware unavailable. Permission missing?")
                analytics.track(HardwareUnavailableEvent())
            }
            else -> {
                // Events that are not listed above are tracked and logged but never thrown, so the
                // receiver keeps running.
                analytics.track(UnhandledEvent(eventType.name))
                val error = Error("Event $eventType not handled!")
                Logger.error("$TAG: unexpected event", throwable = error)
            }
        }

    }

    private fun startPayActivity(context: Context, result: WalletResult) {
        val appState = getAppState(context)
        val intent = Intent(context, PayActivity::class.java).apply {
            putExtra("STATE_EXTRA", result)
            // The ordinal is stored, not the enum, so reordering AppGroundState changes what the
            // receiver reads. The extra is null when the state is unknown.
            putExtra("APP_GROUND_STATE_EXTRA", appState?.ordinal)
            // NEW_TASK is required because the context here is not an Activity. CLEAR_TOP reuses
            // an existing PayActivity and drops anything above it, instead of stacking a second
            // one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        context.startActivity(intent)
    }

    private fun getAppState(context: Context): AppGroundState? {
        // The root activity of a task (baseActivity) is only readable from API 23. On older
        // devices the ground state is unknown and is passed on as null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActualAppState(context)
        } else {
            null
        }
    }

    private fun getActualAppState(context: Context): AppGroundState {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks
        val processLifecycleOwner = ProcessLifecycleOwner.get()
        val currentState = processLifecycleOwner.lifecycle.currentState
        return when {
            // Order matters. If no task of this app has a root activity from this package, the app
            // counts as KILLED, whatever the lifecycle state says. After that, CREATED means no
            // activity is started, so the app is in the background. Any other state counts as
            // FOREGROUND.
            appTasks.find { it.taskInfo?.baseActivity?.packageName == context.packageName } == null -> AppGroundState.KILLED
            currentState == Lifecycle.State.CREATED -> AppGroundState.BACKGROUND
            else -> AppGroundState.FOREGROUND
        }
    }

    // The amount arrives in minor units, the currency as its numeric code.
    private fun getMoney(amount: String, currency: String): Money =
        Money(
            BigDecimal(amount).divide(BigDecimal.valueOf(100)),
            when (val currencyNumber = currency.toInt()) {
                // Keys are ISO 4217 numeric currency codes. A zero-padded code such as "008"
                // parses to 8 and matches here. A code that is not listed throws
                // IllegalStateException, and a string that is not a number throws
                // NumberFormatException first.
                8 -> Currency.ALL
                12 -> Currency.DZD
                32 -> Currency.ARS
                36 -> Currency.AUD
                44 -> Currency.BSD
                48 -> Currency.BHD
                50 -> Currency.BDT
                51 -> Currency.AMD
                52 -> Currency.BBD
                60 -> Currency.BMD
                64 -> Currency.BTN
                68 -> Currency.BOB
                72 -> Currency.BWP
                84 -> Currency.BZD
                90 -> Currency.SBD
                96 -> Currency.BND
                104 -> Currency.MMK
                108 -> Currency.BIF
                116 -> Currency.KHR
                124 -> Currency.CAD
                132 -> Currency.CVE
                136 -> Currency.KYD
                144 -> Currency.LKR
                152 -> Currency.CLP
                156 -> Currency.CNY
                170 -> Currency.COP
                174 -> Currency.KMF
                188 -> Currency.CRC
                191 -> Currency.HRK
                192 -> Currency.CUP
                203 -> Currency.CZK
                208 -> Currency.DKK
                214 -> Currency.DOP
                222 -> Currency.SVC
                230 -> Currency.ETB
                232 -> Currency.ERN
                238 -> Currency.FKP
                242 -> Currency.FJD
                262 -> Currency.DJF
                270 -> Currency.GMD
                292 -> Currency.GIP
                320 -> Currency.GTQ
                324 -> Currency.GNF
                328 -> Currency.GYD
                332 -> Currency.HTG
                340 -> Currency.HNL
                344 -> Currency.HKD
                348 -> Currency.HUF
                352 -> Currency.ISK
                356 -> Currency.INR
                360 -> Currency.IDR
                364 -> Currency.IRR
                368 -> Currency.IQD
                376 -> Currency.ILS
                388 -> Currency.JMD
                392 -> Currency.JPY
                398 -> Currency.KZT
                400 -> Currency.JOD
                404 -> Currency.KES
                408 -> Currency.KPW
                410 -> Currency.KRW
                414 -> Currency.KWD
                417 -> Currency.KGS
                418 -> Currency.LAK
                422 -> Currency.LBP
                426 -> Currency.LSL
                430 -> Currency.LRD
                434 -> Currency.LYD
                446 -> Currency.MOP
                454 -> Currency.MWK
                458 -> Currency.MYR
                462 -> Currency.MVR
                480 -> Currency.MUR
                484 -> Currency.MXN
                496 -> Currency.MNT
                498 -> Currency.MDL
                504 -> Currency.MAD
                512 -> Currency.OMR
                516 -> Currency.NAD
                524 -> Currency.NPR
                532 -> Currency.ANG
                533 -> Currency.AWG
                548 -> Currency.VUV
                554 -> Currency.NZD
                558 -> Currency.NIO
                566 -> Currency.NGN
                578 -> Currency.NOK
                586 -> Currency.PKR
                590 -> Currency.PAB
                598 -> Currency.PGK
                600 -> Currency.PYG
                604 -> Currency.PEN
                608 -> Currency.PHP
                634 -> Currency.QAR
                643 -> Currency.RUB
                646 -> Currency.RWF
                654 -> Currency.SHP
                682 -> Currency.SAR
                690 -> Currency.SCR
                694 -> Currency.SLL
                702 -> Currency.SGD
                704 -> Currency.VND
                706 -> Currency.SOS
                710 -> Currency.ZAR
                728 -> Currency.SSP
                748 -> Currency.SZL
                752 -> Currency.SEK
                756 -> Currency.CHF
                760 -> Currency.SYP
                764 -> Currency.THB
                776 -> Currency.TOP
                780 -> Currency.TTD
                784 -> Currency.AED
                788 -> Currency.TND
                800 -> Currency.UGX
                807 -> Currency.MKD
                818 -> Currency.EGP
                826 -> Currency.GBP
                834 -> Currency.TZS
                840 -> Currency.USD
                860 -> Currency.UZS
                882 -> Currency.WST
                886 -> Currency.YER
                901 -> Currency.TWD
                929 -> Currency.MRU
                930 -> Currency.STN
                931 -> Currency.CUC
                932 -> Currency.ZWL
                933 -> Currency.BYN
                934 -> Currency.TMT
                936 -> Currency.GHS
                937 -> Currency.VEF
                938 -> Currency.SDG
                940 -> Currency.UYI
                941 -> Currency.RSD
                943 -> Currency.MZN
                944 -> Currency.AZN
                946 -> Currency.RON
                947 -> Currency.CHE
                948 -> Currency.CHW
                949 -> Currency.TRY
                950 -> Currency.XAF
                951 -> Currency.XCD
                952 -> Currency.XOF
                953 -> Currency.XPF
                955 -> Currency.XBA
                956 -> Currency.XBB
                957 -> Currency.XBC
                958 -> Currency.XBD
                959 -> Currency.XAU
                960 -> Currency.XDR
                961 -> Currency.XAG
                962 -> Currency.XPT
                963 -> Currency.XTS
                964 -> Currency.XPD
                965 -> Currency.XUA
                967 -> Currency.ZMW
                968 -> Currency.SRD
                969 -> Currency.MGA
                970 -> Currency.COU
                971 -> Currency.AFN
                972 -> Currency.TJS
                973 -> Currency.AOA
                975 -> Currency.BGN
                976 -> Currency.CDF
                977 -> Currency.BAM
                978 -> Currency.EUR
                979 -> Currency.MXV
                980 -> Currency.UAH
                981 -> Currency.GEL
                984 -> Currency.BOV
                985 -> Currency.PLN
                986 -> Currency.BRL
                990 -> Currency.CLF
                994 -> Currency.XSU
                997 -> Currency.USN
                999 -> Currency.XXX
                else -> throw IllegalStateException("Unknown currency number $currencyNumber")
            },
            w_2.i
        )
}
