/*
 * A second do-nothing () -> Unit object, which behaves exactly like EmptyUnitAction.
 */
package app.achievement.settings

object EmptyUnitActionAlt : Function0<Unit> {
    override fun invoke() {
    }
}
