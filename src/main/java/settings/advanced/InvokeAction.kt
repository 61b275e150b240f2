/*
 * Callback object whose invoke just runs the wrapped lambda.
 */
package settings.advanced

class InvokeAction(
    val content: () -> Unit
) : () -> Unit {

    override fun invoke(): Unit = content()
}
