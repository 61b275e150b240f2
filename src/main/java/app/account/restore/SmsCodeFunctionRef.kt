/*
 * Wraps the view model's verify2 as a (String) -> Unit callback that passes each code straight
 * through.
 */
package app.account.restore

import de.belnoza.ui.main.account.RestoreAccountViewModel

class SmsCodeFunctionRef(private val viewModel: RestoreAccountViewModel) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.verify2(code)
    }
}
