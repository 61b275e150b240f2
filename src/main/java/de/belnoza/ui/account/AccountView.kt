/*
 * Shows a hideable account panel: the host wires click actions through logIn, register, toAbout
 * and copyId, then pushes AccountSettingsViewState values into setState. Loading hides the whole
 * panel. Available fills the account id row, toggles the backup hint card, and swaps between the
 * register row and the registered row, whose icon and text come from the linked account type. The
 * click setters and setState touch separate views, so they can be called in any order once the
 * layout is inflated.
 */
package de.belnoza.ui.account

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView

import de.belnoza.services.account.dtos.LinkedAccount
import de.belnoza.belnoza.R

import unnamed.DiagnosticLog

/**
 * A self-contained widget that diplays the current account informatie, aswell as offers options to
 * change account settings.
 */
class AccountView : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // Inflates R.layout.account into this view itself, so each findViewById below searches
        // these rows and relies on every id it looks up existing in that layout.
        LinearLayout.inflate(context, R.layout.account, this)
    }

    fun logIn(action: () -> Unit) {
        findViewById<SettingsItemView>(R.id.account_log_in_row).setOnClickListener({ action() })
    }

    fun register(action: () -> Unit) {
        // The replacement-hint button and the register row both run the same action, and calling
        // register again replaces both listeners.
        findViewById<AppCompatButton>(R.id.backup_replaced_register_account_button).setOnClickListener { action() }
        findViewById<SettingsItemView>(R.id.account_register_row).setOnClickListener { action() }
    }

    fun toAbout(action: () -> Unit) {
        findViewById<SettingsItemView>(R.id.account_about_row).setOnClickListener({ action() })
    }

    fun copyId(action: () -> Unit) {
        findViewById<SettingsItemView>(R.id.account_id_row).setOnClickListener({ action() })
    }

    fun setState(state: AccountSettingsViewState?) {
        when(state) {
            // Loading hides the entire panel instead of showing partial data. A null state falls
            // to the else branch and only logs, leaving visibility as it was.
            AccountSettingsViewState.Loading -> visibility = GONE
            is AccountSettingsViewState.Available -> {
                visibility = VISIBLE

                findViewById<SettingsItemView>(R.id.account_id_row).apply {
                    descriptionText(state.accountId)
                }

                findViewById<CardView>(R.id.backup_replaced_hint_card_layout).apply {
                    visibility = if(state.showBackupDisabledHint) View.VISIBLE else View.GONE
                }
                // A null recovery credential means no linked account, so the register row is shown
                // and the registered row hidden; otherwise it is the reverse, and exactly one of
                // the two is visible.
                if (state.recoveryCredential == null) {
                    findViewById<SettingsItemView>(R.id.account_register_row).visibility = View.VISIBLE
                    findViewById<SettingsItemView>(R.id.account_registered_row).visibility = View.GONE
                } else {
                    findViewById<SettingsItemView>(R.id.account_register_row).visibility = View.GONE
                    findViewById<SettingsItemView>(R.id.account_registered_row).visibility = View.VISIBLE
                    findViewById<SettingsItemView>(R.id.account_registered_row).icon(
                            getAccountIcon(state.recoveryCredential))
                    findViewById<SettingsItemView>(R.id.account_registered_row).descriptionText(
                            getAccountDescription(state.recoveryCredential))
                }



            }
            else -> DiagnosticLog.log("AccountSettingsViewState WAS NULL")
        }
    }

    /**
     * Builds the registered row text from one string resource per account type. For Google with an
     * email, name N and email E become the single argument "N (E)". The when has no else branch,
     * so a new LinkedAccount subtype needs a branch here and in getAccountIcon.
     */
    private fun getAccountDescription(account: LinkedAccount): String {
        return when (account) {
            is LinkedAccount.Email -> {
                context.getString(R.string.account_status_logged_in_via_email_as, account.name)
            }
            is LinkedAccount.Google -> {
                if (account.email == null) {
                    context.getString(R.string.account_status_logged_in_via_google_as, account.name)
                } else {
                    context.getString(R.string.account_status_logged_in_via_google_as, account.name + " (" + account.email + ")")
                }
            }
            is LinkedAccount.Facebook -> {
                context.getString(R.string.account_status_logged_in_via_facebook_as, account.name)
            }
            is LinkedAccount.PhoneNumber -> {
                context.getString(R.string.account_status_logged_in_via_phone_as, account.name)
            }
        }
    }

    /**
     * Returns the drawable resource id for the registered row icon, one per LinkedAccount subtype.
     */
    private fun getAccountIcon(account: LinkedAccount): Int {
        return when (account) {
            is LinkedAccount.Email -> R.drawable.ic_email_red_24dp
            is LinkedAccount.Google -> R.drawable.ic_google_red_24dp
            is LinkedAccount.Facebook -> R.drawable.ic_facebook_24
            is LinkedAccount.PhoneNumber -> R.drawable.ic_phone_red_24dp
        }
    }

}
