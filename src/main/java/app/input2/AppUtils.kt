/*
 * Collects unrelated helpers: key-event and Compose modifier adapters, streaming JSON parsers for
 * sync push messages, a small file cache that feeds a Graph request, sRGB-correct color blending,
 * stack inspection for SDK frames, and a class-loader patcher that forwards to DexPathUtils. The
 * cache helpers share one directory from getInstrumentCacheDir, created on first use, and do
 * nothing when it is unavailable; readCachedJson deletes any file it cannot read or parse, and
 * saveCachedJsonEntry writes through writeCacheFile. The sync parsers share a single JsonReader:
 * parseSyncResources walks the array and hands the reader to parseSyncResource, which consumes one
 * object per call. IOExceptions from the readers are logged and become false, an empty list or a
 * dropped item.
 */
package app.input2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.misc.MapUtils
import app.sync6.PushedData
import com.facebook.GraphRequest
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.s_2
import com.google.android.gms.internal.measurement.t4_2
import com.google.android.gms.internal.measurement.u5_2
import com.google.gson.internal.k_2
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginRestartAppActivity
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import draggable.KeyScrollSpec
import gestures.FlingConfig
import instrument.SplitFile
import loader.ClassLoaderPatcher
import logging.Logger
import nativelib.LibraryPathHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import restart.RestartNavigator
import sdk.AppContextHolder
import segments.OnlinePinCopyHandler
import status.StatusCodeNames
import support.DexPathUtils
import support.KeyCodes
import syncstore.AuthStoreClient
import text.WeightValue
import ui.lazy.KeyScrollElement
import ui.lazy.ScrollByApi
import ui.lazy.ScrollStateHolder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.StringReader
import java.io.UnsupportedEncodingException
import java.util.ArrayDeque
import java.util.Arrays
import kotlin.math.pow

/**
 * Actions other than down and up, such as ACTION_MULTIPLE, give 0.
 */
fun KeyEvent.keyEventActionType(): Int = when (action) {
    KeyEvent.ACTION_DOWN -> 2
    KeyEvent.ACTION_UP -> 1
    else -> 0
}

fun KeyEvent.toKeyId(): Long = KeyCodes.fromNativeKeyCode(keyCode)

fun KeyEvent.shiftPressed(): Boolean = isShiftPressed

/**
 * Follows B()?.c starting from i.i while it is non-null, so the loop stops at the first node whose
 * B() or B().c is null; the trailing !! throws NullPointerException if Y0() on that node returns
 * null.
 */
fun androidx.compose.ui.node.k_2.findRootNode(): androidx.compose.ui.node.k_2 {
    var node = this.i.i
    while (node.B()?.c != null) node = node.B()!!.c!!
    return node.y.c.Y0()!!
}

fun injectRestartNavigator(
    activity: AccountLoginRestartAppActivity,
    navigator: RestartNavigator
) {
    activity.restartNavigator = navigator
}

/**
 * Returns the boolean under "sync" in a top-level JSON object. Other keys are skipped whole,
 * including nested objects; a missing key gives false, and a repeated key keeps its last value.
 * Example: {"a":{"b":1},"sync":true} gives true.
 */
fun parseSyncFlag(content: String): Boolean = try {
    var hasSyncEnabled = false
    StringReader(content).use { stringReader ->
        JsonReader(stringReader).use { json ->
            json.beginObject()
            while (json.peek() != JsonToken.END_OBJECT) {
                val key = json.nextName()
                when (key) {
                    "sync" -> hasSyncEnabled = json.nextBoolean()
                    else -> json.skipValue()
                }
            }
            json.endObject()
        }
    }
    hasSyncEnabled
} catch (e: IOException) {
    Logger.e(e, "PushMessageParser: parsing the SyncSupportingPush Message failed")
    false
}

/**
 * Returns defaultValue when the key is absent or maps to null. Otherwise, the stored value must be
 * an instance of clazz or of a subclass, or IllegalStateException is thrown naming the key and
 * both types. Example: an Integer stored and Number::class.java asked passes, while
 * Long::class.java throws.
 */
fun getTypedBundleValue(bundle: Bundle, key: String, clazz: Class<*>, defaultValue: Any?): Any? {
    val value = bundle.get(key) ?: return defaultValue
    if (!clazz.isAssignableFrom(value.javaClass)) {
        throw IllegalStateException(
            String.format(
                "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                key, clazz.canonicalName, value.javaClass.canonicalName
            )
        )
    } else {
        return value
    }
}

