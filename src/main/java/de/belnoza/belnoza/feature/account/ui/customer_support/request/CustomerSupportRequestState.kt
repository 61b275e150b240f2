/*
 * Describes the two states of the customer-support request screen. Form carries its fields and an
 * onNextClick callback that takes one String. Request carries the email and message inputs, device
 * and account details, and an onSendRequest callback that takes two Strings.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

import app.base.UiState
import app.imagery.ArgedString
import Kl.U_2

sealed class CustomerSupportRequestState() : UiState() {
    data class Form(
        val id: Int,
        val title: String,
        val label: String,
        val onNextClick: (String) -> Unit,
        val requestFields: List<FormField>,
    ) : CustomerSupportRequestState() {

        /**
         * Each kind holds one U_2<String> per input, except Address, which holds two, for locality
         * and street; every kind has a nullable label.
         */
        sealed class FormField {
            data class FullName(
                val fullNameStateFlow: U_2<String>,
                val label: String?,
            ) : FormField()

            data class Address(
                val localityStateFlow: U_2<String>,
                val streetStateFlow: U_2<String>,
                val label: String?,
            ) : FormField()

            data class TextField(
                val textFieldStateFlow: U_2<String>,
                val label: String?,
            ) : FormField()

            data class Date(
                val dateStateFlow: U_2<String>,
                val label: String?,
            ) : FormField()

            data class TextBox(
                val textBoxStateFlow: U_2<String>,
                val label: String?,
            ) : FormField()

            data class PhoneNumber(
                val phoneNumberStateFlow: U_2<String>,
                val label: String?,
            ) : FormField()

            data class Email(
                val emailStateFlow: U_2<String>,
                val label: String?,
            ) : FormField()

        }
    }

    /**
     * formattedFormFields may be null; appVersion is the only property with a default, so the
     * other ten must be passed when a Request is built.
     */
    data class Request(
        val title: ArgedString,
        val label: String,
        val emailField: U_2<String>,
        val userMessageField: U_2<String>,
        val formattedFormFields: String?,
        val appVersion: String = "10.67.0",
        val androidVersion: String,
        val accountId: String,
        val deviceId: String,
        val onSendRequest: (String, String) -> Unit,
        val showSuccessMessage: Boolean,
    ) : CustomerSupportRequestState()
}
