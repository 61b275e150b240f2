/*
 * A no-op function object, usable wherever a () -> Unit callback is required.
 */
package account.register

object AccountRegisterEmptyAction : () -> Unit {
    override fun invoke() {}
}
