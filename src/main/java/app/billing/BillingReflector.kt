package app.billing

import crashguard.CrashGuard
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds classes and methods found through reflection and uses them to build an "inapp" request
 * object for a list of items.
 */
internal class BillingReflector(
    private val factoryClass: Class<*>,
    private val resultClass: Class<*>,
    private val factoryMethod: Method,
    private val clientMethod: Method,
    private val queryMethod: Method,
    private val resultMethod: Method
) {

    companion object {
        val reflectionDisabled = AtomicBoolean(false)

        var instance: BillingReflector? = null
    }

    /**
     * Creates a builder through [factoryMethod], sets the "inapp" type and the given list on it and
     * builds the result.
     *
     * @param itemList the list passed to [queryMethod]
     * @return the value returned by [resultMethod] or null
     */
    fun queryPurchases(itemList: ArrayList<*>?): Any? {
        // Once CrashGuard reports this instance as crashing, no reflection is attempted and null
        // is returned.
        if (CrashGuard.isCrashing(this)) {
            return null
        }
        try {
            // Each step feeds the object from the step before and stops at the first null, so a
            // missing stage yields null rather than a partial request.
            val builderInstance =
                    ReflectionUtils.invokeMethod(factoryClass, null, factoryMethod) ?: return null

            val typedBuilder =
                    ReflectionUtils.invokeMethod(resultClass, builderInstance, clientMethod, "inapp")
                            ?: return null

            val listBuilder =
                    ReflectionUtils.invokeMethod(resultClass, typedBuilder, queryMethod, itemList)
                            ?: return null

            return ReflectionUtils.invokeMethod(resultClass, listBuilder, resultMethod)
        } catch (throwable: Throwable) {
            // Any throwable is reported to CrashGuard and turned into null instead of reaching the
            // caller.
            CrashGuard.handleThrowable(this, throwable)
            return null
        }
    }
}