/**
 * Always writes under the fixed key "value": Double and Long keep their types, and everything
 * else, including Int and Float, is stored as its toString(). An Int 3 is therefore stored as the
 * string "3".
 */
fun putValueInBundle(value: Any, bundle: Bundle) {
    when (value) {
        is Double -> bundle.putDouble("value", value)
        is Long -> bundle.putLong("value", value)
        else -> bundle.putString("value", value.toString())
    }
}

/**
 * Looks up call.a in scope. A name the scope reports via l is invoked with context and the raw
 * arguments, but only if scope.k returns an m_2; any other bound value throws. Only unbound names
 * reach the built-in hasOwnProperty, so a scope entry with that name takes precedence.
 */
fun callObjectFunction(
    scope: com.google.android.gms.internal.measurement.l_2,
    call: s_2,
    context: u5_2,
    functionArgs: ArrayList<q_2>
): q_2 {
    val functionName = call.a
    if (scope.l(functionName)) {
        val function = scope.k(functionName)
        if (function is m_2) {
            return function.a(context, functionArgs)
        }
        throw IllegalArgumentException(
            String.format("%s is not a function", functionName)
        )
    } else if ("hasOwnProperty" == functionName) {
        // Runs before functionArgs[0] is read; the argument is evaluated through context.b first,
        // and the scope is then checked for the h() of the result, so the name can come from an
        // expression.
        t4_2.g("hasOwnProperty", 1, functionArgs)
        val argument = functionArgs[0]
        val evaluated = context.b.a(context, argument)
        return if (scope.l(evaluated.h())) q_2.I else q_2.J
    } else {
        throw IllegalArgumentException(
            String.format("Object has no function %s", functionName)
        )
    }
}

/**
 * Codes 4000 to 4010 are named here, and any other code is named by StatusCodeNames.getStatusName;
 * 4003, for example, yields "DATA_ITEM_TOO_LARGE". Both trailing Status arguments are null.
 */
fun statusFromCode(code: Int): Status {
    val message = when (code) {
        4000 -> "TARGET_NODE_NOT_CONNECTED"
        4001 -> "DUPLICATE_LISTENER"
        4002 -> "UNKNOWN_LISTENER"
        4003 -> "DATA_ITEM_TOO_LARGE"
        4004 -> "INVALID_TARGET_NODE"
        4005 -> "ASSET_UNAVAILABLE"
        4006 -> "DUPLICATE_CAPABILITY"
        4007 -> "UNKNOWN_CAPABILITY"
        4008 -> "WIFI_CREDENTIAL_SYNC_NO_CREDENTIAL_FETCHED"
        4009 -> "UNSUPPORTED_BY_TARGET"
        4010 -> "ACCOUNT_KEY_CREATION_FAILED"
        else -> StatusCodeNames.getStatusName(code)
    }
    return Status(code, message, null, null)
}

/**
 * Keeps 1 through 15 inclusive; 0, negatives and 16 or more all become 0.
 */
fun sanitizeCode(code: Int): Int = if (code in 1..15) code else 0

/**
 * Returns null when the directory is unavailable. Any failure, whether a missing file, a read
 * error or invalid JSON, deletes the entry and returns null, so a corrupt file does not stay
 * cached.
 */
fun readCachedJson(key: String): JSONObject? {
    val dir = getInstrumentCacheDir()

    if (dir != null) {
        val file = File(dir, key)
        try {
            val text = MapUtils.readStreamToString(FileInputStream(file))
            return JSONObject(text)
        } catch (e: Exception) {
            deleteCacheFile(key)
            return null
        }
    }
    return null
}

/**
 * Replaces the file's contents with the UTF-8 bytes of data. A null key, null data or an
 * unavailable directory does nothing, and write errors are swallowed, so callers get no failure
 * signal.
 */
fun writeCacheFile(key: String?, data: String?) {
    val dir = getInstrumentCacheDir()

    if (dir != null && key != null && data != null) {
        val file = File(dir, key)

        try {
            val fos = FileOutputStream(file)
            val db = data.toByteArray(Charsets.UTF_8)
            fos.write(db)
            fos.close()
        } catch (e: Exception) {
        }
    }
}

