/*
 * Applies content to arg according to kind. For 0 it sets a composable lambda as a ComposeView's
 * content and returns Unit. Otherwise it reads three Long columns from a k3.c_2 and returns what a
 * three-Long function yields.
 */
package migration.wall

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

private class ViewBinder(private val kind: Int, private val content: Any) : Function1<Any, Any> {
    override fun invoke(arg: Any): Any {
        return when (kind) {
            0 -> {
                val target = arg as ComposeView
                target.setContent(content as @Composable () -> Unit)
                Unit
            }
            else -> {
                val cursor = arg as k3.c_2
                // Columns 0, 1 and 2 are read as userId, cardId and ruleId; a null from getLong
                // throws NullPointerException through !!.
                val userId = cursor.getLong(0)!!
                val cardId = cursor.getLong(1)!!
                val ruleId = cursor.getLong(2)!!

                val function = content as (Long, Long, Long) -> Any
                function.invoke(userId, cardId, ruleId)
            }
        }
    }
}
