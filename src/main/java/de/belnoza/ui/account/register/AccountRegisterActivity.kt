/*
 * Shows the registration choices and launches one registration screen per provider. Facebook,
 * Google and email have buttons here, and phone uses AccountRegisterPhoneClickListener. Every
 * child screen is started for a result under the same request code. When a child returns
 * RESULT_OK, this screen closes as well. Any other result keeps the choice list open and logs a
 * warning.
 */
package de.belnoza.ui.account.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import de.belnoza.base.BaseActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.belnoza.R
import unnamed.DiagnosticLog
import kotlin.reflect.KClass

@Suppress("HasPlatformType")
class AccountRegisterActivity : BaseActivity() {

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_register_activity)
        setSupportActionBar(findViewById(R.id.account_register_toolbar))
        supportActionBar?.a(R.string.account_register_action_title)
        supportActionBar?.b(true)

        val facebookButton: Button = findViewById(R.id.account_connect_facebook)
        facebookButton.setOnClickListener { startRegistrationActivity(AccountRegisterFacebookActivity::class) }
        findViewById<Button>(R.id.account_connect_google).setOnClickListener { startRegistrationActivity(AccountRegisterGoogleActivity::class) }
        findViewById<Button>(R.id.account_connect_email).setOnClickListener { startRegistrationActivity(AccountRegisterEmailActivity::class) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a registration that ends with RESULT_OK closes this screen. A back press or a
        // failure in the child returns RESULT_CANCELED (0), so the user stays here to pick another
        // option.
        if (requestCode == REQUEST_CODE_REGISTER && resultCode == Activity.RESULT_OK) {
            finish()
        } else {
            DiagnosticLog.warn("$TAG: onActivityResult wasn't OK ($requestCode -> $resultCode)")
        }
    }

    /**
     * Internal so that AccountRegisterPhoneClickListener can reuse it. The bound accepts only
     * Activity classes, and overridePendingTransition(0, 0) turns off the transition animation for
     * the launch.
     */
    internal fun <T : Activity> startRegistrationActivity(registrationClass: KClass<T>) {
        startActivityForResult(Intent(this, registrationClass.java), REQUEST_CODE_REGISTER)
        overridePendingTransition(0, 0)
    }

    /**
     * The toolbar's home item closes this screen without a result, and all other items fall
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
            if (item.itemId == android.R.id.home) {
                finish()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    companion object {

        /**
         * Every provider screen shares this code, so onActivityResult cannot tell which provider
         * finished.
         */
        private const val REQUEST_CODE_REGISTER = 1

        private const val TAG = "AccountRegisterActivity"
    }

}