fun deleteCacheFile(key: String?) {

    val dir = getInstrumentCacheDir()

    if (dir != null && key != null) {
        // The Boolean from delete is ignored, so deleting a missing file is silently a no-op.
        File(dir, key).delete()
    }
}

/**
 * Creates cacheDir/instrument on first use; returns null only when the directory does not exist
 * and mkdirs fails.
 */
fun getInstrumentCacheDir(): File? {
    val cacheDir = AppContextHolder.getContext().cacheDir
    val directory = File(cacheDir, "instrument")

    return if (directory.exists() || directory.mkdirs()) {
        directory
    } else {
        null
    }
}

/**
 * Sends nothing for an empty array. Otherwise, the whole array is stored as one string under the
 * key named by file, followed by every extra parameter; JSONObject.put replaces existing keys, so
 * an extra parameter named like file overwrites the data. A JSONException aborts without sending.
 * Example: file "crash" with [1] gives {"crash":"[1]"} plus the extras, posted to "<application
 * id>/instruments".
 */
fun postInstrumentData(file: String, data: JSONArray, callback: GraphRequest.b_2?) {
    if (data.length() == 0) {
        return
    }

    val jsonObject = JSONObject()

    try {
        jsonObject.put(file, data.toString())

        val custom = MapUtils.getExtraParameters()
        if (custom != null) {
            for (key in custom.keys()) {
                jsonObject.put(key, custom.get(key))
            }
        }
    } catch (e: JSONException) {
        return
    }

    GraphRequest.c_2.j(
        null,
        String.format("%s/instruments", AppContextHolder.getApplicationId()),
        jsonObject,
        callback
    ).e()
}

/**
 * Writes the SplitFile's toString() under its fileName only when both type and timestamp are set;
 * construction errors are swallowed, so bad input is dropped.
 */
