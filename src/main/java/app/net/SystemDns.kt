/*
 * Collects helpers for host name handling, coroutine start-up, motion state and small numeric and
 * array tasks. Host strings flow through toCanonicalHost, which sends anything containing a colon
 * to parseIpv6 and turns 16-byte results back into text with compressIpv6, while other names go
 * through IDN conversion and a character filter. The only mutable top-level state is the executor
 * field, created lazily under a lock by the executors getter. The coroutine start helpers route
 * any throwable into failContinuation, which fails the given continuation and then rethrows.
 */
package app.net

import geometry.Bounds
import geometry.Floats
import threads.NamedThreadFactory
import java.net.IDN
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Resolves a host name with the platform resolver and returns every address it reports, in its
 * order.
 */
class SystemDns : v70.n_2 {

    override fun a(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).asList()
        } catch (e: NullPointerException) {
            val error = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            error.initCause(e)
            throw error
        }
    }

}

/**
 * Backing field for executors; it stays null until the first access creates the pool.
 */
var executor: ThreadPoolExecutor? = null

val executors: ThreadPoolExecutor
    /**
     * Synchronized so concurrent first calls create a single pool; it has one thread and an
     * unbounded queue, so tasks run one at a time in submission order.
     */
    @Synchronized get() {
        if (executor == null) {
            executor = ThreadPoolExecutor(
                1,
                1,
                10,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(),
                NamedThreadFactory()
            )
            // With core timeout allowed, the lone thread exits after 10 idle seconds and is
            // started again by the next task.
            executor!!.allowCoreThreadTimeOut(true)
        }
        return executor!!
    }

/**
 * Both frame timestamps start at Long.MIN_VALUE and running starts false; the velocity is wrapped
 * in a Vector1D.
 */
fun createFloatState(initialValue: Float, initialVelocity: Float = 0f) =
    MotionState(
        FloatConverters.floatConverter,
        initialValue,
        Vector1D(initialVelocity),
        Long.MIN_VALUE,
        Long.MIN_VALUE,
        false
    )

/**
 * Defaults read the current value as a Number and the velocity as a Vector1D, so a state holding
 * other types throws ClassCastException when a default is used.
 */
fun copyFloatState(
    state: MotionState<*, *>,
    value: Float = (state.valueState.value as Number).toFloat(),
    velocity: Float = (state.velocity as Vector1D).value
) = MotionState(
    state.converter,
    value,
    Vector1D(velocity),
    state.lastFrameNanos,
    state.finishedNanos,
    state.running
)

