/*
 * One shared function that ignores its argument and always returns null.
 */
package app.wear.ui

object NullResultLambda : Function1<Any?, Any?> { override fun invoke(p: Any?): Any? = null }