fun saveCachedJsonEntry(entity: String) {
    try {
        val entry = SplitFile(entity)

        if (entry.type != null && entry.timestamp != null) {
            writeCacheFile(entry.fileName, entry.toString())
        }
    } catch (e: Exception) {
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun makeLogTag(str: String): String {
    return "SecurityComp10105310: " + str
}

@Suppress("NOTHING_TO_INLINE")
inline fun logInfo(tag: String, text: String) {
    Log.i(makeLogTag(tag), text)
}

@Suppress("NOTHING_TO_INLINE")
inline fun logError(tag: String, text: String) {
    Log.e(makeLogTag(tag), text)
}

/**
 * Blends two ARGB ints: RGB is interpolated in linear light, and alpha directly. Ratio 0 gives
 * color1 and 1 gives color2; equal colors return at once. Example: opaque black and white at 0.5
 * give linear 0.5, sRGB about 0.7354, times 255 about 187.5, rounded to 188, so the result is
 * 0xFFBCBCBC rather than the naive 0xFF808080.
 */
fun blendColors(color1: Int, ratio: Float, color2: Int): Int {
    if (color1 == color2) {
        return color1
    }
    val color1Alpha = (color1 shr 24 and 0xFF) / 255f
    // Bits 16 to 23, the red channel, are read into color1A; the same layout holds for color2A.
    val color1A = (color1 shr 16 and 0xFF) / 255f
    val color1G = (color1 shr 8 and 0xFF) / 255f
    val color1B = (color1 and 0xFF) / 255f
    // Convert 8-bit sRGB to linear RGB for interpolation
    val color1ALinear = srgbToLinear(color1A)
    val color1GLinear = srgbToLinear(color1G)
    val color1BLinear = srgbToLinear(color1B)
    val color2Alpha = (color2 shr 24 and 0xFF) / 255f
    val color2A = (color2 shr 16 and 0xFF) / 255f
    val color2G = (color2 shr 8 and 0xFF) / 255f
    val color2B = (color2 and 0xFF) / 255f
    // Convert 8-bit sRGB to linear RGB for interpolation
    val color2ALinear = srgbToLinear(color2A)
    val color2GLinear = srgbToLinear(color2G)
    val color2BLinear = srgbToLinear(color2B)
    // Linearly interpolate between the two colors.
    val a = (color1Alpha + ratio * (color2Alpha - color1Alpha))
    val r = (color1ALinear + ratio * (color2ALinear - color1ALinear))
    val g = (color1GLinear + ratio * (color2GLinear - color1GLinear))
    val b = (color1BLinear + ratio * (color2BLinear - color1BLinear))
    // Convert linear RGB back to srgb; alpha stays linear
    val asRgb = a * 255f
    val rsRgb = linearToSrgb(r) * 255f
    val gsRgb = linearToSrgb(g) * 255f
    val bsRgb = linearToSrgb(b) * 255f
    // Convert 8-bit color components to integer format
    return Math.round(asRgb) shl 24 or (Math.round(rsRgb) shl 16) or (Math.round(gsRgb) shl 8) or Math.round(
        bsRgb
    )
}

/**
 * Standard sRGB decoding of a channel in 0..1: linear below 0.04045, 2.4 power curve above.
 * Example: 0.5 gives about 0.214.
 */
fun srgbToLinear(c: Float): Float {
    return if (c <= 0.04045f) {
        c / 12.92f
    } else {
        ((c + 0.055f) / 1.055f).toDouble().pow(2.4f.toDouble()).toFloat()
    }
}

/**
 * Inverse of srgbToLinear: about 0.214 maps back to roughly 0.5.
 */
fun linearToSrgb(c: Float): Float {
    return if (c <= 0.0031308f) {
        c * 12.92f
    } else {
        (c.toDouble().pow((1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()
    }
}

fun lerpSize(a: WeightValue, b: WeightValue, p: Float): WeightValue {
    // The Int from m_2.v is clamped to 1..1000, so 0 becomes 1 and 1200 becomes 1000.
    val w = androidx.appcompat.widget.m_2.v(a.weight, b.weight, p).coerceIn(1, 1000)
    return WeightValue(w)
}

@Composable
fun androidx.compose.ui.e_2.rememberKeyModifier(
    state: ScrollStateHolder,
    scrollBy: ScrollByApi,
    enabled: Boolean,
    flingBehavior: FlingConfig,
    keyScrollSpec: KeyScrollSpec,
    debugMode: Boolean,
): androidx.compose.ui.e_2 {
    // The KeyScrollElement is passed to b() only when debugMode is true; otherwise the receiver is
    // returned unchanged. remember is keyed on the other five inputs, so the element is rebuilt
    // only when one of them changes.
    return if (debugMode) {
        this.b(
            remember(state, scrollBy, enabled, flingBehavior, keyScrollSpec) {
                KeyScrollElement(state, scrollBy, enabled, flingBehavior, keyScrollSpec)
            }
        )
    } else {
        this
    }
}

// Index of the segment holding the given byte position (binary search over the end offsets)
fun OnlinePinCopyHandler.segment(pos: Int): Int {
    // Searching for pos + 1 returns the first index whose end offset is at least pos + 1. Example:
    // with directory [3, 7, 10], pos 2 gives key 3 and an exact hit at 0; pos 3 gives key 4 and
    // ends with low 1; pos 10 gives 3, which equals segments.size. The directory must be ascending
    // with at least segments.size entries.
    val key = pos + 1
    var low = 0
    var high = segments.size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midValue = directory[mid]
        when {
            midValue < key -> low = mid + 1
            midValue > key -> high = mid - 1
            else -> return mid
        }
    }
    return low
}

fun isSdkStackFrame(element: StackTraceElement): Boolean {
    val className = element.className
    // Plain prefix match: any class name beginning with these strings counts, including, for
    // example, "com.metadata".
    return className.startsWith("com.facebook") || className.startsWith("com.meta")
}

fun isFromSource(event: MotionEvent, source: Int): Boolean {
    // True only when every bit of source is set in event.source; a source of 0 is always true.
    return (event.source and source) == source
}

fun isMediaStoreUri(uri: Uri?): Boolean {
    // Scheme and authority compare case-sensitively; a null uri gives false.
    return uri != null && "content" == uri.scheme && "media" == uri.authority
}

// True if an SDK frame is on the stack that is not a click or touch callback of the codeless or suggested-events code
fun isSdkCallerThread(thread: Thread): Boolean {
    val stackTrace = thread.stackTrace
    // getStackTrace returns an empty array for a thread that has not started or has ended, which
    // yields false.
    if (stackTrace != null) {
        for (element in stackTrace) {
            if (isSdkStackFrame(element)) {
                val className = element.className
                if (!className.startsWith("com.facebook.appevents.codeless") &&
                    !className.startsWith("com.facebook.appevents.suggestedevents")
                ) {
                    return true
                }
                val methodName = element.methodName
                if (methodName.startsWith("onClick") ||
                    methodName.startsWith("onItemClick") ||
                    methodName.startsWith("onTouch")
                ) {
                    // Skipping here keeps the scan going, so a deeper SDK frame that is not such a
                    // callback can still return true.
                    continue
                }
                return true
            }
        }
    }
    return false
}

/**
 * Expects a top-level JSON array and keeps the input order. Items parsed to null are left out, and
 * an IOException anywhere discards the items read so far and returns an empty list.
 */
fun parseSyncResources(content: String): List<PushedData> {
    return try {
        val list = ArrayList<PushedData>()
        StringReader(content).use { stringReader ->
            JsonReader(stringReader).use { reader ->
                reader.beginArray()
                while (reader.peek() != JsonToken.END_ARRAY) {
                    val item = parseSyncResource(reader)
                    if (item != null) {
                        list.add(item)
                    }
                }
                reader.endArray()
            }
        }
        list
    } catch (exception: IOException) {
        Logger.e(exception, "PushMessageParser: parsing the SyncSupportingPush Resources failed")
        emptyList()
    }
}

/**
 * Consumes exactly one object, skipping unknown keys, so the caller's array loop can continue.
 * collection, resource_id, content, rev and content_type are required; missing ones give null.
 * Without content_encoding, content becomes UTF-8 bytes, so "hi" yields 0x68 0x69; "base64"
 * decodes it; any other encoding throws UnsupportedEncodingException, an IOException, which the
 * catch turns into null.
 */
fun parseSyncResource(reader: JsonReader): PushedData? {
    try {
        reader.beginObject()

        var collection: String? = null
        var resourceId: String? = null
        var content: String? = null
        var rev: String? = null
        var contentType: String? = null
        var contentEncoding: String? = null
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (reader.nextName()) {
                "collection" -> {
                    collection = reader.nextStringOrNull()
                }
                "resource_id" -> {
                    resourceId = reader.nextStringOrNull()
                }
                "content" -> {
                    content = reader.nextStringOrNull()
                }
                "rev" -> {
                    rev = reader.nextStringOrNull()
                }
                "content_type" -> {
                    contentType = reader.nextStringOrNull()
                }
                "content_encoding" -> {
                    contentEncoding = reader.nextStringOrNull()
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (collection != null && resourceId != null && content != null && rev != null && contentType != null) {
            val bytes: ByteArray = when (contentEncoding) {
                "base64" -> {
                    Base64.decode(content, Base64.DEFAULT)
                }
                null -> {
                    content.toByteArray(Charsets.UTF_8)
                }
                else -> {
                    throw UnsupportedEncodingException("encoding $contentEncoding not supported")
                }
            }
            PushedData(
                ResourcePath(
                    AuthStoreClient.parsePath(collection) as CollectionPath,
                    resourceId
                ),
                contentType,
                rev,
                bytes
            )
        } else null
    } catch (exception: IOException) {
        Logger.e(exception, "PushMessageParser: parsing the SyncSupportingPush Resource item failed")
        return null
    }
}

// A JSON null reads as an absent field, so an item with a null required field is dropped.
private fun JsonReader.nextStringOrNull(): String? =
    if (peek() == JsonToken.NULL) {
        nextNull()
        null
    } else nextString()

/**
 * Both installers forward to DexPathUtils, the native one with a new LibraryPathHandler on each
 * call; n() returns a new empty ArrayDeque each time.
 */
class AppUtils : k_2<Any>, ClassLoaderPatcher {
    override fun installDexFile(loader: ClassLoader, dexFile: File, optimizedDir: File, verify: Boolean): Boolean {
        return DexPathUtils.installDexFile(loader, dexFile, optimizedDir, verify)
    }

    override fun installNativeLibraries(loader: ClassLoader, libraryDirs: HashSet<File>) {
        DexPathUtils.installNativeLibraries(loader, libraryDirs, LibraryPathHandler())
    }

    override fun n(): Any {
        return ArrayDeque<Any>()
    }
}