// Packs the raw bits of two floats into one long, the first in the high half.
fun packFloats(first: Float, second: Float): Long {
    val high = first.toRawBits().toLong()
    // The mask is needed because a negative float's bits sign-extend when widened; e.g.
    // packFloats(1f, -0f) gives 0x3F80000080000000, not a value with all high bits set.
    return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

fun newJob(): d70.j2_2 {
    return d70.j2_2(null)
}

fun signalAfterTerminal(context: CoroutineContext, method: String) {
    // Passes an IllegalStateException naming the method, together with the context, to d70.f0_2.a
    // rather than throwing it here.
    d70.f0_2.a(
        context,
        IllegalStateException("'$method' was called after the publisher already signalled being in a terminal state")
    )
}

fun signalExtraValue(context: CoroutineContext, mode: k70.j_2) {
    d70.f0_2.a(
        context,
        IllegalStateException("Only a single value was requested in '$mode', but the publisher provided more")
    )
}

/**
 * Wraps the intercepted completion, lets the injectors replace the source, subscribes with a
 * k70.a_2 bound to the continuation and mode, then returns continuation.s().
 */
fun awaitSingle(publisher: x40.f_2<*>, mode: k70.j_2, completion: Continuation<Any?>): Any? {
    var source: p80.a_2<*> = publisher
    val continuation = d70.k_2<Any?>(1, completion.intercepted())
    continuation.t()
    // Each injector overwrites source, so only the last one's result is used; with no injectors
    // the publisher itself is subscribed to.
    for (injector in k70.m_2.a) {
        source = injector.a()
    }
    source.a(k70.a_2(continuation, mode, null))
    return continuation.s()
}

fun resizeArray(newSize: Int, array: Array<Any?>): Array<Any?> {
    // Growing pads with nulls and shrinking drops the tail.
    return array.copyOf(newSize)
}

fun clearRange(from: Int, to: Int, array: Array<Any?>) {
    // From is inclusive and to exclusive; nothing is cleared when from is not below to.
    for (i in from until to) {
        array[i] = null
    }
}

// Last value reached when stepping from start towards end by step.
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    var last = end
    if (step > 0) {
        // Only non-empty progressions are adjusted; otherwise end is returned unchanged.
        if (start < end) {
            val endMod = end % step
            // Kotlin's % keeps the dividend's sign, so negative remainders are shifted into the
            // range 0 until step.
            val endRem = if (endMod < 0) endMod + step else endMod
            val startMod = start % step
            // The residue difference is how far end overshoots the last reachable value; e.g.
            // start 0, end 10, step 3 gives residues 1 and 0, so last becomes 9.
            val diff = (endRem - (if (startMod < 0) startMod + step else startMod)) % step
            last -= if (diff < 0) diff + step else diff
        }
    } else {
        // Reached only when step is not positive, so this rejects exactly zero.
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        if (start > end) {
            val negStep = -step
            val startMod = start % negStep
            val startRem = if (startMod < 0) startMod + negStep else startMod
            val endMod = end % negStep
            // Mirror of the positive case; e.g. start 10, end 0, step -3 gives residues 1 and 0,
            // so last becomes 1.
            val diff = (startRem - (if (endMod < 0) endMod + negStep else endMod)) % negStep
            last += if (diff < 0) diff + negStep else diff
        }
    }
    return last
}

// Resumes the continuation with the failure, then rethrows it.
fun failContinuation(completion: Continuation<Any?>, exception: Throwable) {
    completion.resumeWith(Result.failure(exception))
    throw exception
}

fun resumeCancellable(completion: Continuation<Unit>, fatalCompletion: Continuation<Any?>) {
    try {
        // Resumes the intercepted completion with Unit through i70.a0_2.c; any throwable there
        // fails fatalCompletion and propagates.
        i70.a0_2.c(completion.intercepted(), Unit, null)
    } catch (e: Throwable) {
        failContinuation(fatalCompletion, e)
    }
}

fun startCancellable(
    block: suspend d70.a_2<Any?>.() -> Any?,
    receiver: d70.a_2<Any?>,
    completion: d70.a_2<Any?>
) {
    try {
        // A failure while creating or starting the coroutine fails completion and is rethrown.
        i70.a0_2.c(block.createCoroutineUnintercepted(receiver, completion).intercepted(), Unit, null)
    } catch (e: Throwable) {
        failContinuation(completion, e)
    }
}

fun startUndispatched(
    coroutine: i70.y_2<Any?>,
    receiver: i70.y_2<Any?>,
    block: suspend i70.y_2<Any?>.() -> Any?
): Any? {
    // Runs block on the calling thread until its first suspension; a thrown exception becomes a
    // d70.u_2 so it passes through coroutine.t0 like a normal result.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        d70.u_2(e, false)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.t0(result)
    // When t0 answers d70.x1_2.b the coroutine is reported as still suspended.
    if (state === d70.x1_2.b) {
        return COROUTINE_SUSPENDED
    }
    // A failure state throws its stored exception to the caller; other states are unwrapped by
    // d70.x1_2.a.
    if (state is d70.u_2) {
        throw state.a
    }
    return d70.x1_2.a(state)
}

/**
 * Returns a lowercase ASCII host, or null when the text cannot be a valid host.
 */
