package app.billing

import crashguard.CrashGuard
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Some utility methods for dealing with reflection.
 */
internal object ReflectionUtils {
    val apiLevel: Int = 0

    /**
     * Get a [Class] instance from a Class' string name.
     *
     * @param className the Class' name
     * @return a new instance of [Class] with the given Class' name or null
     */
    fun loadClass(className: String): Class<*>? {
        // While CrashGuard reports ReflectionUtils as crashing, every helper here returns null
        // without touching reflection.
        if (CrashGuard.isCrashing(ReflectionUtils::class.java)) {
            return null
        }
        try {
            // A class that cannot be found is expected: it returns null without being reported.
            // Only other throwables reach CrashGuard.
            return Class.forName(className)
        } catch (ignore: ClassNotFoundException) {
        } catch (throwable: Throwable) {
            CrashGuard.handleThrowable(ReflectionUtils::class.java, throwable)
        }
        return null
    }

    /**
     * Find and return a declared [Method] instance from the clazz argument.
     *
     * @param clazz the [Class] to search
     * @param methodName the method's name to find
     * @param args the parameters of the method's signature to find
     * @return a new instance of [Method] with the given methodName or null
     */
    fun findDeclaredMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashGuard.isCrashing(ReflectionUtils::class.java)) {
            return null
        }
        try {
            // getDeclaredMethod sees methods declared on clazz itself, including non-public ones,
            // but not inherited ones.
            return clazz.getDeclaredMethod(methodName, *args)
        } catch (ignore: NoSuchMethodException) {
        } catch (throwable: Throwable) {
            CrashGuard.handleThrowable(ReflectionUtils::class.java, throwable)
        }
        return null
    }

    /**
     * Find and return a public [Method] instance from the clazz argument.
     *
     * @param clazz the [Class] to search
     * @param methodName the method's name to find
     * @param args the parameters of the method's signature to find
     * @return a new instance of [Method] with the given methodName or null
     */
    fun findPublicMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashGuard.isCrashing(ReflectionUtils::class.java)) {
            return null
        }
        try {
            // getMethod sees public methods only, including inherited ones.
            return clazz.getMethod(methodName, *args)
        } catch (ignore: NoSuchMethodException) {
        } catch (throwable: Throwable) {
            CrashGuard.handleThrowable(ReflectionUtils::class.java, throwable)
        }
        return null
    }

    /**
     * Invoke the provided method and return the result.
     *
     * @param clazz the [Class] that contains the method that will be called
     * @param instance The instance of the object calling the [Method]
     * @param method the method being called
     * @param args the parameters of the method being called
     * @return an object that may contain the result of the invoked method or null
     */
    fun invokeMethod(clazz: Class<*>, instance: Any?, method: Method, vararg args: Any?): Any? {
        if (CrashGuard.isCrashing(ReflectionUtils::class.java)) {
            return null
        }
        try {
            // A null instance stays null, as static methods need. A wrong type makes cast throw,
            // and the outer catch reports that.
            val instanceClazz = instance?.let { clazz.cast(instance) }
            try {
                // Access errors and exceptions thrown by the called method are not reported and
                // give null. Such a null looks the same as a method that returns null.
                return method.invoke(instanceClazz, *args)
            } catch (ignore: IllegalAccessException) {
                // Quiet ignore and continue
            } catch (ignore: InvocationTargetException) {
                // Quiet ignore and continue
            }
        } catch (throwable: Throwable) {
            CrashGuard.handleThrowable(ReflectionUtils::class.java, throwable)
        }
        return null
    }
}
