/*
 * A shared no-argument callback whose invocation does nothing and returns Unit.
 */
package app.mfa2

object EmptyLambda : Function0<Unit> {
    override fun invoke() = Unit
}
