/*
 * Returns null for every argument.
 */
package app.achievement.settings

import kotlin.jvm.internal.Lambda

object AchievementNullKeyLambda : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
