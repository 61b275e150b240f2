/*
 * Wraps Java reflection lookups and calls so that failures come back as null instead of
 * exceptions. Each method first asks CrashReporter whether this object's class is tracked and
 * returns null at once if so. Otherwise, expected misses such as an absent class or method yield
 * null quietly, while any other Throwable is reported to CrashReporter before null is returned.
 * Callers cannot tell a missing member from a skipped lookup.
 */
package app.reflect

import fensatix.CrashReporter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionHelper {
    fun loadClass(className: String): Class<out Any?>? {
        if (CrashReporter.isTracked(ReflectionHelper.javaClass)) {
            return null
        }
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: Throwable) {
            CrashReporter.reportCrash(e, ReflectionHelper.javaClass)
            null
        }
    }

    fun findDeclaredMethod(clazz: Class<*>, name: String, vararg args: Class<*>): Method? {
        if (CrashReporter.isTracked(ReflectionHelper.javaClass)) {
            return null
        }
        return try {
            // getDeclaredMethod finds members of any visibility declared on this class itself, but
            // not inherited ones. findMethod below sees inherited members, but only public ones.
            clazz.getDeclaredMethod(name, *args)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            CrashReporter.reportCrash(e, ReflectionHelper.javaClass)
            null
        }
    }

    fun findMethod(clazz: Class<*>, name: String, vararg args: Class<*>): Method? {
        if (CrashReporter.isTracked(ReflectionHelper.javaClass)) {
            return null
        }
        return try {
            clazz.getMethod(name, *args)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            CrashReporter.reportCrash(e, ReflectionHelper.javaClass)
            null
        }
    }

    fun invokeMethod(clazz: Class<*>, target: Any?, method: Method, vararg args: Any?): Any? {
        if (CrashReporter.isTracked(ReflectionHelper.javaClass)) {
            return null
        }
        return try {
            // A target of the wrong type fails the cast and is reported below
            val castedValue = target?.let { clazz.cast(it) }
            try {
                // A null castedValue suits static methods. An exception thrown inside the invoked
                // method, or an access failure, gives null without a report.
                method.invoke(castedValue, *args)
            } catch (e: InvocationTargetException) {
                null
            } catch (e: IllegalAccessException) {
                null
            }
        } catch (e: Throwable) {
            CrashReporter.reportCrash(e, ReflectionHelper.javaClass)
            null
        }
    }

    const val ZERO = 0
}