fun String.toCanonicalHost(): String? {

    // Any colon means an IPv6 literal; surrounding square brackets are stripped before parsing.
    if (contains(":")) {

        var inetAddress: InetAddress? = null
        inetAddress = if (startsWith("[") && endsWith("]")) {
            parseIpv6(1, length - 1, this)
        } else {
            parseIpv6(0, length, this)
        }

        if (inetAddress == null) return null

        val address = inetAddress.address
        if (address.size == 16) {
            return address.compressIpv6()
        }
        if (address.size == 4) {
            return inetAddress.hostAddress
        }
        throw AssertionError("Invalid IPv6 address: '$this'")
    }

    try {
        // IDN.toASCII converts Unicode labels and throws IllegalArgumentException on invalid
        // input, which becomes null below.
        val result = IDN.toASCII(this).lowercase(Locale.US)
        if (result.isEmpty()) {
            return null
        }

        for (i in 0 until result.length) {
            val c = result[i]
            // Rejects control characters, DEL and everything above it, plus space and the
            // characters #, %, /, :, ?, @, brackets and backslash.
            if (c <= '\u001f'.code.toChar()
                || c >= '\u007f'.code.toChar()
                || " #%/:?@[\\]".indexOf(c) != -1
            ) {
                return null
            }
        }
        return result
    } catch (e: IllegalArgumentException) {
        return null
    }
}

/**
 * Parses input from pos up to limit into 16 bytes, returning null on any syntax error; groups are
 * written left to right and the gap for :: is opened at the end.
 */
fun parseIpv6(pos: Int, limit: Int, input: String): InetAddress? {
    val inputAddress = ByteArray(16)
    var addressByteCount = 0
    // Byte index just after ::, or -1 when none was seen.
    var destPointer = -1
    // Start in input of the group being read.
    var pointer = -1
    var pp = pos
    while (pp < limit) {
        // More input after all 16 bytes are filled is rejected.
        if (addressByteCount == inputAddress.size) {
            return null
        }
        if (pp + 2 <= limit && input.startsWith("::", pp)) {
            if (destPointer != -1) {
                return null
            }
            // The bytes counted for :: stay zero from the array's initial state.
            addressByteCount += 2
            destPointer = addressByteCount
            if (pp + 2 == limit) {
                break
            }
            pointer = pp + 2
        } else {
            if (addressByteCount != 0) {
                if (input.startsWith(":", pp)) {
                    pp++
                } else if (input.startsWith(".", pp)) {
                    // An embedded IPv4 address fills the last four bytes.
                    val firstComponent = addressByteCount - 2
                    var componentIndex = firstComponent
                    while (pointer < limit) {
                        if (componentIndex == inputAddress.size) return null
                        if (componentIndex != firstComponent) {
                            if (input[pointer] != '.') {
                                return null
                            }
                            pointer++
                        }
                        var end = pointer
                        var oc = 0
                        while (end < limit) {
                            val c = input[end]
                            if (c < '0' || c > '9') {
                                break
                            }
                            // A digit after a leading 0 is rejected, so 01 fails while 0 and 10
                            // pass.
                            if (oc == 0 && pointer != end) {
                                return null
                            }
                            oc = oc * 10 + (c - '0')
                            if (oc > 255) {
                                return null
                            }
                            end++
                        }
                        val i = end - pointer
                        if (i == 0) return null
                        inputAddress[componentIndex++] = oc.toByte()
                        pointer = end
                    }
                    // Exactly four octets must fit in place of the overwritten group, and the
                    // embedded address must end the input.
                    if (componentIndex == addressByteCount + 2) {
                        addressByteCount += 2
                        break
                    }
                    return null
                } else {
                    return null
                }
            }
            pointer = pp
        }
        pp = pointer
        var value = 0

        loop@ while (pp < limit) {
            // A result of -1 from w70.c_2.t ends the group; others are shifted in four bits at a
            // time.
            val hexDigit = w70.c_2.t(input[pp])
            when (hexDigit) {
                -1 -> break@loop
                else -> value = (value shl 4) + hexDigit
            }
            pp++
        }
        val length = pp - pointer
        // A group needs one to four digits; e.g. 12345 is rejected.
        if (length == 0 || length > 4) {
            return null
        }
        inputAddress[addressByteCount++] = (value.ushr(8) and 0xff).toByte()
        inputAddress[addressByteCount++] = (value and 0xff).toByte()
    }

    // A short address is valid only with ::; e.g. 1::2 writes 0,1, two zero bytes, then 0,2 with
    // destPointer 4 and count 6, so those last two bytes move to 14 and 15 and bytes 4 to 13 are
    // zeroed.
    if (addressByteCount != inputAddress.size) {
        if (destPointer == -1) {
            return null
        }
        val destEnd = inputAddress.size - (addressByteCount - destPointer)
        inputAddress.copyInto(
            destination = inputAddress, destinationOffset = destEnd,
            startIndex = destPointer,
            endIndex = destPointer + (addressByteCount - destPointer)
        )
        inputAddress.fill(0, destPointer, destEnd)
    }

    return InetAddress.getByAddress(inputAddress)
}

