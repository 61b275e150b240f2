package app.imagery

import com.google.gson.internal.ObjectConstructor
import http.Call
import http.Callback
import http.RawHttpResponse
import network.ResponseAwaiter
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/*
This class implements two interfaces.
If [target] is a `ResponseAwaiter.Pending`, the object can be used as a `Callback`.
Otherwise, if [target] is a Constructor<*>, it can be used as an `ObjectConstructor`.
*/
class ReflectiveCallback(val target: Any?) :
    Callback,
    ObjectConstructor<Any?> {
    /*
    Implements the `onFailure` method from `Callback`.
    If the `isCancelled` method of the target returns `true`, the method returns immediately.
    Otherwise, it calls the `resumeWithError` method, passing the exception.
    */
    override fun onFailure(call: Call, e: IOException) {
        val caller = target as ResponseAwaiter.Pending
        // A cancelled waiter is never resumed, and the failure is dropped.
        if (caller.isCancelled()) {
            return
        }
        caller.resumeWithError(e)
    }

    /*
    Implements the `onResponse` method from `Callback`.
    If the `isCancelled` method of the target returns `true`, the response is closed and the method returns.
    Otherwise, it calls the `resumeWithResponse` method, passing the response.
    */
    override fun onResponse(call: Call, response: RawHttpResponse) {
        val caller = target as ResponseAwaiter.Pending
        if (caller.isCancelled()) {
            // The response is closed because nobody will read it once the waiter is cancelled.
            response.close()
            return
        }
        caller.resumeWithResponse(response)
    }

    /*
    Implements the `construct` method from `ObjectConstructor`.
    Creates a new instance by invoking the target constructor with no arguments.
    Throws a `RuntimeException` if instantiation fails or an `AssertionError` if illegal access occurs.
    */
    override fun construct(): Any? {
        // target must be a Constructor here. A Pending target throws ClassCastException.
        val clazz = target as Constructor<*>
        return try {
            clazz.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $clazz with no args", e)
        } catch (e: InvocationTargetException) {
            // The constructor's own exception becomes the cause instead of the reflection wrapper.
            throw RuntimeException("Failed to invoke $clazz with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            // Access failures surface as AssertionError, so handlers that only catch
            // RuntimeException won't catch them.
            throw AssertionError(e)
        }
    }
}
