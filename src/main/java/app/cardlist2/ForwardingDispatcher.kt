/*
 * Routes calls to one delegate whose required type depends on the method, so a delegate of another
 * type fails with ClassCastException. apply uses kind to choose between deleting a pass with an
 * analytics event and sharing a card, b forwards an event-log request, and a and h pass straight
 * through. The operations c, d, e, f, g, i and j share one pipeline: handleSpecialValues may
 * answer early from operand flag bits, copyIfNotNull gives a working context, roundBeforeOperation
 * adjusts operands against it, the delegate runs with it, and postProcess merges its bits into the
 * caller's context and reshapes the result.
 */
package app.cardlist2

import analytics.events.PassDeletedEvent
import android.os.Bundle
import android.text.TextUtils
import app.p2p.ClientFactory
import app.logging.Logger2
import app.pass.Pass
import app.pass.PassPlus
import common.monad.Option
import de.belnoza.ui.cards.detail.CardDetailViewModel
import priderel.LoyaltyCardPlus

/**
 * kind only matters in apply, where 0 selects pass deletion and every other value selects card
 * sharing.
 */
class ForwardingDispatcher(
    val kind: Int,
    val delegate: Any,
) : Fk.n_2<Any?, Any?>, e9.l_2, app.measurement.B3_2 {

    override fun a(first: Any?, second: Any?): Int {
        delegate as e9.l_2
        return delegate.a(first, second)
    }

    override fun apply(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val pass = value as PassPlus
                Logger2.log("CardListViewModel: report and delete pass")
                val vm = delegate as CardListViewModel
                // The pass is deleted before the event is tracked; the event casts syncedPass.data
                // to Pass.
                vm.passService.get().deletePass(pass.syncedPass)
                vm.analytics.get().trackEvent(PassDeletedEvent(pass.syncedPass.data as Pass))
                Unit
            }
            else -> {
                val option = value as Option<*>
                // When orNull gives null, nothing is shared: a NullPointerException is handed to
                // Bk.s_2.f and that call's value is returned.
                val card = option.orNull() as LoyaltyCardPlus?
                if (card == null) {
                    Bk.s_2.f(NullPointerException("card was null"))
                } else {
                    // This branch needs a CardDetailViewModel delegate, while kind 0 needs a
                    // CardListViewModel.
                    val vm = delegate as CardDetailViewModel
                    vm.cardShareService.get()
                        .share(card)
                        .h(ClientFactory(card))
                }
            }
        }
    }

    override fun b(appId: String?, eventName: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val measurement = delegate as s6.m3_2
        // TextUtils.isEmpty is true for a null appId as well as an empty one; if measurement.l is
        // then null, the call neither logs nor forwards anything.
        if (empty) {
            val runtime = measurement.l
            if (runtime != null) {
                val logger = runtime.i
                app.measurement.E0_2.f(logger)
                logger.f.a(eventName, "AppId not known when logging event")
                return
            }
        } else {
            // A known appId is packed with this dispatcher, the event name and the params into
            // s6.v3_2 and passed to measurement.j().r.
            measurement.j().r(s6.v3_2(this, appId, eventName, params))
        }
    }

    override fun c(value: Any?, context: e9.c_2?): Any? {
        // Runs against the caller's context before any working context exists, so an operand with
        // bit 0x8 calls context.n with bit 0x40 added right away.
        handleSpecialValues(value, value, context)?.let { return it }
        val contextCopy = copyIfNotNull(context)
        val rounded = roundBeforeOperation(value, contextCopy)
        delegate as e9.l_2
        val result = delegate.c(rounded, contextCopy)
        return postProcess(result, context, contextCopy, false, false)
    }

    /**
     * d is the only caller that passes true as postProcess's fourth argument, which enables the
     * e9.o_2.e reduction there.
     */
    override fun d(first: Any?, second: Any?, context: e9.c_2?): Any? {
        handleSpecialValues(first, second, context)?.let { return it }
        val contextCopy = copyIfNotNull(context)
        val roundedFirst = roundBeforeOperation(first, contextCopy)
        val roundedSecond = roundBeforeOperation(second, contextCopy)
        delegate as e9.l_2
        val result = delegate.d(roundedFirst, roundedSecond, contextCopy)
        return postProcess(result, context, contextCopy, true, false)
    }

    override fun e(value: Any?, context: e9.c_2?): Any? {
        handleSpecialValues(value, value, context)?.let { return it }
        val contextCopy = copyIfNotNull(context)
        val rounded = roundBeforeOperation(value, contextCopy)
        delegate as e9.l_2
        val result = delegate.e(rounded, contextCopy)
        return postProcess(result, context, contextCopy, false, false)
    }

    override fun f(value: Any?, context: e9.c_2?): Any? {
        handleSpecialValues(value, value, context)?.let { return it }
        val contextCopy = copyIfNotNull(context)
        val rounded = roundBeforeOperation(value, contextCopy)
        delegate as e9.l_2
        val result = delegate.f(rounded, contextCopy)
        return postProcess(result, context, contextCopy, false, false)
    }

    /**
     * Operands are rounded first, and then h().f picks the branch. If both give 0, h().g() goes
     * through delegate.c and then this.c. If only one gives 0, the other operand goes through
     * this.c. If neither gives 0, delegate.k runs with true.
     */
    override fun g(first: Any?, second: Any?, context: e9.c_2?): Any? {
        handleSpecialValues(first, second, context)?.let { return it }
        val contextCopy = copyIfNotNull(context)
        val roundedFirst = roundBeforeOperation(first, contextCopy)
        val roundedSecond = roundBeforeOperation(second, contextCopy)
        delegate as e9.l_2
        val isFirstZero = delegate.h().f(roundedFirst) == 0
        val isSecondZero = delegate.h().f(roundedSecond) == 0
        val sum: Any? = if (isFirstZero) {
            // this.c reruns the whole pipeline with the working context as its caller context, so
            // its merged bits reach the caller's context only in the final postProcess.
            c(
                if (isSecondZero) delegate.c(delegate.h().g(), contextCopy) else roundedSecond,
                contextCopy
            )
        } else if (!isSecondZero) {
            delegate.k(roundedFirst, roundedSecond, contextCopy, true)
        } else {
            c(roundedFirst, contextCopy)
        }
        return postProcess(sum, context, contextCopy, false, false)
    }

    override fun h(): e9.m_2 {
        delegate as e9.l_2
        return delegate.h()
    }

    override fun i(first: Any?, second: Any?, context: e9.c_2?): Any? {
        handleSpecialValues(first, second, context)?.let { return it }
        val contextCopy = copyIfNotNull(context)
        val roundedFirst = roundBeforeOperation(first, contextCopy)
        val roundedSecond = roundBeforeOperation(second, contextCopy)
        delegate as e9.l_2
        val result = delegate.i(roundedFirst, roundedSecond, contextCopy)
        return postProcess(result, context, contextCopy, false, false)
    }

    /**
     * Only the first operand is screened here; the second is checked below through a trial call on
     * secondContext.
     */
    override fun j(first: Any?, second: Any?, context: e9.c_2?): Any? {
        handleSpecialValues(first, first, context)?.let { return it }
        val contextCopy = copyIfNotNull(context)
        val roundedFirst = roundBeforeOperation(first, contextCopy)
        val roundedSecond = roundBeforeOperation(second, contextCopy)
        val secondContext = contextCopy?.f()
        delegate as e9.l_2
        delegate.c(roundedSecond, secondContext)
        // The trial delegate.c result is discarded. If that call leaves bit 0x4 in secondContext,
        // invalidResult is returned on the caller's context; a null secondContext skips this
        // check.
        if (secondContext != null && (secondContext.l and 4) != 0) {
            return invalidResult(context)
        }
        val result = delegate.j(roundedFirst, roundedSecond, contextCopy)
        return postProcess(result, context, contextCopy, false, true)
    }

    /**
     * roundToOperand is ignored: k runs the full g pipeline, which itself calls delegate.k with
     * true.
     */
    override fun k(first: Any?, second: Any?, context: e9.c_2?, roundToOperand: Boolean): Any? {
        return g(first, second, context)
    }

    // Returns a replacement when an operand carries flag 8 or 4, otherwise null.
    fun handleSpecialValues(first: Any?, second: Any?, context: e9.c_2?): Any? {
        delegate as e9.l_2
        val firstFlags = delegate.h().d(first)
        val secondFlags = delegate.h().d(second)
        // Checks run in a fixed order: bit 0x8 on first, bit 0x8 on second, bit 0x4 on first, bit
        // 0x4 on second. Example: first flags 4 and second flags 8 return toQuietValue(second),
        // and when context.g is true they also add 0x40 through context.n.
        if ((firstFlags and 8) != 0) {
            if (context != null && context.g) {
                context.n(context.l or 0x40)
            }
            return toQuietValue(first, context)
        }
        if ((secondFlags and 8) != 0) {
            if (context != null && context.g) {
                context.n(context.l or 0x40)
            }
            return toQuietValue(second, context)
        }
        if ((firstFlags and 4) != 0) {
            return toQuietValue(first, context)
        }
        if ((secondFlags and 4) != 0) {
            return toQuietValue(second, context)
        }
        return null
    }

    // Copies the working context's flags into the caller's context and adjusts the result's exponent.
    fun postProcess(
        value: Any?,
        context: e9.c_2?,
        contextCopy: e9.c_2?,
        isLinearization: Boolean,
        isUnary: Boolean,
    ): Any? {
        var result = value
        delegate as e9.l_2
        val originalFlags = delegate.h().d(result)
        if (context != null && contextCopy != null && context.g) {
            if (!contextCopy.j()) {
                // When contextCopy.j() is false, bit 0x20 is removed from the working context
                // before the merge, so it cannot reach the caller's context here.
                contextCopy.n(contextCopy.l and 0x20.inv())
            }
            context.n(context.l or contextCopy.l)
            if ((contextCopy.l and 4) != 0) {
                // Bit 0x4 in the working context adds 0xf, that is bits 0x1, 0x2, 0x4 and 0x8, to
                // the caller's context.
                context.n(context.l or 0xf)
            }
        }
        if ((originalFlags and 0xe) != 0) {
            // A result whose original flags hold 0x2, 0x4 or 0x8 stops here. The !! needs a
            // non-null context, and a context whose l is 0 turns the result into invalidResult.
            return if (context!!.l == 0) invalidResult(context) else result
        }
        val mantissa = delegate.h().i(result).a()
        // When the mantissa passes E0, two cases follow. With j's trailing true, the value is
        // rebuilt from the mantissa and the result's exponent with flags 0. In every other case it
        // becomes delegate.c of h().g() under the caller's context.
        if (mantissa.E0()) {
            if (isUnary) {
                return delegate.h().c(mantissa, delegate.h().n(result), 0)
            }
            return delegate.c(delegate.h().g(), context)
        }
        if (isUnary) {
            return result
        }
        val exponent = delegate.h().n(result)
        // For a positive exponent.F0(), the exponent is folded into the mantissa through h().a and
        // rebuilt with exponent D(0) and the original flags. This happens directly when there is
        // no context or context.m() is false; otherwise it first needs context.b(exponent) to be
        // true.
        if (exponent.F0() > 0) {
            val exponentValue = e9.j_2.q(exponent)
            if (context == null || !context.m()) {
                val scaled = delegate.h().a(mantissa, exponentValue)
                return delegate.h().c(scaled, e9.f_2.D(0), originalFlags)
            }
            if (!context.b(exponent)) {
                return result
            }
            val digitsLeft = e9.j_2.q(context.b)
            digitsLeft.w(delegate.h().e(mantissa))
            // digitsLeft is context.b after w applies the mantissa's h().e count. The fold happens
            // only when digitsLeft.C() is positive and digitsLeft is at least the exponent value;
            // otherwise only d reduces the result.
            if (digitsLeft.C() > 0 && digitsLeft.compareTo(exponentValue) >= 0) {
                val scaled = delegate.h().a(mantissa, exponentValue)
                return delegate.h().c(scaled, e9.f_2.D(0), originalFlags)
            }
            if (isLinearization) {
                val reduced = e9.o_2.e(mantissa, exponentValue, delegate.h().l(), null, null, null)
                result = delegate.h().c(reduced, exponentValue.k(), originalFlags)
            }
        } else if (isLinearization && exponent.F0() < 0) {
            val exponentValue = e9.j_2.q(exponent)
            val reduced = e9.o_2.e(mantissa, exponentValue, delegate.h().l(), null, null, e9.j_2(0))
            result = delegate.h().c(reduced, exponentValue.k(), originalFlags)
        }
        return result
    }

    fun toQuietValue(value: Any?, context: e9.c_2?): Any? {
        delegate as e9.l_2
        var mantissa = delegate.h().i(value).a()
        var truncated = 0
        // The bound applies only when the mantissa does not pass E0 and context.m() is true. A
        // mantissa at or above h().a(D(1), context.b) is replaced by its Z with that bound.
        if (!mantissa.E0() && context != null && context.m()) {
            val limit = delegate.h().a(e9.f_2.D(1), e9.j_2.q(context.b))
            if (mantissa.compareTo(limit) >= 0) {
                mantissa = mantissa.Z(limit)
                truncated = 1
            }
        }
        val flags = delegate.h().d(value)
        if (truncated == 0 && (flags and 4) != 0) {
            return value
        }
        // This reads as (flags and 1) or 4, so bit 0x1 survives, bit 0x4 is set and the other bits
        // are dropped. Example: flags 9 become 5, and flags 8 become 4.
        val newFlags = flags and 1 or 4
        return delegate.h().c(mantissa, e9.f_2.D(0), newFlags)
    }

    // Rounds an operand that has more digits than the context allows before the operation runs.
    fun roundBeforeOperation(value: Any?, context: e9.c_2?): Any? {
        var result = value
        if (context != null && context.m()) {
            delegate as e9.l_2
            val flags = delegate.h().d(value)
            if ((flags and 0xe) != 0) {
                return value
            }
            val precision = context.b
            val maxDigits = e9.j_2.q(precision)
            val mantissa = delegate.h().i(value).a()
            val digits = delegate.h().e(mantissa)
            val base = context.f()
            e9.c_2.m
            val roundingContext = e9.c_2(
                base.a, base.b, base.c, base.d, base.e, base.l, base.f, true, base.h, base.i, base.j, 0
            )
            // Operands without context.m(), operands flagged 0xe, and operands whose h().e count
            // does not exceed context.b are all returned unchanged.
            if (digits.compareTo(maxDigits) <= 0) {
                return value
            }
            result = delegate.c(value, roundingContext)
            val inexact = roundingContext.l and 1
            val tracksFlags = context.g
            // Bit 0x1 from the rounding call adds 0x103 to the caller's context when context.g is
            // true.
            if (inexact != 0 && tracksFlags) {
                context.n(context.l or 0x103)
            }
            if ((roundingContext.l and 2) != 0 && tracksFlags) {
                context.n(context.l or 2)
            }
            // Bit 0x10 always adds 0x100, and it also adds 0x13 when context.g is true.
            if ((roundingContext.l and 0x10) != 0) {
                val negative = if ((flags and 1) != 0) 1 else 0
                context.n(context.l or 0x100)
                if (tracksFlags) {
                    context.n(context.l or 0x13)
                }
                if (context.m() && context.f) {
                    val rounding = context.i
                    // && binds tighter than ||, so Ceiling counts only for negative operands and
                    // Floor only for non-negative ones. Down, ZeroFiveUp, OddOrZeroFiveUp and Odd
                    // count for both.
                    if (rounding == e9.h_2.Down || rounding == e9.h_2.ZeroFiveUp ||
                        rounding == e9.h_2.OddOrZeroFiveUp || rounding == e9.h_2.Odd ||
                        rounding == e9.h_2.Ceiling && negative != 0 ||
                        rounding == e9.h_2.Floor && negative == 0
                    ) {
                        e9.f_2.D(0)
                        val precisionValue = e9.j_2.q(precision)
                        val largest = delegate.h().a(e9.f_2.D(1), precisionValue).l0(e9.f_2.D(1))
                        val exponent = e9.j_2.q(context.k())
                        exponent.r()
                        exponent.w(precisionValue)
                        return delegate.h().c(largest, exponent.k(), negative)
                    }
                }
                // Otherwise the operand becomes D(0) parts with flags negative or 2. Example: a
                // negative operand gives 3, and a non-negative one gives 2.
                result = delegate.h().c(e9.f_2.D(0), e9.f_2.D(0), negative or 2)
            }
        }
        return result
    }

    /**
     * Calls context.n with bit 0x40 added when context.g is true, then returns D(0) parts flagged
     * 4, the bit that handleSpecialValues and toQuietValue test.
     */
    fun invalidResult(context: e9.c_2?): Any? {
        delegate as e9.l_2
        if (context != null && context.g) {
            context.n(context.l or 0x40)
        }
        return delegate.h().c(e9.f_2.D(0), e9.f_2.D(0), 4)
    }

    companion object {

        fun copyIfNotNull(context: e9.c_2?): e9.c_2? {
            return context?.f()
        }
    }
}