/**
 * Writes 16 bytes as IPv6 text, replacing the longest run of at least two zero groups with ::; on
 * a tie the first run wins because the comparison is strict.
 */
fun ByteArray.compressIpv6(): String {
    // Find longest run of 0s.
    var longest = 0
    var start = -1
    var i = 0
    while (i < size) {
        var end = i

        while (end < 16 && this[end] == 0.toByte() && this[end + 1] == 0.toByte()) {
            end += 2
        }
        val currentLength = end - i
        if (currentLength > longest && currentLength >= 4) {
            longest = currentLength
            start = i
        }
        // Skips past the group that stopped the run, or past a lone non-zero group.
        i = end + 2
    }

    // Assemble the result.
    val result = j80.f_2()
    var prev = 0
    while (prev < size) {
        // One colon is written here and the next group's separator supplies the second; a run
        // reaching the end gets its own second colon.
        val isLongestStart = prev == start
        if (isLongestStart) {
            result.N(':'.code)
            prev += longest
            if (prev == 16) {
                result.N(':'.code)
            }
            continue
        }

        if (prev > 0) {
            result.N(':'.code)
        }
        // Combines two bytes as unsigned values, high byte first.
        val group = ((this[prev].toInt() and 0xff) shl 8) or (this[prev + 1].toInt() and 0xff)
        result.X(group)
        prev += 2
    }

    return result.w()
}

inline fun KClass<*>.toJavaClass(): Class<*> {
    // A KClass that is not a ClassBasedDeclarationContainer throws ClassCastException here.
    return (this as ClassBasedDeclarationContainer).jClass
}

inline fun KClass<*>.toWrapperClass(): Class<*> {
    val javaClass = toJavaClass()
    if (!javaClass.isPrimitive) {
        return javaClass
    }
    // Maps primitive classes to their boxed types, e.g. int to java.lang.Integer, and void to
    // java.lang.Void.
    return when (javaClass.name) {
        "int" -> Int::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> java.lang.Void::class.java
        else -> javaClass
    }
}

// True when all four corners share one value on both axes.
inline val Bounds.isEmpty: Boolean
    get() {
        return Floats.low(topLeft) == Floats.high(topLeft)
                && Floats.low(topLeft) == Floats.low(topRight) && Floats.low(topLeft) == Floats.high(topRight)
                && Floats.low(topLeft) == Floats.low(bottomRight) && Floats.low(topLeft) == Floats.high(bottomRight)
                && Floats.low(topLeft) == Floats.low(bottomLeft) && Floats.low(topLeft) == Floats.high(bottomLeft)
    }
