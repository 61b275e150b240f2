/*
 * A function object that does nothing, usable wherever a () -> Unit callback is required.
 */
package app.achievement.settings

object EmptyUnitAction : Function0<Unit> {
    override fun invoke() {
    }
}
