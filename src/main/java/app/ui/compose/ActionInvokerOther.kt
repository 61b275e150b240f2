/*
 * Its invoke calls the wrapped action and returns z50.z_2.a.
 */
package app.ui.compose

class ActionInvokerOther(@JvmField val action: n60.a_2<z50.z_2>) : o60.m_2(0), n60.a_2<z50.z_2> {
    override fun invoke(): z50.z_2 {
        action.invoke()
        return z50.z_2.a
    }
}
