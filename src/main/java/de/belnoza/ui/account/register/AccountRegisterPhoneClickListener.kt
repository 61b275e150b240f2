/*
 * Launches phone registration through startRegistrationActivity on the AccountRegisterActivity
 * passed in, which uses the shared request code.
 */
package de.belnoza.ui.account.register

import android.view.View
import de.belnoza.ui.account.register.phone.AccountRegisterPhoneActivity

internal class AccountRegisterPhoneClickListener(
        private val activity: AccountRegisterActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.startRegistrationActivity(AccountRegisterPhoneActivity::class)
    }
}
